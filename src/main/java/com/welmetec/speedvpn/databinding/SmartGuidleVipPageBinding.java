/*
 * Abstract binding type for smart_guidle_vip_page, exposing its three id'd TextViews as final
 * fields set once in the constructor. The static inflate and bind methods pass this layout id to
 * ViewDataBinding.inflateInternal or bind and cast the library's result to this type. The short
 * overloads fill in the app's default component, and the subclass supplies the views through the
 * constructor.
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
 * Holds every view of R.layout.smart_guidle_vip_page that has an id (the smart guide).
 */
public abstract class SmartGuidleVipPageBinding extends ViewDataBinding {

    @NonNull
    public final TextView smartGuideClose;

    @NonNull
    public final TextView smartGuidePayBtn;

    @NonNull
    public final TextView smartGuideVipSignbtn;

    /**
     * Parameters are in field-name order; the Impl passes each view in exactly this order.
     */
    protected SmartGuidleVipPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView smartGuideClose,
            TextView smartGuidePayBtn,
            TextView smartGuideVipSignbtn) {
        // _localFieldCount is the number of observed fields the subclass tracks; the Impl passes
        // 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.smartGuideClose = smartGuideClose;
        this.smartGuidePayBtn = smartGuidePayBtn;
        this.smartGuideVipSignbtn = smartGuideVipSignbtn;
    }

    @NonNull
    public static SmartGuidleVipPageBinding inflate(@NonNull LayoutInflater inflater) {
        // Falls through to the overload that takes only a component, so there is no parent and the
        // view is not attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SmartGuidleVipPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SmartGuidleVipPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // The cast assumes the layout resolves to this binding type. A non-null root gives the
        // inflated view its layout params even when attachToRoot is false.
        return (SmartGuidleVipPageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.smart_guidle_vip_page, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static SmartGuidleVipPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (SmartGuidleVipPageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.smart_guidle_vip_page, null, false, component);
    }

    public static SmartGuidleVipPageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SmartGuidleVipPageBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from smart_guidle_vip_page.
        return (SmartGuidleVipPageBinding)bind(component, view, R.layout.smart_guidle_vip_page);
    }
}
