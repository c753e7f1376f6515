/*
 * Declares the typed view holder for the about-page layout: seven final view fields plus static
 * factories that either inflate that layout or attach to a view already inflated from it. Every
 * factory ends in ViewDataBinding, either inflateInternal or bind, always with
 * R.layout.activity_24hvpn_about_page, and the library builds the concrete subclass whose
 * constructor fills the fields. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(), so callers normally need only the non-deprecated entry
 * points.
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

import com.welmetec.speedvpn.R;

/**
 * Abstract with a protected constructor, so only a subclass that knows where each view sits in the
 * layout can create an instance; callers hold this type.
 */
public abstract class Activity24hvpnAboutPageBinding extends ViewDataBinding {

    @NonNull
    public final ImageView about24hvpnBack;

    @NonNull
    public final TextView about24hvpnHelp;

    @NonNull
    public final TextView about24hvpnName;

    @NonNull
    public final TextView about24hvpnPrivacy;

    @NonNull
    public final TextView about24hvpnTerms;

    @NonNull
    public final ImageView aboutLogoImg;

    @NonNull
    public final TextView vpnAbout24hVersion;

    /**
     * Stores each view as given; the subclass picks which found view goes to which parameter, so
     * this parameter order must match the order in which it passes them.
     */
    protected Activity24hvpnAboutPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView about24hvpnBack, TextView about24hvpnHelp, TextView about24hvpnName,
            TextView about24hvpnPrivacy, TextView about24hvpnTerms, ImageView aboutLogoImg,
            TextView vpnAbout24hVersion) {
        super(_bindingComponent, _root, _localFieldCount);
        this.about24hvpnBack = about24hvpnBack;
        this.about24hvpnHelp = about24hvpnHelp;
        this.about24hvpnName = about24hvpnName;
        this.about24hvpnPrivacy = about24hvpnPrivacy;
        this.about24hvpnTerms = about24hvpnTerms;
        this.aboutLogoImg = aboutLogoImg;
        this.vpnAbout24hVersion = vpnAbout24hVersion;
    }

    @NonNull
    public static Activity24hvpnAboutPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; with attachToRoot true the inflated tree is added to root,
        // and with false root only supplies layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Activity24hvpnAboutPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // An explicit component here replaces the default that the other overloads use.
        return ViewDataBinding.<Activity24hvpnAboutPageBinding>inflateInternal(inflater, R.layout.activity_24hvpn_about_page, root, attachToRoot, component);
    }

    @NonNull
    public static Activity24hvpnAboutPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Activity24hvpnAboutPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes a null root and false, so the new view has no parent or container layout params
        // until the caller adds it somewhere.
        return ViewDataBinding.<Activity24hvpnAboutPageBinding>inflateInternal(inflater, R.layout.activity_24hvpn_about_page, null, false, component);
    }

    public static Activity24hvpnAboutPageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Activity24hvpnAboutPageBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when view was inflated from this same layout id.
        return (Activity24hvpnAboutPageBinding)bind(component, view, R.layout.activity_24hvpn_about_page);
    }
}
