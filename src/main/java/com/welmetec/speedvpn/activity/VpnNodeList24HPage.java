/*
 * Lists VPN servers so the user can pick one, and returns the choice to the caller as an activity
 * result. The list is first read from the local Room cache through loadFastServerList. If the
 * cache is empty, a loading dialog is shown and the view model fetches the list from the network.
 * The fetch observer adds free and premium group headers, replaces the cache, redraws and re-marks
 * the selection. The server passed in the "server" extra marks the current selection. Taps return
 * the server, its position and auto=false, except that premium servers tapped by non-VIP users
 * open the purchase page instead.
 */
package com.welmetec.speedvpn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.support.Logger;
import com.welmetec.base.appsflyerutil.ApiReportHelper;
import com.welmetec.base.appsflyerutil.AppsflyerHelper;
import com.welmetec.base.dialog.VpnLoading24HDialog;
import com.welmetec.base.http.Resource;
import com.welmetec.base.model.Server24hvpnCountryNodeModel;
import com.welmetec.base.room.Room;
import com.welmetec.base.settings.AppWelmeTecSettings;
import com.welmetec.base.utils.LogWelmeTecUtils;
import com.welmetec.base.viewmodel.VpnHome24HViewModel;
import com.welmetec.base.views.RecyclerViewReal;
import com.welmetec.speedvpn.R;
import com.welmetec.speedvpn.adapter.VpnNode24HListAdapter;
import com.welmetec.speedvpn.base.Base24HActivity;
import com.welmetec.speedvpn.databinding.Activity24hvpnNodelistBinding;
import com.welmetec.speedvpn.util.AnalyticsHelper;

import java.util.ArrayList;
import java.util.List;

public class VpnNodeList24HPage extends Base24HActivity<Activity24hvpnNodelistBinding> implements RecyclerViewReal.OnItemClickListener {
    private RecyclerViewReal recycler_view;
    private VpnNode24HListAdapter adapter;
    /**
     * The list currently shown by the adapter; it is replaced by the cached list or by the fetched
     * list.
     */
    private List<Server24hvpnCountryNodeModel> mServerModelList = new ArrayList<>();
    /**
     * Server from the "server" intent extra; it marks the current choice and is matched by app
     * node id after a fetch.
     */
    private Server24hvpnCountryNodeModel mSelectServer;
    private VpnHome24HViewModel homeViewModel;
    private VpnLoading24HDialog loadingDialog;
    /**
     * Index into the fetched list where the selected server is looked for first: its webId, capped
     * at the last index.
     */
    private int userSelectWebid = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_24hvpn_nodelist;
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        // Stretches the window to full width and height.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT; // 设置宽度
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT; // 设置高度
        getWindow().setAttributes(layoutParams);

        homeViewModel = ViewModelProviders.of(this).get(VpnHome24HViewModel.class);
        loadingDialog = new VpnLoading24HDialog(this);

        // Read before the adapter is built, so the first draw already marks the current server.
        mSelectServer = (Server24hvpnCountryNodeModel) getIntent().getSerializableExtra("server");

        recycler_view = findViewById(R.id.recycler_view);
        //设置布局管理者
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        // RecyclerViewReal reports taps to onItemClick and long presses to onItemLongClick.
        recycler_view.setOnItemClickListener(this);
        //设置适配器
        adapter = new VpnNode24HListAdapter(this);
        adapter.setSelectServer(mSelectServer);
        // The adapter starts on the empty list; cached or fetched data replaces it later from
        // setupData.
        adapter.refresh(mServerModelList);
        recycler_view.setAdapter(adapter);

