/*
 * Holds the match details shared by the football detail pages: ids, team names and the status
 * code.
 */
package com.ixvevel.qqsd.match.score.info;

import com.ixvevel.qqsd.match.score.ScoreNewItem;

/**
 * 足球比分详情页共用的比赛信息，由 ScoreItemManager 按页面保存
 */
public class ScoreItem {
    public String fid;
    public String lid;
    //联赛名
    public String lname;
    //主队
    public String hname;
    //客队
    public String aname;
    // 赛事状态(0、未开赛；1、上半场；2、中场；3、下半场；4、完场；5、取消；6、推期；7、腰斩；8、中断)
    public int status;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public String getLName() {
        return lname;
    }

    /**
     * 比赛进行中(上半场、中场、下半场)
     */
    public boolean isMatchLive() {
        // Only the first-half, half-time and second-half states count as live. Finished, cancelled
        // or postponed matches return false.
        return status == ScoreNewItem.MATCH_STATUS_ING_FIRST_HALF
                || status == ScoreNewItem.MATCH_STATUS_ING_MIDDLE
                || status == ScoreNewItem.MATCH_STATUS_ING_SECOND_HALF;
    }

    public boolean isMatchNotStart() {
        return status == ScoreNewItem.MATCH_STATUS_NO_START;
    }
}
