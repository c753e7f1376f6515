/*
 * Shows a floating overlay window driven by LiveData in ViewModleMain. Posting true to
 * isShowSuspendWindow inflates and adds the window, posting false removes it, and isVisible hides
 * or shows the current view without removing it. The layout and tip text depend on whether
 * WELMETECManager reports the VPN active and on AppWelmeTecSettings.otherapptype. showWindow sets
 * windowManager and floatRootView, and the removal paths share them. The observers are bound to
 * this service's lifecycle, so they stop when it is destroyed.
 */
package com.welmetec.speedvpn.util

import android.graphics.PixelFormat
import android.os.Build
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.WindowManager.LayoutParams
import android.widget.TextView

import androidx.lifecycle.LifecycleService
import androidx.lifecycle.Observer

import com.welmetec.base.WELMETECManager
import com.welmetec.base.settings.AppWelmeTecSettings
import com.welmetec.base.utils.LogWelmeTecUtils
import com.welmetec.speedvpn.R

class SuspendwindowService : LifecycleService() {
    private lateinit var windowManager: WindowManager
    /**
     * Holds the overlay currently shown; each showWindow call replaces it with a newly inflated
     * view.
     */
    private var floatRootView: View? = null
    override fun onCreate() {
        super.onCreate()
        initObserve()
    }

    override fun onDestroy() {
        // The overlay goes with the service, checked as in the removal observer below.
        if (!Utils.isNull(floatRootView) && !Utils.isNull(floatRootView?.windowToken)) {
            windowManager.removeView(floatRootView)
        }
        super.onDestroy()
    }

    /**
     * 通过Observer机制控制悬浮窗的显示、隐藏和移除
     */
    private fun initObserve() {
        // Only changes the visibility of the existing view, and does nothing before showWindow has
        // created one.
        ViewModleMain.isVisible.observe(this, Observer<Boolean> { aBoolean ->
            floatRootView?.visibility = if (aBoolean) View.VISIBLE else View.GONE
        })
        ViewModleMain.isShowSuspendWindow.observe(this, Observer<Boolean> {
            if (it == true) {
                showWindow()
            } else {
                // windowToken is non-null only while the view is attached, so a repeated false or
                // a never-shown window skips removeView. That call throws for a view that isn't
                // attached.
                if (!Utils.isNull(floatRootView) && !Utils.isNull(floatRootView?.windowToken) && !Utils.isNull(windowManager)) {
                    windowManager.removeView(floatRootView)
                }
            }
        })
    }

    /**
     * 创建悬浮窗效果　分开启VPN成功后悬浮窗和未开启成功悬浮窗
     */
    private fun showWindow() {
        // Looked up here, so windowManager is set only once a window has been shown.
        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        val metric = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metric)

