/*
 * Holds the basics-tab analysis data for one match: three match lists, win/loss counters and
 * per-side stat comparisons. ConfrontationItem packs its string stats into arrays whose order
 * matches the label arrays below, so a screen can pair labels and values index by index.
 * AcountsItem turns win and loss fields into display strings. Missing KDA values render as "-"
 * through checkNullIfOrNot.
 */
package com.ixvevel.qqsd.match.game.detail.analyse.analysebasic;

import com.ixvevel.qqsd.util.ohter.StringUtil;

import java.io.Serializable;
import java.util.List;

/**
 * Description:efun数据Item[基本面的数据Item ]
 */

public class EFunDataItem {

    public int gameid;

    public List<EFunMatchItem> hlist;
    public List<EFunMatchItem> alist;
    public List<EFunMatchItem> against;

    public List<EFunMatchItem> getAgainst() {
        return against;
    }

    public List<EFunMatchItem> getAlist() {
        return alist;
    }

    public List<EFunMatchItem> getHlist() {
        return hlist;
    }


    public AcountsItem acounts;
    public AcountsItem counts;
    public AcountsItem hcounts;

    public ConfrontationItem acom;
    public ConfrontationItem hcom;

    /**
     * Each label array has the same length and order as its ConfrontationItem getter:
     * StingKingHero1 with getKingHero1, StingDOTA2 with getDOTA2, StingCS1 with getCS1, and so on.
     * Reordering one side without the other mislabels values.
     */
    public static final String[] StingKingHero1 = {"分均补刀", "分均经济", "分均输出", "场均时长"};
    public static final String[] StingKingHero2 = {"一血率", "一塔率", "首五杀", "首小龙", "首大龙"};
    public static final String[] StingDOTA1 = {"分均补刀", "分均经济", "分均输出", "分均经验", "场均时长"};
    public static final String[] StingDOTA2 = {"一血率", "一塔率", "首十杀", "首肉山"};
    public static final String[] StingCS1 = {"Rating", "地图数", "局均总回合数"};
    public static final String[] StingCS2 = {"上半场手枪局胜率", "先胜五回合", "下半场手枪局胜率"};

    public static final int TYPE_KINGS = 1;//王者
    public static final int TYPE_HEROES = 2;//LOL
    public static final int TYPE_DOTA = 3;
    public static final int TYPE_CS = 4;

    /**
     * One side's stats, all kept as strings that may be null. The array getters pass them through
     * unchanged, so only getKDA and getKda substitute "-".
     */
    public static class ConfrontationItem implements Serializable {
        public String mknife;//分均补刀
        public String meconom;//分均经济
        public String moutput;//分均输出
        public String mexperience;//分均经验
        public String mduration;//场均时长

        public String fbloodrate;//一血率
        public String ftowerrate;//一塔率
        public String ffivekillrate;//首五杀率
        public String fsmalldragonrate;//首小龙率
        public String fbigdragonrate;//首大龙率
        public String ftenkillrate;//首十杀率
        public String fmeathillrate;//首肉山率

        public String kda;
        public String k;//kill   击杀
        public String d;//death  死亡
        public String a;//assist   助攻

        public String rating;

        public String maps;

        public String fpistolwinrate;
        public String fwinfiverate;
        public String spistolwinrate;


        public String[] getKingHero1() {
            return new String[]{mknife, meconom, moutput, mduration};
        }

        public String[] getKingHero2() {
            return new String[]{fbloodrate, ftowerrate, ffivekillrate, fsmalldragonrate, fbigdragonrate};
        }

        public String[] getDOTA1() {
            return new String[]{mknife, meconom, moutput, mexperience, mduration};
        }

        public String[] getDOTA2() {
            return new String[]{fbloodrate, ftowerrate, ftenkillrate, fmeathillrate};
        }

        public String[] getCS1() {
            // The third CS value comes from mduration and is shown under the 局均总回合数 label.
            return new String[]{rating, maps, mduration};
        }

        public String[] getCS2() {
            return new String[]{fpistolwinrate, fwinfiverate, spistolwinrate};
        }


        /**
         * isShort drops assists. With k "5", d "2" and a null, this gives "5/2" short and "5/2/-"
         * long.
         */
        public String getKDA(boolean isShort) {
            return isShort ? checkNullIfOrNot(k) + "/" + checkNullIfOrNot(d) :
                    checkNullIfOrNot(k) + "/" + checkNullIfOrNot(d) + "/" + checkNullIfOrNot(a);
        }

        public String getKda() {
            return checkNullIfOrNot(kda);
        }

        /**
         * Null and empty both map to "-"; any other text, including blanks, is returned as is.
         */
        public static String checkNullIfOrNot(String value) {
            return value == null || "".equals(value) ? "-" : value;
        }
    }

    /**
     * The i-prefixed fields feed the 胜局数 row and the plain win/lost fields feed the 胜场数 row.
     */
    public static class AcountsItem {
        public int draw;
        public String winrate;
        public String lostrate;
        public String logo;
        public String win;
        public String total;
        public String lost;
        public String drawrate;

        public String iwin;//胜局数
        public String ilost;
        public String itotal;
        public String iwinrate;
        public String ilostrate;


        /**
         * The middle cell reads "win 胜场数 lost" unless the two parse to a sum of zero. Win "3" and
         * lost "2" give "3 胜场数 2"; "0" and "0" give "- 胜场数 -". The rate strings are placed
         * unchanged on either side.
         */
        public String[] getwinlost() {
            String cnum =
                    StringUtil.string2Int(win)
                            +
                            StringUtil.string2Int(lost)
                            == 0 ? "- 胜场数 -" : win + " 胜场数 " + lost;
            return new String[]{winrate, cnum, lostrate};
        }

        /**
         * Same three-cell layout for the i-prefixed counts, with 胜局数 as the middle label.
         */
        public String[] getiwinlost() {
            String cinum =
                    StringUtil.string2Int(iwin)
                            +
                            StringUtil.string2Int(ilost)
                            == 0 ? "- 胜局数 -" : iwin + " 胜局数 " + ilost;
            return new String[]{iwinrate, cinum, ilostrate};
        }

        /**
         * Win "3", draw 1 and lost "2" give "3胜1平2负" when isDraw is true and "3胜2负" when false.
         * Draw is an int, so it prints 0 when unset.
         */
        public String getwdl(boolean isDraw) {
            return win + "胜" + (isDraw ? draw + "平" : "") + lost + "负";
        }
    }


}
