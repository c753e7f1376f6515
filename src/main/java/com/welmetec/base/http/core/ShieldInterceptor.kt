/*
 * An OkHttp interceptor that rewrites request headers. For a POST whose body is not a form, it
 * wraps the JSON in an envelope: the fields plus device data are encrypted with a fresh per-call
 * AES key and IV, and "key|iv" is encrypted with the RSA public key. When the request goes to the
 * upload path, the body is left alone and token headers are added instead. A successful response
 * is parsed as a Shield24hvpnModel envelope. Code 200 replaces the body with the decrypted data,
 * and any other code turns the message into the body and the envelope code into the HTTP status.
 * key, iv and keySent join the request half and the response half of a single intercept call.
 */
package com.welmetec.base.http.core

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.serializer.SerializerFeature
import com.welmetec.base.center.VpnConfig24H
import com.welmetec.base.model.Shield24hvpnModel
import com.welmetec.base.settings.AppWelmeTecSettings
import com.welmetec.base.utils.NetUtils
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.Random
import java.util.UUID
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer

/**
 * Header Request Intercept
 */
class ShieldInterceptor(
    private var context: Context,
    private var publicKey: String,
    private var openLog: Boolean
) : Interceptor {

    private val TAG: String = "OkHttp Header"
    /**
     * Only logs together with openLog to gate logging of plaintext and ciphertext payloads, and
     * nothing in the class reassigns it.
     */
    private var isDebugEncrypt = true;
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val oldRequest = chain.request()
        // Used for logging, and compared further down against the upload path.
        val urlPath = oldRequest.url.encodedPath
        if (openLog) Log.e(TAG, "=====urlPath==> $urlPath")
        /*====================== User-Agent ============================*/
        val oldUserAgent = oldRequest.header("User-Agent")
        if (openLog && isDebugEncrypt) Log.e(TAG, "=====User-Agent Origin==> $oldUserAgent")

        // The builder starts as a copy of the original request, so headers and body carry over
        // unless they are replaced.
        val builder = oldRequest.newBuilder()
        val userAgent = getUserAgent()

        // When the switch is on, domain_ip must be non-null, because the !! throws otherwise.
        if (AppWelmeTecSettings.switchtoip) {

            // header() replaces any Host value that is already present.
            builder.header("host", AppWelmeTecSettings.domain_ip!!)
        }

        // addHeader appends, so any User-Agent value from the original request stays alongside
        // this one.
        builder.addHeader("User-Agent", userAgent)

        if (openLog) Log.e(TAG, "=====User-Agent Final==>  $userAgent")
        /*====================== User-Agent ============================*/

        /*======================= Header Permission Start ======================*/
        if (openLog) {
            /*调用debug*/
            builder.addHeader("X-Trace", "111")
        }
        /*======================= Header Permission Start ======================*/


        //************************** 临时动态密钥 ******************************//
        val key = AESUtil.generateKey()
        // Both are created for every call and kept until the response is decrypted with the same
        // pair.
        val iv = AESUtil.generateIV()
        // Set once the key reaches the server inside a rewritten body; only then is the answer
        // encrypted with it.
        var keySent = false
        //************************** 临时动态密钥 ******************************//

        //*========================= POST Data=1 重新封装 =========================*//
        if ("POST" == oldRequest.method) {
            // Stays null for form bodies, null bodies and the upload path, and the original body
            // is then posted again below.
            var newRequestBody: RequestBody? = null
            val oldBody = oldRequest.body
            // A FormBody is sent as it is, without encryption.
            if (null != oldBody && oldBody !is FormBody) {

                // The upload path keeps its body unchanged and gets headers instead, so keySent
                // stays false.
                if (VpnConfig24H.API_UPLOAD == oldRequest.url.encodedPath) {
                    var token: String? = AppWelmeTecSettings.accessToken
                    // The token header is added only when a token exists.
                    if (null != token) {
                        builder.addHeader("X-Access-Token", token)
                    }
                    builder.addHeader("X-Request-Time", System.currentTimeMillis().toString())

                    if (openLog) Log.e(TAG, "=====Access-Token==>  " + (if (token != null) "***" else "null"))

                } else {
                    val bufferedSink = Buffer()
                    oldBody.writeTo(bufferedSink)
                    // The whole body is read into memory as UTF-8 text.
                    val oldData = bufferedSink.readUtf8()
                    try {
                        // If parsing throws here, or any later step in the try does, the catch
                        // posts the original text unencrypted.
                        val jsonOldData: JSONObject = JSON.parseObject(oldData)
                        // These assignments overwrite any keys of the same name that the caller
                        // put in the body.
                        jsonOldData["access_token"] = AppWelmeTecSettings.accessToken
                        jsonOldData["app_version"] = AppWelmeTecSettings.versionName
                        jsonOldData["app_ver_code"] = AppWelmeTecSettings.versionCode
                        jsonOldData["brand"] = AppWelmeTecSettings.brand
                        jsonOldData["lang"] = AppWelmeTecSettings.getCurrentLanguage(context)
                        jsonOldData["ui_lang"] = AppWelmeTecSettings.getCurrentLanguage(context)
                        jsonOldData["sys_lang"] = AppWelmeTecSettings.getCurrentLanguage(context)
                        jsonOldData["app_sn"] = "24h"
                        jsonOldData["device_type"] = "Android"
                        jsonOldData["device_model"] = AppWelmeTecSettings.deviceModel
                        jsonOldData["system_version"] = AppWelmeTecSettings.systemVersion
                        jsonOldData["device_gateway"] = AppWelmeTecSettings.deviceGateway
                        jsonOldData["network"] = NetUtils.getNetworkState(context)
                        jsonOldData["open_user_id"] = AppWelmeTecSettings.adid
                        // WriteMapNullValue keeps null fields. For example, a missing token is
                        // sent as "access_token":null rather than being dropped.
                        val jsonString: String = JSON.toJSONString(jsonOldData, SerializerFeature.WriteMapNullValue)
                        if (openLog) {
                            Log.e(TAG, "=====Request Origin JSON==> \n $jsonString")
                            val showRequest = JSONObject()
                            showRequest["url"] = urlPath
                            showRequest["request_data"] = JSON.toJSON(jsonOldData)
                        }
                        val encryptData = AESUtil.encrypt(key, iv, jsonString)
                        if (openLog && isDebugEncrypt) Log.e(TAG, "========data=== \n $encryptData")

                        // Key and IV contain only letters and digits, so the '|' cannot occur
                        // inside either one.
                        val keyIv = "$key|$iv"
                        //************************** 公钥 加密密钥、向量 ******************************//
                        val encryptKey: String = RSAUtil.encryptByPublicKey(publicKey, keyIv)
                        if (openLog && isDebugEncrypt) Log.e(TAG, "========encryptKey=== \n $encryptKey")
                        //************************** 公钥 加密密钥、向量 ******************************//
                        val requestData = JSONObject()
                        // A UUID string directly followed by the current millisecond timestamp.
                        requestData["trace_id"] = getTraceId()
                        requestData["request_time"] = System.currentTimeMillis()
                        requestData["data"] = encryptData
                        requestData["encrypt_key"] = encryptKey
                        val jsonBodyString: String = JSON.toJSONString(requestData, SerializerFeature.WriteMapNullValue)
                        if (openLog && isDebugEncrypt) Log.e(TAG, "=====Request Origin Encrypt JSON==> \n $jsonBodyString")

                        newRequestBody = jsonBodyString.toRequestBody("application/json;charset=utf-8".toMediaTypeOrNull())
                        // Set only after the envelope body has been fully built, so any failure
                        // before this line leaves it false.
                        keySent = true

                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Keeps the original content type. Since keySent is false, the response
                        // data will not be decrypted.
                        newRequestBody = oldData.toRequestBody(oldBody.contentType())
                    }



                }
            }


            // Either the new envelope is posted, or the original body stays in place for the
            // upload, form and fallback cases.
            if (newRequestBody != null) {
                builder.post(newRequestBody)
            } else if (oldBody != null) {
                builder.post(oldBody)
            }



        }

        //*************************** POST Data =1 重新封装 **************************//

        //*========================重新构建以后的请求实例=================*//
        val finalRequest = builder.build()

        //*========================重新构建以后的请求实例=================*//

        /*===================== Start ==================*/
        var response = chain.proceed(finalRequest)

        // Only 2xx responses are rewritten, and every other response is returned unchanged.
        if (response.isSuccessful) {
            val body = response.body
            //非空判断，否则有时会报错
            if (body != null) {
                // bytes() consumes the body, so every branch below has to attach a new body before
                // returning.
                val content = body.bytes()           //服务器返回的密文

                var responseJson: Shield24hvpnModel? = null
                //校验 googleapis
                try {
                    // Uses the final URL, which is the one actually sent.
                    val oldRequestUrl = finalRequest.url.toString()
                    // Null here, from the googleapis check or a parse error, sends the raw content
                    // through below, as does an envelope without its code or message.
                    responseJson = checkOtherServer(oldRequestUrl, String(content, StandardCharsets.UTF_8))
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.e(TAG, "okhttp  parse json error ======== \n $e")
                }



                // An envelope needs its code, and an error envelope its message too; any other JSON
                // is passed on below as it came.
                if (responseJson?.code != null && (200 == responseJson.code || responseJson.message != null)) {
                    if (200 == responseJson.code) {
                        var encryptData = responseJson.data

                        if (openLog && isDebugEncrypt) Log.e(TAG, "========Response Encrypt Data======== \n $encryptData")

                        val decryptData = if (null != encryptData) {
                            //如果是上传图片就不用AES解码了; nor is data for a request that sent no key
                            if (VpnConfig24H.API_UPLOAD == response.request.url.encodedPath || !keySent) {
                                encryptData
                            } else {
                                // An exception thrown while decrypting is not caught inside
                                // intercept and leaves the method.
                                AESUtil.decrypt(key, iv, encryptData)
                            }
                        } else {
                            ""
                        }

                        if (openLog && isDebugEncrypt) Log.e(TAG, "========Response Decrypt Data======== \n $decryptData")

                        // The caller sees only the decrypted data, not the envelope around it.
                        val newBody = decryptData.toResponseBody(body.contentType())
                        response = response.newBuilder()
                            .body(newBody)
                            .build()

                        body.close()
                    } else {
                        if (openLog) Log.e(TAG, "========Response Error======== " + JSON.toJSONString(responseJson))

                        // Both message and code are present here. The envelope code
                        // becomes the HTTP code, so a code like 401 makes isSuccessful false for
                        // callers.
                        val newBody = responseJson.message!!.toResponseBody(body.contentType())
                        // Both the HTTP code and the status message are overwritten with the
                        // envelope values.
                        response = response.newBuilder().body(newBody).code(responseJson.code!!).message(responseJson.message!!).build()

                        body.close()
                    }
                } else {

                    // The original bytes are put back, because the earlier read consumed the body.
                    val newBody = content.toResponseBody(body.contentType())
                    response = response.newBuilder()
                        .body(newBody)
                        .build()

                    body.close()
                }

            }
        }

        // Returns the rewritten response, or the original one for non-2xx or bodyless responses.
        return response
    }

    private fun getUserAgent(): String {
        // Joins the OS name, app name, version name and version code behind a fixed okhttp prefix.
        return "okhttp/4.3.1 (Android " + AppWelmeTecSettings.osName + ") " +
                AppWelmeTecSettings.appName + "/" + AppWelmeTecSettings.versionName + "/" +
                AppWelmeTecSettings.versionCode;
    }


    private fun getNoise(): String {
        // Math.random()*17 lies in [0,17), and toInt gives 0 to 16, so the length runs from 16 to
        // 32.
        return getRandom(16 + (Math.random() * 17).toInt())
    }

    private fun getTraceId(): String {
        // The result is the 36-character UUID followed by the millisecond digits.
        return "" + UUID.randomUUID() + System.currentTimeMillis()
    }

    private fun getRandom(length: Int): String {
        val sb = StringBuilder()
        // Same letter-or-digit scheme as AESUtil, but driven by java.util.Random.
        val random = Random()
        for (i in 0 until length) {
            if (random.nextInt(2) % 2 == 0) {
                //字母
                val choice: Int = if (random.nextInt(2) % 2 == 0) 65 else 97
                sb.append((choice + random.nextInt(26)).toChar())
            } else {
                //数字
                sb.append(random.nextInt(10))
            }
        }
        return sb.toString()
    }

    /**
     * 验证其他服务器
     */
    private fun checkOtherServer(url: String, responseJson: String) : Shield24hvpnModel? {
        /*==================== googleapis ===========================*/
        return if (!TextUtils.isEmpty(url) && url.indexOf("googleapis") > 0 && responseJson.indexOf("geometry") > 0) {
            // A googleapis URL whose body contains "geometry" is skipped as an envelope. Because
            // indexOf must be above 0, a match at position 0 does not count.
            null
        } else {
            // Malformed JSON throws here, and the caller catches that and passes the content
            // through.
            JSON.parseObject(responseJson, Shield24hvpnModel::class.java)
        }
        /*====================================================*/
    }


}
