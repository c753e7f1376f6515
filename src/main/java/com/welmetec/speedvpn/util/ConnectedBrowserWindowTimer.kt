package com.welmetec.speedvpn.util

import android.os.CountDownTimer
import com.welmetec.base.utils.LogWelmeTecUtils

/**
 * Each tick reads jsonArrayBrowser[index], so the array must be non-null and index in range.
 */
internal class ConnectedBrowserWindowTimer(private val index: Int, millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onTick(millisUntilFinished: Long) {
            LogWelmeTecUtils.e(Utils.jsonArrayBrowser!![index].toString() + "浮窗显示时间>>" + millisUntilFinished)
    }

    override fun onFinish() {
        ViewModleMain.isShowSuspendWindow.postValue(false)
    }

}
