/*
 * Shows the account and settings side page: it reflects the stored email and VIP state, sends taps
 * to sign-in, sign-out, settings, share, rate, about and purchase screens, and counts fast taps on
 * the version row. The observers and click handlers rely on the view model and the two dialogs
 * that setupView creates. Sign-out starts when the confirm dialog calls onLogoutClick, which sends
 * the request and shows the loading dialog. The sign-out observer then clears the stored email,
 * stops an active VPN and asks for a new token. The token observer stores the token, VIP state and
 * nickname and redraws the page from AppWelmeTecSettings, the shared state every refresh reads.
 */
package com.welmetec.speedvpn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import com.appsflyer.AppsFlyerLib;
import com.welmetec.base.WELMETECManager;
import com.welmetec.base.appsflyerutil.ApiReportHelper;
import com.welmetec.base.appsflyerutil.AppsflyerHelper;
import com.welmetec.base.dialog.VpnLoading24HDialog;
import com.welmetec.base.dialog.VpnLogOut24HEmailDialog;
import com.welmetec.base.settings.AppWelmeTecSettings;
import com.welmetec.base.utils.AppUtils;
import com.welmetec.base.utils.LogWelmeTecUtils;
import com.welmetec.base.viewmodel.VpnHome24HViewModel;
import com.welmetec.speedvpn.R;
import com.welmetec.speedvpn.application.WelmeTecApplication;
import com.welmetec.speedvpn.base.Base24HActivity;
import com.welmetec.speedvpn.databinding.Activity24hvpnMorePageBinding;
import com.welmetec.speedvpn.util.AnalyticsHelper;
import com.welmetec.speedvpn.util.TimeUtils;

public class VpnMore24HPage extends Base24HActivity<Activity24hvpnMorePageBinding>  implements View.OnClickListener, VpnLogOut24HEmailDialog.OnLogOutListener {

    /**
     * Scoped to this activity; it sends the sign-out and token requests and owns the LiveData that
     * setupData observes.
     */
    private VpnHome24HViewModel homeViewModel;
    /**
     * Confirmation dialog for sign-out; this activity is its listener, so confirming calls
     * onLogoutClick.
     */
    private VpnLogOut24HEmailDialog logOut24hEmailDialog;
    /**
     * Shown by onLogoutClick and dismissed by the sign-out observer on both success and error.
     */
    private VpnLoading24HDialog welmetecLoadingDialog;
    /**
     * Taps counted within the fast-tap window after the first one; see countVersionTap.
     */
    private int clickCounts;
    /**
     * Time in epoch milliseconds of the last tap that refreshed the window; 0 means no tap yet in
     * this activity instance.
     */
    private long time;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_24hvpn_more_page;
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        // Obtained through the activity-scoped provider, so the observers and click handlers all
        // talk to the same instance.
        homeViewModel = ViewModelProviders.of(this).get(VpnHome24HViewModel.class);

        // Stretches the window to full width and height, whatever size the window had before.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT; // 设置宽度
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT; // 设置高度
        getWindow().setAttributes(layoutParams);

