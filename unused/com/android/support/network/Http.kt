/*
 * Sends HTTP requests through one lazily built OkHttp client and reports the body text or the
 * failure to a callback. A caller fills a Request in a lambda; call turns it into an OkHttp
 * request according to its Method and enqueues it, tagging the request with the Request object.
 * CacheInterceptor reads that tag, derives a key from the URL and any POST body, and may answer
 * from a file in the client's cache directory. The key and the isCache flag that it stores on the
 * Request let Request.cache write the response text to the matching file later, under the same
 * lock used for reading.
 */
package com.android.support.network

import android.os.Environment
import com.android.support.SupportApplication
import java.io.File
import java.nio.charset.Charset
import kotlin.jvm.JvmStatic
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okio.Buffer
import okio.ByteString
import java.io.IOException

object Http {
    /**
     * External cache storage is used when it is mounted, otherwise internal storage; with no
     * application the file is null and setCacheDir adds no cache.
     */
    private val client: OkHttpClient by lazy {
        val application = SupportApplication.getApplication()
        val file = when {
            application == null -> null
            Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() ->
                File("${application.externalCacheDir.path}${File.separator}http")
            else ->
                File("${application.cacheDir.path}${File.separator}http")
        }
        // Builder is abstract, so an empty anonymous subclass is created just to hold these
        // settings.
        object : Builder(){}.run {
            addInterceptor(CacheInterceptor())
            setCacheDir(file)
            log(true)
            HttpFactory.getDefaultOkHttpClient(this)
        }
    }

    val okHttpClient: OkHttpClient
        get() = client

    /**
     * The lambda runs with the new Request as receiver, so a caller can write, for example, url =
     * "..."; method = Method.POST; response = { text, error -> } before call sends it.
     */
    @JvmStatic
    fun request(request: Request.() -> Unit) =
        Request().run { request(this) ;call(this) }

    @JvmStatic
    private fun call(request: Request): Unit =
        request.run {
            // A missing or empty URL never reaches the network; the callback gets a null body and
            // a NullPointerException instead.
            if (url.isNullOrEmpty()) {
                response?.invoke(null, NullPointerException("url is null"))
                return
            }
            val builder = okhttp3.Request.Builder().apply { headers?.forEach { addHeader(it.key, it.value) } }
            when (method) {
                Method.GET -> {
                    // GET and DOWNLOAD put params into the URL; POST sends them as form fields.
                    builder.url(URLFormat.getFormatUrl(url!!, params)).get()
                }
                Method.POST -> {
                    val bodyBuilder = FormBody.Builder().apply { params?.forEach { add(it.key, it.value) } }
                    builder.url(url!!)
                    builder.post(bodyBuilder.build())
                }
                Method.JSON -> {
                    builder.url(url!!)
                    val text = "application/json; charset=utf-8"
                    // The JSON body is sent as is, so the default "{}" is posted when no body is
                    // set.
                    builder.post(FormBody.create(MediaType.parse(text), body))
                }
                Method.UPLOAD -> {
                    builder.url(url!!)
                    val multipartBuilder = MultipartBody.Builder().apply {
                        setType(MultipartBody.FORM)
                        params?.forEach { addFormDataPart(it.key, it.value) }
                        // Every file under a key becomes its own form part with that key, sent as
                        // binary data.
                        files?.forEach { (key, files) ->
                            files.forEach {
                                addFormDataPart(key, it.name, RequestBody.create(MediaType.parse("application/octet-stream"), it))
                            }
                        }
                    }
                    progress?.apply { builder.tag(this) }
                    builder.post (multipartBuilder.build())
                }
                Method.DOWNLOAD -> {
                    builder.url(URLFormat.getFormatUrl(url!!, params))
                }
            }
            // The Request object becomes the tag so CacheInterceptor can find cache_time, refresh
            // and key from the OkHttp request.
            client.newCall(builder.tag(this).build())?.apply {
                enqueue(object : Callback{
                    override fun onResponse(call: Call?, response: okhttp3.Response?) {
                        // Reading the body as a string consumes it; the callback runs on OkHttp's
                        // background thread, not the main thread.
                        request.response?.invoke(response?.body()?.string(), null)
                    }

                    override fun onFailure(call: Call?, e: IOException) {
                        request.response?.invoke(null, e)
                    }
                })
            }
        }

