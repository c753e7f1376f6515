/*
 * Gives typed access to the views of the activity_24hvpn_main_page layout. Each public final field
 * holds one view from the inflated tree, and the static inflate and bind methods are the only ways
 * offered to get an instance. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * this layout's resource id, and both bind overloads end in ViewDataBinding.bind. The subclass
 * that does the view lookup passes the views through the protected constructor. The fields are set
 * once there and never reassigned, so a caller can keep the binding for as long as its views live.
 */
package com.welmetec.speedvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.opensource.svgaplayer.SVGAImageView;
import com.welmetec.speedvpn.R;

/**
 * Abstract so callers depend only on this field list; Activity24hvpnMainPageBindingImpl in this
 * package supplies the views through the constructor below.
 */
public abstract class Activity24hvpnMainPageBinding extends ViewDataBinding {

    @NonNull
    public final ImageView flagBg;

    @NonNull
    public final Guideline imageGuideLine;

    @NonNull
    public final ImageView imgSmartSwitchStart;

    @NonNull
    public final LinearLayout linCon;

    /**
     * The binding sets no adapter or layout manager on this list, so the caller must set both
     * before items can appear.
     */
    @NonNull
    public final RecyclerView recyclerview;

    @NonNull
    public final ImageView serverNodeFlagImg;

    @NonNull
    public final TextView smartBottomVpnconState;

    @NonNull
    public final TextView smartConingDot;

    @NonNull
    public final TextView smartHomeBottomCounyrtName;

    @NonNull
    public final TextView smartHomeBottomNodeName;

    @NonNull
    public final TextView smartHomeRightVip;

    @NonNull
    public final RelativeLayout smartHomeVpnStatus;

    /**
     * Held as a Chronometer, so elapsed time comes from starting, stopping and setting its base on
     * the view; nothing here does that.
     */
    @NonNull
    public final Chronometer smartHomeVpnTime;

    @NonNull
    public final LinearLayout smartLeftMore;

    @NonNull
    public final TextView tvDowning;

    @NonNull
    public final TextView tvPing;

    @NonNull
    public final TextView tvUpload;

    @NonNull
    public final TextView vpnHomeFreeFlow24h;

    @NonNull
    public final LottieAnimationView vpnMain24hDotAnim;

    @NonNull
    public final ImageView vpnMain24hDotImg;

    /**
     * An SVGAImageView from the svgaplayer library; this binding never loads or starts an
     * animation on it.
     */
    @NonNull
    public final SVGAImageView vpnMain24hLightAnim;

    @NonNull
    public final LottieAnimationView vpnMain24hLoadingDotAnim;

    @NonNull
    public final ConstraintLayout vpnMain24hSwitch;

    @NonNull
    public final LottieAnimationView vpnMain24hSwitchArrow;

    @NonNull
    public final ImageView vpnMain24hSwitchImg;

    @NonNull
    public final ImageView vpnMain24hSwitchRedImg;

    @NonNull
    public final ImageView vpnMain24hSwitchStopArrow;

    @NonNull
    public final LinearLayout vpnMain24hVipBg;

    @NonNull
    public final ImageView vpnMain24hVipCrown;

