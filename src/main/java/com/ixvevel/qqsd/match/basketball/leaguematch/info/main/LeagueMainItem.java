/*
 * Holds the league overview response that LeagueBMainFragment renders: league info for the header,
 * odds percentages, season per-game leaders, and a hot list of string pairs.
 */
package com.ixvevel.qqsd.match.basketball.leaguematch.info.main;

import java.util.List;

public class LeagueMainItem {

    public Info info;

    public Oddsstat oddsstat;

    public Seasonstat seasonstat;

    /**
     * Each entry is read as data[0] for the main text and data[1] for the gray text, so every
     * array needs at least two elements.
     */
    public List<String[]> hot;

    /**
     * Percentages are kept as strings and printed as-is before a '%' sign. An rf_draw or dxq_draw
     * of exactly "0" hides the push cell, and total is printed with %d.
     */
    public static class Oddsstat {
        //总场次
        public int total;
        //让分-主场赢盘数,百分比
        public String rf_win;
        //让分-客场赢盘数,百分比
        public String rf_lost;
        //让分-走盘数,百分比
        public String rf_draw;
        //欧赔-主胜数,百分比
        public String win;
        //欧赔-客胜数,百分比
        public String lost;
        //大小球-大球数,百分比
        public String dxq_win;
        //大小球-小球数,百分比
        public String dxq_lost;
        //大小球-走盘数,百分比
        public String dxq_draw;
    }

    /**
     * Header data: lname, lenname, img and stagename are displayed, and iscup is copied onto the
     * shared LeagueBInfoManager item.
     */
    public static class Info {
        public String lid;
        public String lname;
        public String lenname;
        public String img;
        /**
         * 是否是杯赛
         */
        public int iscup;
        /**
         *当前赛季id
         */
        public String sid;
        /**
         *当前赛季
         */
        public String sname;
        /**
         *当前进行到的轮次id
         */
        public String stageid;
        /**
         *当前进行到的轮次名
         */
        public String stagename;
    }

    /**
     * Each name/score pair becomes one table cell, printed as the name, a space, then the score;
     * the id fields are not read by the overview fragment.
     */
    public static class Seasonstat {
        //场均得分最多球队id
        public String avg_max_id;
        //场均得分最多球队
        public String avg_max_name;
        //场均得分最多球队最多分
        public String avg_max_score;
        //场均失分最多球队id
        public String avg_max_lost_id;
        //场均失分最多球队
        public String avg_max_lost_name;
        //场均失分最多球队最多分
        public String avg_max_lost_score;
        //场均净胜最多球队id
        public String avg_max_diff_id;
        //场均净胜最多球队
        public String avg_max_diff_name;
        //场均净胜最多球队最多分
        public String avg_max_diff_score;
        //场均得分最少球队id
        public String avg_min_id;
        //场均得分最少球队
        public String avg_min_name;
        //场均得分最少球队最多分
        public String avg_min_score;
        //场均失分最少球队id
        public String avg_min_lost_id;
        //场均失分最少球队
        public String avg_min_lost_name;
        //场均失分最少球队最多分
        public String avg_min_lost_score;
        //场均净胜最少球队id
        public String avg_min_diff_id;
        //场均净胜最少球队
        public String avg_min_diff_name;
        //场均净胜最少球队最多分
        public String avg_min_diff_score;
    }

}
