/*
 * Strategy that never reads or writes local storage and always fetches remotely, with auto caching
 * off. toFetch runs during construction.
 */
package com.welmetec.base.http

import androidx.lifecycle.LiveData

abstract class RemoteOnlyStrategy<R> : BaseStrategy<R>() {

    init {
        toFetch()
    }

    override fun loadFromLocal(): LiveData<R>? = null

    override fun saveToLocal(result: R) = Unit

    override fun shouldFetch(result: R?) = true

    override fun isAutoCache() = false
}
