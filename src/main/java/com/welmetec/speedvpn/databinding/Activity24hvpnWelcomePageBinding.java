/*
 * Binds the activity_24hvpn_welcome_page layout but exposes no view fields, so callers reach the
 * layout through getRoot(). Instances come from the static inflate overloads or from bind on a
 * view already inflated from this layout. The overloads without a component pass DataBindingUtil's
 * default component onward. Each path therefore ends in inflateInternal or ViewDataBinding.bind
 * with this layout's id.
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
 * Holds every view of R.layout.activity_24hvpn_welcome_page that has an id (the launch screen).
 */
public abstract class Activity24hvpnWelcomePageBinding extends ViewDataBinding {

    /**
     * Parameters are in field-name order; the Impl passes each view in exactly this order.
     */
    protected Activity24hvpnWelcomePageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        // There are no view parameters, so only the component, root and local field count go to
        // the superclass.
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static Activity24hvpnWelcomePageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and no attach through the two-argument overload.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static Activity24hvpnWelcomePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static Activity24hvpnWelcomePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return (Activity24hvpnWelcomePageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_24hvpn_welcome_page, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static Activity24hvpnWelcomePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (Activity24hvpnWelcomePageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_24hvpn_welcome_page, null, false, component);
    }

    public static Activity24hvpnWelcomePageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Activity24hvpnWelcomePageBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the binder which binding class to build for the view.
        return (Activity24hvpnWelcomePageBinding)bind(component, view, R.layout.activity_24hvpn_welcome_page);
    }
}
