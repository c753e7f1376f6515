/*
 * Builds the more page binding. mapBindings fills a 16-slot array, with the ConstraintLayout root
 * in slot 0 and the id'd views in slots 1 to 15. The constructor passes that array to the
 * superclass fields. With no variables or observed fields, only a dirty flag cycles: invalidateAll
 * sets it, executeBindings clears it, and hasPendingBindings reads it.
 */
package com.welmetec.speedvpn.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welmetec.speedvpn.R;

public class Activity24hvpnMorePageBindingImpl extends Activity24hvpnMorePageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers start at 1 because slot 0 is the root. For example, R.id.vpn_more_24h_email
        // maps to 1, so bindings[1] becomes vpnMore24hEmail.
        sViewsWithIds.put(R.id.vpn_more_24h_email, 1);
        sViewsWithIds.put(R.id.vpn_more_24h_vip_lin, 2);
        sViewsWithIds.put(R.id.vpn_more_24h_vip_info, 3);
        sViewsWithIds.put(R.id.vpn_more_24h_vip_date, 4);
        sViewsWithIds.put(R.id.vpn_more_24h_login, 5);
        sViewsWithIds.put(R.id.vpn_more_24h_logout, 6);
        sViewsWithIds.put(R.id.more_24h_setting, 7);
        sViewsWithIds.put(R.id.more_24h_share, 8);
        sViewsWithIds.put(R.id.more_24h_rate, 9);
        sViewsWithIds.put(R.id.more_24h_about, 10);
        sViewsWithIds.put(R.id.vpn_more_24h_version_lin, 11);
        sViewsWithIds.put(R.id.vpn_more_24h_version, 12);
        sViewsWithIds.put(R.id.vpn_more_24g_header, 13);
        sViewsWithIds.put(R.id.vpn_more_24h_vip, 14);
        sViewsWithIds.put(R.id.vpn_more_24h_close_img, 15);
    }
    /**
     * The root view from slot 0. It has no public field and is reached through getRoot().
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public Activity24hvpnMorePageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the root plus the 15 ids above. Adding an id needs a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private Activity24hvpnMorePageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts are in superclass parameter order. For example, more24hAbout, listed first, takes
        // bindings[10] from R.id.more_24h_about. The 0 is the observed-field count.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Drops the tag mapping used on the root so that setRootTag can store this binding there
        // for DataBindingUtil.getBinding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that executeBindings runs once after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored, and true is returned for any id.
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
            // There is nothing to bind, so only the flag is cleared.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
