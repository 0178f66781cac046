/*
 * Response model for the "71019" CS detail request, filled by fastjson from public fields. isover
 * selects the finished or live layout, innlist carries the selected inning's scores and badge
 * flags, hplist and aplist hold one row per home and away player, and the round lists drive the
 * paged round history.
 */
package com.ixvevel.qqsd.match.game.detail.data.cs;

import com.ixvevel.qqsd.R;

import java.io.Serializable;
import java.util.List;

public class GameDataCSItem {
    /**
     * "1" is read by the fragment as a finished match.
     */
    public String isover;
    public InnlistItem innlist;
    public List<PlistItem> hplist;
    public List<PlistItem> aplist;
    //maxdata
    public String hmaxrating;

    public String hmaxhsrate;
    public String hmaxadr;

    public String hmaxkast;
    public String amaxrating;

    public String amaxhsrate;
    public String amaxadr;

    public String amaxkast;
    public String hlogo;

    public String alogo;
    /**
     * Passed as is to CSMapAdapter.
     */
    public List<String[]> mapbp;
    //每回合的进程数据
    public List<String> rtips;
    public List<String> rharr;
    public List<String> raarr;

    public static class InnlistItem implements Serializable {

        public String hsecondhalfpoint;

        public String asecondhalfpoint;
        /**
         * 主队击杀数
         */
        public String hkill;
        /**
         * 客队击杀数
         */
        public String akill;
        /**
         * 3代表主队胜,0代表客队胜
         */
        public String result;

        /**
         * 1显示在上方,2显示在下方
         */
        public String fwinfive;

        /**
         * 1显示在上方,2显示在下方
         */
        public String fpistolwin;

        /**
         * 1显示在上方,2显示在下方
         */
        public String spistolwin;
        public String maplogo;
        public String afirsthalfpoint;
        public String hfirsthalfpoint;
        public String hpoint;
        public String apoint;
        public String timeprogress;
        public String map;
        public String round;
        //比赛结束后的数据
        public String hrating;
        public String arating;

        /**
         * Order matches HAdataid, so flag i is shown with icon i.
         */
        public String[] HAdata() {
            return new String[]{fwinfive, fpistolwin, spistolwin};
        }

        /**
         * Drawables for the three badges, in the same order as HAdata.
         */
        public int[] HAdataid() {
            return new int[]{R.drawable.fwinfive, R.drawable.fpistolwin, R.drawable.spistolwin};
        }
    }

    public static class PlistItem implements Serializable {
        public String playername;
        public String rating;
        public String hs;
        public String d;
        public String hsrate;

        public String k;
        public String a;
        public String economy;
        public String hp;
        public String kast;
        public String kevlar;
        public String playerlogo;
        public String fkdiff;
        public String fitlogo;

        public String adr;
    }
}
