/*
 * Gives typed access to the three id'd views of the activity_24hvpn_nodelist layout: two TextViews
 * and a RecyclerViewReal. The inflate overloads end in ViewDataBinding.inflateInternal and the
 * bind overloads in ViewDataBinding.bind, both with this layout's id. The protected constructor
 * stores each view once, in final fields.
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

public abstract class Activity24hvpnNodelistBinding extends ViewDataBinding {

    @NonNull
    public final TextView nodeTop;

    @NonNull
    public final TextView nodeTop24hvpnLine;

    /**
     * Typed as RecyclerViewReal, so the subclass's cast fails if the layout's recycler_view
     * element is of another class.
     */
    @NonNull
    public final RecyclerViewReal recyclerView;

    /**
     * The super call runs first. The three views arrive by position and must stay in step with the
     * subclass's super call.
     */
    protected Activity24hvpnNodelistBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView nodeTop, TextView nodeTop24hvpnLine,
            RecyclerViewReal recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nodeTop = nodeTop;
        this.nodeTop24hvpnLine = nodeTop24hvpnLine;
        this.recyclerView = recyclerView;
    }

    /**
     * Inflates with a null parent and attachToRoot false, using the default component.
     */
    @NonNull
    public static Activity24hvpnNodelistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static Activity24hvpnNodelistBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static Activity24hvpnNodelistBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot,
            @Nullable Object component) {
        // Casts the binding for this layout id and throws ClassCastException on a mismatch.
        return (Activity24hvpnNodelistBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_24hvpn_nodelist, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static Activity24hvpnNodelistBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (Activity24hvpnNodelistBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_24hvpn_nodelist, null, false, component);
    }

    /**
     * The view must be the root of an inflated activity_24hvpn_nodelist.
     */
    public static Activity24hvpnNodelistBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Activity24hvpnNodelistBinding bind(@NonNull View view, @Nullable Object component) {
        return (Activity24hvpnNodelistBinding)bind(component, view, R.layout.activity_24hvpn_nodelist);
    }
}
