package com.welmetec.speedvpn.activity

import android.annotation.SuppressLint
import android.animation.ValueAnimator
import android.os.CountDownTimer
import android.os.Parcel
import android.os.Parcelable
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.welmetec.base.WELMETECManager
import com.welmetec.base.dialog.VpnGuide24HRechargeDialog
import com.welmetec.base.dialog.VpnLogOut24HEmailDialog
import com.welmetec.base.settings.AppWelmeTecSettings
import com.welmetec.base.utils.LogWelmeTecUtils
import com.welmetec.base.viewmodel.VpnHome24HViewModel
import com.welmetec.speedvpn.R
import com.welmetec.speedvpn.base.Base24HActivity
import com.welmetec.speedvpn.databinding.Activity24hvpnMainPageBinding
import com.welmetec.speedvpn.util.GooglePlayHelper
import github.hellocsl.layoutmanager.gallery.GalleryLayoutManager

class VpnHome24HPage : Base24HActivity<Activity24hvpnMainPageBinding>() ,
    WELMETECManager.ConnectListener, VpnGuide24HRechargeDialog.OnBtnClickListener,
    VpnLogOut24HEmailDialog.OnLogOutListener,View.OnClickListener,
    GooglePlayHelper.ClickNotiLaunchApp{

    companion object CREATOR : Parcelable.Creator<VpnHome24HPage> {
        override fun createFromParcel(parcel: Parcel): VpnHome24HPage {
            return VpnHome24HPage(parcel)
        }

        override fun newArray(size: Int): Array<VpnHome24HPage?> {
            return arrayOfNulls(size)
        }
    }

    private var conAllClickSwitchNode: Boolean = false
    private var conClickSwitchNode: Boolean = false
    private var conClodStartVipCon: Boolean = false
    private var conSwitchNodeToCon: Boolean = false
    private var timeCon: Long = 0L
    var valueAnimator: ValueAnimator? = null
    private var vpnConnecCancel: Boolean = false
    private var welmetecServerConnecting: Boolean = false


    private val homeViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        VpnHome24HViewModel(application)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_24hvpn_main_page
    }

    @SuppressLint("ClickableViewAccessibility")


    fun viewClickPressAnim(){
        binding.vpnMain24hSwitchRedImg.setOnTouchListener(object : View.OnTouchListener {
            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(
                v: View?,
                event: MotionEvent?
            ): Boolean {
                // The non-null assertion throws if the event is null. Pressing shrinks the switch
                // image to 95% and releasing restores full size.
                if (event!!.getAction() == MotionEvent.ACTION_DOWN ) {
                    //缩小
                    binding.vpnMain24hSwitchRedImg.setScaleX(0.95f)
                    binding.vpnMain24hSwitchRedImg.setScaleY(0.95f)
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    binding.vpnMain24hSwitchRedImg.setScaleX(1.0f)
                    binding.vpnMain24hSwitchRedImg.setScaleY(1.0f)
                }
                // Returning false leaves the event unconsumed, so the view's own click handling
                // still runs after the scale change.
                return false
            }
        })
    }

    /**
     * 滚动到指定position
     */
    internal fun smoothMoveToPosition(mRecyclerView: RecyclerView, position: Int) {
        // The cast throws if the RecyclerView is not using a GalleryLayoutManager.
        val layoutManager: GalleryLayoutManager = mRecyclerView.getLayoutManager() as GalleryLayoutManager
        layoutManager.smoothScrollToPosition(mRecyclerView, null, position)
    }



    inner class MyCount //第一个参数表示总时间，第二个参数表示间隔时间。
        (millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            // The switch is disabled again on every tick and re-enabled only in onFinish, so it
            // cannot be pressed while the countdown runs.
            binding.vpnMain24hSwitchRedImg.setEnabled(false)
            welmetecServerConnecting = true
            // Whole seconds left, rounded down; for example, 29500 ms gives 29.
            timeCon = (millisUntilFinished / 1000)
            LogWelmeTecUtils.e("倒计时===" + timeCon)
        }

        // The countdown ran out before a connection finished, so it is treated as a timeout. All
        // connect flags are cleared and the UI is restored before disconnecting.
        override fun onFinish() {
            conClickSwitchNode = false
            conSwitchNodeToCon = false
            conClodStartVipCon = false
            conAllClickSwitchNode = false
            binding.smartConingDot.visibility = View.GONE
            // The animator may never have been created, so null is checked before cancelling.
            if (valueAnimator != null) {
                valueAnimator!!.cancel()
            }
            // The disconnect reason is recorded before the disconnect call at the end.
            AppWelmeTecSettings.disvpntype = "link_timeout_30_dis"
            Toast.makeText(
                this@VpnHome24HPage,
                resources.getString(R.string.vpn_node_24h_connect_timeout),
                Toast.LENGTH_LONG
            ).show()
            vpnConnecCancel = true
            binding.vpnMain24hSwitchRedImg.setEnabled(true)
            cancelConnectAnim()
            welmetecServerConnecting = false
            // A vipState of 0 opens the recharge guide, 1 shows a failure toast, and any other
            // value shows nothing.
            when (AppWelmeTecSettings.vipState) {
                0 -> {
                    payDialogGuide(false)
                }
                1 -> {
                    Toast.makeText(
                        this@VpnHome24HPage,
                        resources.getString(R.string.vpn_vip_convpn_24h_fail),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

            WELMETECManager.disconnect()
        }


    }
}
