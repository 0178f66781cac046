/*
 * Decides whether a start-page popup ad may be shown. setServerItem either caches the given item
 * in preferences, when it comes from main info, or swaps in the cached copy. isShowAD then
 * requires a non-empty item and a server time within its start and end times.
 */
package com.ixvevel.qqsd.start;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.common.Global;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.main.MainInfoItem;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;

import java.text.SimpleDateFormat;

public class StartADManager {
    private static final String TAG = "StartADManager";
    MainInfoItem.Popad serverItem;
    private Context mContext;

    public MainInfoItem.Popad getServerItem() {
        return serverItem;
    }

    public StartADManager(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 是否是从服务端获取的
     *
     * @param item
     * @param ofMainInfo
     */
    public void setServerItem(MainInfoItem.Popad item, boolean ofMainInfo) {
        LogUitls.print(TAG, item);
        if (ofMainInfo) {
            MySharepreferences.putString(mContext, "startpageradfile",
                    "startpageradkey", JSON.toJSONString(item));
        } else {
            // With ofMainInfo false, the argument is only a fallback: it is kept when nothing is
            // cached or the cached JSON fails to parse.
            LogUitls.print(TAG, "服务端actionItem为空");
            String json = MySharepreferences.getString(mContext, "startpageradfile",
                    "startpageradkey");
            if (json != null) {
                try {
                    item = JSON.parseObject(json, MainInfoItem.Popad.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        serverItem = item;
    }

    public boolean isShowAD() {
        MainInfoItem.Popad tempItem = this.serverItem;
        if (Tools.isObjectEmptyFinal(tempItem)) {
            return false;
        }
        if (isTimeAvaliable(tempItem)) { // 是否在广告日期内
            return true;
        }
        LogUitls.print(TAG, "时间过期 start " + tempItem.starttime + "end" + tempItem.endtime);
        return false;
    }

    /**
     * 判断是否符合时间
     *
     * @param advInfo
     * @return
     */
    private boolean isTimeAvaliable(MainInfoItem.Popad advInfo) {
        long startTime;
        long endTime;
        long nowTime;
        // Any parse failure, such as a null or misformatted starttime or endtime, makes the ad
        // count as unavailable.
        try {
            SimpleDateFormat sdf = Global.getGlobal().getSimpleDate();
            startTime = sdf.parse(advInfo.starttime).getTime();
            endTime = sdf.parse(advInfo.endtime).getTime();
            nowTime = AppSaveData.getAppConst().getServerTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Both ends are inclusive: with start 1000 ms and end 2000 ms, a time of 2000 shows the ad
        // and 2001 does not. The time comes from AppSaveData's server time, not the device clock.
        return nowTime >= startTime && nowTime <= endTime;
    }

}
