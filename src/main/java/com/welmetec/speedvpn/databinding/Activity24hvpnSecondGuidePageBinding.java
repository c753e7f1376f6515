/*
 * Gives typed access to the four TextViews with ids in the activity_24hvpn_second_guide_page
 * layout. Instances come from the static inflate overloads, which inflate the layout, or from
 * bind, which wraps a view already inflated from it. The overloads without a component fill in
 * DataBindingUtil's default component and pass control onward. Each path therefore ends in
 * inflateInternal or ViewDataBinding.bind with this layout's id.
 */
package com.welmetec.speedvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welmetec.speedvpn.R;

/**
 * Holds every view of R.layout.activity_24hvpn_second_guide_page that has an id (the second guide).
 */
public abstract class Activity24hvpnSecondGuidePageBinding extends ViewDataBinding {

    @NonNull
    public final TextView smartGuideClose;

    @NonNull
    public final TextView smartGuidePayBtn;

    @NonNull
    public final TextView smartGuideVipSignbtn;

    @NonNull
    public final TextView vpnSecondGuideInfo;

    /**
     * Parameters are in field-name order; the Impl passes each view in exactly this order.
     */
    protected Activity24hvpnSecondGuidePageBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView smartGuideClose,
            TextView smartGuidePayBtn,
            TextView smartGuideVipSignbtn,
            TextView vpnSecondGuideInfo) {
        // The Impl passes 0 as the local field count because no fields are observed.
        super(_bindingComponent, _root, _localFieldCount);
        this.smartGuideClose = smartGuideClose;
        this.smartGuidePayBtn = smartGuidePayBtn;
        this.smartGuideVipSignbtn = smartGuideVipSignbtn;
        this.vpnSecondGuideInfo = vpnSecondGuideInfo;
    }

    @NonNull
    public static Activity24hvpnSecondGuidePageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and no attach through the two-argument overload, so the
        // caller must place getRoot() in a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static Activity24hvpnSecondGuidePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static Activity24hvpnSecondGuidePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // The three-argument overload calls this one with the default component, so it is still in
        // use despite the deprecation.
        return (Activity24hvpnSecondGuidePageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_24hvpn_second_guide_page, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static Activity24hvpnSecondGuidePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (Activity24hvpnSecondGuidePageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_24hvpn_second_guide_page, null, false, component);
    }

    public static Activity24hvpnSecondGuidePageBinding bind(@NonNull View view) {
        // Uses the default component, which is null unless DataBindingUtil.setDefaultComponent was
        // called.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Activity24hvpnSecondGuidePageBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id passed here decides which binding class is built for the view.
        return (Activity24hvpnSecondGuidePageBinding)bind(component, view, R.layout.activity_24hvpn_second_guide_page);
    }
}
