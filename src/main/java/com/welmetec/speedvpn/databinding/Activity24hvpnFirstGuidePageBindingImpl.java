/*
 * Builds the first-guide binding from an inflated root. mapBindings walks the view tree once and
 * fills eight slots: slot 0 holds the root LinearLayout, and slots 1 to 7 hold the views listed in
 * sViewsWithIds. The private constructor casts these slots and hands them to the parent in order.
 * Because the layout binds nothing, the dirty flag only records whether a rebind is pending, and
 * executing bindings just clears it.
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
 * Binding for activity_24hvpn_first_guide_page. It has no variables, so it only locates views.
 */
public class Activity24hvpnFirstGuidePageBindingImpl extends Activity24hvpnFirstGuidePageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its slot in the bindings array, and the slot numbers must match the
        // casts and argument order in the private constructor. For example, slot 5 is cast to
        // LinearLayout and becomes ll.
        sViewsWithIds.put(R.id.bug_vip_btn, 1);
        sViewsWithIds.put(R.id.first_guide_info, 2);
        sViewsWithIds.put(R.id.guide_close, 3);
        sViewsWithIds.put(R.id.guide_sign_in, 4);
        sViewsWithIds.put(R.id.ll, 5);
        sViewsWithIds.put(R.id.tv_basic, 6);
        sViewsWithIds.put(R.id.viewpager, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public Activity24hvpnFirstGuidePageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the slot count: the root plus seven views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private Activity24hvpnFirstGuidePageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.viewpager.widget.ViewPager) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared and then setRootTag stores this binding on the root, so the
        // view and the binding refer to each other.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules a rebind; executeBindings then only resets the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is read and written under this lock, so hasPendingBindings sees a consistent
        // value across threads.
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
        // Returns true for any variable id and keeps nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no change ever requests a rebind.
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
