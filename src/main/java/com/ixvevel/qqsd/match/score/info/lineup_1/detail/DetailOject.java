/*
 * Parsed shape of one team's lineup-detail payload: team name and value, a featured player with
 * four key and value stat pairs, and starter and substitute lists of detaildata rows shown by
 * LineupdetailAdapter.
 */
package com.ixvevel.qqsd.match.score.info.lineup_1.detail;

import java.util.List;

public class DetailOject {
    public String name;
    public String value;
    public Numberone numberone;
    public List<detaildata> shoufa;
    public List<detaildata> substitute;

    public static class detaildata {
        public String number;
        public String role;
        public String player;
        public String value;
        public String sfrate;
        /**
         * Passed to PlayerMainFragment.launch when the row is clicked.
         */
        public String playerid;
    }

    public static class Numberone {
        public String role;
        public String player;
        public String value;
        public String playerimg;
        public String key1;
        public String val1;
        public String key2;
        public String val2;
        public String key3;
        public String val3;
        public String key4;
        public String val4;

    }
}
