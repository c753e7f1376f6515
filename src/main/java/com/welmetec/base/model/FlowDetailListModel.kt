/*
 * Carries flow counts that Gson reads from the JSON keys named in each annotation, plus an integer
 * signFlowList, and can be stored with Java serialization.
 */
package com.welmetec.base.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FlowDetailListModel(

    @SerializedName("flow")
    val flow: Int?,
    @SerializedName("sign")
    val sign: Int?,
    @SerializedName("sign_flow")
    val signflow: Int?,    @SerializedName("sign_flow_list")
    val signFlowList: List<Int>,
    @SerializedName("init_flow")
    val initflow: Int?,
    @SerializedName("warning_flow")
    val warningflow: Int?,
    @SerializedName("card_num")
    val cardnum: Int?

) : Serializable