        //设置窗口参数
        val wl = LayoutParams()
        // From Android O on, overlays from other apps must use TYPE_APPLICATION_OVERLAY, and older
        // versions use TYPE_PHONE. Both need the draw-over-other-apps permission.
        wl.type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) LayoutParams.TYPE_APPLICATION_OVERLAY else LayoutParams.TYPE_PHONE
        wl.format = PixelFormat.RGBA_8888
        // Touches outside the window pass to the app behind it, and the window never takes key
        // focus, so the screen underneath stays usable.
        wl.flags =
            LayoutParams.FLAG_NOT_TOUCH_MODAL or LayoutParams.FLAG_NOT_FOCUSABLE
        wl.width = LayoutParams.WRAP_CONTENT
        wl.height = LayoutParams.WRAP_CONTENT
        // Pinned to the top edge, with x and y adding no offset.
        wl.gravity = Gravity.TOP

        wl.x = 0
        wl.y = 0
        // The connected and not-connected states use different layouts and different tip arrays,
        // and both write to tv_toast.
        if (WELMETECManager.isVPNActive()) {
            floatRootView =
                LayoutInflater.from(this).inflate(R.layout.float_window_24hvpn_view, null)
            val tvContentTip = floatRootView?.findViewById<TextView>(R.id.tv_toast)
            // Each type reads a fixed index of the connected array: game 0, video 1, stream 2,
            // browser 3, privacy 4. A null or empty array falls back to a string resource.
            // otherapptype must be non-null, and any value outside these five leaves the layout's
            // default text.
            when (AppWelmeTecSettings.otherapptype!!) {
                "game" -> {
                    val jsonArrayConnected = Utils.getJsonArrayConnected()
                    if (jsonArrayConnected != null && jsonArrayConnected.length() != 0) {
                        tvContentTip?.text = jsonArrayConnected.get(0).toString()
                    } else {
                        tvContentTip?.text = getString(R.string.vpn_app_24h_game_ed)
                    }
                }
                "video" -> {
                    val jsonArrayConnected = Utils.getJsonArrayConnected()
                    if (jsonArrayConnected != null && jsonArrayConnected.length() != 0) {
                        tvContentTip?.text = jsonArrayConnected.get(1).toString()
                    } else {
                        tvContentTip?.text = getString(R.string.vpn_video_24h_ed)
                    }
                }
                "stream" -> {
                    val jsonArrayConnected = Utils.getJsonArrayConnected()
                    if (jsonArrayConnected != null && jsonArrayConnected.length() != 0) {
                        // The array entry at index 2 is followed directly by serverName, with no
                        // separator added; browser does the same with index 3.
                        tvContentTip?.text =
                            jsonArrayConnected.get(2).toString() + AppWelmeTecSettings.serverName
                    } else {
                        tvContentTip?.text =
                            getString(R.string.vpn_stream_24h_ed) + AppWelmeTecSettings.serverName
                    }
                }
                "browser" -> {
                    val jsonArrayConnected = Utils.getJsonArrayConnected()
                    if (jsonArrayConnected != null && jsonArrayConnected.length() != 0) {
                        tvContentTip?.text =
                            jsonArrayConnected.get(3).toString() + AppWelmeTecSettings.serverName
                    } else {
                        tvContentTip?.text =
                            getString(R.string.vpn_browser_24h_ed) + AppWelmeTecSettings.serverName
                    }
                }
                "privacy" -> {
                    val jsonArrayConnected = Utils.getJsonArrayConnected()
                    if (jsonArrayConnected != null && jsonArrayConnected.length() != 0) {
                        tvContentTip?.text = jsonArrayConnected.get(4).toString()
                    } else {
                        tvContentTip?.text = getString(R.string.vpn_privacy_24h_ed)
                    }
                }
            }
        } else {
            floatRootView =
                LayoutInflater.from(this).inflate(R.layout.float_window_24hvpn_open, null)
            val tvContentTip = floatRootView?.findViewById<TextView>(R.id.tv_toast)
            // Uses the same index mapping as the connected branch, but reads the not-connected
            // array and never appends the server name.
            when (AppWelmeTecSettings.otherapptype!!) {
                "game" -> {
                    val jsonArrayNotConnect = Utils.getJsonArrayNotConnect()
                    if (jsonArrayNotConnect != null && jsonArrayNotConnect.length() != 0) {
                        tvContentTip?.text =
                            jsonArrayNotConnect.get(0).toString()
                    } else {
                        tvContentTip?.text = getString(R.string.vpn_game_24h)
                    }
                }
                "video" -> {
                    val jsonArrayNotConnect = Utils.getJsonArrayNotConnect()
                    if (jsonArrayNotConnect != null && jsonArrayNotConnect.length() != 0) {
                        tvContentTip?.text = jsonArrayNotConnect.get(1).toString()
                    } else {
                        tvContentTip?.text = getString(R.string.vpn_video_24h)
                    }
                }
                "stream" -> {
                    val jsonArrayNotConnect = Utils.getJsonArrayNotConnect()
                    if (jsonArrayNotConnect != null && jsonArrayNotConnect.length() != 0) {
                        tvContentTip?.text = jsonArrayNotConnect.get(2).toString()
                    } else {
                        tvContentTip?.text = getString(R.string.vpn_stream_24h)
                    }
                }
                "browser" -> {
                    val jsonArrayNotConnect = Utils.getJsonArrayNotConnect()
                    if (jsonArrayNotConnect != null && jsonArrayNotConnect.length() != 0) {
                        tvContentTip?.text = jsonArrayNotConnect.get(3).toString()
                    } else {
                        tvContentTip?.text =  getString(R.string.vpn_browser_24h)
                    }
                }
                "privacy" -> {
                    val jsonArrayNotConnect = Utils.getJsonArrayNotConnect()
                    if (jsonArrayNotConnect != null && jsonArrayNotConnect.length() != 0) {
                        tvContentTip?.text = jsonArrayNotConnect.get(4).toString()
                    } else {
                        tvContentTip?.text = getString(R.string.vpn_privacy_24h)
                    }
                }
            }
        }
        // A drag posts false, and the removal observer then takes the window down.
        floatRootView?.setOnTouchListener(ItemViewTouchListener(wl, windowManager))
        floatRootView?.setOnClickListener {
            // With no launcher registered, a click does nothing and the window stays. Otherwise
            // the app is launched with argument 0 and the window is dismissed.
            if (GooglePlayHelper.mClickNotiLaunchApp != null) {
                LogWelmeTecUtils.e("setClickNotiLaunchApp")
                GooglePlayHelper.mClickNotiLaunchApp!!.onLaunchApp(0)
                // postValue delivers on the main thread later, so the removal happens after this
                // click handler returns.
                ViewModleMain.isShowSuspendWindow.postValue(false)
            }
        }
        // Once added, the view has a window token, and both removal paths check for it.
        windowManager.addView(floatRootView, wl)
    }
}
