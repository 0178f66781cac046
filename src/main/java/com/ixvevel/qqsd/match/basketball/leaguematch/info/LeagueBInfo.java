/*
 * Holds the league id, the season id and the cup flag for one detail screen. cupInt starts at -1,
 * and isCup is true only when cupInt equals 1.
 */
package com.ixvevel.qqsd.match.basketball.leaguematch.info;

/**
 * 篮球联赛相关信息
 */

public class LeagueBInfo {
    public String lid;
    public String sid;
    public int cupInt = -1;

    public void setLid(String lid) {
        this.lid = lid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getLid() {
        return lid;
    }

    public String getSid() {
        return sid;
    }
    
    public boolean isCup(){
        return 1==cupInt;
    }

    public void setCupInt(int cupInt) {
        this.cupInt = cupInt;
    }

    public int getCupInt() {
        return cupInt;
    }
}
