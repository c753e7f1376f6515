/*
 * Gives typed access to three views of the activity_24hvpn_webview_page layout: two TextViews and
 * the root of an included panel, held as a plain View. Instances come from the static inflate
 * overloads or from bind on a view already inflated from this layout. The overloads without a
 * component pass DataBindingUtil's default component to the ones that take it. Each path therefore
 * ends in inflateInternal or ViewDataBinding.bind with this layout's id.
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
 * Typed view holder for R.layout.activity_24hvpn_webview_page. includeTryAgain is the root of the
 * included try-again panel, a plain layout, so it is held as a View.
 */
public abstract class Activity24hvpnWebviewPageBinding extends ViewDataBinding {

    @NonNull
    public final View includeTryAgain;

    @NonNull
    public final TextView webview24hvpnBack;

    @NonNull
    public final TextView webview24hvpnTitle;

    protected Activity24hvpnWebviewPageBinding(Object _bindingComponent, View _root,
            int _localFieldCount, View includeTryAgain, TextView webview24hvpnBack,
            TextView webview24hvpnTitle) {
        // The parameters follow field-name order, so includeTryAgain comes first even though it
        // holds slot 3 in the Impl's array.
        super(_bindingComponent, _root, _localFieldCount);
        this.includeTryAgain = includeTryAgain;
        this.webview24hvpnBack = webview24hvpnBack;
        this.webview24hvpnTitle = webview24hvpnTitle;
    }

    @NonNull
    public static Activity24hvpnWebviewPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Activity24hvpnWebviewPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The explicit type argument to inflateInternal takes the place of a cast; the result type
        // still depends on the binding registered for this layout id.
        return ViewDataBinding.<Activity24hvpnWebviewPageBinding>inflateInternal(inflater, R.layout.activity_24hvpn_webview_page, root, attachToRoot, component);
    }

    @NonNull
    public static Activity24hvpnWebviewPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Activity24hvpnWebviewPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with a null parent and no attach, so the caller must add getRoot() to a
        // container.
        return ViewDataBinding.<Activity24hvpnWebviewPageBinding>inflateInternal(inflater, R.layout.activity_24hvpn_webview_page, null, false, component);
    }

    public static Activity24hvpnWebviewPageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Activity24hvpnWebviewPageBinding bind(@NonNull View view, @Nullable Object component) {
        return (Activity24hvpnWebviewPageBinding)bind(component, view, R.layout.activity_24hvpn_webview_page);
    }
}
