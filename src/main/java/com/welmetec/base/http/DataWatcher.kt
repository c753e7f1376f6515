/*
 * Adapts a Follower to the Watcher interface and passes results straight through. On certain error
 * codes it first posts the code to RemoteManager's tokenInvalid LiveData, and it always forwards
 * the error afterwards.
 */
package com.welmetec.base.http

import com.welmetec.base.http.core.Watcher
import com.welmetec.base.settings.AppWelmeTecSettings

class DataWatcher<T>(private val follower: Follower<T>) : Watcher<T> {

    override fun onSuccess(t: T?) {
        follower.onSuccess(t)
    }

    override fun onError(code: Int, msg: String) {
        // Only these three codes also blank the stored access token.
        if (400112 == code || 400113 == code || 400114 == code) {
            RemoteManager.getInstance().tokenInvalid.postValue(code)
            AppWelmeTecSettings.accessToken = ""
        }
        if (700012 == code || 400146 == code || 700011 == code || 700013 == code || 700014 == code
            || 810100 == code || 810101 == code
        ) {
            RemoteManager.getInstance().tokenInvalid.postValue(code)
        }
        follower.onError(code, msg)
    }

}
