/*
 * Loads a cached result as LiveData and stores fresh results locally.
 */
package com.welmetec.base.http

import androidx.lifecycle.LiveData

/**
  * 本地数据处理
  */
interface LocalHandler<R> {

    fun loadFromLocal(): LiveData<R>?

    fun saveToLocal(result: R)
}
