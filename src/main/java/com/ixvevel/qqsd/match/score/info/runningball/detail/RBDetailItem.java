/*
 * Holds the detail response that fastjson fills. roll supplies the three outcome rates and labels,
 * stats supplies one chart series per outcome, and rows lists the past matches shown below the
 * chart.
 */
package com.ixvevel.qqsd.match.score.info.runningball.detail;

import java.util.List;

public class RBDetailItem {

    public Stats stats;
    public Roll roll;
    public List<Rows> rows;

    public static class Stats {
        /**
         * Each array is one line of the chart. Its points are converted to doubles, and the length
         * of win sets the number of x-axis labels.
         */
        public String[] win;
        public String[] lost;
        public String[] draw;
    }

    public static class Roll {
        /**
         * Fields default to "", so an absent key leaves an empty string rather than null.
         */
        public String draw = "";
        public String num = "";
        public String drawrate = "";
        public String lost = "";
        public String count = "";
        public String winrate = "";
        public String win = "";
        public String lostrate = "";
        public String scorce = "";
        public String mount = "";
    }

    public static class Rows {
        public String result = "";
        public String lname = "";
        public String score = "";
        public String hname = "";
        public String aname = "";

    }

}
