/*
 * Touch listener for the floating window: on any drag it pauses 100 ms on the calling thread, then
 * posts false so the service's observer removes the overlay.
 */
package com.welmetec.speedvpn.util

import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import android.view.WindowManager
import android.view.WindowManager.LayoutParams

class ItemViewTouchListener(val wl: LayoutParams, val windowManager: WindowManager) : OnTouchListener {
    private var x = 0
    private var y = 0

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        when (motionEvent.action) {
            MotionEvent.ACTION_MOVE -> {
                Thread.sleep(100)
                ViewModleMain.isShowSuspendWindow.postValue(false)
            }
        }
        // The event is left unconsumed, so the view's own handling still runs, including its click
        // listener.
        return false
    }
}
