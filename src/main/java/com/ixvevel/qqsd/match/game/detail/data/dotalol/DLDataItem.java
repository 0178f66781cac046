/*
 * Describes the data for one DOTA or LOL match detail: a summary of the match (InnlistItem), each
 * team's players, and time series of economy and experience differences. The helper methods in
 * InnlistItem return parallel arrays (values, labels and drawable ids) that share one order, so a
 * caller can walk them with one index. The team-based arrays list the home side first and the away
 * side in mirrored order.
 */
package com.ixvevel.qqsd.match.game.detail.data.dotalol;

import com.ixvevel.qqsd.R;

import java.io.Serializable;
import java.util.List;

public class DLDataItem implements Serializable {
    public String isover;
    public String hlogo;
    public String alogo;
    public InnlistItem innlist;
    /**
     * Each entry pairs the home and away player who share one position; DLPlayerAdapter draws one
     * row per entry.
     */
    public List<PlistItem> plist;
    /**
     * Economy and experience curves use the same point type, a time point plus a difference value.
     */
    public List<EconomItem> econom;
    public List<EconomItem> experien;

    /**
     * Away and home player lists, in the form DLTeamAdapter shows under each team.
     */
    public List<AHPlistItem> aplist;
    public List<AHPlistItem> hplist;

    /**
     * Summary of one game: result, team totals, ban and pick lists, "first" events, and objective
     * counts per side.
     */
    public static class InnlistItem implements Serializable {
        public String result;         //赛果
        public String heconomy;       //主队经济
        public String aeconomy;       //客队经济
        public String hkill;          //主队击杀
        public String akill;          //客队击杀
        public String economydvalue;  //总经济差值
        public String hk;      //击杀
        public String hd;     //死亡
        public String ha;    //助攻
        public String ak;      //击杀
        public String ad;     //死亡
        public String aa;    //助攻

        public List<String>   hban;  //主队禁用英雄
        public List<String>   hpick; //主队选用英雄
        public List<String>   aban;  //客队禁用英雄
        public List<String>   apick; //客队选用英雄

        public String timeprogress; //时间进程
        public String fblood;       //第一滴血
        public String ftower;       //第一塔
        public String ffivekill;    //第一五杀
        public String fsmalldragon; //第一小龙
        public String fbigdragon;   //第一大 龙/男爵
        public String ftenkill;     //首十杀

        //以下为比赛经过对象
        public String hbigdragon;    //主队大龙
        public String hsmalldragon;  //主队小龙
        public String hpushtower;    //主队推塔
        public String abigdragon;    //客队大龙
        public String asmalldragon;  //客队小龙
        public String apushtower;    //客队推塔

        public String hexperience;     //主队经验

        public String hbarracks;       //主队摧毁兵营
        public String abarracks;       //客队摧毁兵营
        public String aexperience;     //客队经验

        /**
         * Returns the six "first" event values in the same order as the labels from FLOLString.
         */
        public  String[]  FLOLData()/*比赛首次*/ {
            return new String[]{fblood, ftower,ffivekill,fsmalldragon,fbigdragon,ftenkill};
        }
        public  String[]  FLOLString()/*比赛首次*/ {
            return new String[]{"一血", "一塔","首五杀","首小龙","首大龙","首十杀"};
        }
        public  int[]  FLOLDataimg()/*比赛首次*/ {
            // The drawable order matches the data order in FLOLData.
            return new int[]{R.drawable.fblood,R.drawable.ftower,R.drawable.ffivekill,R.drawable.fsmalldragon,R.drawable.fbigdragon,R.drawable.ftenkill};
        }



        /**
         * Returns the same six fields in the same order as FLOLData, so the DOTA and LOL views
         * share one layout of first events.
         */
        public  String[]  FDotaData()/*比赛首次*/ {
            return new String[]{fblood, ftower,ffivekill,fsmalldragon,fbigdragon,ftenkill};
        }

        public  String[]  FDotaString()/*比赛首次*/ {
            return new String[]{"一血", "一塔","首五杀","首小龙","首大龙","首十杀"};
        }
        public  int[]  FDotaDataimg()/*比赛首次*/ {
            // Same order as FLOLDataimg.
            return new int[]{R.drawable.fblood,R.drawable.ftower,R.drawable.ffivekill,R.drawable.fsmalldragon,R.drawable.fbigdragon,R.drawable.ftenkill};
        }


        /**
         * Home values run outward to inward (big dragon, small dragon, towers), then away values
         * run back out (towers, small dragon, big dragon), so the row is mirrored around its
         * center; getLOLimg uses the same mirrored order with l001..l003 then r003..r001.
         */
        public String[] getLOLdata()/**行为轨迹*/ {
            return new String[]{hbigdragon, hsmalldragon,hpushtower,apushtower,asmalldragon,abigdragon};
        }
        public int[] getLOLimg()/**行为轨迹*/ {
            return new int[]{R.drawable.gdotal001,R.drawable.gdotal002, R.drawable.gdotal003,R.drawable.gdotar003, R.drawable.gdotar002, R.drawable.gdotar001, };
        }
        /**
         * Uses the same mirrored layout as getLOLdata, with experience, towers and barracks in
         * place of dragons and towers; getDOTAimg gives the matching drawables.
         */
        public String[] getDOTAdata() {
            return new String[]{hexperience,hpushtower,hbarracks,abarracks,apushtower,aexperience};
        }
        public int[] getDOTAimg() {
            return new int[]{R.drawable.gdotaling001,R.drawable.gdotaling002, R.drawable.gdotaling003, R.drawable.gdotaring003,  R.drawable.gdotaring002, R.drawable.gdotaring001};
        }
    }

    public static class PlistItem implements Serializable{
        public String position; //位置
        public AHPlistItem home;
        public AHPlistItem away;
    }

    //    对战数据经济
    public static class EconomItem implements Serializable{
        /**
         * The time of one sample on the curve; dvalue holds the difference between the teams at
         * that time.
         */
        public String timepoint; //时间点
        public String dvalue;    //差值
    }

    /**
     * Pairs a display name with an int drawable resource id.
     */
    public static class SIshow{
        public String name;
        public int img;
    }
}
