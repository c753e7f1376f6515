package com.welmetec.base.utils

import android.util.Log

/**
 * The app's log calls, all under one tag.
 */
object LogWelmeTecUtils {
    private const val TAG = "WelmeTec"

    @JvmStatic
    fun e(msg: String?) {
        Log.e(TAG, msg ?: "null")
    }

    @JvmStatic
    fun e(msg: String?, tr: Throwable?) {
        Log.e(TAG, msg ?: "null", tr)
    }

    @JvmStatic
    fun d(msg: String?) {
        Log.d(TAG, msg ?: "null")
    }
}
