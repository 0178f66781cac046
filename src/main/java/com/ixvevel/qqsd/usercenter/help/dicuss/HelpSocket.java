/*
 * Wraps one shared Socket.IO client for the help and feedback chat, turning server events into
 * calls on a single DataChangerListener. getInsatnce creates the client once and, on every call,
 * sets the room id and mode that the connect handler uses next. startSocket registers all handlers
 * and then connects. On connect the client either enters the given room or sends a feedback
 * request, and the server's "feedback" reply supplies the room id for a second enterRoom.
 * stopSocket disconnects, removes the same handler instances and drops the socket, so the next
 * startSocket builds a new one.
 */
package com.ixvevel.qqsd.usercenter.help.dicuss;

import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.util.json.JsonUtil;
import com.ixvevel.qqsd.util.log.LogUitls;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class HelpSocket {
    String LOG_TAG = "helpsocket";
    /**
     * Null after stopSocket or after a failed URI parse; startSocket rebuilds it in both cases.
     */
    public Socket mSocket;
    private DataChangerListener listener;
    /**
     * Process-wide instance; romid and isAds are overwritten by every getInsatnce call.
     */
    private static HelpSocket discussSocket;
    private String romid = "";
    /**
     * True makes the connect handler enter romid directly; false makes it send a feedback request
     * and wait for the server to name a room.
     */
    private boolean isAds = false;

    /**
     * Each method gets the first event argument as a string and is called from the socket client's
     * callbacks, not necessarily on the main thread.
     */
    public interface DataChangerListener {
        void message(String data);
        void roominfo(String data);
        void upline(String data);
        void downline(String data);
        void history(String data);
        void pullhistory(String data);
        void onErr(String data);
        void onFeedback(String data);
    }

    /**
     * forceNew gives this client its own connection manager; a URISyntaxException leaves mSocket
     * null rather than failing the constructor.
     */
    private HelpSocket() {
            try {
                IO.Options opts = new IO.Options();
                opts.transports = new String[]{"websocket", "flashsocket", "htmlfile", "xhr-multipart", "polling-xhr", "jsonp-polling"};
                opts.reconnection = true;
                opts.forceNew = true;
                opts.upgrade = true;
                mSocket = IO.socket(AppConfigFactory.getConfig().getHelpSocketUrl(), opts);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
    }
    /**
     * Synchronized so concurrent first calls create only one instance; the room id and mode apply
     * from the next connect event onward.
     */
    public static synchronized HelpSocket getInsatnce(String romid , boolean isAds){
        if(discussSocket == null){
            discussSocket = new HelpSocket();
        }
        discussSocket.romid = romid;
        discussSocket.isAds = isAds;
        return discussSocket;
    }
    /**
     * Holds one listener; setting another replaces it, and null makes every handler skip
     * forwarding.
     */
    public void setOnDataChangeListener(DataChangerListener listener){
        this.listener = listener;
    }
    /**
     * Each call adds the handlers again, since the emitter keeps a list, so calling this twice
     * without stopSocket would deliver every event twice.
     */
    public void startSocket(){
        if(mSocket == null){
            try {
                IO.Options opts = new IO.Options();
                opts.transports = new String[] { "websocket","flashsocket","htmlfile","xhr-multipart","polling-xhr","jsonp-polling"};
                opts.reconnection = true;
                opts.forceNew = true;
                opts.upgrade = true;
                mSocket = IO.socket(AppConfigFactory.getConfig().getHelpSocketUrl(), opts);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
        if(mSocket != null) {
            // Handlers are registered before connect() so the first connect event reaches onLogin.
            mSocket.on(io.socket.client.Socket.EVENT_CONNECT, onLogin);
            mSocket.on(io.socket.client.Socket.EVENT_CONNECT_ERROR, onConnectError);
            mSocket.on(io.socket.client.Socket.EVENT_CONNECT_TIMEOUT, onTimeOut);
            mSocket.on(io.socket.client.Socket.EVENT_MESSAGE, onMessage);
            mSocket.on("roominfo", roominfoListener);
            mSocket.on("history", historyListener);
            mSocket.on("adduser", adduserListener);
            mSocket.on("downline", downlineListener);
            mSocket.on("pullhistory", pullhistoryListener);
            mSocket.on("err", onErr);
            mSocket.on("feedback", onFeedback);
            mSocket.on("exitRoom", onExitRoom);
            mSocket.connect();
        }
        LogUitls.print(LOG_TAG, "开始socket");
    }
    public void stopSocket(){
        if(mSocket == null) return;
        mSocket.disconnect();
        // off() needs the same listener instances that were passed to on(), which is why the
        // handlers are kept in fields.
        mSocket.off(io.socket.client.Socket.EVENT_CONNECT, onLogin);
        mSocket.off(io.socket.client.Socket.EVENT_CONNECT_ERROR, onConnectError);
        mSocket.off(io.socket.client.Socket.EVENT_CONNECT_TIMEOUT, onTimeOut);
        mSocket.off(io.socket.client.Socket.EVENT_MESSAGE, onMessage);
        mSocket.off("roominfo", roominfoListener);
        mSocket.off("history", historyListener);
        mSocket.off("adduser", adduserListener);
        mSocket.off("downline", downlineListener);
        mSocket.off("pullhistory", pullhistoryListener);
        mSocket.off("err", onErr);
        mSocket.off("feedback", onFeedback);
        mSocket.off("exitRoom", onExitRoom);
        LogUitls.print(LOG_TAG, "停止socket");
        // Dropping the reference makes the next startSocket create a fresh client with fresh
        // options.
        mSocket = null;
    }
    /**
     * Timeouts and connect errors are only logged; the data listener is not told about them.
     */
    private Emitter.Listener onTimeOut = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            LogUitls.print(LOG_TAG,"超时"+args[0].toString());
        }
    };
    private Emitter.Listener onConnectError = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            LogUitls.print(LOG_TAG,"出错"+args[0].toString());
        }
    };
    /**
     * Runs on each connect event, so with reconnection enabled the room is entered again after a
     * reconnect.
     */
    private Emitter.Listener onLogin = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            JSONObject res = new JSONObject();
            try {
                // A JSONException here stops both emits; it is only printed.
                res.put("userId",AppSaveData.getUserVInfo().getUid());
                if(isAds){
                    res.put("roomId",romid);
                    mSocket.emit("enterRoom", res.toString());
                }else {
                    mSocket.emit("feedback", res.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Every handler below forwards args[0] as text and catches what the listener throws, so one
     * bad callback cannot break the socket's event dispatch.
     */
    private Emitter.Listener onMessage = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            LogUitls.print(LOG_TAG+"-message", args[0].toString());
            if(listener != null){
                try{
                    listener.message(args[0].toString());
                }catch (Exception e){
                    LogUitls.print(LOG_TAG+"-message", e.toString());
                }
            }
        }
    };
    private Emitter.Listener roominfoListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if(listener != null){
                try{
                    listener.roominfo(args[0].toString());
                }catch (Exception e){
                    LogUitls.print(LOG_TAG+"-roominfoListener", e.toString());
                }
            }
        }
    };
    private Emitter.Listener historyListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if(listener != null){
                try{
                    listener.history(args[0].toString());
                }catch (Exception e){
                    LogUitls.print(LOG_TAG+"-historyListener", e.toString());
                }
            }
        }
    };
    private Emitter.Listener pullhistoryListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            LogUitls.print(LOG_TAG+"-pullhistoryListener", args[0].toString());
            if(listener != null){
                try{
                    listener.pullhistory(args[0].toString());
                }catch (Exception e){
                    LogUitls.print(LOG_TAG+"-pullhistoryListener", e.toString());
                }
            }
        }
    };
    /**
     * The server's "adduser" event is delivered to the listener as upline.
     */
    private Emitter.Listener adduserListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if(listener != null){
                try{
                    listener.upline(args[0].toString());
                }catch (Exception e){
                    LogUitls.print(LOG_TAG+"-adduserListener", args[0].toString());
                }
            }
        }
    };
    private Emitter.Listener downlineListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if(listener != null){
                try{
                    listener.downline(args[0].toString());
                }catch (Exception e){
                    LogUitls.print(LOG_TAG+"-downlineListener", e.toString());
                }
            }
        }
    };
    /**
     * The error is logged only when a listener is set.
     */
    private Emitter.Listener onErr = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if(listener != null){
                try{
                    LogUitls.print(LOG_TAG+"-onErr", args[0].toString());
                    listener.onErr(args[0].toString());
                }catch (Exception e){
                    LogUitls.print(LOG_TAG+"-onErr", e.toString());
                }
            }
        }
    };
    /**
     * Reply to the feedback request sent from onLogin: it reads roomId from the payload and enters
     * that room with roomtype "1" and the user's token as ck before notifying the listener.
     */
    private Emitter.Listener onFeedback = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if(listener != null){
                try{
                    // If the payload cannot be read here, the empty catch below skips both the
                    // enterRoom emit and the listener call, with nothing logged.
                    String roomId = new JsonUtil(args[0].toString()).getString("roomId");
                    JSONObject object = new JSONObject();
                    object.put("roomId",roomId);
                    object.put("userId",AppSaveData.getUserVInfo().getUid());
                    object.put("roomtype","1");
                    object.put("ck",AppSaveData.getUserVInfo().getToken());
                    mSocket.emit("enterRoom", object.toString());
                    listener.onFeedback(args[0].toString());
                }catch (Exception e){
                }
            }
        }
    };
    /**
     * Exiting a room is logged only, and only when a listener is set; no listener method is
     * called.
     */
    private Emitter.Listener onExitRoom = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if(listener != null){
                try{
                    LogUitls.print(LOG_TAG+"-onExitRoom", args[0].toString());
                }catch (Exception e){
                    LogUitls.print(LOG_TAG+"-onExitRoom", e.toString());
                }
            }
        }
    };
}
