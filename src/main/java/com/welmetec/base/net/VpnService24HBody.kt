package com.welmetec.base.net

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.serializer.SerializerFeature
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Turns a launcher's JSON into the POST body. Keys put with a null value are kept, so the server
 * sees them as null.
 */
object VpnService24HBody {

    @JvmStatic
    fun create(body: JSONObject): RequestBody {
        return JSON.toJSONString(body, SerializerFeature.WriteMapNullValue)
            .toRequestBody("application/json;charset=utf-8".toMediaTypeOrNull())
    }
}
