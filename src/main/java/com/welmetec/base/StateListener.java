/*
 * Gives callbacks for connection state changes and failures, with empty defaults, so subclasses
 * override only the callbacks they need.
 */
package com.welmetec.base;

public abstract class StateListener {
    // 连接中
    public void onConnecting() {
    }

    /**
     * 已连接，VPN已经开启
     */
    public void onConnected() {
    }

    /**
     * 已断开，VPN已经关闭
     */
    public void onDisconnected() {
    }

    /**
     * 异常提示
     */
    public  void onFail(){};
}
