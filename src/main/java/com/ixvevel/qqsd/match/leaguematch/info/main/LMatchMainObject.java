/*
 * Parses the league or cup page response. It holds season progress, win/draw/loss, handicap and
 * over/under totals, the score distribution and title favourites. Most values are public fields
 * read directly; counts are ints and rates are strings as sent.
 */
package com.ixvevel.qqsd.match.leaguematch.info.main;

import java.util.List;

/**
 * 联赛库杯赛内页(50017)的返回：赛季进度、胜平负/亚盘/大小球统计、比分分布和夺冠热门
 */
public class LMatchMainObject {
    //联赛图标
    public String logo;
    //联赛中文名
    public String lname;
    //赛季英文名
    public String seasonenname;
    //是否是杯赛 1杯赛
    public String iscup;
    //杯赛当前进行到的阶段名
    public String stagename;
    //联赛当前轮次
    public String round;
    //联赛总轮次
    public String totalround;

    //胜平负：主胜、平局、客胜场数及百分比
    public int win;
    public int draw;
    public int lost;
    /**
     * Rates are not computed from the counts here; they are shown as received.
     */
    public String winrate;
    public String drawrate;
    public String lostrate;

    //亚盘：上盘、走盘、下盘场数及百分比
    public int sp;
    public int pp;
    public int xp;
    public String sprate;
    public String pprate;
    public String xprate;

    //大小球：大球、小球场数及百分比
    public int big;
    public int small;
    public String bigrate;
    public String smallrate;

    //比分分布
    public List<ScoresBean> scores;
    //夺冠热门
    public List<HotteamsBean> hotteams;

    /**
     * The only accessor on the outer class; every other value is read as a field.
     */
    public String getLogo() {
        return logo;
    }

    /**
     * 夺冠热门球队
     */
    public static class HotteamsBean {
        private String name;
        //夺冠赔率
        private String odds;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOdds() {
            return odds;
        }

        public void setOdds(String odds) {
            this.odds = odds;
        }
    }

    /**
     * 比分及出现的场数
     */
    public static class ScoresBean {
        private String score;
        /**
         * The count of matches arrives as a string and is not converted.
         */
        private String num;

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
