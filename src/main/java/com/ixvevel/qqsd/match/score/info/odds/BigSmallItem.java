/*
 * Same shape as the other odds items here: a name, an id and two BigSmallInfo string snapshots,
 * first and end; calling ensureNoNull before reading them replaces any null snapshot with an empty
 * instance.
 */
package com.ixvevel.qqsd.match.score.info.odds;

/**
 * description:大小球
 */

public class BigSmallItem {

    public String name;
    public String id;
    public BigSmallInfo end;
    public BigSmallInfo first;

    public void ensureNoNull() {
        if (end == null) end = new BigSmallInfo();
        if (first == null) first = new BigSmallInfo();
    }

    public static class BigSmallInfo {

        public String time;
        public String big;
        public String handi;
        public String small;
        public String bkl;
        public String b;
        public String pay;
        public String s;
        public String skl;
        public String pk;
    }
}
