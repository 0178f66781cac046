/*
 * Carries the league ID, the season ID and the cup flag shared between the league screen and its
 * pages.
 */
package com.ixvevel.qqsd.match.leaguematch.info;

import java.io.Serializable;

//联赛对阵数据传递使用
public class LeagueInfoParams implements Serializable {
    public String lid;
    public String seasonID;
    public boolean isCup;
    /**
     * Nullable: null means no earlier cup flag has been recorded.
     */
    public Boolean isCupLast;

    /**
     * Returns true only when an earlier flag exists and differs from isCup; if nothing has been
     * recorded yet, it returns false.
     */
    public boolean isCupChange() {
        return isCupLast != null && isCupLast != isCup;
    }

    public void setSeasonID(String seasonID) {
        this.seasonID = seasonID;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public void setCup(boolean cup) {
        isCup = cup;
    }

    public boolean isCup() {
        return isCup;
    }

    public String getLid() {
        return lid;
    }

    public String getSeasonID() {
        return seasonID;
    }
}
