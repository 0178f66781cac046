/*
 * Data model for the team page response, with every value kept as a string; TeamMainFragment reads
 * its seasons, results, tech list, stat, ranks and power radar, and it picks the cup layout when
 * iscup is "1".
 */
package com.ixvevel.qqsd.match.team.main_001;

import java.util.List;

public class TeamMainObject {
    /**
     * sid is the season the response describes and replaces the fragment's current sid.
     */
    public String sid, iscup;
    public Stat stat;
    public Ranks ranks;
    public List<Seasons> seasons;
    public List<String> results;
    /**
     * Shown only when it holds exactly four values.
     */
    public List<String> tech;
    public RadarItem power;


    public static class Seasons {
        public String sid, seasonname, seasonyear;
    }

    public static class Ranks {
        public String standing, total, win, draw, lost, rate, innum, lostnum, score, teamid;
        public String homestanding, htotal, hwin, hdraw, hlost, hrate, hinnum, hlostnum, hscore;
        public String awaystanding, atotal, awin, adraw, alost, arate, ainnum, alostnum, ascore;
    }

    public static class Stat {
        public String total, winrate, drawrate, lostrate, sprate, pprate, xprate, bigrate, smallrate, pp, sp, xp, big, small, win, draw, lost;
    }

    public static class RadarItem {
        /**
         * 战力评分
         */
        public String total_score;
        /**
         * Of the scores, only the five below are drawn on the radar chart.
         */
        public String attack_score;
        public String defend_score;
        public String state_score;
        public String worth_score;
        public String tech_score;
        /**
         * 进攻能力
         */
        public String attack_capability;
        public String defend_capability;
        public String state_capability;
        public String worth_capability;
        public String tech_capability;
        /**
         * 评级
         */
        public String grade;
        //获取时间
        public String updatetime;
    }
}
