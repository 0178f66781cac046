/*
 * Eagerly created singleton that gathers per-user and app state: user info, AppConst, red points,
 * AppIData, settings, level, the V info and pocket info. Static getters go through the single
 * instance. UserSetting, UserVInfo and UserLevel are created on first access. UserVInfo is
 * restored from cache. setUserInfoItem passes the new item's level to UserLevel and its admin flag
 * to UserVInfo.
 */
package com.ixvevel.qqsd.lib.user;

import com.ixvevel.qqsd.common.UserLevel;
import com.ixvevel.qqsd.main.UserRedPoint;
import com.ixvevel.qqsd.mainjob.data.AppIData;
import com.ixvevel.qqsd.usercenter.UserInfoItem;
import com.ixvevel.qqsd.usercenter.pocket.PocketInfo;

/**
 * 单例对象，持久化存储App的数据
 */

public class AppSaveData {
    private UserInfoItem userInfoItem;
    private static final AppSaveData instance;

    static {
        // Built when the class is first loaded, so the AppConst constructor's preference reads
        // through App.getContext() happen at that moment.
        instance = new AppSaveData();
    }

    private AppIData appIData;

    private AppSaveData() {
        userInfoItem = new UserInfoItem();
        appConst = new AppConst();
        userRedPoint = new UserRedPoint();
        appIData = AppIData.getInstance();
    }

    public static AppIData getAppIData() {
        return getInstance().appIData;
    }

    public static AppSaveData getInstance() {
        return instance;
    }

    private AppConst appConst;

    public static AppConst getAppConst() {
        return getInstance().appConst;
    }

    private UserVInfo userVInfo;

    public void setUserInfoItem(UserInfoItem userInfoItem) {
        // A null item is ignored and the previous item stays in place.
        if (userInfoItem != null) {
            this.userInfoItem = userInfoItem;
            setUserLevel(userInfoItem.level);
            // UserVInfo.setDatas(String) persists the admin flag at once.
            getUserVInfo().setDatas(userInfoItem.isadm);//设置用户管理员信息
        }
    }

    public static UserInfoItem getUserInfoItem() {
        return getInstance().userInfoItem;
    }

    public static void resetUserInfoItem() {
        // Replaces only the info item; the cached UserLevel and UserVInfo keep their current
        // values.
        getInstance().userInfoItem = new UserInfoItem();
    }

    public static UserInfoItem.VipDetailInfo getVipInfo() {
        return getUserInfoItem().getVipInfo();
    }

    private UserSetting userSetting;

    public static UserSetting getUserSetting() {
        if (getInstance().userSetting == null) {
            getInstance().setUserSetting(new UserSetting());
        }
        return getInstance().userSetting;
    }

    public static UserVInfo getUserVInfo() {
        AppSaveData appSaveData = getInstance();
        if (appSaveData.userVInfo == null) {
            appSaveData.userVInfo = UserVInfo.createFromCache();
        }
        return appSaveData.userVInfo;
    }

    private UserLevel userLevel;

    public static UserLevel getUserLevel() {
        if (getInstance().userLevel == null) {
            // The first access seeds the level from the current user info; later changes arrive
            // through setUserLevel.
            getInstance().userLevel = new UserLevel();
            getInstance().userLevel.setMyLevel(getUserInfoItem().level);
        }
        return getInstance().userLevel;
    }

    public void setUserLevel(String level) {
        getUserLevel().setMyLevel(level);
    }

    private UserRedPoint userRedPoint;

    public static UserRedPoint getUserRedPoint() {
        if (getInstance().userRedPoint == null) {
            getInstance().userRedPoint = new UserRedPoint();
        }
        return getInstance().userRedPoint;
    }

    public void setUserRedPoint(UserRedPoint userRedPoint) {
        // Null is ignored, so the field set in the constructor stays non-null.
        if (userRedPoint != null) {
            this.userRedPoint = userRedPoint;
        }
    }

    public void setUserSetting(UserSetting userSetting) {
        this.userSetting = userSetting;
    }

    private PocketInfo pocketInfo;

    public void setPocketInfo(PocketInfo pocketInfo) {
        this.pocketInfo = pocketInfo;
    }

    public static PocketInfo getPocketInfo() {
        // Null until setPocketInfo is called.
        return getInstance().pocketInfo;
    }
}
