/*
 * Concrete binding for the permission guide layout: it finds nine views with ids and the root
 * LinearLayout, and keeps a one-bit dirty flag. The public constructor calls mapBindings to fill a
 * slot array. The private constructor casts slots 1 to 9 to the base class's field types, in the
 * parameter order the base constructor expects. With no variables or observed fields, a rebind
 * pass only resets the dirty flag to 0.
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
 * Binding for activity_24hvpn_permission_guide_page. It has no variables, so it only locates views.
 */
public class Activity24hvpnPermissionGuidePageBindingImpl extends Activity24hvpnPermissionGuidePageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.con_app_battery, 1);
        sViewsWithIds.put(R.id.con_app_over_otherapps, 2);
        sViewsWithIds.put(R.id.con_app_usestate, 3);
        sViewsWithIds.put(R.id.img_app_battery, 4);
        sViewsWithIds.put(R.id.img_app_over_otherapps, 5);
        sViewsWithIds.put(R.id.img_app_usestate, 6);
        sViewsWithIds.put(R.id.permission_24hvpn_btn, 7);
        sViewsWithIds.put(R.id.permission_24hvpn_close, 8);
        sViewsWithIds.put(R.id.permission_24hvpn_info, 9);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public Activity24hvpnPermissionGuidePageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root in slot 0 and the nine ids in slots 1 to 9. A new id needs both a put
        // above and a larger count here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private Activity24hvpnPermissionGuidePageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves one dirty bit set and schedules a rebind, so hasPendingBindings returns true
        // until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 overwrites the all-ones initial value of mDirtyFlags; any nonzero value
                // counts as pending.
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
        // Any variableId is accepted and nothing is stored, because the layout declares no
        // variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so no field change triggers a rebind.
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
