/*
 * Process-wide holder for the tokenInvalid LiveData, created once under a synchronized lazy. Its
 * getter is renamed so it does not clash with getInstance() on the JVM.
 */
package com.welmetec.base.http

import androidx.lifecycle.MutableLiveData

class RemoteManager {

    val tokenInvalid = MutableLiveData<Int>()

    companion object {
        @get:JvmName("lazyInstance")
        private val instance: RemoteManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            RemoteManager()
        }
        fun getInstance(): RemoteManager {
            return instance
        }
    }
}
