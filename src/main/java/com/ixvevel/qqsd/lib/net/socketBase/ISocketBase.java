/*
 * Manages one socket.io connection for a subclass that supplies the address and declares the
 * server events as public static constants. startSocket creates the socket, attaches four
 * connection-state listeners plus one listener per constant value, and connects. Each incoming
 * event goes through dispatch, which posts to the main thread and calls every registered
 * SocketMessageListener in turn. A non-null mSocket marks a started connection: startSocket and
 * stopSocket use it to avoid repeated work, and sendSocketMessage drops messages while it is null.
 */
package com.ixvevel.qqsd.lib.net.socketBase;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.lib.utils.reflect.ReflectUtils;
import com.ixvevel.qqsd.util.log.LogUitls;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * socket.io 客户端基类。子类用 setSocketUrl() 给出地址，并用 public static final String ID_xxx 常量
 * 声明要接收的服务器事件：startSocket 时为每个这样的常量值注册监听，收到的事件在主线程交给
 * addOnGetSocketDataListener 添加的各个 {@link SocketMessageListener}。发送用 sendSocketMessage，
 * 内容以 JSON 文字发出。
 */
public abstract class ISocketBase {

    /**
     * Kinds passed to dispatch. TYPE_SERVER carries a server event name, and the others map to the
     * connection-state callbacks.
     */
    private static final int TYPE_SERVER = 0;
    private static final int TYPE_CONNECT = 1;
    private static final int TYPE_TIMEOUT = 2;
    private static final int TYPE_ERROR = 3;
    private static final int TYPE_DISCONNECT = 4;

    private final String TAG = getClass().getSimpleName();
    /**
     * 主线程 Handler，监听者的回调都经它执行
     */
    protected final Handler mHandler = new Handler(Looper.getMainLooper());

    private Socket mSocket;
    private final List<SocketMessageListener> listeners = new ArrayList<>();

    /**
     * @return socket.io 服务器地址
     */
    protected abstract String setSocketUrl();

    public Handler getHandler() {
        return mHandler;
    }

    /**
     * 建立连接；已经开始时不重复建立（断线后 socket.io 会自己重连）
     */
    public void startSocket() {
        // A second call while a socket exists returns early, so no listener is registered twice.
        if (mSocket != null) {
            return;
        }
        String url = setSocketUrl();
        try {
            IO.Options opts = new IO.Options();
            opts.transports = new String[]{"websocket", "flashsocket", "htmlfile", "xhr-multipart", "polling-xhr", "jsonp-polling"};
            opts.reconnection = true;
            // forceNew gives each startSocket its own connection instead of sharing a manager with
            // other sockets for the same address.
            opts.forceNew = true;
            opts.upgrade = true;
            mSocket = IO.socket(url, opts);
        } catch (URISyntaxException e) {
            // A malformed address only logs. mSocket stays null, so isConnectSuccess returns false
            // and sends are dropped.
            LogUitls.print(TAG, "socket url error " + url + " " + e);
            return;
        }
        mSocket.on(Socket.EVENT_CONNECT, new LocalListener(TYPE_CONNECT));
        mSocket.on(Socket.EVENT_CONNECT_TIMEOUT, new LocalListener(TYPE_TIMEOUT));
        mSocket.on(Socket.EVENT_CONNECT_ERROR, new LocalListener(TYPE_ERROR));
        mSocket.on(Socket.EVENT_DISCONNECT, new LocalListener(TYPE_DISCONNECT));
        // Each value returned for the subclass becomes one event name with its own listener, and
        // that name is passed unchanged to onServerMessage.
        for (final String event : ReflectUtils.getAllPublicStaticFiledsValues(getClass())) {
            mSocket.on(event, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    // Only the first argument is used, as text. A missing or null one becomes the
                    // empty string.
                    String data = args.length > 0 && args[0] != null ? args[0].toString() : "";
                    dispatch(TYPE_SERVER, event, data);
                }
            });
        }
        mSocket.connect();
        LogUitls.print(TAG, "startSocket " + url);
    }

    /**
     * 断开并释放连接；监听者保留，再次 startSocket 时继续收到事件
     */
    public void stopSocket() {
        if (mSocket == null) {
            return;
        }
        mSocket.disconnect();
        // off() with no arguments removes every listener registered in startSocket, so a later
        // startSocket can register them afresh on a new socket.
        mSocket.off();
        mSocket = null;
        LogUitls.print(TAG, "stopSocket");
    }

    public boolean isConnectSuccess() {
        return mSocket != null && mSocket.connected();
    }

    /**
     * 发送事件；还没连上时由 socket.io 缓存到连上后发送，未 startSocket 时丢弃
     *
     * @param json 事件内容，JSON 文字
     */
    public void sendSocketMessage(String event, String json) {
        LogUitls.print(TAG, "send " + event + " " + json);
        if (mSocket == null) {
            return;
        }
        mSocket.emit(event, json);
    }

    /**
     * 发送不带内容的事件（内容为 {}）
     */
    public void sendSockData(String event) {
        sendSocketMessage(event, "{}");
    }

    /**
     * 把 data 转成 JSON 发送
     */
    public void sendSockData(String event, Map<String, ?> data) {
        sendSocketMessage(event, JSON.toJSONString(data));
    }

    public void addOnGetSocketDataListener(SocketMessageListener listener) {
        // Null and duplicate listeners are ignored, so a listener added twice still gets each
        // event once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnGetSocketDataListener(SocketMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * 移除所有监听者和还没执行的回调
     */
    public void removeAllListener() {
        listeners.clear();
        // Passing null removes every pending Runnable on mHandler, including queued dispatches and
        // anything a subclass posted there.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void dispatch(final int type, final String event, final String data) {
        if (type != TYPE_SERVER) {
            LogUitls.print(TAG, "local " + type + " " + data);
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Iterates a copy, so a listener may add or remove listeners from its own
                // callback. A listener that throws is logged, and the rest still run.
                for (SocketMessageListener listener : new ArrayList<>(listeners)) {
                    try {
                        switch (type) {
                            case TYPE_SERVER:
                                listener.onServerMessage(event, data);
                                break;
                            case TYPE_CONNECT:
                                listener.onLocalMessageConnect();
                                break;
                            case TYPE_TIMEOUT:
                                listener.onLocalMessageTimeOut();
                                break;
                            case TYPE_ERROR:
                                listener.onLocalMessageError();
                                break;
                            case TYPE_DISCONNECT:
                                listener.onLocalMessageDisconnect();
                                break;
                        }
                    } catch (Exception e) {
                        // Connection-state events carry no event name, so the log falls back to
                        // the numeric type.
                        LogUitls.print(TAG, "listener error on " + (event != null ? event : type) + ": " + e);
                    }
                }
            }
        });
    }

    /**
     * 连接状态事件
     */
    private class LocalListener implements Emitter.Listener {
        private final int type;

        LocalListener(int type) {
            this.type = type;
        }

        @Override
        public void call(Object... args) {
            dispatch(type, null, args.length > 0 && args[0] != null ? args[0].toString() : "");
        }
    }
}
