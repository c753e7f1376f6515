/*
 * Holds three app-wide MutableLiveData flags in one shared ViewModel object; each starts without a
 * value.
 */
package com.welmetec.speedvpn.util

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

object ViewModleMain : ViewModel() {
    var isShowWindow = MutableLiveData<Boolean>()
    var isShowSuspendWindow = MutableLiveData<Boolean>()
    var isVisible = MutableLiveData<Boolean>()

}
