/*
 * Builds the flow premium binding from an inflated root. mapBindings fills five slots in one pass
 * over the view tree: the root LinearLayout in slot 0 and the four views with ids in slots 1 to 4.
 * The private constructor casts each slot and passes it on in field order. With nothing to bind,
 * the dirty flag only marks a pending rebind, which executeBindings clears.
 */
package com.welmetec.speedvpn.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welmetec.speedvpn.R;

/**
 * Binding for activity_24hvpn_flow_premium_page. It has no variables, so it only locates views.
 */
public class Activity24hvpnFlowPremiumPageBindingImpl extends Activity24hvpnFlowPremiumPageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must line up with the casts in the private constructor. For example, slot 3
        // must be the RecyclerViewReal.
        sViewsWithIds.put(R.id.vpn_flow_premium_24h_close, 1);
        sViewsWithIds.put(R.id.vpn_flow_premium_btn_24h, 2);
        sViewsWithIds.put(R.id.vpn_flow_premium_recycler_view_24h, 3);
        sViewsWithIds.put(R.id.vpn_flow_total_24h, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public Activity24hvpnFlowPremiumPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root plus four views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private Activity24hvpnFlowPremiumPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.welmetec.base.views.RecyclerViewReal) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag records this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, which only clears the flag again.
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
        // The lock matches the one taken in invalidateAll and executeBindings, so the check and
        // the reset never interleave.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id, reports success and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