    @NonNull
    public final LinearLayout vpnSelectNode24h;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks (the Impl passes 0).
     * The super call must run first so the base class holds _root. Each view is then stored
     * exactly once. Arguments arrive by position, so reordering these parameters must be matched
     * in the subclass's super call.
     */
    protected Activity24hvpnMainPageBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView flagBg, Guideline imageGuideLine,
            ImageView imgSmartSwitchStart, LinearLayout linCon, RecyclerView recyclerview,
            ImageView serverNodeFlagImg, TextView smartBottomVpnconState, TextView smartConingDot,
            TextView smartHomeBottomCounyrtName, TextView smartHomeBottomNodeName,
            TextView smartHomeRightVip, RelativeLayout smartHomeVpnStatus,
            Chronometer smartHomeVpnTime, LinearLayout smartLeftMore, TextView tvDowning,
            TextView tvPing, TextView tvUpload, TextView vpnHomeFreeFlow24h,
            LottieAnimationView vpnMain24hDotAnim, ImageView vpnMain24hDotImg,
            SVGAImageView vpnMain24hLightAnim, LottieAnimationView vpnMain24hLoadingDotAnim,
            ConstraintLayout vpnMain24hSwitch, LottieAnimationView vpnMain24hSwitchArrow,
            ImageView vpnMain24hSwitchImg, ImageView vpnMain24hSwitchRedImg,
            ImageView vpnMain24hSwitchStopArrow, LinearLayout vpnMain24hVipBg,
            ImageView vpnMain24hVipCrown, LinearLayout vpnSelectNode24h) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flagBg = flagBg;
        this.imageGuideLine = imageGuideLine;
        this.imgSmartSwitchStart = imgSmartSwitchStart;
        this.linCon = linCon;
        this.recyclerview = recyclerview;
        this.serverNodeFlagImg = serverNodeFlagImg;
        this.smartBottomVpnconState = smartBottomVpnconState;
        this.smartConingDot = smartConingDot;
        this.smartHomeBottomCounyrtName = smartHomeBottomCounyrtName;
        this.smartHomeBottomNodeName = smartHomeBottomNodeName;
        this.smartHomeRightVip = smartHomeRightVip;
        this.smartHomeVpnStatus = smartHomeVpnStatus;
        this.smartHomeVpnTime = smartHomeVpnTime;
        this.smartLeftMore = smartLeftMore;
        this.tvDowning = tvDowning;
        this.tvPing = tvPing;
        this.tvUpload = tvUpload;
        this.vpnHomeFreeFlow24h = vpnHomeFreeFlow24h;
        this.vpnMain24hDotAnim = vpnMain24hDotAnim;
        this.vpnMain24hDotImg = vpnMain24hDotImg;
        this.vpnMain24hLightAnim = vpnMain24hLightAnim;
        this.vpnMain24hLoadingDotAnim = vpnMain24hLoadingDotAnim;
        this.vpnMain24hSwitch = vpnMain24hSwitch;
        this.vpnMain24hSwitchArrow = vpnMain24hSwitchArrow;
        this.vpnMain24hSwitchImg = vpnMain24hSwitchImg;
        this.vpnMain24hSwitchRedImg = vpnMain24hSwitchRedImg;
        this.vpnMain24hSwitchStopArrow = vpnMain24hSwitchStopArrow;
        this.vpnMain24hVipBg = vpnMain24hVipBg;
        this.vpnMain24hVipCrown = vpnMain24hVipCrown;
        this.vpnSelectNode24h = vpnSelectNode24h;
    }

    /**
     * Inflates with no parent by passing through the overload with the default component, which
     * ends up with a null root and attachToRoot false. The XML root's layout_ attributes therefore
     * take effect only once the caller adds the view to a parent.
     */
    @NonNull
    public static Activity24hvpnMainPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * root may be null. The default component is whatever was set with
     * DataBindingUtil.setDefaultComponent, or null if none was set.
     */
    @NonNull
    public static Activity24hvpnMainPageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Casts the result of inflateInternal, so a ClassCastException follows if this layout id's
     * binding is not this type.
     */
    @Deprecated
    @NonNull
    public static Activity24hvpnMainPageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot,
            @Nullable Object component) {
        return (Activity24hvpnMainPageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_24hvpn_main_page, root, attachToRoot, component);
    }

    /**
     * Same as the overload above, with a null parent and attachToRoot false.
     */
    @Deprecated
    @NonNull
    public static Activity24hvpnMainPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (Activity24hvpnMainPageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_24hvpn_main_page, null, false, component);
    }

    /**
     * Binds a view that is already inflated, such as one set through setContentView. The view must
     * be the root of activity_24hvpn_main_page.
     */
    public static Activity24hvpnMainPageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Delegates to ViewDataBinding.bind with this layout id and casts the returned binding to this
     * type.
     */
    @Deprecated
    public static Activity24hvpnMainPageBinding bind(@NonNull View view, @Nullable Object component) {
        return (Activity24hvpnMainPageBinding)bind(component, view, R.layout.activity_24hvpn_main_page);
    }
}
