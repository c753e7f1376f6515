/*
 * Runs an email sign-up screen: setupView wires the three input fields, the show-password toggles
 * and the linked policy sentence, and text watchers restyle the fields and the submit button as
 * the user types. On submit, onClick checks the trimmed inputs in a fixed order. If every check
 * passes and a network is present, it asks VpnHome24HViewModel to register and shows a loading
 * dialog. setupData observes two results. The registration result saves the account to
 * AppWelmeTecSettings and closes the screen. The token result re-sends the same registration after
 * a first try that failed with code 400113 or 400114. The referrer extra decides whether leaving
 * the screen opens VpnHome24HPage first.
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
import androidx.annotation.Nullable;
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
import com.welmetec.speedvpn.databinding.Activity24hvpnEmailRegisterPageBinding;
import com.welmetec.speedvpn.util.AnalyticsHelper;
import com.welmetec.speedvpn.util.NetUtils;

/**
 * The activity is the one click listener for the four views registered in setupView, and onClick
 * tells them apart by view id.
 */
public class VpnRegister24HPage extends Base24HActivity<Activity24hvpnEmailRegisterPageBinding> implements View.OnClickListener {

    /**
     * Holds the screen that opened this one. A missing extra becomes an empty string, so the
     * equals checks in onClick, onKeyDown and the success path never run on null. The value
     * "first_guide_page" makes closing, the back key and a successful sign-up open VpnHome24HPage
     * before finishing.
     */
    private String referrer = "";
    /**
     * Assigned at the end of setupView and used by setupData and onClick, so setupData relies on
     * setupView having run first.
     */
    private VpnHome24HViewModel home24hvpnViewModel;
    /**
     * One dialog is reused for every submit. Each end of the register or token flow dismisses it,
     * except codes 400113 and 400114, which keep it open through the token request and the retry.
     */
    private VpnLoading24HDialog loading24hVpnDialog;
    /**
     * Set from the trimmed inputs on each submit and kept, so the token observer can repeat the
     * registration with the same credentials.
     */
    private String userEmail;
    private String userPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_24hvpn_email_register_page;
    }

    /**
     * Reads the referrer, attaches all listeners, builds the policy text and gets the view model
     * last; no listener uses the view model until a submit.
     */
    @Override
    protected void setupView(@Nullable Bundle savedInstanceState) {

        referrer = getIntent().getStringExtra("referrer");
        if (referrer == null) {
            referrer = "";
        }

        binding.registerTo24hvpnLogin.setOnClickListener(this);
        binding.register24hvpnClose.setOnClickListener(this);
        binding.register24hvpnBtn.setOnClickListener(this);

        binding.registerEmail24hvpnClear.setOnClickListener(this);


        // Created once here so onClick and both observers share the same dialog.
        loading24hVpnDialog = new VpnLoading24HDialog(this);


        // Clears the error tip before each edit, restyles the field during it and rechecks the
        // format after it. An error set in afterTextChanged stays visible until the next edit
        // clears it in beforeTextChanged.
        binding.register24hvpnEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                binding.register24hvpnErrorTip.setText("");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                binding.emailViewLine.setBackgroundColor(getResources().getColor(R.color.vpn_646BC8_24h));
                binding.register24hvpnEmail.setTextColor(getResources().getColor(R.color.vpn_FFFFFF_24h));
                binding.register24hvpnEmail.setTypeface(Typeface.createFromAsset(getAssets(), "DIN-Bold.otf"));

                // The clear button is visible only while the field holds text.
                if (binding.register24hvpnEmail.getText().toString().length() == 0) {
                    binding.registerEmail24hvpnClear.setVisibility(View.GONE);
                } else {
                    binding.registerEmail24hvpnClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


                // The format is checked only for non-empty text, so erasing the field leaves no
                // error. For example, typing "a@" shows the email tip, while an empty field shows
                // none.
                if (binding.register24hvpnEmail.getText().toString().length() != 0) {
                    if (!AppUtils.INSTANCE.checkEmail(binding.register24hvpnEmail.getText().toString())) {
                        binding.register24hvpnErrorTip.setText(getResources().getString(R.string.vpn_email_address_24h_email));
                    }
                }

                if (binding.register24hvpnEmail.getText().toString().length() == 0) {
                    binding.registerEmail24hvpnClear.setVisibility(View.GONE);
                    // Empty text goes back to the regular font, undoing the bold font that
                    // onTextChanged set just before.
                    binding.register24hvpnEmail.setTypeface(Typeface.createFromAsset(getAssets(), "DINPro-Regular.otf"));

                }

                // The button looks active only when all three fields are non-empty. This is
                // styling only: the click listener stays attached and onClick repeats the full
                // checks. Each of the three watchers repeats the same test so the style follows
                // whichever field changed.
                if (binding.register24hvpnEmail.getText().length() != 0 && binding.register24hvpnPassword.getText().length() != 0 && binding.registerEd24hvpnPassword.getText().length() != 0) {
                    binding.register24hvpnBtn.setBackground(getResources().getDrawable(R.drawable.vpn_24hvpn_register_click_btn));
                    binding.register24hvpnBtn.setTextColor(getResources().getColor(R.color.vpn_FFFFFF_24h));
                } else {
                    binding.register24hvpnBtn.setBackground(getResources().getDrawable(R.drawable.vpn_24hvpn_register_unclick_btn));
                    binding.register24hvpnBtn.setTextColor(getResources().getColor(R.color.vpn_80FFFFFF_24h));
                }
            }
        });

        // Same pattern as the email watcher, without the format check or the clear button; length
        // and match rules are left to onClick.
        binding.register24hvpnPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                binding.register24hvpnErrorTip.setText("");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                binding.passwordViewLine.setBackgroundColor(getResources().getColor(R.color.vpn_646BC8_24h));
                binding.register24hvpnPassword.setTextColor(getResources().getColor(R.color.vpn_FFFFFF_24h));
                binding.register24hvpnPassword.setTypeface(Typeface.createFromAsset(getAssets(), "DIN-Bold.otf"));
            }

            @Override
            public void afterTextChanged(Editable s) {


                if (binding.register24hvpnPassword.getText().length() == 0) {
                    binding.register24hvpnPassword.setTypeface(Typeface.createFromAsset(getAssets(), "DINPro-Regular.otf"));

                }

                if (binding.register24hvpnEmail.getText().length() != 0 && binding.register24hvpnPassword.getText().length() != 0 && binding.registerEd24hvpnPassword.getText().length() != 0) {
                    binding.register24hvpnBtn.setBackground(getResources().getDrawable(R.drawable.vpn_24hvpn_register_click_btn));
                    binding.register24hvpnBtn.setTextColor(getResources().getColor(R.color.vpn_FFFFFF_24h));
                } else {
                    binding.register24hvpnBtn.setBackground(getResources().getDrawable(R.drawable.vpn_24hvpn_register_unclick_btn));
                    binding.register24hvpnBtn.setTextColor(getResources().getColor(R.color.vpn_80FFFFFF_24h));
                }
            }
        });


        // Watcher for the confirm field, built like the password watcher and sharing the same
        // button test.
        binding.registerEd24hvpnPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                binding.register24hvpnErrorTip.setText("");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                binding.confirmViewLine.setBackgroundColor(getResources().getColor(R.color.vpn_646BC8_24h));
                binding.registerEd24hvpnPassword.setTextColor(getResources().getColor(R.color.vpn_FFFFFF_24h));
                binding.registerEd24hvpnPassword.setTypeface(Typeface.createFromAsset(getAssets(), "DIN-Bold.otf"));
            }

            @Override
            public void afterTextChanged(Editable s) {


                if (binding.registerEd24hvpnPassword.getText().length() == 0) {
                    binding.registerEd24hvpnPassword.setTypeface(Typeface.createFromAsset(getAssets(), "DINPro-Regular.otf"));
                }

                if (binding.register24hvpnEmail.getText().length() != 0 && binding.register24hvpnPassword.getText().length() != 0 && binding.registerEd24hvpnPassword.getText().length() != 0) {
                    binding.register24hvpnBtn.setBackground(getResources().getDrawable(R.drawable.vpn_24hvpn_register_click_btn));
                    binding.register24hvpnBtn.setTextColor(getResources().getColor(R.color.vpn_FFFFFF_24h));
                } else {
                    binding.register24hvpnBtn.setBackground(getResources().getDrawable(R.drawable.vpn_24hvpn_register_unclick_btn));
                    binding.register24hvpnBtn.setTextColor(getResources().getColor(R.color.vpn_80FFFFFF_24h));
                }
            }
        });

        // Checked shows the password as plain text and unchecked masks it.
        binding.register24hvpnPweye.setOnCheckedChangeListener((compoundButton, b) -> {

            if (b) {
                //如果选中，显示密码
                binding.register24hvpnPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                //否则隐藏密码
                binding.register24hvpnPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Puts the cursor after the last character once the transformation is swapped, so
            // typing continues at the end.
            binding.register24hvpnPassword.setSelection(binding.register24hvpnPassword.getText().toString().length());

        });
        // Same toggle for the confirm field, with its own eye control.
        binding.register24hvpnPweyeTwo.setOnCheckedChangeListener((compoundButton, b) -> {

            if (b) {
                //如果选中，显示密码
                binding.registerEd24hvpnPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                //否则隐藏密码
                binding.registerEd24hvpnPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            binding.registerEd24hvpnPassword.setSelection(binding.registerEd24hvpnPassword.getText().toString().length());

        });


        // The policy sentence holds the terms title and the privacy title as substrings. Each
        // title that is found becomes a clickable span that opens VpnWebView24HPage with that
        // title.
        String policyText = getResources().getString(R.string.vpn_login_24h_policy);
        String tps = getResources().getString(R.string.vpn_side_bar_24h_terms_service);

        int tpsStart = 0;
        int tpsEnd = 0;
        int privacyStart = 0;
        int privacyEnd = 0;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(policyText);
        // Each start position asks indexOf for the next match at or after it, and the last
        // position that still finds one wins, so tpsStart ends at the last match. Example: a
        // sentence of length 40 with a title of length 10 at index 25 gives matches for i up to
        // 25, so tpsStart is 25 and tpsEnd is 35.
        for (int i = 0; i < policyText.length(); i++) {
            // Skips start positions too close to the end to hold a full title. If the title is
            // longer than the sentence, no position passes and no span is added.
            if (i <= policyText.length() - tps.length()) {

                // Only a match at an index above 0 is taken, so a title at the very start of the
                // sentence stays unlinked.
                if (policyText.indexOf(tps, i) > 0) {
                    tpsStart = policyText.indexOf(tps, i);
                    tpsEnd = tpsStart + tps.length();
                }
            }
        }

        // A start still at 0 means no usable match was found, and the text stays plain.
        if (tpsStart > 0) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    VpnWebView24HPage.Companion.start(getResources().getString(R.string.vpn_side_bar_24h_terms_service), "https://service.example/terms.html");
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // Draws the link in the accent color and with no underline, overriding the
                    // default link styling from super.
                    ds.setColor(getResources().getColor(R.color.vpn_8D96FF_24h));
                    ds.setUnderlineText(false);
                }
            };
            // Flag 0 is passed as the span mode, and the span covers exactly the title's
            // characters.
            builder.setSpan(clickableSpan, tpsStart, tpsEnd, 0);


        }


        String privacy = getResources().getString(R.string.vpn_side_bar_24h_privacy_policy);
        // Same last-match search as above, applied to the privacy title with the same bounds and
        // the same rule that index 0 is not taken.
        for (int i = 0; i < policyText.length(); i++) {
            if (i <= policyText.length() - privacy.length()) {

                if (policyText.indexOf(privacy, i) > 0) {
                    privacyStart = policyText.indexOf(privacy, i);
                    privacyEnd = privacyStart + privacy.length();
                }
            }
        }
        if (privacyStart > 0) {
            ClickableSpan clickableSpan1 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    VpnWebView24HPage.Companion.start(getResources().getString(R.string.vpn_side_bar_24h_privacy_policy), "https://service.example/policy.html");
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.vpn_8D96FF_24h));
                    ds.setUnderlineText(false);
                }
            };
            builder.setSpan(clickableSpan1, privacyStart, privacyEnd, 0);
        }


        // Without LinkMovementMethod the spans are drawn but taps never reach their onClick.
        binding.registerPolicy24hvpnLink.setMovementMethod(LinkMovementMethod.getInstance());


        // SPANNABLE keeps the clickable spans attached to the displayed text.
        binding.registerPolicy24hvpnLink.setText(builder, TextView.BufferType.SPANNABLE);

        home24hvpnViewModel = ViewModelProviders.of(this).get(VpnHome24HViewModel.class);


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Registers the two observers that finish the submit flow started in onClick.
     */
    @Override
    protected void setupData() {
        home24hvpnViewModel.getEmailRegisterData().observe(this, welmeTecRes -> {


            // Success needs both the successful flag and non-null data. A result that is neither
            // successful with data nor an error leaves the dialog and the screen as they are.
            if (welmeTecRes.isSuccessful() && welmeTecRes.getData() != null) {
                loading24hVpnDialog.dismiss();

                // Saves the token, VIP state and expiry, email, user id and nickname from the
                // response.
                AppWelmeTecSettings.INSTANCE.setAccessToken(welmeTecRes.getData().getAccessToken());
                AppWelmeTecSettings.INSTANCE.setVipState(welmeTecRes.getData().getVipStatus());
                AppWelmeTecSettings.INSTANCE.setVipTime(welmeTecRes.getData().getExpiryTimeMillis());
                AppWelmeTecSettings.INSTANCE.setEmail(welmeTecRes.getData().getEmail());
                AppWelmeTecSettings.INSTANCE.setUserId(welmeTecRes.getData().getUserId());
                AppWelmeTecSettings.INSTANCE.setNick(welmeTecRes.getData().getNickname());
                // Only a VIP status of 1 turns on the faster-server flag. A null status is skipped
                // so it is never unboxed, and other values leave the flag as it was.
                if (welmeTecRes.getData().getVipStatus() != null) {
                    if (welmeTecRes.getData().getVipStatus() == 1) {
                        AppWelmeTecSettings.INSTANCE.setVipshowfaster(true);
                    }
                }

                // An active VPN is disconnected when the stored VIP state is not 1 and the server
                // free type is 1, with the reason recorded first. Both values must be non-null
                // before they are compared. Example: VIP state 0 with free type 1 disconnects,
                // while VIP state 1 keeps the connection.
                if (WELMETECManager.INSTANCE.isVPNActive()) {
                    if (AppWelmeTecSettings.INSTANCE.getVipState() != null && AppWelmeTecSettings.INSTANCE.getServerFreeType() != null) {
                        if (AppWelmeTecSettings.INSTANCE.getVipState() != 1 && AppWelmeTecSettings.INSTANCE.getServerFreeType() == 1) {
                            AppWelmeTecSettings.INSTANCE.setDisvpntype("register_novip_times_0");
                            WELMETECManager.INSTANCE.disconnect();
                        }
                    }
                }

                // The success is reported to three helpers; only ApiReportHelper also gets the
                // referrer.
                AnalyticsHelper.get().reportEventRegister("success", "", 0);
                AppsflyerHelper.get().reportRegisterEvent("success", "");
                ApiReportHelper.get().registerResult(referrer, "success", "");

                // The home page is opened only for the guide flow; every success path finishes
                // this screen.
                if (referrer.equals("first_guide_page")) {
                    startActivity(new Intent(getApplication(), VpnHome24HPage.class));
                }
                finish();

            } else if (welmeTecRes.isError()) {

                // Failures are reported before any branch. A null code is joined into the string
                // as the text "null".
                AnalyticsHelper.get().reportEventRegister("failed", welmeTecRes.getCode() + "", 0);
                AppsflyerHelper.get().reportRegisterEvent("failed", welmeTecRes.getCode() + "");
                ApiReportHelper.get().registerResult(referrer, "failed", welmeTecRes.getCode() + "");

                // With a null code the dialog is closed and the network error shown.
                if (welmeTecRes.getCode() != null) {

                    // These two codes keep the dialog open and request a new token with the stored
                    // adid and the AppsFlyer UID. The token observer then calls emailRegister
                    // again.
                    if (welmeTecRes.getCode() == 400113 || welmeTecRes.getCode() == 400114) {
                        home24hvpnViewModel.getTokenInfo(AppWelmeTecSettings.INSTANCE.getAdid(), AppsFlyerLib.getInstance().getAppsFlyerUID(getApplicationContext()));
                    } else if (welmeTecRes.getCode() == 700012) {
                        loading24hVpnDialog.dismiss();
                        // Code 700012 shows the email-exists message and leaves the fields as
                        // entered, so the user can change the address.
                        Toast.makeText(getApplication(), getString(R.string.vpn_register_24h_email_exists), Toast.LENGTH_LONG).show();

                    } else {

                        loading24hVpnDialog.dismiss();
                        Toast.makeText(getApplication(), getResources().getString(R.string.vpn_network_24h_error_try_again), Toast.LENGTH_LONG).show();
                        // Other non-null codes also send the code, the message, a fixed path tag,
                        // the referrer and this page's name to reportApiErrorFail.
                        ApiReportHelper.get().reportApiErrorFail(welmeTecRes.getCode() + ">>" + welmeTecRes.getMessage(), "api/-Wc4/E5B9x", referrer, "register_page");
                    }
                } else {
                    loading24hVpnDialog.dismiss();
                    Toast.makeText(getApplication(), getResources().getString(R.string.vpn_network_24h_error_try_again), Toast.LENGTH_LONG).show();
                }

            }

        });

        // A successful token is stored before emailRegister runs again, so the retry uses it. The
        // retry reads userEmail and userPassword from the submit that started the flow. A token
        // error ends the flow with the network message.
        home24hvpnViewModel.getGetTokenData().observe(this, welmetecTokenRes -> {
            if (welmetecTokenRes.isSuccessful() && welmetecTokenRes.getData() != null) {
                AppWelmeTecSettings.INSTANCE.setAccessToken(welmetecTokenRes.getData().getAccessToken());
                home24hvpnViewModel.emailRegister(userEmail, userPassword, AppWelmeTecSettings.INSTANCE.getAdid());
            } else if (welmetecTokenRes.isError()) {
                loading24hVpnDialog.dismiss();
                Toast.makeText(getApplication(), getResources().getString(R.string.vpn_network_24h_error_try_again), Toast.LENGTH_LONG).show();
                ApiReportHelper.get().reportApiErrorFail(welmetecTokenRes.getCode() + ">>" + welmetecTokenRes.getMessage(), "api/CVQ/JrM", referrer, "register_page");
            }
        });

    }

    /**
     * Dispatches by view id; only the submit branch can return early without finishing or clearing
     * anything.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_to_24hvpn_login:
                Intent intent = new Intent(this, VpnLogin24HPage.class);
                // The guide referrer is passed on unchanged, so the login page can also return to
                // home. Any other origin is replaced by "register_page".
                if (referrer.equals("first_guide_page")) {
                    intent.putExtra("referrer", referrer);
                } else {
                    intent.putExtra("referrer", "register_page");
                }
                startActivity(intent);

                // Finishing here means going back from the login page skips this screen.
                finish();
                break;
            case R.id.register_24hvpn_close:

                if (referrer.equals("first_guide_page")) {
                    startActivity(new Intent(this, VpnHome24HPage.class));
                }

                finish();
                break;
            case R.id.register_email_24hvpn_clear:
                // Clearing the text fires the email watcher, which hides the clear button and
                // restores the regular font.
                binding.register24hvpnEmail.setText("");
                break;
            case R.id.register_24hvpn_btn:

                // All three inputs are trimmed before any check, and the trimmed email and
                // password are what get sent.
                userEmail = binding.register24hvpnEmail.getText().toString().trim();
                userPassword = binding.register24hvpnPassword.getText().toString().trim();
                String confirmPassword = binding.registerEd24hvpnPassword.getText().toString().trim();

                // Checks run in a fixed order and each one that fails shows a single message and
                // returns. The empty checks come first, so an empty email never reaches the format
                // test.
                if (TextUtils.isEmpty(userEmail)) {
                    binding.emailViewLine.setBackgroundColor(getResources().getColor(R.color.vpn_646BC8_24h));
                    binding.register24hvpnErrorTip.setText(getResources().getString(R.string.vpn_email_address_24h_email));
                    return;
                }

                if (!AppUtils.INSTANCE.checkEmail(userEmail)) {
                    binding.emailViewLine.setBackgroundColor(getResources().getColor(R.color.vpn_646BC8_24h));
                    binding.register24hvpnErrorTip.setText(getResources().getString(R.string.vpn_email_address_24h_email));
                    return;
                }

                if (TextUtils.isEmpty(userPassword)) {
                    binding.passwordViewLine.setBackgroundColor(getResources().getColor(R.color.vpn_1AFFFFFF_24h));
                    binding.register24hvpnErrorTip.setText(getResources().getString(R.string.vpn_password_24h_hint_tip));
                    return;
                }

                // Length is counted after trimming, so " abc12 " becomes 5 characters and fails
                // with the six-character message.
                if (userPassword.length() < 6) {
                    binding.passwordViewLine.setBackgroundColor(getResources().getColor(R.color.vpn_1AFFFFFF_24h));
                    binding.confirmViewLine.setBackgroundColor(getResources().getColor(R.color.vpn_1AFFFFFF_24h));
                    binding.register24hvpnErrorTip.setText(getResources().getString(R.string.vpn_password_24h_least_six));
                    return;
                }

                if (TextUtils.isEmpty(confirmPassword)) {
                    binding.confirmViewLine.setBackgroundColor(getResources().getColor(R.color.vpn_1AFFFFFF_24h));
                    binding.register24hvpnErrorTip.setText(getResources().getString(R.string.vpn_confirm_24h_password_empty));
                    return;
                }
                if (confirmPassword.length() < 6) {
                    binding.confirmViewLine.setBackgroundColor(getResources().getColor(R.color.vpn_1AFFFFFF_24h));
                    binding.register24hvpnErrorTip.setText(getResources().getString(R.string.vpn_password_24h_least_six));
                    return;
                }

                // Equality is tested only after both passwords have passed their own checks, so a
                // mismatch message always refers to two valid-length values.
                if (!userPassword.equals(confirmPassword)) {
                    binding.confirmViewLine.setBackgroundColor(getResources().getColor(R.color.vpn_1AFFFFFF_24h));
                    binding.register24hvpnErrorTip.setText(getResources().getString(R.string.vpn_two_password_24h_different));
                    return;
                }

                // The network check runs last, after every input check has passed, so input errors
                // are shown even when offline.
                if (!NetUtils.isNetworkConnected(getApplication())) {
                    Toast.makeText(this, getString(R.string.vpn_no_24h_network), Toast.LENGTH_LONG).show();
                    return;
                }

                // The request is sent before the dialog is shown; the observers in setupData
                // dismiss it.
                home24hvpnViewModel.emailRegister(userEmail, userPassword, AppWelmeTecSettings.INSTANCE.getAdid());
                loading24hVpnDialog.show(getResources().getString(R.string.welmetec_loading));
                break;
        }
    }

    /**
     * For the guide flow the back key opens home, finishes and consumes the event. Every other
     * key, and back from any other origin, falls through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (referrer.equals("first_guide_page")) {
                startActivity(new Intent(this, VpnHome24HPage.class));
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
