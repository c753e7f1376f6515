/*
 * Three mutable AdData lists start empty; serializing the object also needs AdData to be
 * Serializable.
 */
package com.welmetec.base.model

import java.io.Serializable

data class Interstitial(
    var start: MutableList<AdData> = ArrayList(),
    var connect: MutableList<AdData> = ArrayList(),
    var disconnect: MutableList<AdData> = ArrayList()
) : Serializable

// 中间页广告时机：启动页、连接、断开
