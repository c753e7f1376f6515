/*
 * Holds one protocol option, mapped by annotated keys; the empty constructor leaves the id and
 * status at 0 and the name null.
 */
package com.welmetec.base.model

import com.google.gson.annotations.SerializedName

class Protocol24hvpnModel {
    @SerializedName("protocol_id")
    var protocolId = 0

    @SerializedName("select_status")
    var selectStatus = 0

    @SerializedName("protocol_name")
    var protocolName: String? = null

    constructor() {}
}

    //协议类型
