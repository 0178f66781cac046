/*
 * Parses the basketball odds refresh response. The response carries per-match odds and the data
 * time to send back as utime on the next request.
 */
package com.ixvevel.qqsd.match.basketball;

import java.util.List;

/**
 * 篮球赔率刷新(43003)的返回：odds 为各场比赛的赔率，time 为本次数据时间，下次请求作为 utime 带上
 */
public class BasketBallOdds {

    /**
     * Kept as the server sent it; it is only passed back, never parsed here.
     */
    private String time;
    private List<OddsBean> odds;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<OddsBean> getOdds() {
        return odds;
    }

    public void setOdds(List<OddsBean> odds) {
        this.odds = odds;
    }

    /**
     * 单场比赛的赔率
     */
    public static class OddsBean {
        /**
         * Identifies which match this odds row belongs to.
         */
        private String fid;
        private String w;  //赢
        /**
         * w, p and l are kept as strings exactly as received, with no numeric parsing here.
         */
        private String p;  //盘口
        private String l;  //输

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public String getW() {
            return w;
        }

        public void setW(String w) {
            this.w = w;
        }

        public String getP() {
            return p;
        }

        public void setP(String p) {
            this.p = p;
        }

        public String getL() {
            return l;
        }

        public void setL(String l) {
            this.l = l;
        }
    }
}
