/*
 * Holds parsed response data: fixtures grouped by day, per-plan history stats, and summary fields.
 * HistoryStats is Serializable so it can travel as an intent extra to the history detail screen.
 * getListYapanItems flattens the groups into one row list.
 */
package com.ixvevel.qqsd.bye.yapannew;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 最新亚盘助手
 */
public class YapanNewItem {

    public List<Fixtures> fixtures;
    public List<HistoryStats> stats;

    public static class Fixtures {
        public String day, week;
        public List<YanpanItem> rows;
    }

    public int isshowfree;
    public String max, buynum, avg;

    /**
     * True only when isshowfree equals 1.
     */
    public boolean isShowFree() {
        return !(1 != isshowfree);
    }


    public static class HistoryStats implements Serializable {
        public String name;
        public String total;
        public int win;
        public int winmoneyper;
        public int winper;
        public String winrate;
        public String updatetime, week;
    }


    public static List<YanpanItem> getListYapanItems(List<Fixtures> listFixtures) {
        List<YanpanItem> listItemAll = new ArrayList<>();
        for (Fixtures obj : listFixtures) {
            // Marks the first row of each non-empty group in place with "day/week". For example,
            // groups of 2 and 0 rows yield 2 items with the first one titled, and the empty group
            // adds nothing.
            if (obj.rows.size() > 0) {
                obj.rows.get(0).showTitle = obj.day + "/" + obj.week;
            }
            listItemAll.addAll(obj.rows);
        }
        return listItemAll;
    }
}
