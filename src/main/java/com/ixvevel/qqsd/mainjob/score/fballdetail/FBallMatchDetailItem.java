/*
 * Match detail record parsed from request 40006; it adds team, season and venue fields to the
 * shared score item, plus helpers for display state.
 */
package com.ixvevel.qqsd.mainjob.score.fballdetail;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.match.score.ScoreNewItem;

public class FBallMatchDetailItem extends ScoreNewItem {


    //主队id
    public String hid;
    //主队名称
    public String hteamname;
    //主队图片
    public String himg;
    //客队id
    public String aid;
    //客队名称
    public String ateamname;
    //客队图片
    public String aimg;
    //赛季
    public String season;
    //赛制
    public String stagemode;
    //阶段
    public String stagename;
    //中立场
    public String isneutrality;
    //进球球员
    public String isgoals;
    //场地
    public String address;
    //动画链接
    public String animation;
    //文字直播链接
    public String liveing;
    //联赛id
    public String sid;
    //赛季年份
    public String seasonyear;
    //轮次id
    public String matchround;
    //比赛id
    public String matchid;
    //主队半场比分
    public String hstr;
    //客队半场比分
    public String astr;
    //主队让球角球数
    public String homesup;
    //客队让球角球数
    public String awaysup;

    /********  详情跟足球基本的数据是一样的  **********/

    public boolean isShowScoreUI() {
        // Scores show for statuses 1 through 4 inclusive; any other status shows logos instead.
        return status >= 1 && status <= 4;
    }

    /* 获得 vs 时间 */
    public String getVSDate() {
        try {
            // Drops the last three characters, e.g. 10:30:45 becomes 10:30; a shorter string makes
            // substring throw and is returned unchanged.
            return vsdate.substring(0, vsdate.length() - 3);
        } catch (Exception e) {
            return vsdate;
        }
    }

    public String status2String() {
        try {
            // status is used directly as an index into score_status_array; a status outside the
            // array, or any other error, returns null.
            return App.getContext().getResources().getStringArray(R.array.score_status_array)[status];
        } catch (Exception e) {
            return null;
        }
    }
}
