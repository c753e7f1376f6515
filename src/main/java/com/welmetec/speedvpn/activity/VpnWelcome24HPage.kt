/*
 * Launch screen that decides whether to open the first recharge guide, the second guide page or
 * the home page. setupView records any push "action" extra and registers this activity as the
 * subscription result listener. setupData asks GooglePlayHelper for existing purchases, and the
 * answer comes back through onSubResult. onSubResult either goes straight home through init or
 * applies the guide-page rules in initGuidePage. All decisions read and write persistent
 * AppWelmeTecSettings fields, so counters and timestamps carry over from one launch to the next.
 */
package com.welmetec.speedvpn.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.welmetec.base.appsflyerutil.ApiReportHelper
import com.welmetec.base.appsflyerutil.AppsflyerHelper
import com.welmetec.base.settings.AppWelmeTecSettings
import com.welmetec.base.utils.LogWelmeTecUtils
import com.welmetec.speedvpn.R
import com.welmetec.speedvpn.application.WelmeTecApplication
import com.welmetec.speedvpn.base.Base24HActivity
import com.welmetec.speedvpn.databinding.Activity24hvpnWelcomePageBinding
import com.welmetec.speedvpn.util.AnalyticsHelper
import com.welmetec.speedvpn.util.GooglePlayHelper
import com.welmetec.speedvpn.util.NetUtils

class VpnWelcome24HPage : Base24HActivity<Activity24hvpnWelcomePageBinding>(), GooglePlayHelper.SubResultListener {

    /**
     * Built as ""+value, so an action extra whose value is null is stored as the text "null".
     */
    private var pushAction = ""

    override fun getLayoutId(): Int = R.layout.activity_24hvpn_welcome_page

    override fun onDestroy() {
        super.onDestroy()
        //1、移除订阅结果监听
        WelmeTecApplication.billingClient?.setSubResultListener(null)
    }
    override fun setupData() {
        //3、查询下订单信息
        GooglePlayHelper.getQueryPurchases()
    }

    override fun setupView(savedInstanceState: Bundle?) {
        //2、注册订阅结果监听
        WelmeTecApplication.billingClient?.setSubResultListener(this)

        val intent = this.intent
        if (intent.extras != null){
            // Every extra is logged, but only the "action" key is copied into pushAction and
            // AppWelmeTecSettings.action.
            for (key in intent.extras!!.keySet()) {
                val value = intent.extras!![key]
                LogWelmeTecUtils.e("yoyo Extras: $key => $value" + ">>>" + intent.extras!![key])
                if (key == "action"){
                    pushAction = ""+intent.extras!!["action"]
                    AppWelmeTecSettings.action = pushAction
                    LogWelmeTecUtils.e(">>>>"+pushAction+ ">>>AppWevpnSettings>>" +AppWelmeTecSettings.action)
                }
            }
        }
    }

    /**
     * GP账号下订单查询结果
     */
    override fun onSubResult(code: Int, purchase: List<Purchase>?, type: String?) {
        LogWelmeTecUtils.e("GP账号下订单信息：" + code + ">>>" + purchase + "<<<"+ AppWelmeTecSettings.gpSubResult)
        // Only the first purchase is examined. An unacknowledged, auto-renewing purchase goes
        // home. An acknowledged, auto-renewing one goes home only when orderid is set and
        // saveOrder is false; otherwise it takes the guide rules. A purchase that is not
        // auto-renewing always takes the guide rules.
        if (code == BillingClient.BillingResponseCode.OK && purchase!!.size != 0) {//订单成功
            LogWelmeTecUtils.e("GP账号下订单信息：" + purchase)
            if (!purchase[0].isAcknowledged && purchase[0].isAutoRenewing){
                init()
            }else if (purchase[0].isAcknowledged && purchase[0].isAutoRenewing){
                //已下单成功并验证
                if (!TextUtils.isEmpty(AppWelmeTecSettings.orderid) && AppWelmeTecSettings.saveOrder == false){
                    //订单信息存在，无服务器订单
                    init()
                }else{
                    initGuidePage()
                }
            }else{
                initGuidePage()
            }
        }else{
            // When the query fails or returns no purchases, the stored gpSubResult decides
            // instead: empty means the guide rules, anything else means home.
            if (TextUtils.isEmpty(AppWelmeTecSettings.gpSubResult)){
                initGuidePage()
            }else{
                init()
            }
        }
    }

