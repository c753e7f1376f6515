/*
 * Screen for picking the VPN protocol and toggling auto connect. It first shows the protocol list
 * cached in Room through loadRoomProtocol. On each resume it asks the view model for user info and
 * the server protocol list while a loading dialog is shown, and the server list is filtered and
 * written back to Room. Turning auto connect on is allowed only for VIP state 1; other states get
 * a recharge dialog whose button opens the pay page. The selection dialog and onSelectClick both
 * use protocolSmartModelList, while mProtocolDataList only holds the filtered server response.
 */
package com.welmetec.speedvpn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.welmetec.base.appsflyerutil.ApiReportHelper;
import com.welmetec.base.appsflyerutil.AppsflyerHelper;
import com.welmetec.base.dialog.VpnGuide24HRechargeDialog;
import com.welmetec.base.dialog.VpnLoading24HDialog;
import com.welmetec.base.dialog.VpnProtocol24HDialog;
import com.welmetec.base.model.Protocol24hvpnModel;
import com.welmetec.base.room.Room;
import com.welmetec.base.settings.AppWelmeTecSettings;
import com.welmetec.base.utils.LogWelmeTecUtils;
import com.welmetec.base.viewmodel.VpnHome24HViewModel;
import com.welmetec.speedvpn.R;
import com.welmetec.speedvpn.base.Base24HActivity;
import com.welmetec.speedvpn.databinding.Activity24hvpnProtocalSettingPageBinding;
import com.welmetec.speedvpn.util.AnalyticsHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 协议设置
 */
