/*
 * Plain data holder for one analysis block of a basketball game: its type and title, each side's
 * name, stats and game lists, shared history, standings rows and two injury lists. AnalyseRankView
 * reads type, title and ranks to build a standings table.
 */
package com.ixvevel.qqsd.match.basketball.info.analyse;

import java.util.List;

public class AnalyseItem {
    public int type;
    public List<String> tidian;
    public String title;

    public String hname;
    public StatData homestat;
    public List<HistoryData> homes;
    public List<HistoryData> historys;

    public String aname;
    public StatData awaystat;
    public List<HistoryData> aways;

    public List<Ranks> ranks;
    public List<Jurys> hinjurys, ainjurys;

    public StatData historystat;

    /**
     * One standings row. Each value has a _zk twin, which AnalyseRankView shows instead when type
     * is 1 and the home/away button is picked.
     */
    public static class Ranks {
        public String standing, standing_zk;
        public String name;
        public String win, win_zk;
        public String lost, lost_zk;
        public String innum, innum_zk;
        public String lostnum, lostnum_zk;
        public String jsnum, jsnum_zk;
        public String total, total_zk;
        public String winrate, winrate_zk;
    }

    public static class HistoryData {

        public String matchdate;
        public String lname;
        public String vsdate;
        public String hname;
        public String aname;
        public String hid;
        public String aid;
        public String fid;
        public String hscore;
        public String ascore;
        public String rf_result;
        public String rf_handi;
        public String spf_result;
        public String dx_result;
        public String dx_handi;
    }

    public static class Jurys {
        public String playername;

        public String playernumber;
        public String position;

        /**
         * Appends the position in parentheses to the trimmed name, so "X " and "G" give "X (G)".
         * playername and position must be non-null.
         */
        public String getShowText() {
            return playername.trim() + " (#)".replace("#", position);
        }
    }

    public static class StatData {
        public String win;
        public String lost;
        public String innum;
        public String lostnum;
        public String rf_win;
        public String rf_lost;
        public String big;
        public String small;
        public String total;
    }
}
