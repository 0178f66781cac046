/*
 * Holds one entry's name, id and two OddsInfos snapshots, first and end, each a flat set of string
 * fields; calling ensureNoNull swaps any null snapshot for an empty OddsInfos, so code that reads
 * fields through first or end does not meet a null snapshot.
 */
package com.ixvevel.qqsd.match.score.info.odds;

/**
 * description:欧赔
 */

public class EuropeOddItem {

    public String name;
    public String id;
    public OddsInfos end;
    public OddsInfos first;

    public void ensureNoNull() {
        if (end == null) end = new OddsInfos();
        if (first == null) first = new OddsInfos();
    }

    public static class OddsInfos {

        public String time;
        public String win;
        public String draw;
        public String lost;
        public String pay;
        public String wgl;
        public String dgl;
        public String lgl;
        public String d;
        public String l;
        public String w;
        public String winkl;
        public String drawkl;
        public String lostkl;
        public String wkl;
        public String dkl;
        public String lkl;
    }
}
