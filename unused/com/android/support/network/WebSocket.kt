/*
 * Wraps an OkHttp WebSocket so callers connect, send and tear down through one object, and get
 * callbacks that carry this wrapper instead of the OkHttp socket. connect reuses one client,
 * closes any previous socket and opens a new one. InnerWebSocketListener logs that socket's events
 * and forwards them to the supplied listener. destroy shuts down the client's dispatcher threads
 * and closes the socket, after which connect builds a fresh client.
 */
package com.android.support.network

import com.android.support.Logger
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okio.ByteString

class WebSocket(private val ws: String, private val listener: WebSocketListener) {

    private val tag = "WebSocket"

    private var client: OkHttpClient? = null
    private var socket: okhttp3.WebSocket? = null

    @Synchronized
    fun connect() {
        client = client ?: OkHttpClient.Builder().build()
        // The old socket is sent the normal-closure code 1000 before its reference is replaced by
        // the new connection.
        close(socket)

        socket = client?.newWebSocket(Request.Builder().url(ws).build(), InnerWebSocketListener(this))
    }

    /**
     * Sends are dropped silently when no socket exists, that is before connect or after destroy.
     */
    fun send(text: String) {
        socket?.send(text)
    }

    fun send(bytes: ByteArray) {
        socket?.send(ByteString.of(bytes, 0, bytes.size))
    }

    @Synchronized
    fun destroy() {
        client?.let {
            it.dispatcher()?.executorService()?.shutdown()
        }

        client = null
        close(socket)
        socket = null
    }

    private fun close(socket: okhttp3.WebSocket?) {
        socket?.close(1000, "bye")
    }

    abstract class WebSocketListener {
        open fun onOpen(webSocket: WebSocket) {}

        open fun onMessage(webSocket: WebSocket, text: String?) {}

        open fun onMessage(webSocket: WebSocket, bytes: ByteString?) {}

        open fun onFailure(webSocket: WebSocket) {}

        open fun onClosed(webSocket: WebSocket) {}
    }

    private inner class InnerWebSocketListener(private val socket: WebSocket) : okhttp3.WebSocketListener() {
        override fun onOpen(webSocket: okhttp3.WebSocket?, response: Response?) {
            Logger.d(tag, ">>> onOpen <<<")

            listener.onOpen(socket)
        }

        override fun onMessage(webSocket: okhttp3.WebSocket?, text: String?) {
            listener.onMessage(socket, text)
        }

        override fun onMessage(webSocket: okhttp3.WebSocket?, bytes: ByteString?) {
            listener.onMessage(socket, bytes)
        }

        override fun onClosing(webSocket: okhttp3.WebSocket?, code: Int, reason: String?) {
            Logger.d(tag, ">>> onClosing [code=" + code + " reason=" + reason + "] <<<")
            // Answering the peer's close frame lets the closing handshake finish, so that onClosed
            // fires.
            close(webSocket)
        }

        override fun onClosed(webSocket: okhttp3.WebSocket?, code: Int, reason: String?) {
            Logger.d(tag, ">>> onClosed code=$code reason=$reason <<<")

            listener.onClosed(socket)
        }

        override fun onFailure(webSocket: okhttp3.WebSocket?, t: Throwable?, response: Response?) {
            Logger.d(tag, ">>> onFailure [throwable=" + t?.message + "] <<<")

            // The throwable and response are only logged, so the listener learns only that a
            // failure happened.
            listener.onFailure(socket)
        }
    }
}
