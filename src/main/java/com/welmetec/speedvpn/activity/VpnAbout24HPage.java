/*
 * Shows an about screen whose version label is filled from the app's version name each time the
 * screen resumes. Its back, help, privacy and terms rows all send taps to one click handler. Back
 * closes the screen. Each of the other three reports a sidebar event with its own label, then
 * opens a web view page with a localized title and a fixed page address.
 */
package com.welmetec.speedvpn.activity;

import android.os.Bundle;
import android.view.View;

import com.welmetec.base.utils.AppUtils;
import com.welmetec.speedvpn.R;
import com.welmetec.speedvpn.base.Base24HActivity;
import com.welmetec.speedvpn.databinding.Activity24hvpnAboutPageBinding;
import com.welmetec.speedvpn.util.AnalyticsHelper;

public class VpnAbout24HPage extends Base24HActivity<Activity24hvpnAboutPageBinding> implements View.OnClickListener {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_24hvpn_about_page;
    }

    @Override
    protected void setupData() {
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        binding.about24hvpnBack.setOnClickListener(this);
        binding.about24hvpnHelp.setOnClickListener(this);
        binding.about24hvpnPrivacy.setOnClickListener(this);
        binding.about24hvpnTerms.setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Set in onResume rather than setupView, so the label is rewritten each time the screen
        // returns to the front.
        binding.vpnAbout24hVersion.setText(AppUtils.getVersionName());
    }

    @Override
    public void onClick(View v) {
        // Only the four rows registered in setupView reach this handler, and any other id falls
        // through with no action.
        switch (v.getId()) {
            case R.id.about_24hvpn_back:
                finish();
                break;
            case R.id.about_24hvpn_help:
                AnalyticsHelper.get().reportEventSidebar("help");
                VpnWebView24HPage.Companion.start(getResources().getString(R.string.vpn_side_bar_24h_help),"https://vpnservice.example/help.html");
                break;
            case R.id.about_24hvpn_privacy:
                AnalyticsHelper.get().reportEventSidebar("privacy policy");
                VpnWebView24HPage.Companion.start(getResources().getString(R.string.vpn_side_bar_24h_privacy_policy),"https://vpnservice.example/policy.html");
                break;
            case R.id.about_24hvpn_terms:
                AnalyticsHelper.get().reportEventSidebar("termsofservices");
                VpnWebView24HPage.Companion.start(getResources().getString(R.string.vpn_side_bar_24h_terms_service),"https://vpnservice.example/terms.html");
                break;
        }
    }
}
