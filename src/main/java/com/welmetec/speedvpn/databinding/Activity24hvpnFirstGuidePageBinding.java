/*
 * Gives typed access to the seven views with ids in the first-guide layout, plus static ways to
 * obtain one. Each inflate and bind overload that takes no component falls back on the default
 * binding component. Every overload ends in ViewDataBinding, which inflates or looks up this
 * layout and returns the matching binding. The cast to this type holds because this layout's id is
 * always the one passed. The constructor only stores the views it is handed.
 */
package com.welmetec.speedvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.viewpager.widget.ViewPager;
import com.welmetec.speedvpn.R;

/**
 * Holds every view of R.layout.activity_24hvpn_first_guide_page that has an id (the first guide).
 */
public abstract class Activity24hvpnFirstGuidePageBinding extends ViewDataBinding {

    @NonNull
    public final TextView bugVipBtn;

    @NonNull
    public final TextView firstGuideInfo;

    @NonNull
    public final TextView guideClose;

    @NonNull
    public final TextView guideSignIn;

    @NonNull
    public final LinearLayout ll;

    @NonNull
    public final TextView tvBasic;

    @NonNull
    public final ViewPager viewpager;

    /**
     * Parameters are in field-name order; the Impl passes each view in exactly this order.
     */
    protected Activity24hvpnFirstGuidePageBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView bugVipBtn,
            TextView firstGuideInfo,
            TextView guideClose,
            TextView guideSignIn,
            LinearLayout ll,
            TextView tvBasic,
            ViewPager viewpager) {
        // _localFieldCount is the number of observable fields the binding tracks; the Impl passes
        // 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.bugVipBtn = bugVipBtn;
        this.firstGuideInfo = firstGuideInfo;
        this.guideClose = guideClose;
        this.guideSignIn = guideSignIn;
        this.ll = ll;
        this.tvBasic = tvBasic;
        this.viewpager = viewpager;
    }

    /**
     * Inflates with no parent, so the root's layout params are not resolved against a container.
     */
    @NonNull
    public static Activity24hvpnFirstGuidePageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot true, the inflated layout is added to root, and root must then be
     * non-null.
     */
    @NonNull
    public static Activity24hvpnFirstGuidePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component supplies binding adapters to the binding; the overloads without it pass the
     * default one.
     */
    @Deprecated
    @NonNull
    public static Activity24hvpnFirstGuidePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return (Activity24hvpnFirstGuidePageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_24hvpn_first_guide_page, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static Activity24hvpnFirstGuidePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (Activity24hvpnFirstGuidePageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_24hvpn_first_guide_page, null, false, component);
    }

    /**
     * The view must have been inflated from activity_24hvpn_first_guide_page, because that is the
     * layout id this lookup uses.
     */
    public static Activity24hvpnFirstGuidePageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Activity24hvpnFirstGuidePageBinding bind(@NonNull View view, @Nullable Object component) {
        return (Activity24hvpnFirstGuidePageBinding)bind(component, view, R.layout.activity_24hvpn_first_guide_page);
    }
}
