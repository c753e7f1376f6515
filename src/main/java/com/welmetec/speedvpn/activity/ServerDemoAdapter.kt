/*
 * Passes items to DemoAdapter and keeps pics as a private field.
 */
package com.welmetec.speedvpn.activity

import com.welmetec.speedvpn.adapter.DemoAdapter

internal class ServerDemoAdapter(private val pics: Array<String?>, items: Array<String?>) : DemoAdapter(items)
