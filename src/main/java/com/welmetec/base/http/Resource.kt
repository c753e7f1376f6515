/*
 * Immutable wrapper pairing a Status with optional data, an error code and a message. The loading
 * and success factories set code to 0 and message to an empty string, and error turns a null
 * message into an empty string.
 */
package com.welmetec.base.http

data class Resource<out T>(val status: Status, val data: T?, val code: Int?, val message: String) {

    val isLoading: Boolean get() {
        return status == Status.LOADING
    }

    val isSuccessful: Boolean get() {
        return status == Status.SUCCESSFUL
    }

    val isError: Boolean get() {
        return status == Status.ERROR
    }

    companion object {

        fun <T> loading(data: T?): Resource<T?> {
            return Resource(Status.LOADING, data, 0, "")
        }

        fun <T> success(data: T?): Resource<T> {
            return Resource(Status.SUCCESSFUL, data, 0, "")
        }

        fun <T> error(data: T?, code: Int?, message: String?): Resource<T?> {
            return Resource(Status.ERROR, data, code, message ?: "")
        }
    }
}
