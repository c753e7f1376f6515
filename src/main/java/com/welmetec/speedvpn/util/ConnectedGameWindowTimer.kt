package com.welmetec.speedvpn.util

import android.os.CountDownTimer
import com.welmetec.base.utils.LogWelmeTecUtils

/**
 * Each tick reads jsonArrayGame[index], so the array must be non-null and index in range.
 */
internal class ConnectedGameWindowTimer(private val index: Int, millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onTick(millisUntilFinished: Long) {
            LogWelmeTecUtils.e(Utils.jsonArrayGame!![index].toString() + "浮窗显示时间>>" + millisUntilFinished)
    }

    override fun onFinish() {
        ViewModleMain.isShowSuspendWindow.postValue(false)
    }

}
