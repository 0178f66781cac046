/*
 * Stores the signed-in user's uid, nickname, token, head image and admin flag, saving them as JSON
 * in preferences after each change. Online status is derived from the token being non-empty.
 * createFromCache recomputes it whenever the data is restored.
 */
package com.ixvevel.qqsd.lib.user;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.chat.call.BaseUInfoItem;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;

/**
 * 用于获取用户的基本信息
 */

public class UserVInfo {
    public static final String USERVINFO_FILENAME = "uservinfo_filename";
    public static final String USERVINFO_KEY = "uservinfo_key";
    public static final String USER_PRIVACY_KEY = "user_privacy_key";
    public static final String USER_ALL_INFO_KEY = "user_all_info_key";
    /**
     * Empty defaults mean a freshly created object has an empty token and counts as offline.
     */
    public String nickName = "", uid = "", token = "", headimg = "", isadm = "";

    public boolean isAdmin() {
        // Only the exact string "1" marks an admin.
        return "1".equals(isadm);
    }

    public String getToken() {
        return token;
    }

    private boolean isOnLine = false;

    public boolean isOnLine() {
        return isOnLine;
    }
    public boolean isOffLine(){
        return !isOnLine;
    }

    /**
     * 强制下线
     */
    public void setOffLine() {
        // Does nothing when already offline, so nothing is saved; the nickname and head image are
        // kept.
        if (isOnLine) {
            isOnLine = false;
            token = "";
            uid = "";
            isadm = "";
            saveData();
        }
    }

    /**
     * @param isadm 管理员标识，保存后持久化
     */
    public void setDatas(String isadm) {
        this.isadm = isadm;
        saveData();
    }

    public void setDatas(String uid, String nickName, String token, String headimg) {
        this.uid = uid;
        this.nickName = nickName;
        this.token = token;
        this.headimg = headimg;
        // Online exactly when the token is neither null nor empty.
        isOnLine = !TextUtils.isEmpty(this.token);
        saveData();
    }

    public void setDatas(String nickName, String headimg) {
        this.nickName = nickName;
        this.headimg = headimg;
        saveData();
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getNickName() {
        return nickName;
    }


    public String getUid() {
        return uid;
    }

    public boolean isMySelf(String uid) {
        try {
            // A null own uid gives false; a null argument makes equals return false.
            if (this.uid == null) {
                return false;
            }
            return this.uid.equals(uid);
        } catch (Exception e) {

        }
        return false;
    }

    public boolean isMySelf(BaseUInfoItem mUInfo) {
        if (mUInfo == null) {
            return false;
        }
        return isMySelf(mUInfo.userid);
    }

    public void saveData() {
        MySharepreferences.putString(App.getContext(), USERVINFO_FILENAME, USERVINFO_KEY,
                JSON.toJSONString(this));
    }

    public static UserVInfo createFromCache() {
        String useInfoStr = MySharepreferences.getString(App.getContext(), USERVINFO_FILENAME, USERVINFO_KEY);
        UserVInfo result;
        // When the cache is missing or parsing throws, a fresh empty object is created and written
        // back, so the next read finds valid JSON.
        if (useInfoStr != null) {
            try {
                result = JSON.parseObject(useInfoStr, UserVInfo.class);
            } catch (Exception e) {
                result = new UserVInfo();
                result.saveData();
            }
        } else {
            result = new UserVInfo();
            result.saveData();
        }
        // Online state is recomputed from the restored token rather than taken from the stored
        // JSON.
        result.isOnLine = !TextUtils.isEmpty(result.token);
        return result;
    }
}