        // Registering the listener here is what links the dialog's confirm action to
        // onLogoutClick.
        logOut24hEmailDialog = new VpnLogOut24HEmailDialog(this);
        logOut24hEmailDialog.setLogOutListener(this);
        welmetecLoadingDialog  = new VpnLoading24HDialog(this);
        // All of these views share one listener; onClick tells them apart by view id.
        binding.vpnMore24hCloseImg.setOnClickListener(this);
        binding.vpnMore24gHeader.setOnClickListener(this);
        binding.vpnMore24hEmail.setOnClickListener(this);
        binding.vpnMore24hLogin.setOnClickListener(this);
        binding.vpnMore24hLogout.setOnClickListener(this);
        binding.more24hSetting.setOnClickListener(this);
        binding.more24hShare.setOnClickListener(this);
        binding.more24hRate.setOnClickListener(this);
        binding.more24hAbout.setOnClickListener(this);
        binding.vpnMore24hVipLin.setOnClickListener(this);
        binding.vpnMore24hVersionLin.setOnClickListener(this);
        // The version label is the localized prefix string with AppUtils.getVersionName() appended
        // directly after it.
        binding.vpnMore24hVersion.setText(getResources().getString(R.string.vpn_settting_version) + AppUtils.getVersionName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redrawn on every resume, so returning from the register or purchase page shows the new
        // state. A null or empty email counts as signed out: the sign-in text and login button are
        // shown, and logout is hidden.
        if (TextUtils.isEmpty(AppWelmeTecSettings.INSTANCE.getEmail())) {
            binding.vpnMore24gHeader.setImageResource(R.drawable.vpn_more_24h_header);
            binding.vpnMore24hEmail.setText(getResources().getString(R.string.vpn_guide_recharge_24h_sign_btn));
            binding.vpnMore24hLogin.setVisibility(View.VISIBLE);
            binding.vpnMore24hLogout.setVisibility(View.GONE);
        } else {
            binding.vpnMore24gHeader.setImageResource(R.drawable.vpn_more_24h_user_header);
            binding.vpnMore24hEmail.setText(AppWelmeTecSettings.INSTANCE.getEmail());
            binding.vpnMore24hLogin.setVisibility(View.GONE);
            binding.vpnMore24hLogout.setVisibility(View.VISIBLE);
        }
        // Only VIP state 1 shows the VIP look; any other value shows the premium upsell text and
        // colours.
        if (AppWelmeTecSettings.INSTANCE.getVipState() == 1) {
            binding.vpnMore24hVipLin.setBackground(getResources().getDrawable(R.drawable.vpn_more_24h_viped_bg));
            binding.vpnMore24hVip.setVisibility(View.VISIBLE);
            // The expiry line joins a localized prefix with the stored VIP time formatted by
            // TimeUtils.getDateToString.
            binding.vpnMore24hVipDate.setText(getResources().getString(R.string.vpn_side_bar_24h_vip_date) + TimeUtils.getDateToString(AppWelmeTecSettings.INSTANCE.getVipTime()));
            binding.vpnMore24hVipDate.setTextColor(getResources().getColor(R.color.vpn_FFFFFF_24h));
            binding.vpnMore24hVipInfo.setText(getResources().getString(R.string.vpn_side_bar_24h_vip));

        } else {

            binding.vpnMore24hVipLin.setBackground(getResources().getDrawable(R.drawable.vpn_more_24h_vip_bg));
            binding.vpnMore24hVip.setVisibility(View.GONE);
            binding.vpnMore24hVipDate.setText(getResources().getString(R.string.vpn_more_24h_premium_info));
            binding.vpnMore24hVipDate.setTextColor(getResources().getColor(R.color.vpn_FFE5C4_24h));
            binding.vpnMore24hVipInfo.setText(getResources().getString(R.string.vpn_home_right_24h_premium));
        }
    }

