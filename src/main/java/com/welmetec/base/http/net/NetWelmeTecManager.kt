/*
 * Process-wide singleton that forwards every Machine operation to a Machine installed through set,
 * so set must be called first. Without one, the create methods throw, while init, addInterceptor,
 * request and requestSync silently do nothing or return null. request5Retry instead passes the
 * null machine on.
 */
package com.welmetec.base.http.net

import com.welmetec.base.http.RetryApi
import com.welmetec.base.http.core.Configuration
import com.welmetec.base.http.core.ConvertType
import com.welmetec.base.http.core.Launcher
import com.welmetec.base.http.core.Machine
import com.welmetec.base.http.core.Watcher
import okhttp3.Interceptor
import retrofit2.Call
import retrofit2.Response
import java.io.IOException

class NetWelmeTecManager private constructor() : Machine {

    companion object {
        /**
         * Built once, on first access; the synchronized lazy mode means concurrent first reads
         * still get a single instance.
         */
        val instance: NetWelmeTecManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            NetWelmeTecManager()
        }
    }

    private var machine: Machine? = null

    /**
     * Replaces any Machine set before and returns this, so setup calls can be chained.
     */
    fun set(machine: Machine): NetWelmeTecManager {
        this.machine = machine
        return this
    }

    override fun init(configuration: Configuration) {
        machine?.init(configuration)
    }

    override fun addInterceptor(interceptor: Interceptor) {
        machine?.addInterceptor(interceptor)
    }

    override fun <T : Any?> create(baseUrl: String, convertType: ConvertType, clazz: Class<T>): T {
        machine?.let {
            return it.create(baseUrl, convertType, clazz)
        }
        throw RuntimeException("Machine is null!")
    }

    override fun <T : Any?> create(clazz: Class<T>): T {
        machine?.let {
            return it.create(clazz)
        }
        throw RuntimeException("Machine is null!")
    }

    /**
     * Unlike the other methods, there is no null check here: RetryApi receives the current machine
     * as is, together with the fixed values 0, false and 0.
     */
    override fun <T : Any?> request5Retry(launcher: Launcher<T>, watcher: Watcher<T>) {
        RetryApi(machine, launcher, watcher, 0, false, 0).request()
    }

    override fun <T : Any?> request(launcher: Launcher<T>, watcher: Watcher<T>) {
        machine?.request(launcher, watcher)
    }

    override fun <T : Any?> request(call: Call<T>, watcher: Watcher<T>) {
        machine?.request(call, watcher)
    }

    @Throws(IOException::class)
    override fun <T : Any?> requestSync(launcher: Launcher<T>): Response<T>? {
        return machine?.requestSync(launcher)
    }

    @Throws(IOException::class)
    override fun <T : Any?> requestSync(call: Call<T>): Response<T>? {
        return machine?.requestSync(call)
    }
}
