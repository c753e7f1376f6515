/*
 * Declares the typed view holder for the email registration layout: twenty-one final view fields,
 * among them three ConstraintLayout groups, three EditText inputs, two CheckBoxes, three plain
 * divider Views, an error TextView, a button TextView and several link TextViews. Instances come
 * only from the static inflate and bind factories, which delegate to ViewDataBinding with
 * R.layout.activity_24hvpn_email_register_page. The library then builds the subclass, and that
 * subclass fills every field through the protected constructor. The component-less overloads
 * supply DataBindingUtil.getDefaultComponent().
 */
package com.welmetec.speedvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welmetec.speedvpn.R;

public abstract class Activity24hvpnEmailRegisterPageBinding extends ViewDataBinding {

    /**
     * The first of three container groups; the subclass fills it from slot 2, the view with id
     * con_register_24hvpn_email, while the other two come from slots 7 and 12.
     */
    @NonNull
    public final ConstraintLayout conRegister24hvpnEmail;

    @NonNull
    public final ConstraintLayout conRegister24hvpnPassword;

    @NonNull
    public final ConstraintLayout conRegister24hvpnPwdtwo;

    /**
     * Typed as plain View, so only View methods are available on it without a cast; the same holds
     * for emailViewLine and passwordViewLine.
     */
    @NonNull
    public final View confirmViewLine;

    @NonNull
    public final View emailViewLine;

    @NonNull
    public final View passwordViewLine;

    @NonNull
    public final TextView register24hvpnBtn;

    @NonNull
    public final ImageView register24hvpnClose;

    /**
     * EditText from slot 4; registerEmail24hvpnClear, an ImageView, comes from the slot right
     * after it.
     */
    @NonNull
    public final EditText register24hvpnEmail;

    /**
     * TextView from slot 17; it is a separate view from any of the input groups above it in slot
     * order.
     */
    @NonNull
    public final TextView register24hvpnErrorTip;

    @NonNull
    public final EditText register24hvpnPassword;

    /**
     * A CheckBox rather than an ImageView, so it keeps a checked state that code can read or
     * toggle; it comes from slot 10, right after register24hvpnPassword at 9.
     */
    @NonNull
    public final CheckBox register24hvpnPweye;

    /**
     * Second checked toggle, from slot 15, right after registerEd24hvpnPassword at 14.
     */
    @NonNull
    public final CheckBox register24hvpnPweyeTwo;

    /**
     * This is a different EditText from register24hvpnPassword. It comes from slot 14, after
     * welmetecConfirm, while register24hvpnPassword comes from slot 9. The similar names are easy to
     * mix up.
     */
    @NonNull
    public final EditText registerEd24hvpnPassword;

    @NonNull
    public final ImageView registerEmail24hvpnClear;

    @NonNull
    public final TextView registerPolicy24hvpnLink;

    @NonNull
    public final TextView registerTo24hvpnLogin;

    @NonNull
    public final TextView tvRegisterAcceptLink;

    /**
     * Filled from the view with id vpn_24h_confirm (slot 13), so field name and id differ;
     * likewise welmetecEmail and welmetecPassword come from vpn_24h_email and vpn_24h_password.
     */
    @NonNull
    public final TextView welmetecConfirm;

    @NonNull
    public final TextView welmetecEmail;

    @NonNull
    public final TextView welmetecPassword;

    /**
     * Parameters follow field-name order, and the subclass must pass its views in exactly this
     * order; three EditTexts and several TextViews sit here with matching types, so swapping two
     * of them compiles and binds the wrong view.
     */
    protected Activity24hvpnEmailRegisterPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout conRegister24hvpnEmail, ConstraintLayout conRegister24hvpnPassword,
            ConstraintLayout conRegister24hvpnPwdtwo, View confirmViewLine, View emailViewLine,
            View passwordViewLine, TextView register24hvpnBtn, ImageView register24hvpnClose,
            EditText register24hvpnEmail, TextView register24hvpnErrorTip,
            EditText register24hvpnPassword, CheckBox register24hvpnPweye, CheckBox register24hvpnPweyeTwo,
            EditText registerEd24hvpnPassword, ImageView registerEmail24hvpnClear,
            TextView registerPolicy24hvpnLink, TextView registerTo24hvpnLogin,
            TextView tvRegisterAcceptLink, TextView welmetecConfirm, TextView welmetecEmail,
            TextView welmetecPassword) {
        super(_bindingComponent, _root, _localFieldCount);
        this.conRegister24hvpnEmail = conRegister24hvpnEmail;
        this.conRegister24hvpnPassword = conRegister24hvpnPassword;
        this.conRegister24hvpnPwdtwo = conRegister24hvpnPwdtwo;
        this.confirmViewLine = confirmViewLine;
        this.emailViewLine = emailViewLine;
        this.passwordViewLine = passwordViewLine;
        this.register24hvpnBtn = register24hvpnBtn;
        this.register24hvpnClose = register24hvpnClose;
        this.register24hvpnEmail = register24hvpnEmail;
        this.register24hvpnErrorTip = register24hvpnErrorTip;
        this.register24hvpnPassword = register24hvpnPassword;
        this.register24hvpnPweye = register24hvpnPweye;
        this.register24hvpnPweyeTwo = register24hvpnPweyeTwo;
        this.registerEd24hvpnPassword = registerEd24hvpnPassword;
        this.registerEmail24hvpnClear = registerEmail24hvpnClear;
        this.registerPolicy24hvpnLink = registerPolicy24hvpnLink;
        this.registerTo24hvpnLogin = registerTo24hvpnLogin;
        this.tvRegisterAcceptLink = tvRegisterAcceptLink;
        this.welmetecConfirm = welmetecConfirm;
        this.welmetecEmail = welmetecEmail;
        this.welmetecPassword = welmetecPassword;
    }

    @NonNull
    public static Activity24hvpnEmailRegisterPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component; attachToRoot decides whether the inflated tree is
        // added to root or root only supplies layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Activity24hvpnEmailRegisterPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // An explicit component here replaces the default used by the other overloads.
        return ViewDataBinding.<Activity24hvpnEmailRegisterPageBinding>inflateInternal(inflater, R.layout.activity_24hvpn_email_register_page, root, attachToRoot, component);
    }

    @NonNull
    public static Activity24hvpnEmailRegisterPageBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null root and false, by way of the overload
        // below.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Activity24hvpnEmailRegisterPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // The view returned has no parent, so the caller must attach it, for example with
        // setContentView.
        return ViewDataBinding.<Activity24hvpnEmailRegisterPageBinding>inflateInternal(inflater, R.layout.activity_24hvpn_email_register_page, null, false, component);
    }

    public static Activity24hvpnEmailRegisterPageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Activity24hvpnEmailRegisterPageBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Looks up or creates the binding for a view already inflated from this layout; the cast
        // holds only for that layout id.
        return (Activity24hvpnEmailRegisterPageBinding)bind(component, view, R.layout.activity_24hvpn_email_register_page);
    }
}
