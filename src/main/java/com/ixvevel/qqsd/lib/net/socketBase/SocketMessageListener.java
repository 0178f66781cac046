package com.ixvevel.qqsd.lib.net.socketBase;

/**
 * {@link ISocketBase} 的回调，全部在主线程执行；抛出的异常由 ISocketBase 记录日志，不影响其它监听者。
 */
public abstract class SocketMessageListener {

    /**
     * 收到服务器事件
     *
     * @param message 事件名，即子类 ID_xxx 常量的值，如 "message"
     * @param data    事件内容（一般是 JSON 文字），没有内容时为 ""
     */
    public abstract void onServerMessage(String message, String data) throws Exception;

    /**
     * 连接（或重连）成功
     */
    public void onLocalMessageConnect() throws Exception {
    }

    /**
     * 连接超时
     */
    public void onLocalMessageTimeOut() throws Exception {
    }

    /**
     * 连接出错
     */
    public void onLocalMessageError() throws Exception {
    }

    /**
     * 连接断开
     */
    public void onLocalMessageDisconnect() throws Exception {
    }
}
