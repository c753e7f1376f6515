/*
 * Gives typed access to the four views with ids in the flow premium layout, plus static factories
 * for it. The overloads that take no component pass the default one and forward to the
 * four-argument inflate or the two-argument bind. Those reach ViewDataBinding with this layout's
 * id and cast the result back to this type. The constructor stores the views in the order the Impl
 * gives them.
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
 * Holds every view of R.layout.activity_24hvpn_flow_premium_page that has an id (the flow premium page).
 */
public abstract class Activity24hvpnFlowPremiumPageBinding extends ViewDataBinding {

    @NonNull
    public final TextView vpnFlowPremium24hClose;

    @NonNull
    public final TextView vpnFlowPremiumBtn24h;

    /**
     * A RecyclerViewReal, so its rows report taps and long presses with their adapter position
     * once a listener is set on it.
     */
    @NonNull
    public final RecyclerViewReal vpnFlowPremiumRecyclerView24h;

    @NonNull
    public final TextView vpnFlowTotal24h;

    /**
     * Parameters are in field-name order; the Impl passes each view in exactly this order.
     */
    protected Activity24hvpnFlowPremiumPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView vpnFlowPremium24hClose,
            TextView vpnFlowPremiumBtn24h,
            RecyclerViewReal vpnFlowPremiumRecyclerView24h,
            TextView vpnFlowTotal24h) {
        // The Impl passes 0 here, since this layout observes no fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.vpnFlowPremium24hClose = vpnFlowPremium24hClose;
        this.vpnFlowPremiumBtn24h = vpnFlowPremiumBtn24h;
        this.vpnFlowPremiumRecyclerView24h = vpnFlowPremiumRecyclerView24h;
        this.vpnFlowTotal24h = vpnFlowTotal24h;
    }

    /**
     * Inflates without a parent container and without attaching the result anywhere.
     */
    @NonNull
    public static Activity24hvpnFlowPremiumPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * When attachToRoot is true, root receives the inflated layout and must not be null.
     */
    @NonNull
    public static Activity24hvpnFlowPremiumPageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A caller-supplied component carries binding adapters; null or the default component gives
     * the standard behaviour.
     */
    @Deprecated
    @NonNull
    public static Activity24hvpnFlowPremiumPageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot,
            @Nullable Object component) {
        return (Activity24hvpnFlowPremiumPageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_24hvpn_flow_premium_page, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static Activity24hvpnFlowPremiumPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (Activity24hvpnFlowPremiumPageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_24hvpn_flow_premium_page, null, false, component);
    }

    /**
     * Wraps a view that was already inflated from activity_24hvpn_flow_premium_page, since that
     * layout id is the one the lookup uses.
     */
    public static Activity24hvpnFlowPremiumPageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Activity24hvpnFlowPremiumPageBinding bind(@NonNull View view, @Nullable Object component) {
        return (Activity24hvpnFlowPremiumPageBinding)bind(component, view, R.layout.activity_24hvpn_flow_premium_page);
    }
}
