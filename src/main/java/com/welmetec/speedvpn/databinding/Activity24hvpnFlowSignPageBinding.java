/*
 * Gives typed access to the four views with ids in the daily flow claim layout, plus static
 * factories for it. Each short overload fills in the default component and forwards to the long
 * form. The long form calls ViewDataBinding with activity_24hvpn_flow_sign_page and casts the
 * result back to this type. The constructor keeps each view it is handed in a final field.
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

import com.welmetec.base.views.RecyclerViewReal;
import com.welmetec.speedvpn.R;

/**
 * Holds every view of R.layout.activity_24hvpn_flow_sign_page that has an id (the daily flow claim panel).
 */
public abstract class Activity24hvpnFlowSignPageBinding extends ViewDataBinding {

    @NonNull
    public final TextView vpnFlowCloseBtn24h;

    @NonNull
    public final TextView vpnFlowSignFreeEveryday24h;

    @NonNull
    public final TextView vpnFlowSignNum24h;

    /**
     * A RecyclerViewReal, whose rows report taps and long presses with their adapter position once
     * a listener is set.
     */
    @NonNull
    public final RecyclerViewReal vpnFlowSignRecycle24h;

    /**
     * Parameters are in field-name order; the Impl passes each view in exactly this order.
     */
    protected Activity24hvpnFlowSignPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView vpnFlowCloseBtn24h,
            TextView vpnFlowSignFreeEveryday24h,
            TextView vpnFlowSignNum24h,
            RecyclerViewReal vpnFlowSignRecycle24h) {
        // 0 observable local fields, as passed by the Impl for this layout.
        super(_bindingComponent, _root, _localFieldCount);
        this.vpnFlowCloseBtn24h = vpnFlowCloseBtn24h;
        this.vpnFlowSignFreeEveryday24h = vpnFlowSignFreeEveryday24h;
        this.vpnFlowSignNum24h = vpnFlowSignNum24h;
        this.vpnFlowSignRecycle24h = vpnFlowSignRecycle24h;
    }

    /**
     * Inflates with no parent and attaches the result nowhere; the caller adds the root itself.
     */
    @NonNull
    public static Activity24hvpnFlowSignPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot true, the layout is added to root, so root must then be given.
     */
    @NonNull
    public static Activity24hvpnFlowSignPageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component provides binding adapters; the overloads without one use the default.
     */
    @Deprecated
    @NonNull
    public static Activity24hvpnFlowSignPageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot,
            @Nullable Object component) {
        return (Activity24hvpnFlowSignPageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_24hvpn_flow_sign_page, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static Activity24hvpnFlowSignPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (Activity24hvpnFlowSignPageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_24hvpn_flow_sign_page, null, false, component);
    }

    /**
     * The view must come from activity_24hvpn_flow_sign_page, because that is the layout id the
     * lookup is given.
     */
    public static Activity24hvpnFlowSignPageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Activity24hvpnFlowSignPageBinding bind(@NonNull View view, @Nullable Object component) {
        return (Activity24hvpnFlowSignPageBinding)bind(component, view, R.layout.activity_24hvpn_flow_sign_page);
    }
}