    private fun initGuidePage(){
        // On the very first launch the same intent is retargeted, so the push extras are forwarded
        // to VpnFirstGuideRechargePage.
        if (!AppWelmeTecSettings.firstLaunch){
            AppWelmeTecSettings.firstLaunch = true
            intent.setClass(this, VpnFirstGuideRechargePage::class.java)
            startActivity(intent)
            finish()
        }else{
            LogWelmeTecUtils.e("引导页vip状态："+AppWelmeTecSettings.vipState+">>冷启动："+AppWelmeTecSettings.appcoldstart+ ">>安装后的首次冷启动false是：" + AppWelmeTecSettings.firstLaunch+">>>上次进入启动页时间："+AppWelmeTecSettings.smartEnterGuidePageTime
                    +">>>距离上次时间差 分钟："+(System.currentTimeMillis() - AppWelmeTecSettings.smartEnterGuidePageTime!!)/1000/60+">>>超过  24小时时间 小时:"+(System.currentTimeMillis() - AppWelmeTecSettings.firstEnterGuideTime)/1000/60/60
                    +">>>已显示次数："+AppWelmeTecSettings.showguidepagecount+">>>是否连接过："+AppWelmeTecSettings.firstConvpnSuccess+">>>距离首次连接成功时间 小时："+(System.currentTimeMillis()-AppWelmeTecSettings.firstConvpnSuccessTime!!)/1000/60/60)

            //策略：未VIP && 冷启动  && 有过连接
            if ((AppWelmeTecSettings.vipState == null || AppWelmeTecSettings.vipState != 1) && AppWelmeTecSettings.appcoldstart && AppWelmeTecSettings.firstConvpnSuccess){
                // 24 * 60 * 60 * 1000 is 86,400,000 ms. A first successful connection made 25
                // hours ago passes this check; one made 23 hours ago goes home.
                if (System.currentTimeMillis() - AppWelmeTecSettings.firstConvpnSuccessTime!! > 24 * 60 * 60 * 1000){
                    //首次进入展现
                    if (AppWelmeTecSettings.firstEnterGuide){
                        AppWelmeTecSettings.firstEnterGuideTime = System.currentTimeMillis()
                        AppWelmeTecSettings.showguidepagecount = AppWelmeTecSettings.showguidepagecount!! + 1
                        AppWelmeTecSettings.firstEnterGuide = false
                        val intent = Intent()
                        intent.setClass(this, VpnSecondGuidePage::class.java)
                        startActivity(intent)
                        finish()
                        //距离上次进入展示时间超过24小时展示
                    }else if (System.currentTimeMillis() - AppWelmeTecSettings.firstEnterGuideTime > 24 * 60 * 60 * 1000){
                        if (System.currentTimeMillis() - AppWelmeTecSettings.smartEnterGuidePageTime!! > 1000 * 60 * 60) {
                            AppWelmeTecSettings.firstEnterGuideTime = System.currentTimeMillis()
                            AppWelmeTecSettings.showguidepagecount = 1
                            val intent = Intent()
                            intent.setClass(this, VpnSecondGuidePage::class.java)
                            startActivity(intent)
                            finish()
                        } else {
                            init()
                        }
                    //距离上次时间差在有效次数范围内展示
                    }else if (AppWelmeTecSettings.showguidepagecount!! < 3 && (System.currentTimeMillis() - AppWelmeTecSettings.smartEnterGuidePageTime!! > 1000 * 60 * 60)) {
                        AppWelmeTecSettings.showguidepagecount = AppWelmeTecSettings.showguidepagecount!! + 1
                        val intent = Intent()
                        intent.setClass(this, VpnSecondGuidePage::class.java)
                        startActivity(intent)
                        finish()
                    } else {
                        init()
                    }
                }else{
                    init()
                }
            } else {
                init()
            }
        }
    }

    private fun init() {
        // Setting firstLaunch here as well means the first recharge guide is skipped later even
        // when this route ran first. The three launch reports are sent before navigating, and
        // being offline only shows a toast; the home page opens anyway.
        AppWelmeTecSettings.firstLaunch = true
        AppsflyerHelper.get().reportEvent("launch_app")
        AnalyticsHelper.get().reportLaunchEvent()
        ApiReportHelper.get().launchApp()
        if (!NetUtils.isNetworkConnected(this)){
            Toast.makeText(this, getString(R.string.vpn_no_24h_network), Toast.LENGTH_LONG).show()
        }
        val intent = Intent(this, VpnHome24HPage::class.java)
        startActivity(intent)
        finish()
    }
}
