/*
 * Gives typed access to the fifteen id'd views of the activity_24hvpn_more_page layout. Each view
 * is stored once in a public final field by the protected constructor. The static inflate
 * overloads end in ViewDataBinding.inflateInternal, and the bind overloads end in
 * ViewDataBinding.bind. Both paths use this layout's resource id and cast the result to this type.
 */
package com.welmetec.speedvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welmetec.speedvpn.R;

/**
 * Abstract; Activity24hvpnMorePageBindingImpl fills these fields from its mapped view array.
 */
public abstract class Activity24hvpnMorePageBinding extends ViewDataBinding {

    @NonNull
    public final TextView more24hAbout;

    @NonNull
    public final TextView more24hRate;

    @NonNull
    public final TextView more24hSetting;

    @NonNull
    public final TextView more24hShare;

    @NonNull
    public final ImageView vpnMore24gHeader;

    @NonNull
    public final ImageView vpnMore24hCloseImg;

    @NonNull
    public final TextView vpnMore24hEmail;

    @NonNull
    public final LinearLayout vpnMore24hLogin;

    @NonNull
    public final TextView vpnMore24hLogout;

    @NonNull
    public final TextView vpnMore24hVersion;

    @NonNull
    public final LinearLayout vpnMore24hVersionLin;

    @NonNull
    public final ImageView vpnMore24hVip;

    @NonNull
    public final TextView vpnMore24hVipDate;

    @NonNull
    public final TextView vpnMore24hVipInfo;

    @NonNull
    public final LinearLayout vpnMore24hVipLin;

    /**
     * The super call must come first. Parameters are matched by position with the subclass call,
     * so reordering one here requires the same change there.
     */
    protected Activity24hvpnMorePageBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView more24hAbout, TextView more24hRate,
            TextView more24hSetting, TextView more24hShare, ImageView vpnMore24gHeader,
            ImageView vpnMore24hCloseImg, TextView vpnMore24hEmail, LinearLayout vpnMore24hLogin,
            TextView vpnMore24hLogout, TextView vpnMore24hVersion, LinearLayout vpnMore24hVersionLin,
            ImageView vpnMore24hVip, TextView vpnMore24hVipDate, TextView vpnMore24hVipInfo,
            LinearLayout vpnMore24hVipLin) {
        super(_bindingComponent, _root, _localFieldCount);
        this.more24hAbout = more24hAbout;
        this.more24hRate = more24hRate;
        this.more24hSetting = more24hSetting;
        this.more24hShare = more24hShare;
        this.vpnMore24gHeader = vpnMore24gHeader;
        this.vpnMore24hCloseImg = vpnMore24hCloseImg;
        this.vpnMore24hEmail = vpnMore24hEmail;
        this.vpnMore24hLogin = vpnMore24hLogin;
        this.vpnMore24hLogout = vpnMore24hLogout;
        this.vpnMore24hVersion = vpnMore24hVersion;
        this.vpnMore24hVersionLin = vpnMore24hVersionLin;
        this.vpnMore24hVip = vpnMore24hVip;
        this.vpnMore24hVipDate = vpnMore24hVipDate;
        this.vpnMore24hVipInfo = vpnMore24hVipInfo;
        this.vpnMore24hVipLin = vpnMore24hVipLin;
    }

    /**
     * Uses the default component with a null parent and attachToRoot false. The XML root's layout_
     * attributes apply only once the view is added to a parent.
     */
    @NonNull
    public static Activity24hvpnMorePageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * root may be null. When attachToRoot is true, the inflated tree is added to root.
     */
    @NonNull
    public static Activity24hvpnMorePageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast throws ClassCastException if this layout id's binding is another type.
     */
    @Deprecated
    @NonNull
    public static Activity24hvpnMorePageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot,
            @Nullable Object component) {
        return (Activity24hvpnMorePageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_24hvpn_more_page, root, attachToRoot, component);
    }

    /**
     * Same as above, with a null parent and attachToRoot false.
     */
    @Deprecated
    @NonNull
    public static Activity24hvpnMorePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (Activity24hvpnMorePageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_24hvpn_more_page, null, false, component);
    }

    /**
     * The view must be the root of an already inflated activity_24hvpn_more_page.
     */
    public static Activity24hvpnMorePageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Delegates to ViewDataBinding.bind with this layout id and casts the result.
     */
    @Deprecated
    public static Activity24hvpnMorePageBinding bind(@NonNull View view, @Nullable Object component) {
        return (Activity24hvpnMorePageBinding)bind(component, view, R.layout.activity_24hvpn_more_page);
    }
}
