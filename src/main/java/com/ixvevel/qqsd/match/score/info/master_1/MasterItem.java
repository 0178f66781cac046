/*
 * Holds the reply that MasterFragment parses with fastjson: three trend blocks, read in the order
 * getwdl, getasi, getbs as sections 0-2, and one Poisson block.
 */
package com.ixvevel.qqsd.match.score.info.master_1;

import java.io.Serializable;
import java.util.List;

public class MasterItem {
    /**
     * 胜平负
     */
    public MasterData getwdl;
    /**
     * 亚盘变化
     */
    public MasterData getasi;
    /**
     * 大小球
     */
    public MasterData getbs;
    /**
     * 泊松
     */
    public Boshong getpo;
    /**
     * One trend section: rate and nowvalue give the three columns by index, and list holds the
     * history rows plotted in the chart.
     */
    public static class MasterData implements Serializable {
        /**
         * %
         */
        public int[] rate;
        /**
         * 当前数据
         */
        public String[] nowvalue;
        public List<ListData> list;
    }
    /**
     * Each score and goal array is a pair: index 0 is the percentage and index 1 is the label.
     */
    public static class Boshong implements Serializable {
        public String[] score1;//比分： 比分(%/0-0)
        public String[] score2;//比分： 比分(%/0-0)
        public String[] score3;//比分： 比分(%/0-0)
        public String[] goalin1;//进球： 进球(%/1)
        public String[] goalin2;//进球： 进球(%/1)
        public String[] goalin3;//进球： 进球(%/1)
        public List<String[]> details;
    }
    /**
     * One history row. By section, MasterFragment reads winper/drawper/lostper,
     * upper/drawper/downper or bigper/drawper/smallper, plus offset for the x position.
     */
    public static class ListData implements Serializable {
        public String changetime;
        /*胜平负*/
        public String winper;
        public String drawper;
        public String lostper;
        /*亚欧*/
        public String matchnum;
        public String downper;
        public String bigper;
        public String smallper;
        public String offset;
        public String upper;

    }
}
