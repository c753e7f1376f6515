/*
 * Shows up to three permission rows, sets their granted or missing icons and the main button's
 * label each time the screen resumes, and reports which permissions are still missing. With a VIP
 * state of 0 the usage and overlay rows are shown; any other state, including null, hides them and
 * only the battery row counts. The three string fields are rebuilt in onResume and joined into the
 * report strings sent by both onResume and onClick, so a report from a click reflects the state at
 * the last resume. The main button requests the first missing permission in a fixed order and
 * closes the screen once all required ones are granted. onActivityResult rechecks the permission
 * that came back and updates its row and the button.
 */
package com.welmetec.speedvpn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.welmetec.base.appsflyerutil.ApiReportHelper;
import com.welmetec.base.settings.AppWelmeTecSettings;
import com.welmetec.base.utils.LogWelmeTecUtils;
import com.welmetec.speedvpn.R;
import com.welmetec.speedvpn.base.Base24HActivity;
import com.welmetec.speedvpn.databinding.Activity24hvpnPermissionGuidePageBinding;
import com.welmetec.speedvpn.util.Utils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 权限设置
 */
public class VpnPermissionGuidld24HPage extends Base24HActivity<Activity24hvpnPermissionGuidePageBinding>
        implements View.OnClickListener {
    /**
     * Each field is empty when its permission is granted, or holds its label when missing; joined
     * in field order, a missing usage permission, a granted overlay and a missing battery
     * exemption give "usagePermission,ignoreBatteryOptimizationsi".
     */
    private String usagePermission = "";
    private String suspendedWindowPermission = "";
    /**
     * This label has no trailing comma because it is always last when the three fields are joined.
     */
    private String ignoreBatteryOptimizationsi = "";

    @Override
    protected void setupView(Bundle savedInstanceState) {

        // All five clickable views share the single switch in onClick.
        binding.permission24hvpnClose.setOnClickListener(this);
        binding.conAppUsestate.setOnClickListener(this);
        binding.conAppOverOtherapps.setOnClickListener(this);
        binding.conAppBattery.setOnClickListener(this);
        binding.permission24hvpnBtn.setOnClickListener(this);
    }

    /**
     * Nothing is loaded once here; permission state is read again on every onResume.
     */
    @Override
    protected void setupData() {
    }


    @Override
    protected void onResume() {
        super.onResume();
        // getVipState can be null, so it is checked first; comparing null with 0 would fail on
        // unboxing, and null or any non-zero value takes the else branch.
        if (AppWelmeTecSettings.INSTANCE.getVipState() != null&&AppWelmeTecSettings.INSTANCE.getVipState() == 0) {
            binding.conAppUsestate.setVisibility(View.VISIBLE);
            binding.conAppOverOtherapps.setVisibility(View.VISIBLE);
            //访问使用记录权限
            if (Utils.INSTANCE.appUsagePermissionCheck(VpnPermissionGuidld24HPage.this)) {
                LogWelmeTecUtils.e("使用记录权限  授权成功");
                // Resetting to empty makes a permission granted since the last resume drop out of
                // the report.
                usagePermission="";
                binding.imgAppUsestate.setImageResource(R.drawable.permission_24hvpn_authorized);
            } else {
                LogWelmeTecUtils.e("使用记录权限  未授权成功");
                usagePermission="usagePermission,";
                binding.imgAppUsestate.setImageResource(R.drawable.permission_24hvpn_unselect);
            }
            //访问浮窗权限
            if (Utils.INSTANCE.commonROMPermissionCheck(VpnPermissionGuidld24HPage.this)) {
                LogWelmeTecUtils.e("浮窗权限  授权成功");
                suspendedWindowPermission="";
                binding.imgAppOverOtherapps.setImageResource(R.drawable.permission_24hvpn_authorized);
            } else {
                LogWelmeTecUtils.e("浮窗权限 未授权成功");
                suspendedWindowPermission="suspendedWindowPermission ,";
                binding.imgAppOverOtherapps.setImageResource(R.drawable.permission_24hvpn_unselect);
            }
        } else {
            // The two fields are not reset on this branch, so they keep whatever the last VIP-0
            // resume set, which is empty if none ran.
            binding.conAppUsestate.setVisibility(View.GONE);
            binding.conAppOverOtherapps.setVisibility(View.GONE);
        }
        //是否已加入电池优化白名单
        if (Utils.INSTANCE.isIgnoringBatteryOptimizations(VpnPermissionGuidld24HPage.this)) {
            LogWelmeTecUtils.e("电池优化权限  授权成功");
            ignoreBatteryOptimizationsi="";
            binding.imgAppBattery.setImageResource(R.drawable.permission_24hvpn_authorized);
        } else {
            LogWelmeTecUtils.e("电池优化权限 未授权成功");
            ignoreBatteryOptimizationsi="ignoreBatteryOptimizationsi";
            binding.imgAppBattery.setImageResource(R.drawable.permission_24hvpn_unauth);
        }
        //按钮开启状态更新或结束
        if(AppWelmeTecSettings.INSTANCE.getVipState()!=null&&AppWelmeTecSettings.INSTANCE.getVipState()==0){
            if (Utils.INSTANCE.appUsagePermissionCheck(VpnPermissionGuidld24HPage.this)
                    && Utils.INSTANCE.commonROMPermissionCheck(VpnPermissionGuidld24HPage.this)
                    && Utils.INSTANCE.isIgnoringBatteryOptimizations(VpnPermissionGuidld24HPage.this)) {
                binding.permission24hvpnBtn.setText(getResources().getString(R.string.vpn_done_24h_permission_btn));
            } else {
                binding.permission24hvpnBtn.setText(getResources().getString(R.string.vpn_allow_24h_permission_btn));
            }
        }else {
            if (Utils.INSTANCE.isIgnoringBatteryOptimizations(VpnPermissionGuidld24HPage.this)) {
                binding.permission24hvpnBtn.setText(getResources().getString(R.string.vpn_done_24h_permission_btn));
            } else {
                binding.permission24hvpnBtn.setText(getResources().getString(R.string.vpn_allow_24h_permission_btn));
            }
        }
        // This runs on every resume where usage and overlay are both granted, whatever the VIP
        // state, so it can fire many times.
        if (Utils.INSTANCE.appUsagePermissionCheck(VpnPermissionGuidld24HPage.this)
                && Utils.INSTANCE.commonROMPermissionCheck(VpnPermissionGuidld24HPage.this)) {
            Utils.INSTANCE.startSelectOther(VpnPermissionGuidld24HPage.this);
        }
        // Sent on every resume, including each return from a system settings screen.
        ApiReportHelper.get().reportShowPermission(usagePermission+suspendedWindowPermission+ignoreBatteryOptimizationsi);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.permission_24hvpn_close:
                finish();
                break;
            case R.id.con_app_usestate:  //使用统计权限
                Utils.INSTANCE.checkUsagePermission(VpnPermissionGuidld24HPage.this);
                break;
            case R.id.con_app_battery: //电池优化权限
                Utils.INSTANCE.requestIgnoreBatteryOptimizations(VpnPermissionGuidld24HPage.this);
                break;

            case R.id.con_app_over_otherapps: //浮窗权限
                // The callback does nothing; returning null satisfies the Kotlin Function0<Unit>
                // signature from Java.
                Utils.INSTANCE.checkSuspendedWindowPermission(VpnPermissionGuidld24HPage.this, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        return null;
                    }
                });
                break;
            case R.id.permission_24hvpn_btn: //授权按钮
                // For VIP 0 each tap requests only the first missing permission, in the order
                // usage, overlay, battery, and reports the labels from the last resume. The last
                // branch is reached only after all three checks above have passed, and it closes
                // the screen.
                if (AppWelmeTecSettings.INSTANCE.getVipState() != null&&AppWelmeTecSettings.INSTANCE.getVipState() == 0) {
                    if (!Utils.INSTANCE.appUsagePermissionCheck(VpnPermissionGuidld24HPage.this)) {
                        Utils.INSTANCE.checkUsagePermission(VpnPermissionGuidld24HPage.this);
                        ApiReportHelper.get().reportPermissionBtn(usagePermission+suspendedWindowPermission+ignoreBatteryOptimizationsi);
                    } else if (!Utils.INSTANCE.commonROMPermissionCheck(VpnPermissionGuidld24HPage.this)) {
                        Utils.INSTANCE.checkSuspendedWindowPermission(VpnPermissionGuidld24HPage.this, new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                return null;
                            }
                        });
                        ApiReportHelper.get().reportPermissionBtn(usagePermission+suspendedWindowPermission+ignoreBatteryOptimizationsi);
                    } else if (!Utils.INSTANCE.isIgnoringBatteryOptimizations(VpnPermissionGuidld24HPage.this)) {
                        Utils.INSTANCE.requestIgnoreBatteryOptimizations(VpnPermissionGuidld24HPage.this);
                        ApiReportHelper.get().reportPermissionBtn(usagePermission+suspendedWindowPermission+ignoreBatteryOptimizationsi);
                    } else if (Utils.INSTANCE.appUsagePermissionCheck(VpnPermissionGuidld24HPage.this)
                            && Utils.INSTANCE.commonROMPermissionCheck(VpnPermissionGuidld24HPage.this)
                            && Utils.INSTANCE.isIgnoringBatteryOptimizations(VpnPermissionGuidld24HPage.this)) {
                        ApiReportHelper.get().reportPermissionDoneBtn();
                        finish();
                    }
                }else {
                    // For other VIP states only the battery exemption is requested, and the screen
                    // closes once it is granted.
                    if (!Utils.INSTANCE.isIgnoringBatteryOptimizations(VpnPermissionGuidld24HPage.this)) {
                        Utils.INSTANCE.requestIgnoreBatteryOptimizations(VpnPermissionGuidld24HPage.this);
                        ApiReportHelper.get().reportPermissionBtn(usagePermission+suspendedWindowPermission+ignoreBatteryOptimizationsi);
                    } else if (Utils.INSTANCE.isIgnoringBatteryOptimizations(VpnPermissionGuidld24HPage.this)) {
                        ApiReportHelper.get().reportPermissionDoneBtn();
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogWelmeTecUtils.e("授权回调" + requestCode + ">>>" + resultCode);
        // Each branch rechecks one permission and reports "success" or "faile" under its label;
        // 1002 is paired with usage, 1001 with overlay and 1003 with battery.
        if (requestCode == 1002) {

            LogWelmeTecUtils.e("使用记录权限  授权状态>>" + Utils.INSTANCE.appUsagePermissionCheck(VpnPermissionGuidld24HPage.this));
            if (Utils.INSTANCE.appUsagePermissionCheck(VpnPermissionGuidld24HPage.this)) {
                ApiReportHelper.get().reportPermissionResult("usagePermission","success");
                // Only a grant updates the icon here; the fields are left alone because Android
                // calls onActivityResult right before onResume, which rebuilds them.
                binding.imgAppUsestate.setImageResource(R.drawable.permission_24hvpn_authorized);
            } else {
                ApiReportHelper.get().reportPermissionResult("usagePermission","faile");
            }

        } else if (requestCode == 1001) {

            LogWelmeTecUtils.e("浮窗权限  授权状态>>>" + Utils.INSTANCE.commonROMPermissionCheck(VpnPermissionGuidld24HPage.this));
            if (Utils.INSTANCE.commonROMPermissionCheck(VpnPermissionGuidld24HPage.this)) {
                ApiReportHelper.get().reportPermissionResult("suspendedWindowPermission","success");
                binding.imgAppOverOtherapps.setImageResource(R.drawable.permission_24hvpn_authorized);
            } else {
                ApiReportHelper.get().reportPermissionResult("suspendedWindowPermission","faile");
            }
        } else if (requestCode == 1003) {
            LogWelmeTecUtils.e("电池优化权限  授权状态>>>" + Utils.INSTANCE.isIgnoringBatteryOptimizations(VpnPermissionGuidld24HPage.this));
            if (Utils.INSTANCE.isIgnoringBatteryOptimizations(VpnPermissionGuidld24HPage.this)) {
                ApiReportHelper.get().reportPermissionResult("ignoreBatteryOptimizationsi","success");
                binding.imgAppBattery.setImageResource(R.drawable.permission_24hvpn_authorized);
            } else {
                ApiReportHelper.get().reportPermissionResult("ignoreBatteryOptimizationsi","faile");
            }
        }
        // Unlike onResume, this only ever switches to the done label and done text; it never sets
        // the allow label back.
        if (AppWelmeTecSettings.INSTANCE.getVipState() != null&&AppWelmeTecSettings.INSTANCE.getVipState() == 0) {
            if (Utils.INSTANCE.appUsagePermissionCheck(VpnPermissionGuidld24HPage.this)
                    && Utils.INSTANCE.commonROMPermissionCheck(VpnPermissionGuidld24HPage.this)
                    && Utils.INSTANCE.isIgnoringBatteryOptimizations(VpnPermissionGuidld24HPage.this)) {
                binding.permission24hvpnBtn.setText(getResources().getString(R.string.vpn_done_24h_permission_btn));
                binding.permission24hvpnInfo.setText(getResources().getString(R.string.vpn_all_done_24h_allow_permission));
            }
        }else {
            if (Utils.INSTANCE.isIgnoringBatteryOptimizations(VpnPermissionGuidld24HPage.this)) {
                binding.permission24hvpnBtn.setText(getResources().getString(R.string.vpn_done_24h_permission_btn));
                binding.permission24hvpnInfo.setText(getResources().getString(R.string.vpn_all_done_24h_allow_permission));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_24hvpn_permission_guide_page;
    }

}
