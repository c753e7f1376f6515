/*
 * Shows a popup anchored to the bottom of the screen with a horizontal row of daily free-data
 * cards, where the first card can be claimed once. setupView creates the view model, loading
 * dialog, recycler and adapter, and setupData relies on all of them, so setupView must run first.
 * setupData attaches three observers. The cached flow list either rebuilds the cards or, when
 * empty, requests the flow detail. The detail result builds the cards from server data. The claim
 * result updates the total and marks the first card as taken. The card list and the isSignSuccess
 * flag are shared across these observers and the card tap listeners.
 */
package com.welmetec.speedvpn.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welmetec.base.appsflyerutil.ApiReportHelper;
import com.welmetec.base.appsflyerutil.AppsflyerHelper;
import com.welmetec.base.dialog.VpnLoading24HDialog;
import com.welmetec.base.model.FlowCardModel;
import com.welmetec.base.settings.AppWelmeTecSettings;
import com.welmetec.base.viewmodel.VpnHome24HViewModel;
import com.welmetec.base.views.RecyclerViewReal;
import com.welmetec.speedvpn.R;
import com.welmetec.speedvpn.adapter.FlowAdapter;
import com.welmetec.speedvpn.base.Base24HActivity;
import com.welmetec.speedvpn.databinding.Activity24hvpnFlowSignPageBinding;
import com.welmetec.speedvpn.util.AnalyticsHelper;
import com.welmetec.speedvpn.util.NetUtils;

import java.util.ArrayList;
import java.util.List;

public class VpnFlowSign24HPage extends Base24HActivity<Activity24hvpnFlowSignPageBinding> implements View.OnClickListener {

    /**
     * Supplies the flow list, the flow detail and the claim result as observable streams. It is
     * assigned in setupView, which must therefore come before setupData.
     */
    private VpnHome24HViewModel homeViewModel;
    private VpnLoading24HDialog loadingDialog;
    private RecyclerViewReal recycler_view;
    /**
     * Shared by both card-building observers and the adapter. It is cleared and refilled on each
     * update, and the claim observer edits index 0 in place.
     */
    private List<FlowCardModel> flowCardModelList = new ArrayList<>();

    private FlowAdapter flowAdapter;

