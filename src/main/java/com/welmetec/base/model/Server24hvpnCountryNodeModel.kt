/*
 * Carries one country node entry for Gson JSON mapping, where @SerializedName ties snake_case keys
 * such as web_id to camelCase properties.
 */
package com.welmetec.base.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Being a data class, its equals and hashCode compare every constructor property, host included.
 */
data class Server24hvpnCountryNodeModel(
    @SerializedName("web_id")
    var webId: Int? = null,
    @SerializedName("app_node_id")
    var appNodeId: Int? = null,
    @SerializedName("country_code")
    var countryCode: String?,
    var title: String?,
    var subtitle: String?,
    var favorite: Boolean?,
    @SerializedName("smart_type")
    var smartType: Int? = null,
    @SerializedName("list_type")
    var listType: Int? = null,
    var groupname: String?,
    var groupShow: Boolean?,
    var channelType: Int?,
    var port: String?,
    var host: String?,
    var timeOut: Int?
) : Serializable
