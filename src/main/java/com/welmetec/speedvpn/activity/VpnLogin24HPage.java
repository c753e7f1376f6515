/*
 * Runs the email sign-in screen. setupView wires the clicks, the password visibility toggle, the
 * tappable terms and policy text, and two text watchers that restyle the fields and the sign-in
 * button. onClick validates the input and then asks the view model to log in. setupData observes
 * the results: a success stores the account in the settings, may disconnect the VPN, reports the
 * result and closes the screen, while certain error codes fetch a token and retry the login.
 * setupData uses the view model created in setupView, so setupView must run first; signEmail and
 * signEmailPassword carry the credentials from onClick to that retry.
 */
package com.welmetec.speedvpn.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.appsflyer.AppsFlyerLib;
import com.welmetec.base.WELMETECManager;
import com.welmetec.base.appsflyerutil.ApiReportHelper;
import com.welmetec.base.appsflyerutil.AppsflyerHelper;
import com.welmetec.base.dialog.VpnLoading24HDialog;
import com.welmetec.base.settings.AppWelmeTecSettings;
import com.welmetec.base.utils.AppUtils;
import com.welmetec.base.viewmodel.VpnHome24HViewModel;
import com.welmetec.speedvpn.R;
import com.welmetec.speedvpn.base.Base24HActivity;
import com.welmetec.speedvpn.databinding.Activity24hvpnEmailSigninPageBinding;
import com.welmetec.speedvpn.util.AnalyticsHelper;
import com.welmetec.speedvpn.util.NetUtils;

import java.util.Objects;

/**
 * Describe:邮箱登入
 */
public class VpnLogin24HPage extends Base24HActivity<Activity24hvpnEmailSigninPageBinding> implements View.OnClickListener {

    /**
     * Shared by onClick and both observers; results of emailLogin and getTokenInfo come back
     * through its LiveData, not as return values.
     */
    private VpnHome24HViewModel home24hvpnViewModel;
    /**
     * Shown once a login request is sent and dismissed on each final outcome; for codes 400113 and
     * 400114 it stays visible through the token fetch and the retried login.
     */
    private VpnLoading24HDialog loading24hvpnDialog;
    /**
     * Replaced in setupView by the intent extra. The value "first_guide_page" makes every exit
     * open the home page first, and the value is passed to each login report.
     */
    private String referrer= "";

    @Override
    protected void setupView(Bundle savedInstanceState) {
        referrer = getIntent().getStringExtra("referrer");
        binding.singinTo24hvpnRegister.setOnClickListener(this);
        binding.singin24hvpnBack.setOnClickListener(this);
        binding.btn24hvpnSignin.setOnClickListener(this);
        binding.email24hvpnClear.setOnClickListener(this);
        loading24hvpnDialog = new VpnLoading24HDialog(this);
        // Checked shows the password as plain text; unchecked masks it again.
        binding.imgPwd.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) { //选择状态 显示明文--设置为可见的密码
                binding.login24hvpnPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else { // 默认状态显示密码
                binding.login24hvpnPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Places the cursor after the last character, for example at 8 for an 8-character
            // password.
            binding.login24hvpnPassword.setSelection(binding.login24hvpnPassword.getText().toString().length());//设置光标
        });
        home24hvpnViewModel = ViewModelProviders.of(this).get(VpnHome24HViewModel.class);

