package com.welmetec.base.http.core

import java.io.IOException
import okhttp3.Interceptor
import retrofit2.Call
import retrofit2.Response

/**
 * Creates Retrofit services and runs calls, reporting results to a Watcher.
 */
interface Machine {
    fun init(configuration: Configuration)

    /**
     * The overload takes its own base URL and conversion instead of the Configuration's.
     */
    fun <T> create(clazz: Class<T>): T

    fun <T> create(baseUrl: String, convertType:ConvertType,clazz: Class<T>):T

    fun addInterceptor(interceptor: Interceptor)

    /**
     * 发起网络请求
     * @param launcher 请求回调
     * @param watcher  结果回调
     */
    fun <T> request( launcher: Launcher<T>, watcher: Watcher<T>)

    fun <T> request5Retry( launcher: Launcher<T>, watcher: Watcher<T>)


    /**
     * 发起网络请求
     * @param call    请求call
     * @param watcher   结果回调
     */
    fun <T> request(call: Call<T>, watcher: Watcher<T>)

    /**
     * 同步方式请求（请勿在主线程操作）
     * @param launcher 请求回调
     * @return
     */
    @Throws(IOException::class)
    fun <T> requestSync(launcher: Launcher<T>): Response<T>?

    /**
     * 同步方式请求（请勿在主线程操作）
     * @param call 请求call
     * @return    结果 response
     */
    @Throws(IOException::class)
    fun <T> requestSync(call: Call<T>): Response<T>?

}