        //返回
        binding.nodeTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }

    @Override
    protected void setupData() {
        // The cache is read first; loadServer's observer starts the network fetch handled below
        // when the cache is empty.
        loadServer();

        homeViewModel.getCountryServiceData().observe(this, new Observer<Resource<List<Server24hvpnCountryNodeModel>>>() {
            @Override
            public void onChanged(Resource<List<Server24hvpnCountryNodeModel>> countryNodeModelResource) {
                if (countryNodeModelResource.isSuccessful()) {
                    if (countryNodeModelResource != null) {
                        // An empty result keeps the list as shown and only closes the loading
                        // dialog.
                        if (countryNodeModelResource.getData().size() == 0) {


                        } else {


                            mServerModelList = countryNodeModelResource.getData();
                            boolean isAddFree = false;
                            boolean isAddPremium = false;

                            // Only the first free and the first premium server show their group header
                            for (int i = 0; i < countryNodeModelResource.getData().size(); i++) {


                                // List type 0 is grouped under the free header and type 1 under
                                // the premium header. In each type only the first entry in list
                                // order keeps a header, and later ones are cleared. For example,
                                // types 0, 0, 1, 0 give headers on items 0 and 2 only; other types
                                // are left as received.
                                if (mServerModelList.get(i).getListType() == 0) {
                                    if (!isAddFree) {
                                        mServerModelList.get(i).setGroupname(getResources().getString(R.string.vpn_server_free_24h));
                                        mServerModelList.get(i).setGroupShow(true);
                                        isAddFree = true;

                                    } else {
                                        mServerModelList.get(i).setGroupname("");
                                        mServerModelList.get(i).setGroupShow(false);
                                    }
                                }

                                if (mServerModelList.get(i).getListType() == 1) {
                                    if (!isAddPremium) {

                                        mServerModelList.get(i).setGroupname(getResources().getString(R.string.vpn_server_premium_24h));
                                        mServerModelList.get(i).setGroupShow(true);
                                        isAddPremium = true;

                                    } else {
                                        mServerModelList.get(i).setGroupname("");
                                        mServerModelList.get(i).setGroupShow(false);
                                    }

                                }


                            }

                            // The cache is replaced with the fetched list: all rows are deleted,
                            // then the whole list is inserted.
                            Room.Companion.getDb().getServerDao().deleteAll();
                            Room.Companion.getDb().getServerDao().insert(mServerModelList);

                            adapter.refresh(mServerModelList);
                            recycler_view.setAdapter(adapter);


                            // webId is used as a first-guess index into the new list and capped at
                            // the last index; for example, webId 9 with 5 servers gives index 4.
                            if (mSelectServer.getWebId() > mServerModelList.size() - 1) {
                                userSelectWebid = mServerModelList.size() - 1;
                            } else {
                                userSelectWebid = mSelectServer.getWebId();
                            }


                            // If the server at that index has a different app node id, the list is
                            // searched by id. A match becomes the selection and its id is saved.
                            // If none matches, the check on the last index falls back to the first
                            // server and saves its id.
                            if (!mServerModelList.get(userSelectWebid).getAppNodeId().equals(mSelectServer.getAppNodeId())) {
                                for (int i = 0; i < mServerModelList.size(); i++) {
                                    if (mServerModelList.get(i).getAppNodeId().equals(mSelectServer.getAppNodeId())) {
                                        adapter.setSelectServer(mServerModelList.get(i));
                                        AppWelmeTecSettings.INSTANCE.setSelectserverid(mServerModelList.get(i).getAppNodeId());
                                        break;
                                    } else if (i == mServerModelList.size() - 1) {
                                        Logger.e("for====else" + i);
                                        adapter.setSelectServer(mServerModelList.get(0));
                                        AppWelmeTecSettings.INSTANCE.setSelectserverid(mServerModelList.get(0).getAppNodeId());

                                    }


                                }
                            } else {
                                // The guess matched, so the server at that index is selected
                                // without saving the id again.
                                Logger.e("for====if" + userSelectWebid + "==" + mSelectServer.getTitle());
                                adapter.setSelectServer(mServerModelList.get(userSelectWebid));
                            }


                        }

                    }
                    // Closes the loading dialog after any successful result, empty or not.
                    loadingDialog.dismiss();
                }
                if (countryNodeModelResource.isError()) {
                    // Errors are reported with the endpoint path and page names, and the loading
                    // dialog is closed.
                    ApiReportHelper.get().reportApiErrorFail(countryNodeModelResource.getCode()+">>"+countryNodeModelResource.getMessage() , "api/v1/NHY/MJUj"  , "main_page" , "server_list");
                    loadingDialog.dismiss();

                }

            }
        });
    }

    private void loadServer() {
        // Observes the cached server list. A non-empty cache is shown directly; an empty one shows
        // the loading dialog and starts the network request that setupData handles.
        homeViewModel.loadFastServerList().observe(this, new Observer<List<Server24hvpnCountryNodeModel>>() {
            @Override
            public void onChanged(List<Server24hvpnCountryNodeModel> mServerModelLists) {


                if (mServerModelLists.size() != 0) {
                    mServerModelList = mServerModelLists;
                    adapter.refresh(mServerModelList);
                    recycler_view.setAdapter(adapter);
                } else {
                    loadingDialog.show(getResources().getString(R.string.welmetec_loading));
                    homeViewModel.getCountryServiceList();
                }


            }


        });
    }

    @Override
    public void onItemClick(View view, int position) {


        Server24hvpnCountryNodeModel model = adapter.getServer(position);
        // If the adapter returns no server for the position, the tap does nothing.
        if (model == null) {
            return;
        }
        Logger.e("list选择的===" + model.getWebId());

        // VIP state 1 returns any tapped server. Any other state, including null, returns the
        // server unless its list type is 1. In that case the purchase page opens with referrer
        // pay_node and this list stays open.
        if (AppWelmeTecSettings.INSTANCE.getVipState() != null) {
            if (AppWelmeTecSettings.INSTANCE.getVipState() == 1) {
                Intent intent = new Intent();
                intent.putExtra("server", model);
                intent.putExtra("position", position);
                intent.putExtra("auto", false);
                // The result carries the server, its adapter position and auto=false, then the
                // page closes.
                setResult(Activity.RESULT_OK, intent);
                finish();

            } else {
                if (model.getListType() != null) {
                    if (model.getListType() == 1) {

                        AppsflyerHelper.get().reportEnterBugVIPEvent("pay_node");
                        AnalyticsHelper.get().reportGuideEvent("server_list" , "limit_free_server");
                        ApiReportHelper.get().premiumGuidClick("pay_node" , "server_list");

                        Intent intent = new Intent(getApplication(), VpnPay24HProductPage.class);
                        intent.putExtra("referrer","pay_node");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("server", model);
                        intent.putExtra("position", position);
                        intent.putExtra("auto", false);
                        setResult(Activity.RESULT_OK, intent);
                        LogWelmeTecUtils.e("点击的是第几个：" + position);
                        finish();
                    }
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("server", model);
                    intent.putExtra("position", position);
                    intent.putExtra("auto", false);
                    setResult(Activity.RESULT_OK, intent);
                    LogWelmeTecUtils.e("点击的是第几个：" + position);
                    finish();
                }


            }
        } else {
            // Same rule as the non-VIP branch when no VIP state is stored: only list type 1 leads
            // to the purchase page.
            if (model.getListType() != null && model.getListType() == 1) {
                AppsflyerHelper.get().reportEnterBugVIPEvent("pay_node");
                AnalyticsHelper.get().reportGuideEvent("server_list" , "limit_free_server");
                ApiReportHelper.get().premiumGuidClick("pay_node" , "server_list");

                Intent intent = new Intent(getApplication(), VpnPay24HProductPage.class);
                intent.putExtra("referrer","pay_node");
                startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.putExtra("server", model);
                intent.putExtra("position", position);
                intent.putExtra("auto", false);
                setResult(Activity.RESULT_OK, intent);
                LogWelmeTecUtils.e("点击的是第几个：" + position);
                finish();
            }

        }


    }

    /**
     * Long presses do nothing.
     */
    @Override
    public void onItemLongClick(View view, int position) {

    }

}