    /**
     * Set after a successful claim so later card taps return early. It is reset when a claim
     * fails, so the user can tap again.
     */
    private boolean isSignSuccess = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_24hvpn_flow_sign_page;
    }

    @Override
    protected void setupData() {
        // When the cached list is null or empty, this shows the loading dialog and asks for the
        // detail. The answer arrives through the getFlowDetailData observer below, not here.
        homeViewModel.getFlowData().observe(this, list -> {
            if (list == null || list.size() == 0) {
                loadingDialog.show(getResources().getString(R.string.welmetec_loading));
                homeViewModel.flowDetail();
            } else {
                // The total includes the sign bonus only when sign is 1. For example, initflow 100
                // and signflow 50 show "150MB", otherwise "100MB".
                if (list.get(0).getSign() == 1) {
                    binding.vpnFlowSignNum24h.setText((list.get(0).getSignflow() + list.get(0).getInitflow()) + "MB");
                } else {
                    binding.vpnFlowSignNum24h.setText(list.get(0).getInitflow() + "MB");
                }
                // The text is laid out as claim text, space, number, "MB ", then the everyday
                // text. The span offsets below depend on exactly this layout.
                String string = getResources().getString(R.string.vpn_flow_claim_24h) + " " + list.get(0).getSignflow() + "MB " + getResources().getString(R.string.vpn_flow_sign_everyday_24h);
                binding.vpnFlowSignFreeEveryday24h.setText(string);
                //字色处理
                ForegroundColorSpan whiteSpan = new ForegroundColorSpan(this.getResources().getColor(R.color.vpn_80FFFFFF_24h));
                ForegroundColorSpan orangeSpan = new ForegroundColorSpan(this.getResources().getColor(R.color.vpn_FF9E4A_24h));
                SpannableStringBuilder ss = new SpannableStringBuilder(binding.vpnFlowSignFreeEveryday24h.getText().toString());
                // The white span covers the claim text, from 0 to the claim string's length.
                ss.setSpan(whiteSpan, 0, getResources().getString(R.string.vpn_flow_claim_24h).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // This range starts at the end of the claim text and stops before the everyday
                // text, so it covers the space, the number and "MB ". For signflow 50 that is "
                // 50MB ". The everyday text after it takes a span of its own, as one span object
                // holds only one range.
                ss.setSpan(orangeSpan, getResources().getString(R.string.vpn_flow_claim_24h).length(), binding.vpnFlowSignFreeEveryday24h.getText().toString().length() - getResources().getString(R.string.vpn_flow_sign_everyday_24h).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // This span runs from where the everyday text starts to the end of the whole
                // string.
                ss.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.vpn_80FFFFFF_24h)), binding.vpnFlowSignFreeEveryday24h.getText().toString().length() - getResources().getString(R.string.vpn_flow_sign_everyday_24h).length(), binding.vpnFlowSignFreeEveryday24h.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                binding.vpnFlowSignFreeEveryday24h.setText(ss);
                flowCardModelList.clear();
                // Each server item is copied into a new card, with its index as the card id and
                // the "today" label on every card.
                for (int i = 0; i < list.size(); i++) {
                    FlowCardModel flowCardModel = new FlowCardModel();
                    flowCardModel.setState(list.get(i).getState());
                    flowCardModel.setFlownum(list.get(i).getFlownum());
                    flowCardModel.setCardtime(getResources().getString(R.string.vpn_flow_today_24h));
                    flowCardModel.setCardId(i);
                    flowCardModel.setSign(list.get(i).getSign());
                    flowCardModel.setInitflow(list.get(i).getInitflow());
                    flowCardModel.setSignflow(list.get(i).getSignflow());
                    // After clear(), add(i, ...) with i counting up simply appends in order.
                    flowCardModelList.add(i, flowCardModel);

                }
                flowAdapter.setFlowCardList(flowCardModelList);
                // Setting the adapter again makes the recycler rebind with the new list.
                recycler_view.setAdapter(flowAdapter);

                // This listener captures this observer's list, so the state test reads the server
                // item at the tapped position, not flowCardModelList. Only items whose state is
                // true start a claim.
                flowAdapter.setmClickListener((view, position) -> {
                    if (isSignSuccess) {
                        return;
                    }
                    if (list.get(position).getState()) {
                        // The click is reported to all three reporting helpers before the network
                        // check, so taps are counted even when offline.
                        ApiReportHelper.get().reportEventClickReceiveBtn();
                        AnalyticsHelper.get().reportEventClickReceiveBtn();
                        AppsflyerHelper.get().reportEventClickReceiveBtn();
                        // With a network, this shows loading and calls flowReceive, and the result
                        // comes back through the getFlowReceiveData observer. Without one, only a
                        // toast appears and no loading dialog is shown.
                        if (NetUtils.isNetworkConnected(this)) {
                            loadingDialog.show(getResources().getString(R.string.welmetec_loading));
                            homeViewModel.flowReceive();
                        } else {
                            Toast.makeText(this, getResources().getString(R.string.vpn_no_24h_network), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
        // The dialog is dismissed on both success and error. Any other state leaves it showing.
        homeViewModel.getFlowDetailData().observe(this, flowDetailResource -> {
            if (flowDetailResource.isSuccessful()) {
                loadingDialog.dismiss();
                // On success with null data, the dialog closes but the screen is left unchanged.
                if (flowDetailResource.getData() != null) {
                    if (flowDetailResource.getData().getSign() == 1) {
                        binding.vpnFlowSignNum24h.setText((flowDetailResource.getData().getSignflow() + flowDetailResource.getData().getInitflow()) + "MB");

                    } else {
                        binding.vpnFlowSignNum24h.setText(flowDetailResource.getData().getInitflow() + "MB");
                    }

                    String string = getResources().getString(R.string.vpn_flow_claim_24h) + " " + flowDetailResource.getData().getSignflow() + "MB " + getResources().getString(R.string.vpn_flow_sign_everyday_24h);
                    binding.vpnFlowSignFreeEveryday24h.setText(string);

                    //字色处理
                    ForegroundColorSpan whiteSpan = new ForegroundColorSpan(this.getResources().getColor(R.color.vpn_80FFFFFF_24h));
                    ForegroundColorSpan orangeSpan = new ForegroundColorSpan(this.getResources().getColor(R.color.vpn_FF9E4A_24h));
                    SpannableStringBuilder ss = new SpannableStringBuilder(binding.vpnFlowSignFreeEveryday24h.getText().toString());
                    ss.setSpan(whiteSpan, 0, getResources().getString(R.string.vpn_flow_claim_24h).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(orangeSpan, getResources().getString(R.string.vpn_flow_claim_24h).length(), binding.vpnFlowSignFreeEveryday24h.getText().toString().length() - getResources().getString(R.string.vpn_flow_sign_everyday_24h).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.vpn_80FFFFFF_24h)), binding.vpnFlowSignFreeEveryday24h.getText().toString().length() - getResources().getString(R.string.vpn_flow_sign_everyday_24h).length(), binding.vpnFlowSignFreeEveryday24h.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    binding.vpnFlowSignFreeEveryday24h.setText(ss);


                    flowCardModelList.clear();
                    // Builds getCardnum cards, each taking its amount from getSignFlowList at the
                    // same index. That list therefore needs at least cardnum entries, or get(i)
                    // throws.
                    for (int i = 0; i < flowDetailResource.getData().getCardnum(); i++) {
                        // Only the first card can be claimable, and only when sign is not 1. With
                        // cardnum 3, sign 0 gives states true, false, false, while sign 1 makes
                        // all three false.
                        if (i == 0 && flowDetailResource.getData().getSign() == 1) {
                            FlowCardModel flowCardModel = new FlowCardModel();
                            flowCardModel.setState(false);
                            flowCardModel.setFlownum(flowDetailResource.getData().getSignFlowList().get(i) + "MB");
                            flowCardModel.setCardtime(getResources().getString(R.string.vpn_flow_today_24h));
                            flowCardModelList.add(i, flowCardModel);

                        } else {
                            FlowCardModel flowCardModel = new FlowCardModel();
                            if (i == 0) {
                                flowCardModel.setState(true);

                            } else {
                                flowCardModel.setState(false);
                            }
                            flowCardModel.setFlownum(flowDetailResource.getData().getSignFlowList().get(i) + "MB");
                            flowCardModel.setCardtime(getResources().getString(R.string.vpn_flow_today_24h));
                            flowCardModelList.add(i, flowCardModel);

                        }
                    }
                    flowAdapter.setFlowCardList(flowCardModelList);
                    recycler_view.setAdapter(flowAdapter);

                    // This listener reads flowCardModelList, which the claim observer edits. Once
                    // a claim succeeds, the first card's state turns false here as well.
                    flowAdapter.setmClickListener((view, position) -> {
                        if (isSignSuccess) {
                            return;
                        }
                        if (flowCardModelList.get(position).getState()) {
                            ApiReportHelper.get().reportEventClickReceiveBtn();
                            AnalyticsHelper.get().reportEventClickReceiveBtn();
                            AppsflyerHelper.get().reportEventClickReceiveBtn();
                            if (NetUtils.isNetworkConnected(this)) {
                                loadingDialog.show(getResources().getString(R.string.welmetec_loading));
                                homeViewModel.flowReceive();
                            } else {
                                Toast.makeText(this, getResources().getString(R.string.vpn_no_24h_network), Toast.LENGTH_LONG).show();
                            }
                        }
                    });

                }

            } else if (flowDetailResource.isError()) {
                loadingDialog.dismiss();
            }
        });
        // Handles the result of flowReceive, started from a card tap.
        homeViewModel.getFlowReceiveData().observe(this, receiveResource -> {
            if (receiveResource.isSuccessful()) {
                loadingDialog.dismiss();
                isSignSuccess = true;
                // Shows the total of initflow plus signflow returned by the claim, and stores the
                // returned sign value in app settings.
                binding.vpnFlowSignNum24h.setText((receiveResource.getData().getSignflow() + receiveResource.getData().getInitflow()) + "MB");
                AppWelmeTecSettings.INSTANCE.setUserReceiveState(receiveResource.getData().getSign());
                // Marks the first card as no longer claimable, then redraws the existing adapter
                // in place instead of setting it again.
                flowCardModelList.get(0).setState(false);
                flowAdapter.setFlowCardList(flowCardModelList);
                flowAdapter.notifyDataSetChanged();

            } else if (receiveResource.isError()) {
                // Clearing the guard lets a later tap retry the claim.
                isSignSuccess = false;
                loadingDialog.dismiss();
            }
        });
    }


    @Override
    protected void setupView(Bundle savedInstanceState) {
        // Portrait is requested on every API level except 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        homeViewModel = ViewModelProviders.of(this).get(VpnHome24HViewModel.class);
        loadingDialog = new VpnLoading24HDialog(this);
        // Full width, content height and bottom gravity make the window sit as a panel along the
        // bottom edge.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
        recycler_view = findViewById(R.id.vpn_flow_sign_recycle_24h);
        // Cards are laid out in one horizontal row, left to right.
        recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        flowAdapter = new FlowAdapter(getApplicationContext());
        // The adapter starts with the empty shared list, which the observers fill later.
        flowAdapter.setFlowCardList(flowCardModelList);
        binding.vpnFlowCloseBtn24h.setOnClickListener(this);

        // The popup-shown event goes to all three reporting helpers each time setupView runs.
        ApiReportHelper.get().reportEventShowFlowPop();
        AnalyticsHelper.get().reportEventShowFlowPop();
        AppsflyerHelper.get().reportEventShowFlowPop();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vpn_flow_close_btn_24h:
                // Closing returns RESULT_CANCELED with an empty Intent. This is the only path here
                // that sets a result.
                setResult(RESULT_CANCELED, new Intent());
                finish();
                break;
        }
    }

}
