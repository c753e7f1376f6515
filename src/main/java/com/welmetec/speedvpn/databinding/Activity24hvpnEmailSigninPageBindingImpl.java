/*
 * Concrete binding for the sign-in page: one tree walk collects the root and sixteen identified
 * views into a slot array, and the constructor casts each slot into the parent's fields. No
 * variables or observed fields exist, so mDirtyFlags is the only state. It is set by
 * invalidateAll, read by hasPendingBindings and cleared by executeBindings, always under a lock on
 * this.
 */
package com.welmetec.speedvpn.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welmetec.speedvpn.R;

public class Activity24hvpnEmailSigninPageBindingImpl extends Activity24hvpnEmailSigninPageBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.singin_24hvpn_back, 1);
        sViewsWithIds.put(R.id.con_login_24hvpn_email, 2);
        sViewsWithIds.put(R.id.vpn_24h_email, 3);
        sViewsWithIds.put(R.id.login_24hvpn_email, 4);
        sViewsWithIds.put(R.id.email_24hvpn_clear, 5);
        sViewsWithIds.put(R.id.email_view_line, 6);
        sViewsWithIds.put(R.id.con_login_24hvpn_password, 7);
        sViewsWithIds.put(R.id.vpn_24h_password, 8);
        sViewsWithIds.put(R.id.login_24hvpn_password, 9);
        sViewsWithIds.put(R.id.img_pwd, 10);
        sViewsWithIds.put(R.id.password_view_line, 11);
        sViewsWithIds.put(R.id.login_error_24hvpn_tip, 12);
        sViewsWithIds.put(R.id.btn_24hvpn_signin, 13);
        sViewsWithIds.put(R.id.singin_to_24hvpn_register, 14);
        sViewsWithIds.put(R.id.tv_sign_accept_link, 15);
        sViewsWithIds.put(R.id.sign_policy_24hvpn_link, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public Activity24hvpnEmailSigninPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 = root slot 0 plus the 16 ids mapped above; adding a view means adding an id, a slot
        // and raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private Activity24hvpnEmailSigninPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The first parent parameter, btn24hvpnSignin, takes slot 13 and the twelfth,
        // singin24hvpnBack, takes slot 1; each cast must name the slot whose view matches its
        // parameter.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[6]
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[11]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag so that setRootTag can tie this binding to root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Writes the flag under the lock before requestRebind runs outside it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means invalidateAll ran and executeBindings has not yet cleared it.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id; the class has no variable fields to store it in.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, since local field count 0 went to super.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No values are bound, so a pass just resets the flag to 0.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