    internal class CacheInterceptor: Interceptor {
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            val request = chain.request()
            val requestTag = request.tag()
            val req = requestTag as? Request
            // Only requests tagged with a Request whose cache_time is positive go through the
            // cache lookup; all others go straight to the network.
            if (req != null && req.cache_time > 0) {
                if (req.cache_time > 0) {
                    // The key text is the full URL plus, for POST, the encoded body, so the same
                    // URL with different form fields or JSON gets different files.
                    var text = request.url().toString()
                    when (request.method().toLowerCase()) {
                        "post" -> {
                            request.body()?.apply {
                                val buffer = Buffer()
                                writeTo(buffer)
                                text += buffer.readString(Charset.forName("UTF-8"))
                            }
                        }
                        else -> {}
                    }
                    val key = ByteString.encodeUtf8(text).md5().hex()
                    // Storing the key on the Request lets Request.cache write to the same file
                    // name after the response arrives.
                    req.key = key
                    val file = client.cache()?.directory()?.run {
                        mkdirs()
                        File("${absolutePath}${File.separator}$key")
                    }
                    when {
                        file == null -> {}
                        file.exists() -> {
                            return when {
                                // refresh skips reading the file but still keeps the key, so a
                                // fresh response can replace the stored one.
                                req.refresh -> chain.proceed(request)
                                else ->
                                    synchronized(Http::class.java) { file.readLines() }.run {
                                        when {
                                            this.isNotEmpty() ->
                                                if (this[0].toLongOrNull()?.let { it + req.cache_time > System.currentTimeMillis() } == true) {
                                                    var data = ""
                                                    val size = this.size
                                                    // Lines after the first are joined with no
                                                    // separator, so line breaks in the stored text are
                                                    // lost.
                                                    for (i in 0 until size) {
                                                        if (i == 0) {
                                                            continue
                                                        }
                                                        data += this[i]
                                                    }
                                                    // Marking the result as cached stops Request.cache
                                                    // from writing it back again.
                                                    req.isCache = true
                                                    request.getNewResponseBody(req, data)
                                                } else {
                                                    chain.proceed(request)
                                                }
                                            else -> chain.proceed(request)
                                        }
                                    }
                            }
                        }
                        else -> {}
                    }
                }
                // Reached when there is no cache directory or no file for this key yet.
                return chain.proceed(request)
            } else {
                return chain.proceed(request)
            }
        }

        /**
         * Builds a 200 HTTP/1.1 response around the stored text, typed as JSON for Method.JSON and
         * as HTML otherwise.
         */
        private fun okhttp3.Request.getNewResponseBody(req: Request, body: String) =
            okhttp3.Response.Builder()
                .removeHeader("Pragma")
                .body(ResponseBody.create(
                    when (req.method) {
                        Method.JSON -> MediaType.parse("application/json; charset=utf-8")
                        else -> MediaType.parse("text/html; charset=utf-8")
                    },
                    body
                ))
                .request(this)
                .protocol(Protocol.HTTP_1_1)
                .code(200)
                .message("")
                .build()
    }

    enum class Method {
        GET, POST,
        JSON,
        UPLOAD, DOWNLOAD
    }

    /**
     * key and isCache are filled by CacheInterceptor; callers set the others. cache_time is in
     * milliseconds, and the default -1 turns the cache lookup off.
     */
    class Request (
        var url: String? = null,
        var method: Method = Method.GET,
        var params: MutableMap<String, String>? = null,
        var headers: MutableMap<String, String>? = null,
        var body: String = "{}",
        val files: MutableMap<String, Array<out File>>? = null,
        var response: ((String?, Throwable?) -> Unit)? = null,
        val progress: ((size: Long, progress: Long, done: Boolean) -> Unit)? = null,
        var cache_time: Int = -1,
        var refresh: Boolean = false,
        var key: String? = null,
        var isCache: Boolean = false
    ) {
        // The cache file holds the write time on its first line and the data after it.
        fun cache(data: String?) {
            // Nothing is written for a null body, for a request that never got a key from
            // CacheInterceptor, or for a response that was read from the cache.
            when {
                data == null -> {}
                key == null -> {}
                isCache -> {}
                else ->
                    client.cache()
                        ?.directory()
                        ?.let { file ->
                            file.run { mkdirs() }
                            File("${file.absolutePath}${File.separator}$key")
                        }
                        ?.run {
                            // The same lock as the read in CacheInterceptor, so a reader does not
                            // see a half-written file.
                            synchronized(Http::class.java){
                                // The file is marked for deletion when the VM exits normally, so
                                // entries last only while the process lives.
                                deleteOnExit()
                                writeText(System.currentTimeMillis().toString())
                                appendText("\r\n")
                                appendText(data)
                            }
                        }
            }
        }
    }
}
