/*
 * Holds one block of match-analysis data as public fields, with nested types for its parts. These
 * cover totals and per-match detail rows for the home side, the away side and a third set, plus
 * ranking tables, two SingleAllData summaries and lines of text content. Nearly every value,
 * counts and rates included, is a String, so callers parse numbers themselves; the only ints are
 * Ranks.type and Data.isover. Ranks implements Comparable so that a list of ranks can be sorted by
 * type.
 */
package com.ixvevel.qqsd.match.score.info.analyse_1;

import java.util.List;

public class AnalyseItem {

    public String type;
    public String hid;
    public String aid;
    public String aname;
    public String hname;
    public String sid;
    public String lid;
    public String lname;
    public String rid;
    public String stid;
    public String iscup;
    public FuckHomeAwayDatatotal away_datatotal;
    public FuckHomeAwayDatatotal home_datatotal;
    public String home_desc;
    public String away_desc;
    public String title;
    public List<FuckHomeAway_datadetail> away_datadetail;
    public List<FuckHomeAway_datadetail> home_datadetail;
    public List<FuckHomeAway_datadetail> fuck_datadetail;
    public FuckHomeAwayDatatotal fuck_datatotal;

    public List<Ranks> ranks;



    public SingleAllData single;
    public SingleAllData all;

    public List<String> content;
    public String roundtype;

    public static class SingleAllData {

        public String huprate;
        public String adownwin;
        public String humd;
        public String hup;
        public String hmiddlerate;
        public String hdown;
        public String hmiddlewin;
        public String hmiddle;
        public String auprate;
        public String adownrate;
        public String aup;
        public String adown;
        public String amiddlerate;
        public String amiddle;
        public String hdownrate;
        public String amiddlewin;
        public String aumd;
        public String hdownwin;
        public String hupwin;
        public String aupwin;
    }

    /**
     * One ranking table: a title, a type that also drives ordering, its rows, and the standing of
     * each side.
     */
    public static class Ranks implements Comparable<Ranks>{
        public String title;
        public int type;

        public List<Data> data;

        public HomeAwaystanding homestanding;
        public HomeAwaystanding awaystanding;

        // type 为 5 或 2 的排在前面
        @Override
        public int compareTo(Ranks r) {
            // The sign comes only from this object's type: -1 when it is 5 or 2, otherwise 1. The
            // other Ranks is not looked at, and 0 is never returned.
            if((this.type==5)||(this.type==2)){
                return -1;
            }else{
                return 1;
            }
        }
    }

    /**
     * Standing of one side; the fields starting with c hold a second group of the same values.
     */
    public static class HomeAwaystanding {

        public String lname;

        public String result;

        public String name;
        public String count;
        public String win;
        public String draw;
        public String innum;
        public String lost;
        public String lostnum;
        public String score;
        public String standing;



        public String ccount;
        public String cwin;
        public String cdraw;
        public String cinnum;
        public String clost;
        public String clostnum;
        public String cscore;
        public String cstanding;
    }


    public static class Data {
        public String name;
        public String score;

        public String ranking;
        public String standing;

        /**
         * Starts at 0 unless set.
         */
        public int isover=0;
        public String style;

        public String count;
        public String win;
        public String draw;
        public String lost;
        public String innum;
        public String lostnum;

    }


    public static class FuckHomeAwayDatatotal {

        public String winrate;
        public String lostrate;
        public String drawrate;
        public String count;
        public String draw;
        public String lost;
        public String innum;
        public String lostnum;
        public String win;
        public String big;
        public String small;
    }

    /**
     * One past match: ids and names of both sides, the full score, each side's half-time score,
     * and the bs, pl and handicap values.
     */
    public static class FuckHomeAway_datadetail {

        public String fid;
        public String date;
        public String result;
        public String league;
        public String homeid;
        public String awayid;
        public String home;
        public String away;
        public String score;
        public String bs;
        public String pl;
        public String handi;
        public String bshandi;
        public String homehtscore;
        public String awayhtscore;

    }


}
