/*
 * Keeps one process-wide socket.io connection for live basketball data and turns its server events
 * into callbacks for registered listeners. The private constructor opens the socket and builds the
 * event handlers; startSocket then attaches them and connects, and stopSocket detaches them and
 * drops the socket so a later start builds a new one. "change" payloads are parsed into BasketBall
 * objects and sent to BasketBallListener instances. "oddschange" payloads become OddsBean objects
 * for OddsChangeListener instances. A WeakHandler can replay canned change and odds payloads
 * through the same handlers, using the shared testFid and i fields to choose the match id and step
 * through the samples.
 */
package com.ixvevel.qqsd.match.basketball;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.util.json.JsonUtil;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.WeakHandler;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 篮球单例Socket类
 */

public class BasketBallSocket {
    /**
     * Volatile so the double-checked locking in getSingletion publishes a fully constructed
     * instance to other threads.
     */
    private static volatile BasketBallSocket ballSocket;
    private Socket mSocket;
    /**
     * Instance field initializers run before this body, so testFid is already "-10086" when the
     * canned payloads below capture it.
     */
    private BasketBallSocket() {
        initSocket();
        onConnect = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                try {
                    LogUitls.print("basketball-connect", "connect success");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        onConnectError = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                try {
                    LogUitls.print("basketball-error","connect fail");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        onInit = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                try {
                    if (args.length > 0) {
                        LogUitls.print("basketball-init",args[0].toString());
                    } else {
                        LogUitls.print("basketball-init","init success");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        onChange = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                try {
                    synchronized(this){
                        LogUitls.print("basketball-change", args[0].toString());
                        // The payload is a nested array; the first inner array holds fid, status,
                        // home score string, away score string and clock, in that order.
                        JSONArray json = new JSONArray(args[0].toString());
                        JSONArray china = json.getJSONArray(0);
                        String[] temp1 = new String[]{"", "", "", "", "", "", "", ""};
                        BasketBall basketBall = new BasketBall();
                        // "-10086" means no debug fid was set, so the server's fid is used; after
                        // sendDebugTestData the chosen fid replaces it.
                        if (testFid.equals("-10086")) {
                            basketBall.setFid(china.get(0).toString());
                        } else {
                            basketBall.setFid(testFid);
                        }
                        basketBall.setStatus(china.get(1).toString());
                        // 拆分后的分数可能不足8节，缺的保持为空串
                        String[] scores = china.get(2).toString().split("-");
                        // Each dash-separated segment fills one of eight slots: four quarters,
                        // then up to four overtimes. Java's split drops trailing empty strings, so
                        // "32-28--" gives two segments and "---" gives none. More than eight
                        // segments throws here; the catch below logs it and listeners are not
                        // called.
                        for (int i=0;i<scores.length;i++){
                            temp1[i] = scores[i];
                        }
                        basketBall.setHscore1(temp1[0]);
                        basketBall.setHscore2(temp1[1]);
                        basketBall.setHscore3(temp1[2]);
                        basketBall.setHscore4(temp1[3]);
                        basketBall.setHscoreadd1(temp1[4]);
                        basketBall.setHscoreadd2(temp1[5]);
                        basketBall.setHscoreadd3(temp1[6]);
                        basketBall.setHscoreadd4(temp1[7]);
                        // The total is the sum of all eight slots as converted by
                        // StringUtil.string2Int. For "32-3-0-0" the filled slots add 32+3+0+0 =
                        // 35, plus whatever string2Int yields for the four empty slots.
                        int num = 0;
                        for (int i = 0; i < 8; i++) {
                            num = num + StringUtil.string2Int(temp1[i]);
                        }
                        basketBall.setHscore(num + "");
                        // A fresh blank array is needed so home segments do not leak into away
                        // slots when the away string is shorter.
                        temp1 = new String[]{"", "", "", "", "", "", "", ""};
                        scores = china.get(3).toString().split("-");
                        for (int i=0;i<scores.length;i++){
                            temp1[i] = scores[i];
                        }
                        basketBall.setAscore1(temp1[0]);
                        basketBall.setAscore2(temp1[1]);
                        basketBall.setAscore3(temp1[2]);
                        basketBall.setAscore4(temp1[3]);
                        basketBall.setAscoreadd1(temp1[4]);
                        basketBall.setAscoreadd2(temp1[5]);
                        basketBall.setAscoreadd3(temp1[6]);
                        basketBall.setAscoreadd4(temp1[7]);
                        num = 0;
                        for (int i=0;i<8;i++){
                            num = num+ StringUtil.string2Int(temp1[i]);
                        }
                        basketBall.setAscore(num+"");
                        basketBall.setTime(china.get(4).toString());
                        // listeners stays null until addOnChangeListener is first called;
                        // iterating it then throws and the exception is swallowed by the catch
                        // below.
                        for (BasketBallListener l : listeners) {
                            l.change(basketBall);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        oddsListener = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                try {
                    if (args.length > 0) {
                        LogUitls.print("basketball-odds",args[0]);
                        JsonUtil util = new JsonUtil(args[0].toString());
                        BasketBallOdds.OddsBean oddsBean = new BasketBallOdds.OddsBean();
                        // W, L and P start blank so that only the fields matching the odds type
                        // carry values; an unrecognised type reaches listeners with all three
                        // empty.
                        oddsBean.setW("");
                        oddsBean.setL("");
                        oddsBean.setP("");
                        oddsBean.setFid(util.getString("fid"));
                        String type = util.getString("type");
                        if (type.equals("euro")) {
                            oddsBean.setW(util.getString("win"));//欧赔
                            oddsBean.setL(util.getString("lost"));
                        } else if(type.equals("asian") || type.equals("dxq")) {
                            oddsBean.setP(util.getString("handi"));//亚盘或大小球盘口
                        }
                        if (oddsChangeListeners != null) {
                            for (OddsChangeListener l : oddsChangeListeners) {
                                l.change(oddsBean);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        handler = new WeakHandler(new Handler.Callback() {
            // These canned change payloads are built once, when the handler is created, so their
            // fid is always the initial testFid; onChange substitutes the current testFid when it
            // parses them.
            private String[] args = {
                    "[[" + testFid + ", 1, \"---\", \"---\", \"\", \"\"]]",
                    "[[" + testFid + ", 2, \"1---\", \"0---\", \"11:30\", \"哈哈\"]]",
                    "[[" + testFid + ", 3, \"32-3-0-0\", \"28-4-0-0\", \"05:00.01\", \"HXK逗比\"]]",
                    "[[" + testFid + ", 4, \"32-28--\", \"28-31--\", \"\", \"中场休息\"]]",
                    "[[" + testFid + ", 5, \"32-28-41-\", \"28-31-12-\", \"00:00.9\", \"XK进球!<br/>(哈哈)\"]]",
                    "[[" + testFid + ", 6, \"32-28-31-5\", \"28-31-27-5\", \"10:59\", \"换人哈哈\"]]",
                    "[[" + testFid + ", 7, \"32-28-31-25-9\", \"28-31-27-30-10\", \"11:00\", \"加时开始\"]]",
                    "[[" + testFid + ", 8, \"32-28-31-25-9-5\", \"28-31-27-30-10-70\", \"13:00\", \"加时开始2\"]]",
                    "[[" + testFid + ", 9, \"32-28-31-25-10-5-3\", \"28-31-27-30-10-5-3\", \"00:59\", \"加时3开始\"]]",
                    "[[" + testFid + ", 10, \"32-28-31-25-10-5-3-1\", \"28-31-27-30-10-5-3-2\", \"00:59\", \"加时4开始\"]]",
                    "[[" + testFid + ", 11, \"32-28-31-25\", \"28-31-27-31\", \"00:00\", \"完场\"]]",
                    "[[" + testFid + ", 11, \"32-28-31-25-10-5-3-1\", \"28-31-27-30-10-5-3-2\", \"00:59\", \"完场\"]]"
            };
            // Its type is "dxq", so only P is filled from "handi" when it is fed to oddsListener.
            private String oddsStr = "{\"updatetime\": \"2016-12-23 17:57:05\", \"cid\": 280, \"big\": \"0.93\", \"handi\": \"149.5\", \"fid\": 105366, \"small\": \"0.83\", \"type\": \"dxq\"}";
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 10086:
                        // Each 10086 message replays the next sample and schedules another 5
                        // seconds later, so the 12 samples play out over about 55 seconds and then
                        // stop; i is shared with sendDebugTestData, which resets it.
                        if (i < args.length) {
                            onChange.call(args[i++]);
                            handler.sendEmptyMessageDelayed(10086, 5000);
                        }
                        break;
                    case 10087:
                        oddsListener.call(oddsStr);
                        break;
                }
                return false;
            }
        });
    }
    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the check inside the lock stops two threads from both constructing one.
     */
    public static BasketBallSocket getSingletion() {
        if (ballSocket == null) {
            synchronized (BasketBallSocket.class) {
                if (ballSocket == null) {
                    ballSocket = new BasketBallSocket();
                }
            }
        }
        return ballSocket;
    }
    private void initSocket() {
        try {
            IO.Options options = new IO.Options();
            // forceNew gives each socket its own connection manager, so a socket rebuilt after
            // stopSocket does not reuse the previous one.
            options.transports = new String[]{"websocket","flashsocket","htmlfile","xhr-multipart","polling-xhr","jsonp-polling"};
            options.reconnection = true;
            options.forceNew = true;
            options.upgrade = true;
            options.path = "/basketball/socket.io/";
            // If the configured URL is malformed, the exception is caught and mSocket stays null;
            // startSocket tries to create it again.
            mSocket = IO.socket(AppConfigFactory.getConfig().getScoreSocketUrl(),options);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }
    public void startSocket() {
        if (mSocket == null) {
            initSocket();
        }
        if (mSocket != null) {
            // An "init" listener means this socket is already started, so a second call does not
            // register the handlers twice or reconnect.
            if (mSocket.hasListeners("init")) {
                return;
            }
            mSocket.on(Socket.EVENT_CONNECT,onConnect);
            mSocket.on(Socket.EVENT_CONNECT_ERROR,onConnectError);
            mSocket.on(Socket.EVENT_CONNECT_TIMEOUT,onConnectError);
            mSocket.on("init", onInit);
            mSocket.on("change", onChange);
            mSocket.on("oddschange", oddsListener);
            mSocket.connect();
            LogUitls.print("basketball","开启篮球Socket");
        }
    }
    public void stopSocket() {
        if (mSocket == null) {
            return;
        }
        // Only the change listeners are cleared here; odds listeners stay registered across a stop
        // and restart.
        removeAllListeners();
        mSocket.disconnect();
        //解除变化监听
        mSocket.off(Socket.EVENT_CONNECT_ERROR, onConnectError);
        mSocket.off(Socket.EVENT_CONNECT_TIMEOUT, onConnectError);
        mSocket.off("init", onInit);
        mSocket.off("change", onChange);
        mSocket.off("oddschange", oddsListener);
        // Setting the socket to null makes the next startSocket create a new socket through
        // initSocket.
        mSocket = null;
        LogUitls.print("tester","关闭篮球Socket");
    }
    private Emitter.Listener onConnect;
    private Emitter.Listener onConnectError;
    private Emitter.Listener onInit;
    private Emitter.Listener onChange;
    private Emitter.Listener oddsListener;
    private ArrayList<BasketBallListener> listeners;
    private ArrayList<OddsChangeListener> oddsChangeListeners;
    /**
     * Adding the same listener twice has no effect because of the contains check.
     */
    public void addOnChangeListener(@NonNull BasketBallListener l){
        if (listeners==null){
            listeners = new ArrayList<>();
        }
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }
    public void removeChangeListener(@NonNull BasketBallListener l) {
        if (listeners!=null){
            listeners.remove(l);
        }
    }
    public void removeAllListeners(){
        if (listeners!=null){
            listeners.clear();
        }
    }
    /**
     * The subscription is sent to the server only if the socket currently exists; it is not stored
     * for later. For example, type "1", cid "3", fid "12" sends a JSON object with "asian" set to
     * "3" and "fid" set to "12"; type "2" uses "euro", and any other type uses "dxq".
     */
    public void addOnOddsChangeListener(String type, String cid, String fid, @NonNull OddsChangeListener l) {
        if (oddsChangeListeners == null) oddsChangeListeners = new ArrayList<>();
        if (!oddsChangeListeners.contains(l)) {
            oddsChangeListeners.add(l);
        }
        try {
            JSONObject json = new JSONObject();
            if (type.equals("1")) {
                json.put("asian", cid);
            } else if (type.equals("2")){
                json.put("euro", cid);
            } else {
                json.put("dxq", cid);
            }
            json.put("fid", fid);
            LogUitls.print("basketball-updateOddsConfig",json.toString());
            if (mSocket!=null){
                if (json.toString()!=null) {
                    mSocket.emit("updateOddsConfig",json.toString());
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Creates an empty list when none exists, so removal works before any odds listener is added.
     */
    public void removeOddsChangeListener(@NonNull OddsChangeListener l) {
        if (oddsChangeListeners == null) {
            oddsChangeListeners = new ArrayList<>();
        }
        if (oddsChangeListeners.contains(l)) {
            oddsChangeListeners.remove(l);
        }
    }
    public void removeAllOddsListener() {
        if (oddsChangeListeners != null) {
            oddsChangeListeners.clear();
        }
    }
    public interface BasketBallListener {
        void change(BasketBall basketBall);
    }
    public interface OddsChangeListener {
        void change(BasketBallOdds.OddsBean oddsBean);
    }
    /**
     * "-10086" is the marker onChange checks to decide between the server's fid and the debug fid.
     */
    private String testFid = "-10086";
    /**
     * Index of the next canned change payload; handleMessage advances it and the send methods
     * reset it to 0.
     */
    private int i = 0;
    /**
     * Starts the timed replay of the change samples for the given fid, starting from the first
     * sample.
     */
    public void sendDebugTestData(String fid){
        testFid = fid;
        i = 0;
        handler.sendEmptyMessage(10086);
        LogUitls.print("testfid",testFid);
    }
    /**
     * Replays the single canned odds payload once; its fid comes from the payload itself, because
     * oddsListener never reads testFid.
     */
    public void sendOddTestData(String fid){
        testFid = fid;
        i = 0;
        handler.sendEmptyMessage(10087);
        LogUitls.print("testfid",testFid);
    }
    private WeakHandler handler;
}
