/*
 * Keeps one cached JPush registration ID in the shared instance built by createFromCache.
 * checkFirst makes the field match the ID that JPush reports now. setGetNewJPushId stores a newly
 * received ID and then fires the optional callback. Each change is followed by saveConfig().
 */
package com.ixvevel.qqsd.common.suid;

import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.cache.ICacheConfig;
import com.ixvevel.qqsd.util.log.LogUitls;

public class JSuidManager  extends ICacheConfig {
    private static final String TAG = "JSuidManager";
    private static final JSuidManager INSTANCE = createFromCache(JSuidManager.class);

    public static JSuidManager getInstance(){
        return INSTANCE;
    }


    public JSuidManager() {

    }

    public String jsUid;


    public void setOnRegisterOKCallBack(IComCallBacks onRegisterOKCallBack) {
        this.onRegisterOKCallBack = onRegisterOKCallBack;
    }

    private IComCallBacks onRegisterOKCallBack = null;


    /**
     * Excluded from JSON serialization, so this getter does not add a second copy of the ID beside
     * the public jsUid field.
     */
    @JSONField(serialize = false)
    public String getJSuid() {
        return jsUid;
    }


    public void setGetNewJPushId(String newJPushId) {
        // A null or empty ID is ignored entirely: nothing is stored and the callback does not run.
        if (!TextUtils.isEmpty(newJPushId)) {
            this.jsUid = newJPushId;
            saveConfig();
            LogUitls.print(TAG,"setGetNewJPushId "+jsUid);
            if (onRegisterOKCallBack!=null){
                // Runs with null only after the save, so a listener can read the new ID through
                // getJSuid.
                onRegisterOKCallBack.call(null);
            }
        }
    }


    public void checkFirst() {
        String id = JPushInterface.getRegistrationID(App.getContext());
        // The stored ID is replaced whenever it is empty or differs from the SDK's. If the SDK
        // returns an empty ID, that empty value is stored too.
        if (TextUtils.isEmpty(jsUid) || !jsUid.equals(id)) {
            LogUitls.print(TAG, "update jsUid" + jsUid + " pushId" + id);
            jsUid = id;
            saveConfig();
        }
    }


}
