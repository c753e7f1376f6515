/*
 * Builds the main page binding from an inflated view tree. At construction, mapBindings walks the
 * tree once and collects the root and the thirty views that carry ids into a 31-slot array. The
 * constructor then hands those views to the superclass fields. The binding has no variables and no
 * observed fields, so its rebind cycle only tracks a dirty flag. invalidateAll sets the flag and
 * requests a rebind, executeBindings clears it, and hasPendingBindings reports whether it is still
 * set.
 */
package com.welmetec.speedvpn.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welmetec.speedvpn.R;

public class Activity24hvpnMainPageBindingImpl extends Activity24hvpnMainPageBinding  {

    /**
     * Null, so mapBindings has no included layouts to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 belongs to the root, so
        // numbering starts at 1. For example, R.id.flag_bg maps to 1, so bindings[1] becomes
        // flagBg in the constructor below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.flag_bg, 1);
        sViewsWithIds.put(R.id.recyclerview, 2);
        sViewsWithIds.put(R.id.server_node_flag_img, 3);
        sViewsWithIds.put(R.id.smart_home_bottom_counyrt_name, 4);
        sViewsWithIds.put(R.id.smart_home_bottom_node_name, 5);
        sViewsWithIds.put(R.id.vpn_select_node_24h, 6);
        sViewsWithIds.put(R.id.smart_home_vpn_time, 7);
        sViewsWithIds.put(R.id.smart_home_vpn_status, 8);
        sViewsWithIds.put(R.id.tv_ping, 9);
        sViewsWithIds.put(R.id.tv_upload, 10);
        sViewsWithIds.put(R.id.tv_downing, 11);
        sViewsWithIds.put(R.id.vpn_main_24h_dot_img, 12);
        sViewsWithIds.put(R.id.vpn_main_24h_dot_anim, 13);
        sViewsWithIds.put(R.id.vpn_main_24h_switch_img, 14);
        sViewsWithIds.put(R.id.vpn_main_24h_light_anim, 15);
        sViewsWithIds.put(R.id.imageGuideLine, 16);
        sViewsWithIds.put(R.id.vpn_main_24h_switch, 17);
        sViewsWithIds.put(R.id.vpn_main_24h_switch_red_img, 18);
        sViewsWithIds.put(R.id.img_smart_switch_start, 19);
        sViewsWithIds.put(R.id.vpn_main_24h_loading_dot_anim, 20);
        sViewsWithIds.put(R.id.lin_con, 21);
        sViewsWithIds.put(R.id.smart_bottom_vpncon_state, 22);
        sViewsWithIds.put(R.id.smart_coning_dot, 23);
        sViewsWithIds.put(R.id.vpn_main_24h_switch_arrow, 24);
        sViewsWithIds.put(R.id.vpn_main_24h_switch_stop_arrow, 25);
        sViewsWithIds.put(R.id.vpn_home_free_flow_24h, 26);
        sViewsWithIds.put(R.id.smart_left_more, 27);
        sViewsWithIds.put(R.id.vpn_main_24h_vip_bg, 28);
        sViewsWithIds.put(R.id.vpn_main_24h_vip_crown, 29);
        sViewsWithIds.put(R.id.smart_home_right_vip, 30);
    }
    /**
     * The root ScrollView, taken from slot 0. It has no public field and is reached through
     * getRoot().
     */
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public Activity24hvpnMainPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 is the array size: the root in slot 0 plus the 30 ids registered above. A new id in
        // this map needs a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private Activity24hvpnMainPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. Each cast picks the
        // slot registered for that view; for example, imageGuideLine takes bindings[16] from
        // R.id.imageGuideLine. A wrong slot throws ClassCastException here. The leading 0 is the
        // observed-field count.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.LinearLayout) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[30]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.Chronometer) bindings[7]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[26]
            , (com.airbnb.lottie.LottieAnimationView) bindings[13]
            , (android.widget.ImageView) bindings[12]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[15]
            , (com.airbnb.lottie.LottieAnimationView) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (com.airbnb.lottie.LottieAnimationView) bindings[24]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.LinearLayout) bindings[6]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the tag that mapping read from the root. setRootTag then stores this binding on
        // root, so DataBindingUtil.getBinding(root) can find it later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that executeBindings runs once after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag this binding uses, so setting it alone marks everything
                // dirty.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock keeps this read consistent with writes in invalidateAll and executeBindings
        // made from other threads.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored, and true is returned for any variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to write to the views. Only the flag is cleared, so
            // hasPendingBindings returns false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