public class VpnProtocalSetting24HPage extends Base24HActivity<Activity24hvpnProtocalSettingPageBinding>
        implements View.OnClickListener, VpnProtocol24HDialog.SelectProtocalListener, VpnGuide24HRechargeDialog.OnBtnClickListener {

    private VpnHome24HViewModel homeSmartViewModel;
    /**
     * Filled from the Room observer or the fallback in onClick; onSelectClick positions index into
     * this list.
     */
    private List<Protocol24hvpnModel> protocolSmartModelList = new ArrayList<>();
    /**
     * Cleared and refilled on each successful, non-empty server response before being written to
     * Room.
     */
    private List<Protocol24hvpnModel> mProtocolDataList = new ArrayList<>();
    private VpnLoading24HDialog loadingSmartDialog;
    private VpnProtocol24HDialog protocolSelectSmartDialog;
    private VpnGuide24HRechargeDialog guideRechargeSmartDialog;

    @Override
    protected void setupView(Bundle savedInstanceState) {
        // Created first because the dialogs' listeners, loadRoomProtocol at the end of this method
        // and the observers in setupData all go through it.
        homeSmartViewModel=ViewModelProviders.of(this).get(VpnHome24HViewModel.class);
        binding.setting24hvpnImgback.setOnClickListener(this);
        binding.setting24hvpnCheckProtocol.setOnClickListener(this);
        loadingSmartDialog=new VpnLoading24HDialog(this);
        protocolSelectSmartDialog=new VpnProtocol24HDialog(this);
        protocolSelectSmartDialog.setSelectListener(this);
        guideRechargeSmartDialog=new VpnGuide24HRechargeDialog(this);
        guideRechargeSmartDialog.setmBtnClickListener(this);
        binding.setting24hvpnProtocalSwtich.setSmallCircleModel(
                getResources().getColor(R.color.vpn_1F243B_24h), getResources().getColor(R.color.vpn_7278E3_24h),
                getResources().getColor(R.color.vpn_1F243B_24h), getResources().getColor(R.color.vpn_FFFFFF_24h)
                , getResources().getColor(R.color.vpn_7E65E7_24h));
        // The switch starts from the saved setting; the server VIP check in setupData may turn it
        // off later.
        if (AppWelmeTecSettings.INSTANCE.getSwtichauto()){
            binding.setting24hvpnProtocalSwtich.setChecked(true);
        }
        binding.setting24hvpnProtocalSwtich.setOnCheckedListener(
                isChecked -> {
                    LogWelmeTecUtils.d("自动连接开发状态："+isChecked);
                    if (!AppWelmeTecSettings.INSTANCE.getSwtichauto()){

                        if (null!=AppWelmeTecSettings.INSTANCE.getVipState()){
                            if (AppWelmeTecSettings.INSTANCE.getVipState()!=1){
                                // Type 1 matches the only case onBtnClick handles, which opens the
                                // pay page.
                                guideRechargeSmartDialog.show(getResources().getString(R.string.vpn_setting_24h_switch_title),getResources().getString(R.string.vpn_setting_24h_switch_btn),"",getResources().getString(R.string.vpn_setting_switch_24h_content),1);
                                AppWelmeTecSettings.INSTANCE.setSwtichauto(false);
                                // The switch is forced back off because only VIP state 1 may
                                // enable auto connect.
                                binding.setting24hvpnProtocalSwtich.setChecked(false);
                            }else {
                                AppWelmeTecSettings.INSTANCE.setSwtichauto(true);
                                binding.setting24hvpnProtocalSwtich.setChecked(true);
                                ApiReportHelper.get().switchAutoCon("on");
                                AnalyticsHelper.get().reportEventSwitchAuto("on");
                                AppsflyerHelper.get().reportEnterAutoEvent("on");

                            }
                        }
                    }else {
                        AppWelmeTecSettings.INSTANCE.setSwtichauto(false);
                        binding.setting24hvpnProtocalSwtich.setChecked(false);
                        ApiReportHelper.get().switchAutoCon("off");
                        AnalyticsHelper.get().reportEventSwitchAuto("off");
                        AppsflyerHelper.get().reportEnterAutoEvent("off");

                    }
                }, AppWelmeTecSettings.INSTANCE.getVipState());
        loadRoomProtocol();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume; only the protocol list observer dismisses the loading
        // dialog, on success or error.
        homeSmartViewModel.userInfo();
        homeSmartViewModel.protocalList();
        if (!isFinishing()){
            // Showing a dialog while the activity is finishing is skipped.
            loadingSmartDialog.show(getResources().getString(R.string.welmetec_loading));
        }
    }

    @Override
    protected void setupData() {
        //选择协议结果
        homeSmartViewModel.getSelectProtocalData().observe(this, voidResource -> {
            // Only failures are acted on; a successful selection has no further effect on this
            // screen.
            if (voidResource.isError()){
                ApiReportHelper.get().reportApiErrorFail(voidResource.getCode()+">>"+voidResource.getMessage(),"api/GRHF/XCVZ/SDFJIOW","setting_page","protocol_page");
            }
        });
        //用户信息
        homeSmartViewModel.getUserinfoData().observe(this, userInfoModelResource -> {
            if (userInfoModelResource.isSuccessful()&&null!=userInfoModelResource.getData()){
                //vip状态
                AppWelmeTecSettings.INSTANCE.setVipState(userInfoModelResource.getData().getVipStatus());
                AppWelmeTecSettings.INSTANCE.setVipTime(userInfoModelResource.getData().getExpiryTimeMillis());
                AppWelmeTecSettings.INSTANCE.setUserId(Objects.requireNonNull(userInfoModelResource.getData().getUserId()));
                // A non-VIP state turns auto connect off, and every successful response resyncs
                // the switch from the setting.
                if (AppWelmeTecSettings.INSTANCE.getVipState()!=null&&AppWelmeTecSettings.INSTANCE.getVipState()!=1){
                    //免费用户，关闭自动连接
                    AppWelmeTecSettings.INSTANCE.setSwtichauto(false);
                }
                binding.setting24hvpnProtocalSwtich.setChecked(AppWelmeTecSettings.INSTANCE.getSwtichauto());
            }else if (userInfoModelResource.isError()){
                ApiReportHelper.get().reportApiErrorFail(userInfoModelResource.getCode()+">>"+userInfoModelResource.getMessage(),"api/B3gKw/PaB/WzUd","setting_page","protocol_page");
            }
        });

        //协议列表
        homeSmartViewModel.getProtocaleData().observe(this, listResource -> {
            if (listResource.isSuccessful()){
                loadingSmartDialog.dismiss();
                // A null or empty list leaves the previous list, label and cache untouched.
                if (null!=listResource.getData()&&listResource.getData().size()!=0){
                    mProtocolDataList.clear();
                    // Keeps only ids -1, 0, 1 and 2, in the server's order.
                    for (int i = 0; i <listResource.getData().size() ; i++) {
                        if (listResource.getData().get(i).getProtocolId()==-1){
                            mProtocolDataList.add(listResource.getData().get(i));
                        }
                        if (listResource.getData().get(i).getProtocolId()==0){
                            mProtocolDataList.add(listResource.getData().get(i));
                        }
                        if (listResource.getData().get(i).getProtocolId()==1){
                            mProtocolDataList.add(listResource.getData().get(i));
                        }
                        if (listResource.getData().get(i).getProtocolId()==2){
                            mProtocolDataList.add(listResource.getData().get(i));
                        }
                    }
                    // The label is set and Room rewritten once for each entry with selectStatus 1;
                    // with several such entries the last one's name stays shown, and with none the
                    // cache is not updated.
                    for (int i = 0; i <mProtocolDataList.size() ; i++) {
                        if (mProtocolDataList.get(i).getSelectStatus()==1){
                            binding.setting24hvpnProtocolName.setText(mProtocolDataList.get(i).getProtocolName());
                            // Deleting first makes the cache hold exactly the filtered list rather
                            // than a mix with older rows.
                            Room.Companion.getDb().getServerDao().deleteAllProtocol();
                            Room.Companion.getDb().getServerDao().insertProtocolList(mProtocolDataList);
                        }
                    }

                }
            }else if (listResource.isError()){
                loadingSmartDialog.dismiss();
                ApiReportHelper.get().reportApiErrorFail(listResource.getCode()+">>"+listResource.getMessage(),"api/APp/SSDFWER/SDFE","setting_page","protocol_page");
            }
        });

    }

    private void loadRoomProtocol(){
        //协议列表
        homeSmartViewModel.loadProtocolList().observe(this, protocolModelList -> {
            // Empty emissions are ignored, so the previous list stays. The assignment shares the
            // emitted list, so the fallback add in onClick changes that same list.
            if (protocolModelList.size()!=0){
                protocolSmartModelList=protocolModelList;
                for (int i = 0; i <protocolSmartModelList.size() ; i++) {
                    if (protocolSmartModelList.get(i).getSelectStatus()==1){
                        binding.setting24hvpnProtocolName.setText(protocolSmartModelList.get(i).getProtocolName());
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.setting_24hvpn_check_protocol:
                // With nothing cached, a single selected "Automatic(recommended)" entry with id -1
                // is added so the dialog is not empty; later taps see size 1 and add nothing more.
                if (protocolSmartModelList.size()==0){
                    Protocol24hvpnModel protocolSmartModel=new Protocol24hvpnModel();
                    protocolSmartModel.setProtocolName("Automatic(recommended)");
                    protocolSmartModel.setProtocolId(-1);
                    protocolSmartModel.setSelectStatus(1);
                    protocolSmartModelList.add(protocolSmartModel);
                }
                protocolSelectSmartDialog.show(this,protocolSmartModelList);
                break;
            case R.id.setting_24hvpn_imgback:
                finish();
                break;

        }
    }

    @Override
    public void onSelectClick(int position) {
        protocolSelectSmartDialog.dismiss();
        // The label changes at once, before the server confirms; the selection result is only
        // observed for errors.
        binding.setting24hvpnProtocolName.setText(protocolSmartModelList.get(position).getProtocolName());
        homeSmartViewModel.selectProtocal(protocolSmartModelList.get(position).getProtocolId());
        AnalyticsHelper.get().reportEventSwitchProtocol(protocolSmartModelList.get(position).getProtocolName());
        AppsflyerHelper.get().selectProtocal(protocolSmartModelList.get(position).getProtocolName());
        ApiReportHelper.get().selectProtocal(protocolSmartModelList.get(position).getProtocolName());
    }

    @Override
    public void onBtnClick(int type) {
        // Any other type is ignored; for type 1 the click is reported, the pay page opens with the
        // referrer "free_click_auto_switch" and the dialog closes.
        if (type==1){
            ApiReportHelper.get().premiumGuidClick("free_click_auto_switch","protocol_page");
            AnalyticsHelper.get().reportGuideEvent("free_click_auto_switch","limit_free_server");
            AppsflyerHelper.get().reportEnterBugVIPEvent("free_click_auto_switch");
            Intent intent=new Intent(getApplication(), VpnPay24HProductPage.class);
            intent.putExtra("referrer","free_click_auto_switch");
            startActivity(intent);
            guideRechargeSmartDialog.dismiss();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_24hvpn_protocal_setting_page;
    }
}
