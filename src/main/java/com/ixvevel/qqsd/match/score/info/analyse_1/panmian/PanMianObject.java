/*
 * Holds the reply to request 41102; every field is a JSON string that PainmianFragment parses
 * again into Handy or Hodds, while bsodds is shown as plain text.
 */
package com.ixvevel.qqsd.match.score.info.analyse_1.panmian;

public class PanMianObject{

    public String hbs;
    public String abs;
    public String heuro;
    public String hhandy;
    public String aeuro;
    public String hodds;
    public String bsodds;
    public String eodds;
    public String ahandy;

    /**
     * Per-team counts and rates, kept as strings and shown as received.
     */
    public static class Handy {
        public String drawnum;
        public String lostnum;
        public String tname;
        public String prevdrawnum;
        public String prevwinnum;
        public String winnum;
        public String prevlostnum;
        public String winrate;
        public String prevwinrate;
    }
    public static class Hodds {
        public String d;
        public String w;
        public String l;
    }
}
