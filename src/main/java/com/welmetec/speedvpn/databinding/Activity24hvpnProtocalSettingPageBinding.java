/*
 * Gives typed access to the four views with ids in the activity_24hvpn_protocal_setting_page
 * layout: a ConstraintLayout, two TextViews and a SlideButton from the app's util package.
 * Instances come from the static inflate overloads, which inflate the layout, or from bind, which
 * wraps an existing view inflated from it. The overloads without a component supply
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welmetec.speedvpn.R;
import com.welmetec.speedvpn.util.SlideButton;

/**
 * Holds every view of R.layout.activity_24hvpn_protocal_setting_page that has an id (the protocol and auto-connect settings page).
 */
public abstract class Activity24hvpnProtocalSettingPageBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout setting24hvpnCheckProtocol;

    @NonNull
    public final TextView setting24hvpnImgback;

    @NonNull
    public final SlideButton setting24hvpnProtocalSwtich;

    @NonNull
    public final TextView setting24hvpnProtocolName;

    /**
     * Parameters are in field-name order; the Impl passes each view in exactly this order.
     */
    protected Activity24hvpnProtocalSettingPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout setting24hvpnCheckProtocol,
            TextView setting24hvpnImgback,
            SlideButton setting24hvpnProtocalSwtich,
            TextView setting24hvpnProtocolName) {
        // The Impl passes 0 as the local field count, since nothing in the layout is observed.
        super(_bindingComponent, _root, _localFieldCount);
        this.setting24hvpnCheckProtocol = setting24hvpnCheckProtocol;
        this.setting24hvpnImgback = setting24hvpnImgback;
        this.setting24hvpnProtocalSwtich = setting24hvpnProtocalSwtich;
        this.setting24hvpnProtocolName = setting24hvpnProtocolName;
    }

    @NonNull
    public static Activity24hvpnProtocalSettingPageBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes control to the two-argument overload, which inflates with a null parent and does
        // not attach.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static Activity24hvpnProtocalSettingPageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static Activity24hvpnProtocalSettingPageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot,
            @Nullable Object component) {
        // With attachToRoot true the views are added to root, but the returned binding's getRoot()
        // is still this layout's root view.
        return (Activity24hvpnProtocalSettingPageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_24hvpn_protocal_setting_page, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static Activity24hvpnProtocalSettingPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, LayoutInflater does not apply the root element's layout params from the
        // XML.
        return (Activity24hvpnProtocalSettingPageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_24hvpn_protocal_setting_page, null, false, component);
    }

    public static Activity24hvpnProtocalSettingPageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Activity24hvpnProtocalSettingPageBinding bind(@NonNull View view, @Nullable Object component) {
        // The view passed in must have been inflated from this layout, because the layout id picks
        // the binding class to build.
        return (Activity24hvpnProtocalSettingPageBinding)bind(component, view, R.layout.activity_24hvpn_protocal_setting_page);
    }
}
