/*
 * Concrete binding for the registration page: mapBindings walks the view tree once and collects
 * the root plus twenty-one identified views into a slot array, and the private constructor casts
 * each slot into the matching parent field. There are no variables or observed fields, so the
 * dirty flag is the only state. invalidateAll sets it and schedules a pass, hasPendingBindings
 * reads it, and executeBindings clears it, each under a lock on this.
 */
package com.welmetec.speedvpn.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welmetec.speedvpn.R;

public class Activity24hvpnEmailRegisterPageBindingImpl extends Activity24hvpnEmailRegisterPageBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.register_24hvpn_close, 1);
        sViewsWithIds.put(R.id.con_register_24hvpn_email, 2);
        sViewsWithIds.put(R.id.vpn_24h_email, 3);
        sViewsWithIds.put(R.id.register_24hvpn_email, 4);
        sViewsWithIds.put(R.id.register_email_24hvpn_clear, 5);
        sViewsWithIds.put(R.id.email_view_line, 6);
        sViewsWithIds.put(R.id.con_register_24hvpn_password, 7);
        sViewsWithIds.put(R.id.vpn_24h_password, 8);
        sViewsWithIds.put(R.id.register_24hvpn_password, 9);
        sViewsWithIds.put(R.id.register_24hvpn_pweye, 10);
        sViewsWithIds.put(R.id.password_view_line, 11);
        sViewsWithIds.put(R.id.con_register_24hvpn_pwdtwo, 12);
        sViewsWithIds.put(R.id.vpn_24h_confirm, 13);
        sViewsWithIds.put(R.id.register_ed_24hvpn_password, 14);
        sViewsWithIds.put(R.id.register_24hvpn_pweye_two, 15);
        sViewsWithIds.put(R.id.confirm_view_line, 16);
        sViewsWithIds.put(R.id.register_24hvpn_error_tip, 17);
        sViewsWithIds.put(R.id.register_24hvpn_btn, 18);
        sViewsWithIds.put(R.id.register_to_24hvpn_login, 19);
        sViewsWithIds.put(R.id.tv_register_accept_link, 20);
        sViewsWithIds.put(R.id.register_policy_24hvpn_link, 21);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public Activity24hvpnEmailRegisterPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 = root slot 0 plus the 21 ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private Activity24hvpnEmailRegisterPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast takes the slot for the parent parameter at that position: the first,
        // conRegister24hvpnEmail, takes slot 2, and the eighth, register24hvpnClose, takes slot 1;
        // a wrong slot throws ClassCastException on a type mismatch or silently binds another view
        // of the same type.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[11]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[17]
            , (android.widget.EditText) bindings[9]
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.CheckBox) bindings[15]
            , (android.widget.EditText) bindings[14]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag ties this binding to root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flag is set under the lock and requestRebind runs outside it, so the
                // scheduled pass already sees the flag set.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a pass has been asked for and has not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores nothing, since the class has no variable fields.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field count 0 was passed to super, so nothing is observed and no change is ever
        // reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No values flow into views, so a pass only resets the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
