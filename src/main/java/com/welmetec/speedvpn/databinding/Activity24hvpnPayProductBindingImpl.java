/*
 * Concrete binding for the pay product layout: it finds the six views with ids and the root
 * LinearLayout, and tracks a single dirty bit. The public constructor runs mapBindings to fill a
 * slot array. The private constructor then casts each slot to the base class's field types and
 * tags the root with this binding. The layout declares no variables or observed fields, so a
 * rebind pass does nothing but clear the dirty bit.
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
 * Binding for activity_24hvpn_pay_product. It has no variables, so it only locates views.
 */
public class Activity24hvpnPayProductBindingImpl extends Activity24hvpnPayProductBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings returns; slot 0 is kept for
        // the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_24hvpn_pay, 1);
        sViewsWithIds.put(R.id.error_24hvpn_tip, 2);
        sViewsWithIds.put(R.id.not_24hvpn_network, 3);
        sViewsWithIds.put(R.id.pay_24hvpn_back, 4);
        sViewsWithIds.put(R.id.pay_ecycler_view, 5);
        sViewsWithIds.put(R.id.try_24hvpn_again, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public Activity24hvpnPayProductBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the slot count: the root in slot 0 plus the six ids in slots 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private Activity24hvpnPayProductBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.welmetec.base.views.RecyclerViewReal) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so the view can be traced back to it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The constructor ends by calling invalidateAll, so this write also replaces the
                // all-ones initial value of mDirtyFlags.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
