/*
 * Holds the same flow fields without the list; Gson fills each nullable Int from its annotated
 * key, and a missing key leaves it null.
 */
package com.welmetec.base.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FlowDetailModel(

    @SerializedName("flow")
    val flow: Int?,
    @SerializedName("sign")
    val sign: Int?,
    @SerializedName("sign_flow")
    val signflow: Int?,
    @SerializedName("init_flow")
    val initflow: Int?,
    @SerializedName("warning_flow")
    val warningflow: Int?,
    @SerializedName("card_num")
    val cardnum: Int?

) : Serializable
