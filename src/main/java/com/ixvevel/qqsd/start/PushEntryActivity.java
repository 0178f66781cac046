package com.ixvevel.qqsd.start;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.common.jpush.TalkReceiver;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.main.BaseAppGoItem;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.mainjobutils.AppGoManager;

public class PushEntryActivity extends Activity {
    private static final String TAG = "PushEntryActivity";

    // 从后台唤醒
    boolean isStop = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUitls.print(TAG, "onCreate");
        toDo(getIntent());
    }

    /**
     * When isRev reports true, the activity closes without handling the intent. An exception from
     * parsing, such as malformed JSON or a missing n_extras object, leaves manager null, so the
     * flow ends in go2Main.
     */
    private void toDo(Intent intent) {
        if (AppSaveData.getAppConst().isRev()) {
            //退出本项目
            finish();
            return;
        }
        AppGoManager manager = null;
        try {
            manager = doSomeThing(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (manager == null) {
            go2Main();
        } else {
            runGoManager(manager);
        }
    }

    /**
     * Parses a JSON push envelope. It reports receipt with the pushrecordkey from n_extras and
     * reports the open to JPush with msg_id and rom_type. It then builds the navigation item from
     * n_extras itself and marks it as a push.
     */
    private AppGoManager paraseChangshangPushData(String data) {
        LogUitls.print("推送", "paraseChangshangPushData " + data);
        JSONObject object = JSON.parseObject(data);
        JSONObject con = object.getJSONObject("n_extras");

        TalkReceiver.sendReceivedPush(con.getString("pushrecordkey"));
        JPushInterface.reportNotificationOpened(this, object.getString("msg_id"), object.getByte("rom_type"));
        BaseAppGoItem item = JSONObject.parseObject(con.toString(), BaseAppGoItem.class);
        LogUitls.print("推送", item);
        return AppGoManager.create(this).setAction(item)
                .setPush(true).setDefaultAppAction("maincommunity");
    }

    /**
     * When the intent has a data URI, only the URI is used and extras are ignored. Otherwise
     * JMessageExtra is checked before receive_push. A null result means nothing usable was found.
     */
    private AppGoManager doSomeThing(Intent intent) {
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                String content = uri.toString();
                // A URI whose text starts with "{" carries the push JSON itself rather than a real
                // address.
                if (content.startsWith("{")) {
                    LogUitls.print("处理华为", content);
                    return paraseChangshangPushData(content);
                } else {
                    String postKey = uri.getSchemeSpecificPart();
                    postKey = postKey.substring(2);
                    LogUitls.print("隐式启动", postKey);
                    BaseAppGoItem item = new BaseAppGoItem();
                    // Splits at the first colon only: "a:b:c" gives type "a" and url "b:c". With
                    // no colon, the item is passed on with type and url unset.
                    int index = postKey.indexOf(":");
                    if (index != -1) {
                        String type = postKey.substring(0, index);
                        String url = postKey.substring(index + 1);
                        LogUitls.print("隐式启动", type);
                        LogUitls.print("隐式启动", url);
                        item.type = type;
                        item.url = url;
                    }
                    return AppGoManager.create(this).setAction(item)
                            .setDefaultAppAction("maincommunity");
                }
            } else {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    LogUitls.print(bundle);
                    String dealPush1 = bundle.getString("JMessageExtra");
                    // for  小米
                    if (!TextUtils.isEmpty(dealPush1)) {
                        LogUitls.print("处理小米等", dealPush1);
                        return paraseChangshangPushData(dealPush1);
                    }

                    // Reached only when JMessageExtra is empty; this payload is BaseAppGoItem JSON
                    // directly, and no receipt or open reports are sent.
                    String dealPush = bundle.getString("receive_push");
                    if (!TextUtils.isEmpty(dealPush)) {
                        BaseAppGoItem item = JSONObject.parseObject(dealPush, BaseAppGoItem.class);
                        LogUitls.print("推送", item);
                        return AppGoManager.create(this).setAction(item)
                                .setPush(true).setDefaultAppAction("maincommunity");
                    } else {
                        LogUitls.print(TAG, "KEY_RECEIVE_PUSH IS NULL");
                    }
                } else {
                    LogUitls.print(TAG, "bundle IS NULL");
                }
            }
        } else {
            LogUitls.print(TAG, "intent IS NULL");
        }
        return null;
    }

    /**
     * The activity finishes only when the action goes to the home page or the main activity is
     * already running. Otherwise it stays open, and the onStop/onResume pair later sends the user
     * to go2Main on return.
     */
    private void runGoManager(AppGoManager manager) {
        manager.startAction();
        LogUitls.print("推送", manager.isGoHomePage());
        LogUitls.print("推送",AppSaveData.getAppConst().isMainActivityRunning());
        if (manager.isGoHomePage() || AppSaveData.getAppConst().isMainActivityRunning()) {
            finish();
        }
    }

    /**
     * Starts the startup flow only when the main activity is not running, but always finishes this
     * activity.
     */
    private void go2Main() {
        if (!AppSaveData.getAppConst().isMainActivityRunning()) {
            StartNewActivity.launch(this);
            LogUitls.print(TAG, "启动StartNewActivity");
        }
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUitls.print(TAG, "onNewIntent");
        // Cleared before handling so that the onResume following a new intent does not also
        // trigger go2Main.
        isStop = false;
        toDo(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUitls.print(TAG, "onStop");
        isStop = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUitls.print(TAG, "onResume");
        // True only after an onStop with no new intent since, meaning the user has come back to
        // this activity.
        if (isStop){
            go2Main();
        }
    }
}
