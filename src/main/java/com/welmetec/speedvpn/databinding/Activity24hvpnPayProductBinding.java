/*
 * Gives typed access to the six views with ids in the activity_24hvpn_pay_product layout: four
 * TextViews, an ImageView and a RecyclerViewReal. Callers get an instance from the static inflate
 * overloads, which inflate the layout, or from bind, which wraps a view already inflated from that
 * layout. The public overloads fill in DataBindingUtil's default component and pass control to the
 * overloads that take a component. Every path therefore ends in inflateInternal or
 * ViewDataBinding.bind with this layout's id.
 */
package com.welmetec.speedvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welmetec.base.views.RecyclerViewReal;
import com.welmetec.speedvpn.R;

/**
 * Holds every view of R.layout.activity_24hvpn_pay_product that has an id (the products page).
 */
public abstract class Activity24hvpnPayProductBinding extends ViewDataBinding {

    @NonNull
    public final TextView btn24hvpnPay;

    @NonNull
    public final TextView error24hvpnTip;

    @NonNull
    public final ImageView not24hvpnNetwork;

    @NonNull
    public final TextView pay24hvpnBack;

    @NonNull
    public final RecyclerViewReal payEcyclerView;

    @NonNull
    public final TextView try24hvpnAgain;

    /**
     * Parameters are in field-name order; the Impl passes each view in exactly this order.
     */
    protected Activity24hvpnPayProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView btn24hvpnPay,
            TextView error24hvpnTip,
            ImageView not24hvpnNetwork,
            TextView pay24hvpnBack,
            RecyclerViewReal payEcyclerView,
            TextView try24hvpnAgain) {
        // The superclass keeps the component, root and local field count; the Impl passes 0
        // because this layout observes no fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.btn24hvpnPay = btn24hvpnPay;
        this.error24hvpnTip = error24hvpnTip;
        this.not24hvpnNetwork = not24hvpnNetwork;
        this.pay24hvpnBack = pay24hvpnBack;
        this.payEcyclerView = payEcyclerView;
        this.try24hvpnAgain = try24hvpnAgain;
    }

    @NonNull
    public static Activity24hvpnPayProductBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, through the component overload below, so
        // the caller must add getRoot() to a container itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static Activity24hvpnPayProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static Activity24hvpnPayProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // The cast works only if the binding registered for this layout id is a subclass of this
        // type.
        return (Activity24hvpnPayProductBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_24hvpn_pay_product, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static Activity24hvpnPayProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (Activity24hvpnPayProductBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_24hvpn_pay_product, null, false, component);
    }

    public static Activity24hvpnPayProductBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Activity24hvpnPayProductBinding bind(@NonNull View view, @Nullable Object component) {
        return (Activity24hvpnPayProductBinding)bind(component, view, R.layout.activity_24hvpn_pay_product);
    }
}
