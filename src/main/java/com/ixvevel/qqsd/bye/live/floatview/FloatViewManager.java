/*
 * Owns the single live overlay window: it creates the window, feeds it status and chat messages
 * from the live socket, and tears it down with an exit animation. createFloatView adds the
 * FloatView to the window manager and registers the socket listener, and removeView unregisters
 * the listener and detaches the view once the animation ends. isRemoved gates every update, so the
 * setters do nothing while no overlay is meant to be shown. handMsg filters incoming chat: host
 * messages are shown in full, and other messages only raise an unread count. Closing the overlay
 * with its button also sends the room exit and stops the socket.
 */
package com.ixvevel.qqsd.bye.live.floatview;

import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.bye.live.detail.HostLiveInfo;
import com.ixvevel.qqsd.bye.live.livestreaming.LiveSocket.LiveStreamingSocket;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.common.interfaceImpl.AnimationListenerImpl;
import com.ixvevel.qqsd.iLive.model.MyILiveInfo;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.net.socketBase.SocketMessageListener;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.util.json.JsonUtil;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import org.json.JSONException;

/**
 * 悬浮窗管理
 */
public class FloatViewManager implements View.OnClickListener {
    public static FloatViewManager manager;
    private Application appContext;
    /**
     * Becomes true as soon as removal starts, while mFloatView stays set until the exit animation
     * finishes.
     */
    private boolean isRemoved = true;
    private WindowManager windowManager;
    private FloatView mFloatView;
    private WindowManager.LayoutParams windowParams;
    /**
     * Counts every message handled since creation or the last clear, host messages included.
     */
    int messageNum = 0;
    private LiveStreamingSocket liveStreamingSocket;

    private FloatViewManager() {
    }

    public void setIvHeadUrl(String url) {
        if (!isRemoved) {
            mFloatView.setIvHeadUrl(url);
        }
    }

    public boolean isRemoved() {
        return isRemoved;
    }

    public void clearMessageNum() {
        messageNum = 0;
    }