    @Override
    protected void setupData() {
        // Receives the result of the sign-out sent from onLogoutClick.
        homeViewModel.getEmailSignOutData().observe(this, signOutResource -> {
                // On success the local session is dropped; clearing the email is what makes later
                // redraws show the signed-out layout.
                if (signOutResource.isSuccessful()) {
                    welmetecLoadingDialog.dismiss();
                    AppWelmeTecSettings.INSTANCE.setEmail("");
                    // Only when a VPN is active, the disconnect type is stored as signout_dis
                    // before disconnect is called.
                    if (WELMETECManager.INSTANCE.isVPNActive()){
                        AppWelmeTecSettings.INSTANCE.setDisvpntype("signout_dis");
                        WELMETECManager.INSTANCE.disconnect();
                    }
                    // Asks for a fresh token for the stored device id and tracking uid; the reply
                    // arrives in the token observer below, which redraws this page.
                    homeViewModel.getTokenInfo(AppWelmeTecSettings.INSTANCE.getAdid(), AppsFlyerLib.getInstance().getAppsFlyerUID(getApplication()));
                    logOut24hEmailDialog.dismiss();
                }
                // Both dialogs close on any error, so the loading dialog never stays up.
                if (signOutResource.isError()) {
                    welmetecLoadingDialog.dismiss();
                    logOut24hEmailDialog.dismiss();
                    // Codes 400113 and 400114 take the same path as a success: the email is
                    // cleared, an active VPN is stopped and a token is requested. Any other code
                    // is reported with the endpoint path and page names, and a network toast is
                    // shown.
                    if (signOutResource.getCode() == 400113 || signOutResource.getCode() == 400114) {
                        AppWelmeTecSettings.INSTANCE.setEmail("");
                        if (WELMETECManager.INSTANCE.isVPNActive()){
                            AppWelmeTecSettings.INSTANCE.setDisvpntype("signout_dis");
                            WELMETECManager.INSTANCE.disconnect();
                        }
                        homeViewModel.getTokenInfo(AppWelmeTecSettings.INSTANCE.getAdid(), AppsFlyerLib.getInstance().getAppsFlyerUID(getApplication()));
                    } else {
                        ApiReportHelper.get().reportApiErrorFail(signOutResource.getCode()+">>"+signOutResource.getMessage() , "api/v1/uueTH/md3e6" , "main_page" , "setting_page");
                        Toast.makeText(getApplication(), getResources().getString(R.string.vpn_no_24h_network), Toast.LENGTH_LONG).show();
                    }
                }
        });

        // The activity is already resumed when this result arrives, so onResume will not run
        // again. This observer therefore repeats the same redraw after storing the new session
        // values.
        homeViewModel.getGetTokenData().observe(this, tokenResource -> {
                if (tokenResource.isSuccessful()) {
                    // A null access token leaves the stored settings and the page untouched.
                    if (tokenResource.getData().getAccessToken() != null) {
                        AppWelmeTecSettings.INSTANCE.setAccessToken(tokenResource.getData().getAccessToken());
                        AppWelmeTecSettings.INSTANCE.setVipState(tokenResource.getData().getVipStatus());
                        AppWelmeTecSettings.INSTANCE.setNick(tokenResource.getData().getNickname());
                        if (TextUtils.isEmpty(AppWelmeTecSettings.INSTANCE.getEmail())) {
                            binding.vpnMore24gHeader.setImageResource(R.drawable.vpn_more_24h_header);
                            binding.vpnMore24hEmail.setText(getResources().getString(R.string.vpn_guide_recharge_24h_sign_btn));
                            binding.vpnMore24hLogin.setVisibility(View.VISIBLE);
                            binding.vpnMore24hLogout.setVisibility(View.GONE);
                        } else {
                            binding.vpnMore24gHeader.setImageResource(R.drawable.vpn_more_24h_user_header);
                            binding.vpnMore24hEmail.setText(AppWelmeTecSettings.INSTANCE.getEmail());
                            binding.vpnMore24hLogin.setVisibility(View.GONE);
                            binding.vpnMore24hLogout.setVisibility(View.VISIBLE);
                        }
                        if (AppWelmeTecSettings.INSTANCE.getVipState() == 1) {
                            binding.vpnMore24hVipLin.setBackground(getResources().getDrawable(R.drawable.vpn_more_24h_viped_bg));
                            binding.vpnMore24hVip.setVisibility(View.VISIBLE);
                            binding.vpnMore24hVipDate.setText(getResources().getString(R.string.vpn_side_bar_24h_vip_date) + TimeUtils.getDateToString(AppWelmeTecSettings.INSTANCE.getVipTime()));
                            binding.vpnMore24hVipDate.setTextColor(getResources().getColor(R.color.vpn_FFFFFF_24h));
                            binding.vpnMore24hVipInfo.setText(getResources().getString(R.string.vpn_side_bar_24h_vip));

                        } else {

                            binding.vpnMore24hVipLin.setBackground(getResources().getDrawable(R.drawable.vpn_more_24h_vip_bg));
                            binding.vpnMore24hVip.setVisibility(View.GONE);
                            binding.vpnMore24hVipDate.setText(getResources().getString(R.string.vpn_more_24h_premium_info));
                            binding.vpnMore24hVipDate.setTextColor(getResources().getColor(R.color.vpn_FFE5C4_24h));
                            binding.vpnMore24hVipInfo.setText(getResources().getString(R.string.vpn_home_right_24h_premium));
                        }
                    }
                }
                // Token errors are reported to three reporting helpers under the same endpoint
                // path, and WelmeTecApplication.Companion.setAppManage() is called.
                if (tokenResource.isError()) {
                    ApiReportHelper.get().reportDomainFail(tokenResource.getCode()+">>"+tokenResource.getMessage() ,  "api/v1/p3C/szVy");
                    WelmeTecApplication.Companion.setAppManage();
                    AnalyticsHelper.get().reportApiFail(tokenResource.getCode()+">>"+tokenResource.getMessage() ,  "api/v1/p3C/szVy");
                    ApiReportHelper.get().reportApiErrorFail(tokenResource.getCode()+">>"+tokenResource.getMessage() , "api/v1/p3C/szVy" , "start_page" , "main_page");
                }

        });
    }

