/*
 * Forwards each onLaunchApp amount unchanged to the wrapped function, turning a lambda into a
 * GooglePlayHelper.ClickNotiLaunchApp.
 */
package com.welmetec.speedvpn.activity

import com.welmetec.speedvpn.util.GooglePlayHelper

internal class ClickNotiLaunchAppAdapter(private val function: (Int) -> Unit) : GooglePlayHelper.ClickNotiLaunchApp {

    override fun onLaunchApp(amount: Int) {
        function.invoke(amount)
    }
}
