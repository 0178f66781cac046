/*
 * Data holder made only of public fields for one payload: bifa and jincai share the BifaItem type,
 * while tend, qqtouzhu and fenbu each have their own nested class. Nesting runs BifaItem to
 * Tendarr to Amount, and list data is kept as List<String[]> rows whose width these types do not
 * fix.
 */
package com.ixvevel.qqsd.match.score.info.odds;

import java.util.List;

/**
 * description:冷热排行数据
 */

public class ColdhotJsonItem {

    public BifaItem bifa;
    public BifaItem jincai;
    public Tend tend;
    public Qqtouzhu qqtouzhu;
    public Fenbu fenbu;

    public static class BifaItem {

        public String win;
        public String winamount;
        public String drawamount;
        public String lostamount;
        public String winyk;
        public String drawyk;
        public String lostyk;
        public String winlrindex;
        public String drawlrindex;
        public String lostlrindex;
        public String lost;
        public String maxyl;
        public String draw;
        public String tendarr;
        /**
         * tendarr2 nests the Tendarr type while tendarr beside it is a plain string; the same
         * split appears as amount and amount2 inside Tendarr.
         */
        public Tendarr tendarr2;
        public String amount;

    }

    public static class Amount {

        public List<String[]> data;
        public String firsttime;
        public String lasttime;
    }

    public static class Tendarr {

        public List<String[]> win;
        public List<String[]> draw;
        public List<String[]> lost;
        public String amount;
        public Amount amount2;
    }

    public static class Tend {

        public String compare;
        public String tradetend;
        public String traderank;
    }

    public static class Qqtouzhu {

        public QqtouzhuData spf;
        public QqtouzhuData asian;
        public QqtouzhuData bigsmall;
        public String stringspf;
        public String stringasian;
        public String stringbigsmall;

    }

    public static class QqtouzhuData {

        /**
         * These fields start as empty strings rather than null, so a QqtouzhuData whose fields are
         * never assigned can go straight into a TextView.
         */
        public String betwin = "";
        public String betdraw = "";
        public String betlost = "";
        public String w = "";
        public String d = "";
        public String l = "";
        public String betnum = "";
    }

    public static class Fenbu {

        public String jcwinrate;
        public String jcdrawrate;
        public String jclostrate;
        public String bfwinrate;
        public String bfdrawrate;
        public String bflostrate;
        public String avgwinrate;
        public String avgdrawrate;
        public String avglostrate;
    }

}
