/*
 * Holds one server node's connection settings as read from JSON, where each SerializedName key
 * such as "channel_type" fills the differently named property (here type). Serializable lets the
 * object travel through Java serialization.
 */
package com.welmetec.base.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only web_id and id have defaults, so Kotlin callers must pass every other argument. Port is a
 * String while timeOut is an Int.
 */
data class Server24hvpnNodeModel(
    var web_id: Int? = null,
    var id: Int? = null,
    @SerializedName("channel_type") var type: Int?,
    @SerializedName("channel_name") val channelName: String?,
    var country: String?,
    @SerializedName("country_name") val countryName: String?,
    @SerializedName("alisa_name") val alisaName: String?,
    var host: String?,
    var password: String?,
    @SerializedName("time_out") var timeOut: Int?,
    var enable: Boolean?,
    var username: String?,
    var groupname: String?,
    var groupShow: Boolean?,
    @SerializedName("server_type") var servertype: Int?,
    @SerializedName("server_quick") var serverquick: Int?,
    var port: String?) : Serializable
