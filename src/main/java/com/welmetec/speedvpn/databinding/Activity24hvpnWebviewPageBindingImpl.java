/*
 * Concrete binding for the webview page layout: it finds the back and title TextViews, the
 * included try-again panel and the root ConstraintLayout, and keeps a one-bit dirty flag. The
 * public constructor runs mapBindings into a four-slot array. The private constructor then
 * reorders the slots to match the base constructor's parameters and tags the root. No variables
 * exist, so executeBindings just clears the flag.
 */
package com.welmetec.speedvpn.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welmetec.speedvpn.R;

public class Activity24hvpnWebviewPageBindingImpl extends Activity24hvpnWebviewPageBinding {

    /**
     * No include is registered, so the try-again panel is found by its include_try_again id like
     * any other view.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root, so the three ids fill slots 1 to 3 and the array below has length 4.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.webview_24hvpn_back, 1);
        sViewsWithIds.put(R.id.webview_24hvpn_title, 2);
        sViewsWithIds.put(R.id.include_try_again, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public Activity24hvpnWebviewPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private Activity24hvpnWebviewPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 goes first because the base constructor takes includeTryAgain before the two
        // TextViews. Swapping these arguments would assign the wrong views or fail a TextView
        // cast.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Here the root is a ConstraintLayout, and this cast must match the layout's root element.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
            return false;
        }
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
