/*
 * Holds one entry's name, id and two OddsInfos snapshots, first and end, each a flat set of string
 * fields; calling ensureNoNull swaps a null snapshot for an empty one so readers can skip null
 * checks on first and end.
 */
package com.ixvevel.qqsd.match.score.info.odds;

/**
 * description:亚赔
 */

public class AsiaOddItem {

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
        public String home;
        public String handi;
        public String away;
        public String hkl;
        public String pk;
        public String s1;
        public String pay;
        public String akl;
        public String s2;
    }
}
