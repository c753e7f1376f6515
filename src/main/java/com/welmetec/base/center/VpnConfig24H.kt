/*
 * Gathers base addresses for develop and production plus an upload path; the production domain
 * comes from settings when the object first loads.
 */
package com.welmetec.base.center

import com.welmetec.base.settings.AppWelmeTecSettings

object VpnConfig24H {

    const val PRODUCE_IP = "https://203.0.113.10"
    const val DEVELOP_IP = "http://203.0.113.20"
    const val DEVELOP_DOMAIN = "https://api-test.vpn-service.example"
    val PRODUCE_DOMAIN = AppWelmeTecSettings.domainname
    const val API_UPLOAD = "/api/v1/upload/resource"
}
