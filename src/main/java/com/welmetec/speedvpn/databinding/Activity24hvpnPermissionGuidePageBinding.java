/*
 * Gives typed access to the nine views with ids in the activity_24hvpn_permission_guide_page
 * layout: three ConstraintLayouts, three ImageViews and three TextViews. Instances come from the
 * static inflate overloads, which inflate the layout, or from bind, which wraps a view already
 * inflated from it. The overloads without a component argument supply DataBindingUtil's default
 * component and pass control to the overloads that take one. Every path therefore ends in
 * inflateInternal or ViewDataBinding.bind with this layout's id. The deprecated overloads are
 * still called by the current ones, so they cannot be removed on their own.
 */
package com.welmetec.speedvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welmetec.speedvpn.R;

/**
 * Holds every view of R.layout.activity_24hvpn_permission_guide_page that has an id (the permission guide page).
 */
public abstract class Activity24hvpnPermissionGuidePageBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout conAppBattery;

    @NonNull
    public final ConstraintLayout conAppOverOtherapps;

    @NonNull
    public final ConstraintLayout conAppUsestate;

    @NonNull
    public final ImageView imgAppBattery;

    @NonNull
    public final ImageView imgAppOverOtherapps;

    @NonNull
    public final ImageView imgAppUsestate;

    @NonNull
    public final TextView permission24hvpnBtn;

    @NonNull
    public final TextView permission24hvpnClose;

    @NonNull
    public final TextView permission24hvpnInfo;

    /**
     * Parameters are in field-name order; the Impl passes each view in exactly this order.
     */
    protected Activity24hvpnPermissionGuidePageBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout conAppBattery,
            ConstraintLayout conAppOverOtherapps,
            ConstraintLayout conAppUsestate,
            ImageView imgAppBattery,
            ImageView imgAppOverOtherapps,
            ImageView imgAppUsestate,
            TextView permission24hvpnBtn,
            TextView permission24hvpnClose,
            TextView permission24hvpnInfo) {
        // The Impl passes 0 here, since the layout has no observable fields to track.
        super(_bindingComponent, _root, _localFieldCount);
        this.conAppBattery = conAppBattery;
        this.conAppOverOtherapps = conAppOverOtherapps;
        this.conAppUsestate = conAppUsestate;
        this.imgAppBattery = imgAppBattery;
        this.imgAppOverOtherapps = imgAppOverOtherapps;
        this.imgAppUsestate = imgAppUsestate;
        this.permission24hvpnBtn = permission24hvpnBtn;
        this.permission24hvpnClose = permission24hvpnClose;
        this.permission24hvpnInfo = permission24hvpnInfo;
    }

    @NonNull
    public static Activity24hvpnPermissionGuidePageBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the two-argument overload, which inflates with a null parent and does not
        // attach, so the caller adds getRoot() to a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static Activity24hvpnPermissionGuidePageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot) {
        // getDefaultComponent returns the component set through
        // DataBindingUtil.setDefaultComponent, or null if none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static Activity24hvpnPermissionGuidePageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot,
            @Nullable Object component) {
        // When attachToRoot is true the inflated views are added to root, but getRoot() still
        // returns this layout's own root view.
        return (Activity24hvpnPermissionGuidePageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_24hvpn_permission_guide_page, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static Activity24hvpnPermissionGuidePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (Activity24hvpnPermissionGuidePageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_24hvpn_permission_guide_page, null, false, component);
    }

    public static Activity24hvpnPermissionGuidePageBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Activity24hvpnPermissionGuidePageBinding bind(@NonNull View view, @Nullable Object component) {
        return (Activity24hvpnPermissionGuidePageBinding)bind(component, view, R.layout.activity_24hvpn_permission_guide_page);
    }
}
