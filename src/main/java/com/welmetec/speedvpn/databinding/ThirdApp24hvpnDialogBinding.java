/*
 * Abstract binding type for third_app_24hvpn_dialog, which exposes no views as fields, so the
 * class only offers static inflate and bind entry points. Each path reaches
 * ViewDataBinding.inflateInternal or bind with this layout id and casts the library's result to
 * this type. The short forms fill in the app's default component.
 */
package com.welmetec.speedvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welmetec.speedvpn.R;

/**
 * Holds every view of R.layout.third_app_24hvpn_dialog that has an id (the third-app dialog).
 */
public abstract class ThirdApp24hvpnDialogBinding extends ViewDataBinding {

    /**
     * Parameters are in field-name order; the Impl passes each view in exactly this order.
     */
    protected ThirdApp24hvpnDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        // No views are passed up, only the count of observed fields, which the Impl sets to 0.
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ThirdApp24hvpnDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ThirdApp24hvpnDialogBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Hands on the default component; a non-null root gives the inflated view its layout
        // params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ThirdApp24hvpnDialogBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot,
            @Nullable Object component) {
        return (ThirdApp24hvpnDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.third_app_24hvpn_dialog, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ThirdApp24hvpnDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and no attach, the result's root stays detached until the caller adds it.
        return (ThirdApp24hvpnDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.third_app_24hvpn_dialog, null, false, component);
    }

    public static ThirdApp24hvpnDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ThirdApp24hvpnDialogBinding bind(@NonNull View view, @Nullable Object component) {
        return (ThirdApp24hvpnDialogBinding)bind(component, view, R.layout.third_app_24hvpn_dialog);
    }
}
