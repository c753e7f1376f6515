package com.android.support.json

/**
 * JSON text of an object, for logs; the work is done by fastjson.
 */
object JSON {

    @JvmStatic
    fun toJSONString(any: Any?): String {
        return com.alibaba.fastjson.JSON.toJSONString(any)
    }
}
