package com.welmetec.base.http

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Loading, then the local data if any, then the remote data when shouldFetch says so. The result
 * is a LiveData of Resource; a remote success is saved locally when isAutoCache is true.
 */
abstract class BaseStrategy<R> : LocalHandler<R>, RemoteHandler<R> {

    // Made before a subclass's init calls toFetch().
    private val result = MediatorLiveData<Resource<R>>()

    abstract fun isAutoCache(): Boolean

    fun toFetch() {
        setValue(Resource(Status.LOADING, null, 0, ""))
        val local = loadFromLocal()
        if (local == null) {
            if (shouldFetch(null)) fetch()
        } else {
            result.addSource(local) { data ->
                result.removeSource(local)
                if (shouldFetch(data)) fetch() else setValue(Resource.success(data))
            }
        }
    }

    private fun fetch() {
        fetchFromRemote(object : Follower<R> {
            override fun onSuccess(response: R?) {
                if (response != null && isAutoCache()) saveToLocal(response)
                setValue(Resource.success(response))
            }

            override fun onError(code: Int, msg: String) {
                setValue(Resource(Status.ERROR, null, code, msg))
            }
        })
    }

    private fun setValue(resource: Resource<R>) {
        if (Looper.myLooper() == Looper.getMainLooper()) result.value = resource else result.postValue(resource)
    }

    fun asLiveData(): LiveData<Resource<R>> {
        return result
    }
}
