/*
 * Models the team home response: team info, seasons, standing, per-game stats, percentage stats
 * and recent result strings, all read by TeamHomeFragment.
 */
package com.ixvevel.qqsd.match.basketball.team;

import java.util.List;

public class TeamHomeItem {
    public static class SeasonList {
        public String sid, sname;
        /**
         * A value of 1 marks the season that initSelect picks when no season id has been chosen.
         */
        public int iscurrent;
    }

    public static class Info {
        public String id, name, img;
    }

    public static class Standing {
        /**
         * Numbers arrive as strings and are shown as they are.
         */
        public String standing, win, lost, total, avg_score, avg_lostscore, win_rate, windif;
    }

    public static class Stat {
        public String avg_lostscore, avg_score, max_diff, min_diff;
    }

    public static class Oddsstat {
        public String total, win, lost, rf_win, rf_lost, rf_draw, dxq_win, dxq_lost, dxq_draw;
    }

    public Info info;
    public List<TeamHomeItem.SeasonList> seasonList;
    public Standing standing;
    public Stat stat;
    public Oddsstat oddsstat;
    public List<String> hisData;
}
