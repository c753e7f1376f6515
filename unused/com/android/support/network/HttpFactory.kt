/*
 * Builds OkHttp clients from an optional Builder and keeps one shared client. A new client gets
 * the Builder's interceptors, network interceptors and cache. It then gets a network interceptor
 * that applies the Builder's headers and query parameters and wraps request and response bodies in
 * byte-counting wrappers. Body-level logging is added last when isOpenLog is true.
 * getDefaultOkHttpClient builds the shared client on its first call and returns that same instance
 * afterwards.
 */
package com.android.support.network

import com.android.support.Logger
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import okio.Buffer
import okio.BufferedSink
import okio.BufferedSource
import okio.ForwardingSink
import okio.ForwardingSource
import okio.Okio
import okio.Source

object HttpFactory {

    private var mOkHttpClient: OkHttpClient? = null

    @JvmStatic
    @Synchronized
    fun getDefaultOkHttpClient(builder: Builder?): OkHttpClient {
        // Once a client is cached the builder argument is ignored, so settings passed on later
        // calls have no effect.
        return mOkHttpClient ?: createNewOkHttpClient(builder).apply {
            mOkHttpClient = this
        }
    }

    @JvmStatic
    fun createNewOkHttpClient(builder: Builder?): OkHttpClient {
        val clientBuilder = OkHttpClient.Builder()
            .apply {
                builder?.run {
                    mInterceptors.forEach {
                        this@apply.addInterceptor(it)
                    }

                    mNetworkInterceptors.forEach {
                        this@apply.addNetworkInterceptor(it)
                    }

                    mCache?.let {
                        this@apply.cache(it)
                    }
                }
            }
            .addNetworkInterceptor { chain ->
                val origin = chain.request()

                val body = origin.body()
                val requestBuilder = origin.newBuilder()

                builder?.run {
                    // The Builder fills this map through addHeader, and each entry replaces any
                    // same-named header on the request.
                    val headers = mutableMapOf<String, String>().apply {
                        addHeader(this)
                    }

                    headers.forEach { (k, v) ->
                        requestBuilder.header(k, v)
                    }

                    // The same map is emptied and reused, so header entries do not also become
                    // query parameters.
                    headers.clear()

                    val httpUrlBuilder = origin.url().newBuilder().apply {
                        // Entries that addPathParams puts into the map are appended as query
                        // parameters, and any existing query parameters stay.
                        addPathParams(headers)

                        headers.forEach { (k, v) ->
                            addQueryParameter(k, v)
                        }
                    }

                    requestBuilder.url(httpUrlBuilder.build())
                }

                val response = when {
                    body != null -> {
                        // The original method is kept and only the body is swapped for the
                        // counting wrapper, which gets no progress callback.
                        val request = requestBuilder.method(origin.method(), RequestBodyWarp(body, null)).build()

                        chain.proceed(request)
                    }

                    else -> {
                        val request = requestBuilder.build()

                        chain.proceed(request)
                    }
                }

                val warpBody = ResponseBodyWarp(response.body(), null)

                response.newBuilder()
                    .body(warpBody)
                    .build()
            }

        // This is added after the rewriting interceptor, so it logs requests with the added
        // headers and query parameters.
        if (builder?.isOpenLog == true) {
            val logger = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger {
                Logger.i("HttpFactory", it)
            }).setLevel(HttpLoggingInterceptor.Level.BODY)

            clientBuilder.addNetworkInterceptor(logger)
        }

        return clientBuilder.build()
    }

    private class ResponseBodyWarp(private val body: ResponseBody?, private val progress: ((currentLength: Long, contentLength: Long, done: Boolean) -> Unit)?) : ResponseBody() {

        override fun contentType(): MediaType? {
            return body?.contentType()
        }

        override fun contentLength(): Long {
            return try {
                body?.contentLength() ?: -1
            } catch (e: Exception) {
                e.printStackTrace()
                -1
            }
        }

        private var bufferedSource: BufferedSource? = null

        override fun source(): BufferedSource? {
            // The source is created once and cached, so repeated source() calls share one buffer
            // and one running byte count.
            if (bufferedSource == null) {
                body?.let {
                    bufferedSource = Okio.buffer(it.source().source())
                }
            }

            return bufferedSource
        }

        private fun Source.source(): Source {
            return object : ForwardingSource(this) {
                private var totalBytesRead = 0L
                private val contentLength = contentLength()

                override fun read(sink: Buffer, byteCount: Long): Long {
                    return super.read(sink, byteCount).apply {
                        //read 为-1时代表读取结束
                        totalBytesRead += if (this != -1L) this else 0L

                        // For a 100-byte body read as 64 then 36 bytes, then end of stream, the
                        // callback receives (64,100,false), (100,100,false) and (100,100,true).
                        progress?.invoke(totalBytesRead, contentLength, this == -1L)
                    }
                }
            }
        }
    }

    internal class RequestBodyWarp(private val body: RequestBody, val progress: ((currentLength: Long, contentLength: Long, done: Boolean) -> Unit)?) : RequestBody() {

        override fun contentType(): MediaType? {
            return body.contentType()
        }

        override fun contentLength(): Long {
            return try {
                body.contentLength()
            } catch (e: Exception) {
                e.printStackTrace()
                -1
            }
        }

        override fun writeTo(sink: BufferedSink) {
            val bufferedSink = Okio.buffer(object : ForwardingSink(sink) {
                private var writeCountBytes = 0L
                private val contentLength = contentLength()

                override fun write(source: Buffer, byteCount: Long) {
                    super.write(source, byteCount)

                    writeCountBytes += byteCount

                    // Done is judged by byte count alone, so a body of unknown length (-1) never
                    // reports done, while a 10-byte body written in one call reports (10,10,true).
                    progress?.invoke(writeCountBytes, contentLength, writeCountBytes == contentLength)
                }
            })

            body.writeTo(bufferedSink)

            // Flushing pushes bytes still held in the Okio buffer through the counting sink to the
            // real sink before writeTo returns.
            bufferedSink.flush()
        }
    }
}
