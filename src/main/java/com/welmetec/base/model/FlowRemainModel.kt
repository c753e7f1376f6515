/*
 * Wraps one nullable flow count that Gson reads from the "flow" key.
 */
package com.welmetec.base.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FlowRemainModel(

    @SerializedName("flow")
    val flow: Int?

) : Serializable