    @Override
    public void onClick(View view) {
        // One handler serves every clickable view registered in setupView, keyed by view id.
        switch (view.getId()) {
            case R.id.vpn_more_24h_close_img:
                finish();
                break;
            // Header, email text and login button all open registration, but only while no email
            // is stored; once signed in these taps do nothing.
            case R.id.vpn_more_24g_header:
            case R.id.vpn_more_24h_email:
            case R.id.vpn_more_24h_login:
                if (TextUtils.isEmpty(AppWelmeTecSettings.INSTANCE.getEmail())) {
                    Intent registerIntent  = new Intent(getApplication() , VpnRegister24HPage.class);
                    // Passes side_bar as the referrer extra to the register page.
                    registerIntent.putExtra("referrer" , "side_bar");
                    startActivity(registerIntent);
                }


                break;
            case R.id.vpn_more_24h_logout:
                // VIP users see a different warning text in the confirm dialog; nothing is sent
                // until they confirm.
                dialogSignOut(AppWelmeTecSettings.INSTANCE.getVipState() == 1 );


                break;
            case R.id.more_24h_setting:
                startActivity(new Intent(this, VpnProtocalSetting24HPage.class));
                break;
            case R.id.more_24h_share:
                AnalyticsHelper.get().reportEventSidebar("share");
                // Shares plain text through the system chooser; the subject is localized, and the
                // body is the localized share text followed by a download link.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.vpn_share_24h_app));
                intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.vpn_share_24h_text) + "https://share.example/app/download");
                startActivity(Intent.createChooser(intent, getResources().getString(R.string.vpn_share_24h_app)));


                break;
            case R.id.more_24h_rate:
                // Reports the rateus sidebar event after handing off to the application helper.
                WelmeTecApplication.Companion.toGooglePlay();
                AnalyticsHelper.get().reportEventSidebar("rateus");
                break;
            case R.id.more_24h_about:
                Intent intent2 = new Intent(this, VpnAbout24HPage.class);
                startActivity(intent2);
                break;
            case R.id.vpn_more_24h_vip_lin:
                // Non-VIP users go to the purchase page after three tracking calls tagged
                // main_bottom_premium; VIP users only get a toast.
                if(AppWelmeTecSettings.INSTANCE.getVipState() != 1){
                    AnalyticsHelper.get().reportGuideEvent("main_bottom_premium" , "limit_free_server");
                    AppsflyerHelper.get().reportEnterBugVIPEvent("main_bottom_premium");
                    ApiReportHelper.get().premiumGuidClick("main_bottom_premium" , "main_page");
                    startActivity(new Intent(this, VpnPay24HProductPage.class));
                }else{
                    Toast.makeText(this , getResources().getString(R.string.vpn_vip_24h_user) , Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.vpn_more_24h_version_lin:
                // Version row taps feed the hidden tap counter.
                countVersionTap();

                break;
            default:
                break;
        }
    }

    /**
     * Counts quick consecutive taps on the version row; the fifth fast tap enables the easter egg.
     */
    private void countVersionTap() {
        // The first tap only starts the clock with the count at 0. Each later tap within 500 ms of
        // the recorded time adds one, and counts 1 to 4 move the clock to that tap. So taps at 0,
        // 300, 600, 900, 1200 and 1500 ms reach counts 1 to 5, and the sixth sets the easter egg
        // flag. A gap of 500 ms or more restarts the count at 0 from that tap.
        if (time == 0) {
            time = System.currentTimeMillis();
            clickCounts = 0;
        } else if ((System.currentTimeMillis() - time) < 500) {
            clickCounts++;
            if (clickCounts == 1 || clickCounts == 2) {
                time = System.currentTimeMillis();
            } else if (clickCounts == 3) {
                time = System.currentTimeMillis();
            } else if (clickCounts == 4) {
                time = System.currentTimeMillis();
            } else if (clickCounts == 5) {
                AppWelmeTecSettings.INSTANCE.setEaster24hvpnegg(true);
            }
            // Logs the count and the current flag value on every fast tap.
            LogWelmeTecUtils.e(clickCounts + ">>>>" + AppWelmeTecSettings.INSTANCE.getEaster24hvpnegg());
        } else {
            time = System.currentTimeMillis();
            clickCounts = 0;
        }

    }

    /**
     * Picks the warning text by VIP state and opens the confirm dialog; sign-out only begins in
     * onLogoutClick.
     */
    private void dialogSignOut(Boolean vipState) {

        if(vipState){
            logOut24hEmailDialog.show(getResources().getString(R.string.vpn_vipuser_24h_logout_tip));
        }else{
            logOut24hEmailDialog.show(getResources().getString(R.string.vpn_novipuser_24h_logout_tip));
        }
    }

    @Override
    public void onLogoutClick() {
        // Sends the sign-out for the stored device id and shows the loading dialog; the sign-out
        // observer in setupData closes it.
        homeViewModel.emailSignOut(AppWelmeTecSettings.INSTANCE.getAdid());
        welmetecLoadingDialog.show(getResources().getString(R.string.welmetec_loading));
    }
}
