package com.welmetec.speedvpn.util

import android.os.CountDownTimer
import com.welmetec.base.utils.LogWelmeTecUtils

/**
 * Each tick reads jsonArrayPrivacy[index], so the array must be non-null and index in range.
 */
internal class ConnectedPrivacyWindowTimer(private val index: Int, millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onTick(millisUntilFinished: Long) {
            LogWelmeTecUtils.e(Utils.jsonArrayPrivacy!![index].toString() + "浮窗显示时间>>" + millisUntilFinished)
    }

    override fun onFinish() {
        ViewModleMain.isShowSuspendWindow.postValue(false)
    }

}
