/*
 * Supplies device descriptors. The `Build` fields are read once, when the object first
 * initializes. `getDeviceId` builds a new random UUID-plus-millis string on every call rather than
 * a stable id.
 */
package com.welmetec.base.utils

import android.os.Build
import java.util.TimeZone
import java.util.UUID

object DeviceUtil {


    fun getTimeZone(): String {
        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)
    }

    fun getDeviceId(): String {
        return "${UUID.randomUUID()}_${System.currentTimeMillis()}"
    }

    val brand = Build.BRAND
    val model = Build.MODEL
    val device = Build.DEVICE
    val systemVersion = Build.VERSION.RELEASE
    val osName = "Android"
    val board = Build.BOARD
    val manufacturer = Build.MANUFACTURER
}
