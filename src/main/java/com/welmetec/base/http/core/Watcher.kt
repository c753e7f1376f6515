package com.welmetec.base.http.core

/**
 * onSuccess may receive null; onError gets a code and a message.
 */
interface Watcher<T> {
    fun onSuccess(t: T?)
    fun onError(code: Int, msg: String)
}
