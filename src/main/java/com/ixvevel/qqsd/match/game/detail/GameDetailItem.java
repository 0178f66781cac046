/*
 * Match detail model that adds season, stage and video url to GameItem. From the inherited fields
 * it derives the header date and innings text, the finished state, whether video exists, the
 * status text, and whether the page opens on its second tab.
 */
package com.ixvevel.qqsd.match.game.detail;

import android.text.TextUtils;

import com.ixvevel.qqsd.match.game.GameConstant;
import com.ixvevel.qqsd.match.game.GameItem;
import com.ixvevel.qqsd.util.ohter.Tools;

/**
 * 功能：比分
 */
public class GameDetailItem extends GameItem {

    public String seasonid;// 赛事id
    public String stageid;// 轮次id
    public String videourl;// 视频地址

    /**
     * 日期 时间 局数
     *
     * @return
     */
    public String getVSInfo() {
        // Reformats vsdate from the dash pattern to the slash pattern and puts innings on a second
        // line.
        return Tools.getDateFormatString(vsdate, "yyyy-MM-dd HH:mm", "yyyy/MM/dd HH:mm")//
                + "\n"//
                + innings;
    }

    public boolean isEnd() {
        return statusid == 3;
    }

    public boolean isVideo() {
        return !TextUtils.isEmpty(videourl);
    }

    /**
     * 使用本地固原状态 头部显示剩余时间
     *
     * @return
     */
    public String getStatusStr() {
        // A non-empty timeprogress takes priority; otherwise GameConstant turns statusid into
        // text.
        if (!TextUtils.isEmpty(timeprogress)) {
            return timeprogress;
        }
        return GameConstant.status2Str(statusid);
    }

    /**
     * 是否跳转到数据页面
     * 仅 gameid 为 2、3、4 时判断
     * 结束 或者 进行中
     *
     * @return
     */
    public boolean isRedictToDataPage() {
        // A match that is neither ended nor running returns false whatever its gameid.
        if (!isEnd() && !isRunning()) {
            return false;
        }

        return gameid == 2 || gameid == 3 || gameid == 4;
    }
}
