/*
 * A push broadcast receiver. A registration broadcast stores the new push id through JSuidManager.
 * For other actions the JSON extra string drives the response: a tapped notification opens
 * PushEntryActivity with the raw extra under KEY_RECEIVE_PUSH, while a received notification or
 * pass-through message reports its pushrecordkey to the server. Broadcasts without extras, an
 * action or a non-empty extra are ignored.
 */
package com.ixvevel.qqsd.common.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.common.suid.JSuidManager;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.start.PushEntryActivity;
import com.ixvevel.qqsd.util.json.JsonUtil;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.util.HashMap;

import cn.jpush.android.api.JPushInterface;

/**
 * 用户自定义的广播接收器
 */
public class TalkReceiver extends BroadcastReceiver {

    private static final String TAG = "TalkReceiver";

    public static final String KEY_RECEIVE_PUSH = "receive_push";

    @Override
	public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();
        String action = intent.getAction();
        LogUitls.print(TAG, "action" + action);
        LogUitls.print(TAG, bundle);
        if (bundle != null && action != null) {
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(action)) {
                String id = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                LogUitls.print(TAG, "获取到jpushId " + id);
                // Logs the milliseconds elapsed since App.appStartTime until the id arrived.
                LogUitls.print("注册极光耗时", System.currentTimeMillis() - App.appStartTime + "毫秒");
                JSuidManager.getInstance().setGetNewJPushId(id);
                // The return keeps a registration broadcast from reaching the extra parsing below.
                return;
            }

            String strExtra = bundle.getString(JPushInterface.EXTRA_EXTRA);

            if (TextUtils.isEmpty(strExtra))
                return;

            {
                LogUitls.print(TAG, "action" + action);
                LogUitls.printString(TAG, strExtra);
            }

            // Actions not listed here do nothing.
            switch (action) {
                // 通知栏里的消息被点击
                case JPushInterface.ACTION_NOTIFICATION_OPENED:// 点击后跳转到入口
                    Intent pushIntent = new Intent(context, PushEntryActivity.class);
                    // NEW_TASK is needed to start an activity from a receiver's context, and
                    // CLEAR_TOP closes activities above an existing PushEntryActivity.
                    pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    pushIntent.putExtra(KEY_RECEIVE_PUSH, strExtra);
                    context.startActivity(pushIntent);
                    break;
                case JPushInterface.ACTION_NOTIFICATION_RECEIVED:
                case JPushInterface.ACTION_MESSAGE_RECEIVED:
                    //          接受到极光透传消息
                    String data = JsonUtil.create(strExtra).getString("pushrecordkey");
                    // 透传消息默认是应该被接受的
                    sendReceivedPush(data);
                    break;
            }
        }
    }

    /**
     * 发送接受极光推送消息的信息
     */
    public static void sendReceivedPush(String data){
        // The record key goes out as tk along with t set to "3", posted to request "30013" with no
        // callback.
        HashMap<String, String> params = new HashMap<>();
        params.put("tk", data);
        params.put("t", "3");
        NetRequest.post("30013", params, null);
    }
}
