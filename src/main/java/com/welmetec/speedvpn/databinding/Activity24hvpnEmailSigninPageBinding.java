/*
 * Declares the typed view holder for the email sign-in layout: sixteen final view fields,
 * including two ConstraintLayout groups with an EditText each, a CheckBox, two plain divider
 * Views, an error TextView, a button TextView, a back ImageView and link TextViews. Every static
 * factory delegates to ViewDataBinding, either inflateInternal or bind, with
 * R.layout.activity_24hvpn_email_signin_page. The library returns the subclass, which fills the
 * fields through the protected constructor. The overloads without a component use
 * DataBindingUtil.getDefaultComponent().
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

public abstract class Activity24hvpnEmailSigninPageBinding extends ViewDataBinding {

    /**
     * TextView from slot 13, placed after the error tip at slot 12 in slot order.
     */
    @NonNull
    public final TextView btn24hvpnSignin;

    @NonNull
    public final ConstraintLayout conLogin24hvpnEmail;

    @NonNull
    public final ConstraintLayout conLogin24hvpnPassword;

    /**
     * ImageView from slot 5, right after login24hvpnEmail at 4.
     */
    @NonNull
    public final ImageView email24hvpnClear;

    @NonNull
    public final View emailViewLine;

    /**
     * A CheckBox, so it holds a checked state; it comes from slot 10, right after
     * login24hvpnPassword at 9.
     */
    @NonNull
    public final CheckBox imgPwd;

    /**
     * EditText from slot 4; login24hvpnPassword is the only other EditText and comes from slot 9,
     * so the two can't be mixed up by type.
     */
    @NonNull
    public final EditText login24hvpnEmail;

    @NonNull
    public final EditText login24hvpnPassword;

    @NonNull
    public final TextView loginError24hvpnTip;

    @NonNull
    public final View passwordViewLine;

    @NonNull
    public final TextView signPolicy24hvpnLink;

    /**
     * ImageView from the id singin_24hvpn_back, slot 1, the first view mapped after the root.
     */
    @NonNull
    public final ImageView singin24hvpnBack;

    @NonNull
    public final TextView singinTo24hvpnRegister;

    @NonNull
    public final TextView tvSignAcceptLink;

    /**
     * Filled from the view with id vpn_24h_email (slot 3), so field name and id differ;
     * welmetecPassword likewise comes from vpn_24h_password at slot 8.
     */
    @NonNull
    public final TextView welmetecEmail;

    @NonNull
    public final TextView welmetecPassword;

    /**
     * Parameters follow field-name order, not slot order, and the subclass must pass its views in
     * this same order; neighbours of equal type, such as the two EditTexts, would swap without a
     * compile error.
     */
    protected Activity24hvpnEmailSigninPageBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView btn24hvpnSignin, ConstraintLayout conLogin24hvpnEmail,
            ConstraintLayout conLogin24hvpnPassword, ImageView email24hvpnClear, View emailViewLine,
            CheckBox imgPwd, EditText login24hvpnEmail, EditText login24hvpnPassword,
            TextView loginError24hvpnTip, View passwordViewLine, TextView signPolicy24hvpnLink,
            ImageView singin24hvpnBack, TextView singinTo24hvpnRegister,
            TextView tvSignAcceptLink, TextView welmetecEmail, TextView welmetecPassword) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btn24hvpnSignin = btn24hvpnSignin;
        this.conLogin24hvpnEmail = conLogin24hvpnEmail;
        this.conLogin24hvpnPassword = conLogin24hvpnPassword;
        this.email24hvpnClear = email24hvpnClear;
        this.emailViewLine = emailViewLine;
        this.imgPwd = imgPwd;
        this.login24hvpnEmail = login24hvpnEmail;
        this.login24hvpnPassword = login24hvpnPassword;
        this.loginError24hvpnTip = loginError24hvpnTip;
        this.passwordViewLine = passwordViewLine;
        this.signPolicy24hvpnLink = signPolicy24hvpnLink;
        this.singin24hvpnBack = singin24hvpnBack;
        this.singinTo24hvpnRegister = singinTo24hvpnRegister;
        this.tvSignAcceptLink = tvSignAcceptLink;
        this.welmetecEmail = welmetecEmail;
        this.welmetecPassword = welmetecPassword;
    }

    @NonNull
    public static Activity24hvpnEmailSigninPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component; attachToRoot decides whether the new tree is added
        // to root or root only supplies layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Activity24hvpnEmailSigninPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // An explicit component here replaces the default the other overloads pass.
        return ViewDataBinding.<Activity24hvpnEmailSigninPageBinding>inflateInternal(inflater, R.layout.activity_24hvpn_email_signin_page, root, attachToRoot, component);
    }

    @NonNull
    public static Activity24hvpnEmailSigninPageBinding inflate(@NonNull LayoutInflater inflater) {
        // Routes through the overload below with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Activity24hvpnEmailSigninPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Null root and false leave the view unattached and without container layout params until
        // the caller places it.
        return ViewDataBinding.<Activity24hvpnEmailSigninPageBinding>inflateInternal(inflater, R.layout.activity_24hvpn_email_signin_page, null, false, component);
    }

    public static Activity24hvpnEmailSigninPageBinding bind(@NonNull View view) {
        // Uses the default component for a view already inflated from this layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Activity24hvpnEmailSigninPageBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast holds only when view came from the sign-in layout id.
        return (Activity24hvpnEmailSigninPageBinding)bind(component, view, R.layout.activity_24hvpn_email_signin_page);
    }
}
