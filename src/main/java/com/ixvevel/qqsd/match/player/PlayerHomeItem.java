/*
 * Holds the "50024" home response that PlayerHomeFragment reads: seasons feed the season dropdown
 * and supply the sid for later requests, parr gives the four summary figures, and stats fills the
 * grid.
 */
package com.ixvevel.qqsd.match.player;

import java.util.List;

/**
 * 50024   主页数据
 */
public class PlayerHomeItem {


    public static class Seasons {
        public String seasonname;
        public String seasonyear;
        /**
         * Sent back as the "sid" parameter to load this season.
         */
        public String sid;   //赛季id
    }

    public List<Seasons> seasons;
    /**
     * Each array is read as value, total and title at indexes 0 to 2; PlayerHomeFragment reads the
     * first four arrays.
     */
    public List<String[]> parr;



    public static class Stats {
        public String seasonid;
        /**
         * Compared with 5 to switch the grid to keeper rows and hide two sections.
         */
        public int position;

        public String playtotal;            //出场数
        /**
         * Shown with " min" appended, as is avgtime.
         */
        public String playtime;             //上场时间
        public String substitute_in;
        public String main_total;           //首发
        public String subs_on_bench;        //替补
        public String goals;                //进球
        public String assists;              //助攻
        public String yellowcard;           //黄牌
        public String redcard;              //红牌
        public String second_yellowcard;    //两黄
        public String shot;                 //射门
        public String totalattassist;       //威胁传球

        public String accuratepass;
        public String shotin;               //射正
        public String passing;              //传球
        public String touches;              //触球
        public String steals;               //抢断
        public String rescue;               //解围
        public String foul;                 //犯规
        public String interception;         //拦截
        public String outfielder;           //封堵
        public String offside;              //越位


        public String goalsopenplay;        //运动战
        public String freekickgoal;         //任意球
        /**
         * Shown with "%" appended, as is passingrate.
         */
        public String shotrate;             //射门成功率
        public String assistsetplay;        //定位球
        public String totalcontest;         //过人
        public String assistopenplay;       //运动战
        public String passingrate;          //传球成功率
        public String fighting;             //扑救

        public String goalsconceded;        //失球
        public String penaltysave;          //扑出点球
        public String avgtime;              //场均
        public String cleansheet;           //零封
    }

    public Stats stats;

}
