/*
 * Holds a summary of past matches, with totals such as win, draw, lost, goal and out kept as
 * Strings. It also has a Rows entry per listed match, with teams, scores, half-time scores and the
 * daxiao, panlu and handi values.
 */
package com.ixvevel.qqsd.match.score.info.analyse_1;

import java.util.List;

public class AnalyseItem2 {
    public String big;
    public String small;
    public String[] spfs;
    public String count;
    public String win;
    public String draw;
    public String lost;
    public String goal;
    public String out;
    public List<Rows> rows;

    public static class Rows {

        public String fid;

        public String date;

        public String league;

        public String homeid;

        public String awayid;

        public String home;

        public String away;

        public String score;

        public String result;

        public String daxiao;

        public String panlu;

        public String handi;

        public String homehtscore;

        public String awayhtscore;
    }
}
