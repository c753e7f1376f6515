/*
 * Builds the Retrofit Call to run from the given Machine, or returns null.
 */
package com.welmetec.base.http.core

import retrofit2.Call

interface Launcher<T> {
    fun onAction(machine: Machine): Call<T>?
}
