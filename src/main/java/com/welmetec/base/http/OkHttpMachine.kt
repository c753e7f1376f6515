/*
 * Creates Retrofit service proxies on an OkHttp client shaped by the current Configuration, and
 * runs the Calls that Launchers produce. init and addInterceptor only change state and drop the
 * cached Retrofit, and retrofit() builds a new one from that state on the next create(clazz).
 * create with an explicit base URL bypasses the cache. request hands the Call's outcome to a
 * Watcher, while requestSync returns the raw Response to the caller's thread.
 */
package com.welmetec.base.http

import android.os.Handler
import android.os.Looper
import com.welmetec.base.http.core.Configuration
import com.welmetec.base.http.core.ConvertType
import com.welmetec.base.http.core.Launcher
import com.welmetec.base.http.core.Machine
import com.welmetec.base.http.core.Watcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * The Machine over Retrofit and OkHttp. The client is built on first use, and built again when an
 * interceptor is added, so interceptors added after init take effect. Results reach the Watcher
 * on the main thread.
 */
class OkHttpMachine : Machine {

    /**
     * Default used until init replaces it, so create(clazz) called before init builds against this
     * configuration's host.
     */
    private var configuration: Configuration = Configuration.build().create()
    /**
     * Kept in the order added; every client built afterwards gets them in that order, ahead of the
     * logging interceptor.
     */
    private val interceptors = ArrayList<Interceptor>()
    /**
     * Null means the next retrofit() call builds from the current configuration and interceptors.
     */
    private var retrofit: Retrofit? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun init(configuration: Configuration) {
        this.configuration = configuration
        retrofit = null
    }

    override fun addInterceptor(interceptor: Interceptor) {
        interceptors.add(interceptor)
        retrofit = null
    }

    /**
     * The lock keeps two threads that reach this at once from each building a client.
     */
    @Synchronized
    private fun retrofit(): Retrofit {
        var r = retrofit
        if (r == null) {
            r = build(configuration.getHost(), configuration.convertType)
            retrofit = r
        }
        return r
    }

    /**
     * Serves both the cached instance and the uncached ones from create(baseUrl, ...); both share
     * the configured timeouts (in seconds) and interceptors.
     */
    private fun build(baseUrl: String, convertType: ConvertType): Retrofit {
        val client = OkHttpClient.Builder()
            .connectTimeout(configuration.connectTimeout, TimeUnit.SECONDS)
            .readTimeout(configuration.readTimeout, TimeUnit.SECONDS)
            .writeTimeout(configuration.writeTimeout, TimeUnit.SECONDS)
        // Application interceptors: ShieldInterceptor turns envelope codes into HTTP codes, which
        // OkHttp's own retry and redirect logic must not see.
        for (interceptor in interceptors) {
            client.addInterceptor(interceptor)
        }
        // Added last, so it logs the request after the other interceptors have changed it, and the
        // response before they change it.
        if (configuration.openLog) {
            client.addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY })
        }
        val builder = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client.build())
            .callbackExecutor { mainHandler.post(it) }
        // With STRING no converter factory is added.
        if (convertType == ConvertType.JSON) {
            builder.addConverterFactory(GsonConverterFactory.create())
        }
        return builder.build()
    }

    override fun <T> create(clazz: Class<T>): T {
        return retrofit().create(clazz)
    }

    /**
     * A new OkHttpClient and Retrofit are built on every call here.
     */
    override fun <T> create(baseUrl: String, convertType: ConvertType, clazz: Class<T>): T {
        return build(baseUrl, convertType).create(clazz)
    }

    override fun <T> request(launcher: Launcher<T>, watcher: Watcher<T>) {
        // When onAction returns null, nothing is sent and the watcher is never called.
        launcher.onAction(this)?.let { request(it, watcher) }
    }

    /**
     * One attempt only: RetryApi calls this for each of its attempts.
     */
    override fun <T> request5Retry(launcher: Launcher<T>, watcher: Watcher<T>) {
        request(launcher, watcher)
    }

    override fun <T> request(call: Call<T>, watcher: Watcher<T>) {
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                // isSuccessful covers codes 200 to 299; an empty body reaches the watcher as null.
                if (response.isSuccessful) {
                    watcher.onSuccess(response.body())
                } else {
                    watcher.onError(response.code(), response.message())
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                // -1 marks a call that produced no HTTP response; when the throwable has no
                // message, its toString is used.
                watcher.onError(-1, t.message ?: t.toString())
            }
        })
    }

    @Throws(IOException::class)
    override fun <T> requestSync(launcher: Launcher<T>): Response<T>? {
        // Blocks the calling thread. It returns null when onAction gives no Call; a non-2xx status
        // comes back as a Response rather than an exception.
        return launcher.onAction(this)?.execute()
    }

    @Throws(IOException::class)
    override fun <T> requestSync(call: Call<T>): Response<T>? {
        // A Retrofit Call runs only once; executing it again throws IllegalStateException.
        return call.execute()
    }
}
