/*
 * Holds a product's fields, mostly nullable strings plus a check flag and an integer divisor;
 * every property is var, so holders can change it in place.
 */
package com.welmetec.base.model

import java.io.Serializable

/**
 * Only goodsId has a default, an empty string, so callers must pass all other arguments.
 */
data class Google24hvpnProductModel(
     var goodsId : String = "",
     var thirdPartyId : String?,
     var sort : String?,
     var name : String?,
     var costPrice : String,
     var realMoney : String?,
     var remark : String?,
     var discount : String?,
     var check : Boolean?,
     var danwei : String?,
     var point : String?,
     var productTotalUnit : String?,
     var productDivisor : Int?


) : Serializable {

}
