/*
 * Final consumer of a request: one success value, or an error code and message.
 */
package com.welmetec.base.http

/**
 * 最终的数据
 */
interface Follower<in R> {

    fun onSuccess(response: R?)

    fun onError(code: Int, msg: String)

}
