/*
 * Holds the statistics reply that fastjson parses, split into starters and substitutes for each
 * team. CountFragment walks the starter list and then the substitute list of one team and turns
 * each player into a table row through getDatas.
 */
package com.ixvevel.qqsd.match.basketball.info.count;

import java.util.List;

public class CountItem {

    /**
     * 主队首发球员
     */
    public List<CountDataItem> homesf;
    /**
     * 主队替补球员
     */
    public List<CountDataItem> hometb;
    /**
     * 客队首发球员
     */
    public List<CountDataItem> awaysf;
    /**
     * 客队替补球员
     */
    public List<CountDataItem> awaytb;

    /**
     * One player's line, with every value kept as text exactly as received.
     */
    public static class CountDataItem {

        public String playername;
        public String time;
        /**
         * 得分
         */
        public String score;
        /**
         * 投篮
         */
        public String shoot;
        /**
         * 三分
         */
        public String threescore;
        /**
         * 罚球
         */
        public String penalty;
        /**
         * 前篮板
         */
        public String forwardrebound;
        /**
         * 后篮板
         */
        public String backrebound;
        /**
         * 总篮板
         */
        public String totalrebound;
        /**
         * Assists, steals, turnovers and fouls fill the last four columns in that order.
         */
        public String assist;
        public String steals;
        /**
         * 盖帽
         */
        public String cap;
        public String miss;
        public String foul;

        /**
         * The order here must match the header labels and the 14 text ids in CountFragment.
         * Playing time gets an apostrophe appended, so "32" is shown as "32'".
         */
        public String[] getDatas() {
            return new String[]{
                    playername,
                    time +"'",
                    score,
                    shoot,
                    threescore,
                    penalty,
                    forwardrebound,
                    backrebound,
                    totalrebound,
                    assist,
                    steals,
                    cap,
                    miss,
                    foul
            };
        }
    }
}