        // The full agreement sentence; the loops below look inside it for the terms title and the
        // policy title to make each one tappable.
        String privacy = getResources().getString(R.string.vpn_login_24h_policy);
        String terms_service = getResources().getString(R.string.vpn_side_bar_24h_terms_service);
        SpannableStringBuilder privacyStr = new SpannableStringBuilder();
        privacyStr.append(privacy);
        int start_s = 0, end_s = 0;
        for(int i = 0; i < privacy.length() ;i++){
            if(i <= privacy.length()-terms_service.length() && privacy.indexOf(terms_service,i)>0){
                start_s = privacy.indexOf(terms_service,i);
                end_s = start_s+terms_service.length();
            }
        }
        // start_s stays 0 when no match was found, so no span is added and the sentence shows as
        // plain text.
        if(start_s>0){
            //点击监听
            privacyStr.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    VpnWebView24HPage.Companion.start(getResources().getString(R.string.vpn_side_bar_24h_terms_service), "https://tunnelapp.example/terms.html");
                }
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    //颜色
                    ds.setColor(getResources().getColor(R.color.vpn_8D96FF_24h));
                    ds.setUnderlineText(false);
                }
            }, start_s, end_s, 0);
        }
        // Same last-match search as above, now for the privacy policy title, with the same rule
        // that a match at index 0 is skipped.
        String policy = getResources().getString(R.string.vpn_side_bar_24h_privacy_policy);
        int start_p = 0, end_p = 0;
        for(int i = 0; i < privacy.length() ;i++){
            if(i <= privacy.length()-policy.length() && privacy.indexOf(policy,i)>0){
                start_p = privacy.indexOf(policy,i);
                end_p = start_p+policy.length();
            }
        }
        if(start_p>0){
            //点击监听
            privacyStr.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    VpnWebView24HPage.Companion.start(getResources().getString(R.string.vpn_side_bar_24h_privacy_policy),"https://tunnelapp.example/policy.html");
                }
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    //颜色
                    ds.setColor(getResources().getColor(R.color.vpn_8D96FF_24h));
                    ds.setUnderlineText(false);
                }
            }, start_p, end_p, 0);
        }
        // ClickableSpan only receives taps when the TextView has LinkMovementMethod, so without
        // this line both links would be inert.
        binding.signPolicy24hvpnLink.setMovementMethod(LinkMovementMethod.getInstance());
        binding.signPolicy24hvpnLink.setText(privacyStr, TextView.BufferType.SPANNABLE);
        binding.login24hvpnEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Any edit to the email clears the previous validation message.
                binding.loginError24hvpnTip.setText("");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The clear button is only shown while the email field has text.
                if( binding.login24hvpnEmail.getText().length() == 0){
                    binding.email24hvpnClear.setVisibility(View.GONE);
                }else {
                    binding.email24hvpnClear.setVisibility(View.VISIBLE);
                }
                // While typing, the underline and text switch to the active colours and the bold
                // font.
                binding.emailViewLine.setBackgroundColor(getResources().getColor(R.color.vpn_646BC8_24h));
                binding.login24hvpnEmail.setTextColor(getResources().getColor(R.color.vpn_FFFFFF_24h));
                binding.login24hvpnEmail.setTypeface(Typeface.createFromAsset(getAssets(), "DIN-Bold.otf"));
            }

            @Override
            public void afterTextChanged(Editable s) {
                if( binding.login24hvpnEmail.getText().length() == 0){
                    binding.email24hvpnClear.setVisibility(View.GONE);
                    // An empty field goes back to the regular font used for the hint.
                    binding.login24hvpnEmail.setTypeface(Typeface.createFromAsset(getAssets(), "DINPro-Regular.otf"));
                }

                // Only the button's look changes here; its click listener stays active, so onClick
                // repeats the empty checks itself.
                if(binding.login24hvpnEmail.getText().length() == 0||
                        binding.login24hvpnPassword.getText().length() == 0){
                    binding.btn24hvpnSignin.setBackground(getResources().getDrawable(R.drawable.vpn_24hvpn_register_unclick_btn));
                    binding.btn24hvpnSignin.setTextColor(getResources().getColor(R.color.vpn_80FFFFFF_24h));
                }else {
                    binding.btn24hvpnSignin.setBackground(getResources().getDrawable(R.drawable.vpn_24hvpn_register_click_btn));
                    binding.btn24hvpnSignin.setTextColor(getResources().getColor(R.color.vpn_FFFFFF_24h));
                }
            }
        });

        binding.login24hvpnPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                binding.loginError24hvpnTip.setText("");
                // Editing the password also refreshes the email clear button, so it matches the
                // email field's current content.
                binding.email24hvpnClear.setVisibility(binding.login24hvpnEmail.getText().length() == 0 ? View.GONE : View.VISIBLE);

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                binding.passwordViewLine.setBackgroundColor(getResources().getColor(R.color.vpn_646BC8_24h));
                binding.login24hvpnPassword.setTextColor(getResources().getColor(R.color.vpn_FFFFFF_24h));
                binding.login24hvpnPassword.setTypeface(Typeface.createFromAsset(getAssets(), "DIN-Bold.otf"));
            }

            @Override
            public void afterTextChanged(Editable s) {
                if( binding.login24hvpnPassword.getText().length() == 0){
                    binding.login24hvpnPassword.setTypeface(Typeface.createFromAsset(getAssets(), "DINPro-Regular.otf"));
                }

                // Same rule as in the email watcher. Both watchers need it so the button reflects
                // whichever field changed last.
                if(binding.login24hvpnEmail.getText().length() == 0||
                        binding.login24hvpnPassword.getText().length() == 0){
                    binding.btn24hvpnSignin.setBackground(getResources().getDrawable(R.drawable.vpn_24hvpn_register_unclick_btn));
                    binding.btn24hvpnSignin.setTextColor(getResources().getColor(R.color.vpn_80FFFFFF_24h));
                }else {
                    binding.btn24hvpnSignin.setBackground(getResources().getDrawable(R.drawable.vpn_24hvpn_register_click_btn));
                    binding.btn24hvpnSignin.setTextColor(getResources().getColor(R.color.vpn_FFFFFF_24h));
                }
            }
        });
    }
    /**
     * Set on each sign-in tap, before validation, and read again by the token observer when it
     * retries the login.
     */
    private String signEmail,signEmailPassword;
    @Override
    protected void setupData() {
        // Handles login results. Only a success with data or an error takes action; any other
        // state of the resource is ignored.
        home24hvpnViewModel.getEmailLoginData().observe(this, emailLogin24HResource -> {
            if (emailLogin24HResource.isSuccessful() && emailLogin24HResource.getData() != null) {
                loading24hvpnDialog.dismiss();
                //保存accessToken
                AppWelmeTecSettings.INSTANCE.setAccessToken(Objects.requireNonNull(emailLogin24HResource.getData()).getAccessToken());
                //vip类型保存
                AppWelmeTecSettings.INSTANCE.setVipState(emailLogin24HResource.getData().getVipStatus());
                //vip时间单位毫秒
                AppWelmeTecSettings.INSTANCE.setVipTime(emailLogin24HResource.getData().getExpiryTimeMillis());
                AppWelmeTecSettings.INSTANCE.setEmail(emailLogin24HResource.getData().getEmail());
                //登入账号后设置userid
                AppWelmeTecSettings.INSTANCE.setUserId(emailLogin24HResource.getData().getUserId());
                AppWelmeTecSettings.INSTANCE.setNick(emailLogin24HResource.getData().getNickname());
                // A VIP status of 1 sets the faster-server flag; nothing here sets it back to
                // false.
                if(emailLogin24HResource.getData().getVipStatus() != null &&emailLogin24HResource.getData().getVipStatus()==1){
                    AppWelmeTecSettings.INSTANCE.setVipshowfaster(true);
                }
                // Reads the VIP state saved just above. A running VPN is dropped when that state
                // is not 1 and the stored server free type is 1, and the reason is saved before
                // the disconnect.
                if(WELMETECManager.INSTANCE.isVPNActive()&&AppWelmeTecSettings.INSTANCE.getVipState() != null&&AppWelmeTecSettings.INSTANCE.getServerFreeType() != null &&AppWelmeTecSettings.INSTANCE.getVipState() != 1 && AppWelmeTecSettings.INSTANCE.getServerFreeType() == 1) {
                    AppWelmeTecSettings.INSTANCE.setDisvpntype("login_novip_times_0");
                    WELMETECManager.INSTANCE.disconnect();
                }
                // A success is sent to all three report helpers, and the referrer goes only to the
                // API report.
                AnalyticsHelper.get().reportEventRegister("success","",1);
                AppsflyerHelper.get().reportLoginEvent("success","");
                ApiReportHelper.get().loginResult(referrer,"success","");
                // Coming from the first guide, the home page is opened before this screen closes;
                // otherwise finish simply returns to the previous screen.
                if(referrer.equals("first_guide_page")){
                    startActivity(new Intent(getApplication(),VpnHome24HPage.class));
                }
                finish();
            } else if (emailLogin24HResource.isError()) {
                AnalyticsHelper.get().reportEventRegister("failed",""+emailLogin24HResource.getCode(),1);
                AppsflyerHelper.get().reportLoginEvent("failed",""+emailLogin24HResource.getCode());
                ApiReportHelper.get().loginResult(referrer,"failed",""+emailLogin24HResource.getCode());
                if (emailLogin24HResource.getCode() != null) {
                    // These two codes fetch a token with the ad id and the AppsFlyer uid and leave
                    // the dialog open; the token observer then repeats the login.
                    if (emailLogin24HResource.getCode() == 400113 || emailLogin24HResource.getCode() == 400114) {
                        home24hvpnViewModel.getTokenInfo( AppWelmeTecSettings.INSTANCE.getAdid(), AppsFlyerLib.getInstance().getAppsFlyerUID(getApplicationContext()));
                    } else if (400146 == emailLogin24HResource.getCode()) {//密码错误
                        loading24hvpnDialog.dismiss();
                        Toast.makeText(getApplication(),getResources().getString(R.string.vpn_email_24h_pw_error),Toast.LENGTH_LONG).show();
                    }else if (700011 == emailLogin24HResource.getCode()) {//密码错误
                        loading24hvpnDialog.dismiss();
                        Toast.makeText(getApplication(),getResources().getString(R.string.vpn_email_24h_pw_error),Toast.LENGTH_LONG).show();
                    }else if (700013 == emailLogin24HResource.getCode()) {
                        loading24hvpnDialog.dismiss();
                        Toast.makeText(getApplication(),emailLogin24HResource.getMessage(),Toast.LENGTH_LONG).show();
                    }else {
                        loading24hvpnDialog.dismiss();
                        Toast.makeText(getApplication(), getResources().getString(R.string.vpn_network_24h_error_try_again), Toast.LENGTH_LONG).show();
                        ApiReportHelper.get().reportApiErrorFail(emailLogin24HResource.getCode()+">>"+emailLogin24HResource.getMessage(),"api/pqT/VHq5E",referrer,"sign_page");
                    }
                } else {
                    // With no code, only the generic message is shown and nothing further is
                    // reported.
                    loading24hvpnDialog.dismiss();
                    Toast.makeText(getApplication(), getResources().getString(R.string.vpn_network_24h_error_try_again), Toast.LENGTH_LONG).show();
                }
            }
        });
        // Completes the 400113/400114 path: the new token is saved before emailLogin is called
        // again with the saved credentials, and that result comes back through the login observer
        // above.
        home24hvpnViewModel.getGetTokenData().observe(this, getTokenInfo24HResource -> {
            if (getTokenInfo24HResource.isSuccessful() && getTokenInfo24HResource.getData() != null) {
                AppWelmeTecSettings.INSTANCE.setAccessToken(getTokenInfo24HResource.getData().getAccessToken());
                home24hvpnViewModel.emailLogin(signEmail,signEmailPassword,AppWelmeTecSettings.INSTANCE.getAdid());
            } else if (getTokenInfo24HResource.isError()) {
                // A failed token fetch is reported and ends the sign-in; the login is not retried.
                loading24hvpnDialog.dismiss();
                Toast.makeText(getApplication(), getResources().getString(R.string.vpn_network_24h_error_try_again), Toast.LENGTH_LONG).show();
                ApiReportHelper.get().reportApiErrorFail(getTokenInfo24HResource.getCode()+">>"+getTokenInfo24HResource.getMessage(),"api/CVQ/JrM",referrer,"sign_page");
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // From the first guide, the back key opens the home page and consumes the event; otherwise
        // default back handling applies.
        if(keyCode == KeyEvent.KEYCODE_BACK&&referrer.equals("first_guide_page")){
            startActivity(new Intent(this,VpnHome24HPage.class));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode,event);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_24hvpn_email_signin_page;
    }

    @Override
    public void onClick(View v) {
        // Dispatches the four click listeners set in setupView.
        switch (v.getId()) {
            case R.id.btn_24hvpn_signin://登入
                // Read before validation so the fields hold the latest input even when a later
                // check stops the request.
                signEmail = binding.login24hvpnEmail.getText().toString();
                signEmailPassword = binding.login24hvpnPassword.getText().toString();

                if (TextUtils.isEmpty(signEmail)) {
                    binding.emailViewLine.setBackgroundColor(getResources().getColor(R.color.vpn_1AFFFFFF_24h));
                    binding.loginError24hvpnTip.setText(getResources().getString(R.string.vpn_email_address_24h_email));
                    return;
                }
                // A non-empty email that fails AppUtils.checkEmail gets the same message as an
                // empty one.
                if (!AppUtils.INSTANCE.checkEmail(signEmail)) {
                    binding.emailViewLine.setBackgroundColor(getResources().getColor(R.color.vpn_1AFFFFFF_24h));
                    binding.loginError24hvpnTip.setText(getResources().getString(R.string.vpn_email_address_24h_email));
                    return;
                }

                if (TextUtils.isEmpty(signEmailPassword)) {
                    binding.passwordViewLine.setBackgroundColor(getResources().getColor(R.color.vpn_1AFFFFFF_24h));
                    binding.loginError24hvpnTip.setText(getResources().getString(R.string.vpn_password_24h_hint_tip));
                    return;
                }
                if (signEmailPassword.length() < 6) {
                    binding.passwordViewLine.setBackgroundColor(getResources().getColor(R.color.vpn_1AFFFFFF_24h));
                    binding.loginError24hvpnTip.setText(getResources().getString(R.string.vpn_password_24h_least_six));
                    return;
                }
                // A missing connection is reported with a toast and leaves the error tip
                // unchanged.
                if (!NetUtils.isNetworkConnected(getApplication())) {
                    Toast.makeText(this, getString(R.string.vpn_no_24h_network), Toast.LENGTH_LONG).show();
                    return;
                }
                // The request is sent before the dialog is shown; the result arrives later through
                // the login observer in setupData.
                home24hvpnViewModel.emailLogin(signEmail,signEmailPassword,AppWelmeTecSettings.INSTANCE.getAdid());
                loading24hvpnDialog.show(getResources().getString(R.string.welmetec_loading));
                break;
            case R.id.singin_to_24hvpn_register://跳转邮箱注册
                // The register screen gets "first_guide_page" forwarded, or "sign_page" otherwise;
                // this screen then closes.
                Intent it = new Intent(getApplication(), VpnRegister24HPage.class);
                if(referrer.equals("first_guide_page")){
                    it.putExtra("referrer",referrer);
                }else {
                    it.putExtra("referrer","sign_page");
                }
                startActivity(it);
                finish();
                break;
            case R.id.email_24hvpn_clear://清除邮箱输入
                // Clearing the text fires the email watcher, which hides the clear button and
                // restores the regular font.
                binding.login24hvpnEmail.setText("");
                break;
            case R.id.singin_24hvpn_back://退出登入界面
                // The on-screen back button matches the back key: it opens home only from the
                // first guide, and it always closes this screen.
                if(referrer.equals("first_guide_page")){
                    startActivity(new Intent(this,VpnHome24HPage.class));
                }
                finish();
                break;
        }
    }


}
