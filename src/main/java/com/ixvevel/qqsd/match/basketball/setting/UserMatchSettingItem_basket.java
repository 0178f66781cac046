/*
 * Keeps one shared basketball settings object, stored as JSON in shared preferences: odd type,
 * data source company, six screen filter items and a save time for each filter. getInstance loads
 * it once, then on every call resets any of filters 0 to 2 last saved at least 24 hours ago, and
 * saves if any was reset. The filter methods read and write only indexes 0 to 2.
 * saveMatchscreenItem replaces one filter, stamps its time and saves the whole object.
 */
package com.ixvevel.qqsd.match.basketball.setting;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.match.basketball.screening.UserMatchscreenItem_basket;
import com.ixvevel.qqsd.match.score.setting.SettingItem;
import com.ixvevel.qqsd.util.cache.ShareCacheUtil;
import com.ixvevel.qqsd.util.log.LogUitls;

/**
 * 用户赛事设置file
 */

public class UserMatchSettingItem_basket {

    private static UserMatchSettingItem_basket instance;
    private final static String KEY_MATCH_SETTING = "key_user_match_setting_basket";

    /**
     * These defaults apply when nothing is stored or when parsing fails.
     */
    private SettingItem oddType = new SettingItem().setData("让分胜负", 1);
    public SettingItem dataSource = new SettingItem().setData("bet365", 3);
    /**
     * Six slots are created, but the filter methods and the daily reset use only slots 0 to 2.
     */
    private UserMatchscreenItem_basket[] matchscreenItems = new UserMatchscreenItem_basket[6];

    private long[] lastSaveTime;

    /**
     * Fills every slot so callers never get a null item. The save times start at zero, so the
     * first getInstance resets and saves slots 0 to 2.
     */
    public UserMatchSettingItem_basket() {
        for (int i = 0; i < matchscreenItems.length; i++) {
            matchscreenItems[i] = new UserMatchscreenItem_basket();
        }
        lastSaveTime = new long[6];
    }

    public UserMatchscreenItem_basket[] getMatchscreenItems() {
        return matchscreenItems;
    }

    public void setMatchscreenItems(UserMatchscreenItem_basket[] matchscreenItems) {
        this.matchscreenItems = matchscreenItems;
    }

    public long[] getLastSaveTime() {
        return lastSaveTime;
    }

    public void setLastSaveTime(long[] lastSaveTime) {
        this.lastSaveTime = lastSaveTime;
    }

    /**
     * 获取保存的studio设置
     */
    public UserMatchscreenItem_basket getUserMatchscreenItem(int mStatus) {
        // Returns the stored object itself, so changes to it take effect at once but are not saved
        // until saveSetting runs. Any status outside 0 to 2 returns null.
        if(mStatus>=0&&mStatus<=2){
            return matchscreenItems[mStatus];
        }
        return null;
    }

    /**
     * 获取临时的studio设置(在刷新列表的时候托别设置)
     */
    public UserMatchscreenItem_basket getTempMatchscreenItem(int mStatus) {
        if(mStatus>=0&&mStatus<=2){
            // Returns a copy, so the filter screen can edit it and throw it away without touching
            // the stored item.
            UserMatchscreenItem_basket userMatchscreenItem = new UserMatchscreenItem_basket(matchscreenItems[mStatus]);
            return userMatchscreenItem;
        }
        return null;
    }
    /**
     * 赛事设置的保存
     */
    public void saveMatchscreenItem(UserMatchscreenItem_basket mClone, int mStatus) {
        if(mStatus>=0&&mStatus<=2){
            LogUitls.print("status->>>"+mStatus);
            LogUitls.print("lgdx",mClone);
            // A null item is ignored. Otherwise it replaces the slot, and its new time restarts
            // that slot's 24-hour window.
            if (mClone != null) {
                matchscreenItems[mStatus] = mClone;
                lastSaveTime[mStatus] = System.currentTimeMillis();
                LogUitls.print("最后时间"+lastSaveTime[mStatus]);
                saveSetting();
            }
        }

    }

    public SettingItem getOddType() {
        return oddType;
    }

    /**
     * 赔率设置
     */
    public int getOddTypeId() {
        return oddType.id;
    }

    public String getOddTypeName() {
        return oddType.name;
    }

    public void setOddType(SettingItem scoreSeasonItem) {
        // Each of the six items gets chearData before the new odd type replaces the old one.
        // Nothing is saved here, so the change is stored only by a later saveSetting.
        for (UserMatchscreenItem_basket item_sub : matchscreenItems) {
            item_sub.chearData();
        }

        oddType = scoreSeasonItem;
    }

    /**
     * 公司设置
     */
    public int getDataSourceId() {
        return dataSource.id;
    }

    public SettingItem getCompanyItem() {
        return dataSource;
    }

    public void setdataSource(int id, String name) {
        // Changes the shared item in place, so any holder of getCompanyItem sees the new values;
        // nothing is saved until saveSetting runs.
        dataSource.id = id;
        dataSource.name = name;
        dataSource.isSelected = true;
    }



    public static UserMatchSettingItem_basket getInstance() {
        if (instance == null) {
            // A missing value or a parse failure falls back to a default instance.
            String setting = ShareCacheUtil.getString(App.getContext(), KEY_MATCH_SETTING);
            if (setting != null) {
                try {
                    instance = JSON.parseObject(setting, UserMatchSettingItem_basket.class);
                } catch (Exception e) {
                    instance = new UserMatchSettingItem_basket();
                }
            } else {
                instance = new UserMatchSettingItem_basket();
            }
        }
        long curSystemTime = System.currentTimeMillis();
        boolean isReSetting = false;

        for (int i =0;i<3;i++) {
            // An hour is 3,600,000 ms, and integer division means a reset needs a full 24 hours:
            // 86,399,999 ms gives 23, while 86,400,000 ms gives 24. For example, a save 25 hours
            // ago gives 90,000,000 / 3,600,000 = 25, so that slot is cleared.
            long aMilliTime = 60*60*1000;
            long timeOffSet = curSystemTime - instance.lastSaveTime[i];
            if((timeOffSet/aMilliTime)>=24){
               instance.lastSaveTime[i] = curSystemTime;
               // initData clears the league list and sets the type back to 0, and the slot's time
               // has just been restarted.
               instance.matchscreenItems[i].initData();
                isReSetting = true;
            }

        }
        // Writes to storage only when at least one slot was reset.
        if(isReSetting){
            saveSetting();
        }
        return instance;
    }

    public static void saveSetting() {
        // Creates a default instance when this is called before getInstance.
        if (instance == null) {
            instance = new UserMatchSettingItem_basket();
        }
        String setting = JSON.toJSONString(instance);
        LogUitls.print("保存配置",setting);
        // The literal matches KEY_MATCH_SETTING, so getInstance reads back what is written here.
        ShareCacheUtil.putString(App.getContext(),"key_user_match_setting_basket", setting);
    }

}
