/*
 * Retries a request once with an Authorization header after a token refresh, when the first
 * response is judged expired.
 */
package com.android.support.network

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class TokenExpiredInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        return chain.proceed(request)
            .run {
                // The first response is closed before the chain is used again for the refresh and
                // the retry.
                if (isExpired(this)) {
                    close()
                    if (updateToken(chain)) {
                        chain.proceed(getRetryRequest(request))
                    } else {
                        this
                    }
                } else {
                    this
                }
            }

    }

    // Placeholder check: every response is treated as expired
    private fun isExpired(response: Response): Boolean {
        response.code()
        return true
    }

    /**
     * This is synchronized so concurrent requests through this interceptor refresh one at a time;
     * the refresh call's response is discarded and success is always reported.
     */
    @Synchronized
    private fun updateToken(chain: Interceptor.Chain): Boolean {
        chain.proceed(Request.Builder().url("https://www.google.com").get().build())
            .close()

        return true
    }

    private fun getRetryRequest(origin: Request): Request {
        return origin.newBuilder()
            .addHeader("Authorization", "-------------------------------------")
            .build()
    }

}