    public boolean createFloatView() {
        // Only one overlay exists at a time; the method returns false while one exists, including
        // during the exit animation, because mFloatView is cleared only when that animation ends.
        if (mFloatView == null) {
            try {
                // Set before the view exists so that setStatusMessage below passes its check.
                isRemoved = false;
                windowParams = new WindowManager.LayoutParams();
                windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//Android 8
                    windowParams.type = 2038;
                } else {
                    windowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                }
                windowParams.format = PixelFormat.RGBA_8888; // 设置图片格式，效果为背景透明
                windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

                mFloatView = new FloatView(appContext);
                mFloatView.setDatas(windowManager, windowParams);
                mFloatView.setId(R.id.line_001);
                mFloatView.setOnClickListener(this);
                windowParams.gravity = Gravity.TOP | Gravity.LEFT;
                // Starts at the right edge and halfway down; TOP|LEFT gravity makes x and y
                // offsets from the top-left corner.
                windowParams.x = AppDeviceInfo.mScreenWidth;
                windowParams.y = AppDeviceInfo.mScreenHeight / 2;
                windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                windowManager.addView(mFloatView, windowParams);
                Animation animation = AnimationUtils.loadAnimation(appContext, R.anim.left_in);
                mFloatView.rootView.startAnimation(animation);
                setStatusMessage(StringUtil.string2Int(HostLiveInfo.getInstance().getStatus()));
                messageNum = 0;
                liveStreamingSocket = LiveStreamingSocket.getInsatnce();
                liveStreamingSocket.addOnGetSocketDataListener(socketMessageListener);
                return true;
            } catch (Exception e) {
                ToastUtils.makeTextAndShow("没有权限,创建Live悬浮窗失败！");
                isRemoved = true;
                mFloatView = null;
                return false;
            }
        }
        return false;
    }

    public void removeView() {
        if (mFloatView != null) {
            Animation animation = AnimationUtils.loadAnimation(appContext, R.anim.right_out);
            mFloatView.rootView.startAnimation(animation);
            animation.setAnimationListener(new AnimationListenerImpl() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    mFloatView.setVisibility(View.GONE);
                    windowManager.removeView(mFloatView);
                    mFloatView = null;
                }
            });
            // Flagged at once so messages that arrive during the animation are ignored.
            isRemoved = true;
            liveStreamingSocket.removeOnGetSocketDataListener(socketMessageListener);
        }
    }


    public static synchronized FloatViewManager getInstence() {
        if (manager == null) {
            manager = new FloatViewManager();
            // Uses the application context so the overlay is not tied to one activity.
            manager.appContext = App.getContext();
        }
        return manager;
    }

    @Override
    public void onClick(View v) {
        // Only the close button acts; a tap on the bubble arrives with the overlay's own id and
        // does nothing here.
        if (v.getId() == R.id.button1) {
            try {//退出房间

                LogUitls.print("ILIVE","浮框关闭 关掉自已，结束SOCKET startExitRoom");
                // The host first sends a voice-off request before leaving the room.
                if (MyILiveInfo.getInstance().iszhuchi()) {
                    LogUitls.print("ILIVEsetupVoice","关掉自已，结束SOCKET 00 ***** ");
                    sendSetupVoice(false);
                }else {
                    LogUitls.print("ILIVEsetupVoice","关掉自已，结束SOCKET 01 ***** ");
                }
                JSONObject json = new JSONObject();
                json.put("userId", "" + AppSaveData.getUserVInfo().getUid());
                json.put("roomId", "" + HostLiveInfo.getInstance().getLiveroomid());
                json.put("ck", "" + AppSaveData.getUserVInfo().getToken());
                json.put("roomtype", "5");
                LiveStreamingSocket.getInsatnce().sendSocketMessage("exitRoom", json.toString());
                LiveStreamingSocket.getInsatnce().stopSocket();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.removeView();
        }
    }


    /**发送主播语音**/
    private void sendSetupVoice(boolean flg) {
        JSONObject json = new JSONObject();
        json.put("userId", "" + AppSaveData.getUserVInfo().getUid());
        json.put("roomId", "" + HostLiveInfo.getInstance().getLiveroomid());
        json.put("ck", "" + AppSaveData.getUserVInfo().getToken());
        json.put("roomtype", "5");
        json.put("liveid", MyILiveInfo.getInstance().getLiveID());
        json.put("roomnum", MyILiveInfo.getInstance().getMyRoomNum());
        // opt is "1" for on and "0" for off; this class only sends off.
        String opt="0";
        if (flg) {
            opt="1";
        }
        json.put("opt", opt);
        LogUitls.print("ILIVEsetupVoice","haha setupVoice close :"+json.toString());

        // Uses the socket saved in createFloatView, so it must not run before the overlay has
        // first been created.
        liveStreamingSocket.sendSocketMessage("setupVoice", json.toString());
    }

    /**
     * @param type 0 文字
     *             1 图片
     *             2 红包
     */
    public synchronized void setNewMessage(String msg, int type, boolean isNewCount) {
        if (!isRemoved) {
            messageNum++;
            // For a count, the text becomes the running total, so the third message reads "3条新消息";
            // the tip shows only if the host has spoken before.
            if (isNewCount) {
                msg = "#条新消息".replace("#", "" + messageNum);
                if (mFloatView.isActorSaid()) {
                    mFloatView.setViewTipsVisibility(View.VISIBLE);
                } else {
                    mFloatView.setViewTipsVisibility(View.GONE);
                }
            } else {
                // A host message is shown as it is and hides the tip.
                mFloatView.setActorSaid();
                mFloatView.setViewTipsVisibility(View.GONE);
            }
            mFloatView.setNewMessage(msg, type);
        }
    }

    public void setStatusMessage(int status) {
        if (!this.isRemoved) {
            String msg = null;
            // Unknown status values leave msg null, which clears the text.
            switch (status) {
                case 0:
                    msg = "未开始";
                    break;
                case 1:
                    msg = "进行中";
                    break;
                case 2:
                    msg = "已结束";
                    break;
            }
            mFloatView.setTextMessage(msg);
            mFloatView.setViewTipsVisibility(View.GONE);
        }
    }

    private SocketMessageListener socketMessageListener = new SocketMessageListener() {
        @Override
        public void onServerMessage(String s, String s1) throws Exception {
            // s is the command name and s1 its JSON body; other commands are ignored.
            switch (s) {
                case "liveStatus":
                    JsonUtil json = new JsonUtil(s1);
                    int status = json.getInt("status");
                    setStatusMessage(status);
                    break;
                case "message":
                    handMsg(s1);
                    break;
            }
        }
    };

    private void handMsg(String s) {
        // Malformed JSON is dropped silently by the catch below.
        try {
            JsonUtil json = new JsonUtil(s);
            String userid = json.getString("userId");
            String type = json.getString("type");
            // The user's own messages are never counted or shown.
            if (userid.equals(AppSaveData.getUserVInfo().getUid())) {//排除自己
                return;
            }
            if (!"1".equals(type) && !"2".equals(type) && !"10".equals(type) && !"20".equals(type)) {//只处理这几类消息
                return;
            }
            // Host messages other than type 20 show their content; everything else, including host
            // type 20, adds to the count.
            if (userid.equals(HostLiveInfo.getInstance().getzhuchiId()) && !"20".equals(type)) {
                if (!HostLiveInfo.getInstance().getzhuchiId().equals(AppSaveData.getUserVInfo().getUid())) {//判断是否是自己是屏蔽
                    String msg = json.getString("content");
                    int msgType = 0;
                    // Maps socket types to view types: 10 becomes a red packet, 2 an image, and
                    // anything else text.
                    if ("10".equals(type)) {
                        msgType = 2;
                    } else if ("2".equals(type)) {
                        msgType = 1;
                    } else {
                        msgType = 0;
                    }
                    setNewMessage(msg, msgType, false);
                }
            } else {
                setNewMessage("", 0, true);
            }
        } catch (JSONException e) {
        }
    }
}
