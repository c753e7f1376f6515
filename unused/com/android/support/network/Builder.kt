/*
 * Holds client settings (an optional disk cache, application and network interceptors, and a log
 * flag) in internal fields that code in this package reads when building a client; the two add
 * methods return the builder so calls can chain.
 */
package com.android.support.network

import java.io.File
import okhttp3.Cache
import okhttp3.Interceptor

abstract class Builder {
        internal var mCache: Cache? = null
        internal val mInterceptors: MutableList<Interceptor> = mutableListOf()
        internal val mNetworkInterceptors: MutableList<Interceptor> = mutableListOf()
        internal var isOpenLog = false

        fun log (open: Boolean) {
            isOpenLog = open
        }

        fun setCacheDir(dir: File?) {
            dir ?: return
            // A null directory leaves any earlier cache unchanged; Long.MAX_VALUE puts no
            // practical limit on the cache size.
            mCache = Cache(dir, Long.MAX_VALUE)
        }

        fun addInterceptor(interceptor: Interceptor): Builder {
            mInterceptors += interceptor
            return this
        }

        fun addNetworkInterceptor(interceptor: Interceptor): Builder {
            mNetworkInterceptors += interceptor
            return this
        }

        open fun addHeader(headers: Map<String, String>) {

        }

        open fun addPathParams(pathParams: Map<String, String>) {

        }

}
