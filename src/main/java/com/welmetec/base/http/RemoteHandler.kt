/*
 * Decides whether a remote fetch is needed and runs it, reporting to a Follower.
 */
package com.welmetec.base.http

/**
  * 远程数据处理
  */
interface RemoteHandler<R> {

    fun shouldFetch(result: R?): Boolean

    fun fetchFromRemote(follower: Follower<R>)
}
