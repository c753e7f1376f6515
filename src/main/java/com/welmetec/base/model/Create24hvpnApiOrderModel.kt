/*
 * Order creation result; Gson maps the JSON key order_id to orderId, which may be null.
 */
package com.welmetec.base.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Create24hvpnApiOrderModel(
    @SerializedName("order_id")
    val orderId: String?
) : Serializable
