/*
 * Models one day of matches from the recommendation response: a date plus its ArrItem entries,
 * each with team names, league and odds arrays for four play types. An ArrItem also holds the
 * screen's selection state. playType picks which odds array applies, and selIndex marks up to
 * three chosen outcomes, from which getSelIndexArr derives the chosen indices. The label,
 * server-post and odds methods all read that pair, so both must be set before calling them. The
 * football and basketball variants read the same arrays with different slot meanings and type
 * codes. Vlist holds price options parsed alongside the matches.
 */
package com.ixvevel.qqsd.chat.home.freerecd;

import android.text.TextUtils;

import com.ixvevel.qqsd.util.mainjobutils.MainjobUtils;
import com.ixvevel.qqsd.util.ohter.StringUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 免费推荐实体
 */
public class RecdItem {

    /**
     * RecdListFragment.onSuccess copies this into each ArrItem's msdate after parsing.
     */
    public String date;
    public List<ArrItem> arr;

    public static class ArrItem implements Serializable {

        public String fid;
        public String hname;
        public String aname;
        public String lid;
        public String lname;
        public String matchtime;
        public String vsdate;
        /**
         * In the methods below, index 0 and 2 hold the two outcome rates and index 1 the handicap
         * or line. The exception is football rqspf, which keeps win, draw and loss rates at 0 to 2
         * and the handicap at 3.
         */
        public String[] asian;
        public String[] bigsmall;
        public String[] spf;
        public String[] rqspf;


        public String ordernum;// 竞彩场次编号，非空即为竞彩
        public boolean isShowDate;

        public String msdate;//赛事日期扩展

        ///////////////////////////////////////////////////////////////////////////
        // app自定义字段
        //-1无玩法 0胜平负 1让球胜平负 2亚盘 3大小球
        public int playType = -1;
        public boolean isChecked = false;

        /**
         * One flag per outcome slot. In football, slot 0 is home or over and slot 2 is away or
         * under. The basketball methods treat slot 0 as away and slot 2 as home for the win and
         * handicap plays.
         */
        public boolean[] selIndex = new boolean[]{false, false, false};
        /**
         * These start as the pair 9999 and 0 until calcMinMaxRate or its basketball variant
         * assigns them; a playType of -1 resets both to 0.
         */
        public float minRate = 9999;
        public float maxRate = 0;


        /**
         * Converts a handicap string through MainjobUtils.getPanKouFan; only the away-side labels
         * call it.
         */
        public static String getFanPanKou(String pankou) {
            return MainjobUtils.getPanKouFan(pankou);
        }

        // 获取选中的推荐的显示字符串
        public String[] getRecommendStringsOfBasketBall() {
            // Builds at most one label however many flags are set: the result is sized by the
            // selection count but only slot 0 is written, and the Asian play (2) writes nothing.
            int[] indexArr = getSelIndexArr();
            if (indexArr == null || indexArr.length == 0) {
                return null;
            }
            String[] result = new String[indexArr.length];
            switch (playType) {
                case 0: {
                    // Slot 0 means the away side here: selIndex {true,false,false} gives aname + "
                    // @" + spf[2], and any other selection gives the home win at spf[0].
                    if (selIndex[0]) {
                        result[0] = aname + " @" + spf[2];
                    } else {
                        result[0] = hname + " @" + spf[0];
                    }
                    break;
                }
                case 1: {
                    //让分胜负
                    if (selIndex[0]) {
                        result[0] = aname + " " + getFanPanKou(rqspf[1]) + " @" + rqspf[2];
                    } else {
                        result[0] = hname + " " + rqspf[1] + " @" + rqspf[0];
                    }
                    break;
                }
                case 2: {

                    break;
                }
                case 3: {
                    //大小分
                    if (selIndex[0]) {
                        result[0] = "大分 " + bigsmall[1] + " @" + bigsmall[0];
                    } else {
                        result[0] = "小分 " + bigsmall[1] + " @" + bigsmall[2];
                    }
                    break;
                }
            }
            return result;
        }

        // 获取选中的推荐的显示字符串
        public String[] getRecommendStrings() {
            // Returns null when nothing is selected, otherwise an array sized to the selection
            // count, filled in index order.
            int[] indexArr = getSelIndexArr();
            if (indexArr == null || indexArr.length == 0) {
                return null;
            }
            String[] result = new String[indexArr.length];
            int idx = 0;
            switch (playType) {
                case 0: {
                    String[] strs = new String[]{hname, "平局", aname};
                    for (int i : indexArr) {
                        // With selIndex {true,false,true} this yields two labels, hname @spf[0]
                        // then aname @spf[2]; index 1 is the draw.
                        result[idx++] = strs[i] + " @" + spf[i];
                    }
                    break;
                }
                case 1: {
                    String[] strs = new String[]{"胜", "平", "负"};
                    for (int i : indexArr) {
                        // rqspf[3] is the handicap shown after the home name, and rqspf[i] is the
                        // rate of the chosen outcome.
                        result[idx++] = hname + " " + rqspf[3] + strs[i] + " @" + rqspf[i];
                    }
                    break;
                }
                case 2: {
                    //亚盘
                    if (selIndex[0]) {
                        result[idx] = hname + " " + asian[1] + " @" + asian[0];
                    } else {
                        result[idx] = aname + " " + getFanPanKou(asian[1]) + " @" + asian[2];
                    }
                    break;
                }
                case 3: {
                    //大小球
                    if (selIndex[0]) {
                        result[idx] = "大球 " + bigsmall[1] + " @" + bigsmall[0];
                    } else {
                        result[idx] = "小球 " + bigsmall[1] + " @" + bigsmall[2];
                    }
                    break;
                }
            }
            return result;
        }

        /**
         * Formats one pick as fid,typeCode,handicap,outcomeCode,rate. For example, fid F, type 1,
         * handicap "0", outcome 3 and rate "2.10" give F,1,0,3,2.10.
         */
        private String getServiceStringOne(String pankou, int rqspfNum, int p, String rate) {
            return fid + "," + rqspfNum + "," + pankou + "," + p + "," + rate;
        }

        // 获取选中服务器的PostString
        public String getServePostString() {
            // Returns null with no selection and an empty string when playType matches no case;
            // several picks are joined with semicolons.
            int[] indexArr = getSelIndexArr();
            if (indexArr == null || indexArr.length == 0) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            switch (playType) {
                case 0: {
                    // Maps selection index to outcome code: 0 to 3, 1 to 1, 2 to 0. So selIndex
                    // {true,true,false} posts F,1,0,3,spf[0];F,1,0,1,spf[1].
                    int[] pks = new int[]{3, 1, 0};
                    int idx = 0;
                    for (int i : indexArr) {
                        if (idx != 0) {
                            sb.append(";");
                        }
                        sb.append(getServiceStringOne("0", 1, pks[i], spf[i]));
                        idx++;
                    }
                    break;
                }
                case 1: {
                    int[] pks = new int[]{3, 1, 0};
                    int idx = 0;
                    for (int i : indexArr) {
                        if (idx != 0) {
                            sb.append(";");
                        }
                        // Handicap win-draw-loss uses type code 4 and sends the handicap from
                        // rqspf[3].
                        sb.append(getServiceStringOne(rqspf[3], 4, pks[i], rqspf[i]));
                        idx++;
                    }
                    break;
                }
                case 2: {
                    //亚盘
                    if (selIndex[0]) {
                        // Asian uses type 2 and totals type 3, with outcome 1 for slot 0 and -1
                        // otherwise; the handicap or line at index 1 is sent unchanged for both
                        // sides.
                        sb.append(getServiceStringOne(asian[1], 2, 1, asian[0]));
                    } else {
                        sb.append(getServiceStringOne(asian[1], 2, -1, asian[2]));
                    }
                    break;
                }
                case 3: {
                    //大小球
                    if (selIndex[0]) {
                        sb.append(getServiceStringOne(bigsmall[1], 3, 1, bigsmall[0]));
                    } else {
                        sb.append(getServiceStringOne(bigsmall[1], 3, -1, bigsmall[2]));
                    }
                    break;
                }
            }
            return sb.substring(0);
        }

        // 获取选中服务器的PostString
        public String getServePostStringOfBasketBall() {
            // Type codes differ from the football post: win/loss is 1, handicap 2 and totals 4,
            // and the Asian play posts nothing.
            int[] indexArr = getSelIndexArr();
            if (indexArr == null || indexArr.length == 0) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            switch (playType) {
                case 0: {
                    // The home win is tested on slot 2 here, while the label method tests slot 0,
                    // so the two agree only when exactly one of slots 0 and 2 is set.
                    if (selIndex[2]) {
                        // 主胜
                        sb.append(getServiceStringOne("0", 1, 3, spf[0]));
                    } else {
                        // 客胜
                        sb.append(getServiceStringOne("0", 1, 0, spf[2]));
                    }
                    break;
                }
                case 1: {
                    //让分胜负
                    if (selIndex[2]) {
                        // 主胜
                        sb.append(getServiceStringOne(rqspf[1], 2, 3, rqspf[0]));
                    } else {
                        // 客胜
                        sb.append(getServiceStringOne(rqspf[1], 2, 0, rqspf[2]));
                    }
                    break;
                }
                case 2: {
                    break;
                }
                case 3: {
                    //大小分
                    if (selIndex[0]) {
                        sb.append(getServiceStringOne(bigsmall[1], 4, 1, bigsmall[0]));
                    } else {
                        sb.append(getServiceStringOne(bigsmall[1], 4, -1, bigsmall[2]));
                    }
                    break;
                }
            }
            return sb.substring(0);
        }

        // 计算最大最小 赔率
        public void calcMinMaxRate() {
            // playType -1 zeroes both rates, and the switch below then matches no case.
            if (playType == -1) {
                minRate = 0;
                maxRate = 0;
            }
            switch (playType) {
                case 0: {
                    int[] indexArr = getSelIndexArr();
                    // Only one or two selections set the rates; with all three selected neither
                    // branch runs and the earlier values remain.
                    if (indexArr != null) {
                        if (indexArr.length == 1) {
                            minRate = maxRate = StringUtil.string2Float(spf[indexArr[0]]);
                        }
                        //多串 取最大和最小值
                        else if (indexArr.length == 2) {
                            // For example, selected rates "1.80" and "3.40" give minRate 1.8 and
                            // maxRate 3.4.
                            float a = StringUtil.string2Float(spf[indexArr[0]]);
                            float b = StringUtil.string2Float(spf[indexArr[1]]);
                            minRate = Math.min(a, b);
                            maxRate = Math.max(a, b);
                        }
                    } else {
                        minRate = 0;
                        maxRate = 0;
                    }
                    break;
                }
                case 1: {
                    int[] indexArr = getSelIndexArr();
                    if (indexArr != null) {
                        if (indexArr.length == 1) {
                            minRate = maxRate = StringUtil.string2Float(rqspf[indexArr[0]]);
                        }
                        //多串 取最大和最小值
                        else if (indexArr.length == 2) {
                            float a = StringUtil.string2Float(rqspf[indexArr[0]]);
                            float b = StringUtil.string2Float(rqspf[indexArr[1]]);
                            minRate = Math.min(a, b);
                            maxRate = Math.max(a, b);
                        }
                    } else {
                        minRate = 0;
                        maxRate = 0;
                    }

                    break;
                }
                case 2: {
                    //亚盘 赔率不含本金，加1
                    if (selIndex[0]) {
                        // For example, asian[0] "0.95" becomes 1.95. If neither slot 0 nor slot 2
                        // is set, the rates keep their earlier values.
                        minRate = maxRate = StringUtil.string2Float(asian[0]) + 1.0F;
                    } else if (selIndex[2]) {
                        minRate = maxRate = StringUtil.string2Float(asian[2]) + 1.0F;
                    }
                    break;
                }
                case 3: {
                    //大小球 赔率不含本金，加1
                    if (selIndex[0]) {
                        minRate = maxRate = StringUtil.string2Float(bigsmall[0]) + 1.0F;
                    } else if (selIndex[2]) {
                        minRate = maxRate = StringUtil.string2Float(bigsmall[2]) + 1.0F;
                    }
                    break;
                }
            }
        }

        // 计算最大最小 赔率
        public void calcMinMaxRateOfBasketBall() {
            // Follows the basketball label mapping: slot 0 is away for win and handicap, and over
            // for totals. Unlike calcMinMaxRate, it adds no 1.0 to the totals odds.
            if (playType == -1) {
                minRate = 0;
                maxRate = 0;
            }
            switch (playType) {
                case 0: {
                    if (selIndex[0]) {
                        // 客胜
                        minRate = maxRate = StringUtil.string2Float(spf[2]);
                    } else if (selIndex[2]) {
                        // 主胜
                        minRate = maxRate = StringUtil.string2Float(spf[0]);
                    }

                    break;
                }
                case 1: {
                    //让分胜负
                    if (selIndex[0]) {
                        // 客胜
                        minRate = maxRate = StringUtil.string2Float(rqspf[2]);
                    } else if (selIndex[2]) {
                        // 主胜
                        minRate = maxRate = StringUtil.string2Float(rqspf[0]);
                    }
                    break;
                }
                case 2: {

                    break;
                }
                case 3: {
                    //大小分
                    if (selIndex[0]) {
                        minRate = maxRate = StringUtil.string2Float(bigsmall[0]);
                    } else if (selIndex[2]) {
                        minRate = maxRate = StringUtil.string2Float(bigsmall[2]);
                    }
                    break;
                }
            }
        }

        // 获取选中的数目
        public int getSelIndexCount() {
            int count = 0;
            for (boolean b : selIndex) {
                if (b) {
                    ++count;
                }
            }
            return count;
        }

        // 获取选中的索引
        public int[] getSelIndexArr() {
            // Returns null rather than an empty array when nothing is set, and the callers in this
            // class check for it. For example, {false,true,true} gives {1,2}.
            int count = getSelIndexCount();
            if (count == 0) {
                return null;
            }
            int[] indexArr = new int[count];
            int itemIndex = 0;
            int arrIndex = 0;
            for (boolean b : selIndex) {
                if (b) {
                    indexArr[arrIndex++] = itemIndex;
                }
                ++itemIndex;
            }
            return indexArr;
        }

        ///////////////////////////////////////////////////////////////////////////
        // 工具方法
        ///////////////////////////////////////////////////////////////////////////

        // 是否是竞彩
        public boolean isJinchaiMatch() {
            // TextUtils.isEmpty treats null as empty, so a missing ordernum counts as not Jinchai.
            return !TextUtils.isEmpty(ordernum);
        }

        public boolean isSPFMatch() {
            // Each of these checks needs its array to be non-null; a present but empty array
            // returns false.
            return spf.length > 0;
        }

        public boolean isRangMatch() {
            return rqspf.length > 0;
        }

        public boolean isAsianMatch() {
            return asian.length > 0;
        }

        public boolean isBigSmallMatch() {
            return bigsmall.length > 0;
        }

        // 获取比赛双方队名
        public String getVSInfo() {
            return hname + " - " + aname;
        }
        // 获取比赛双方队名 先客后主
        public String getVSOfBasketBall () {
            // Basketball lists the away team first, matching the away-first labels above.
            return aname + " - " + hname;
        }

        // 获取比赛联赛 时间
        public String getMatchInfo() {
            if (isJinchaiMatch()) {
                return ordernum + " " + lname + " " + matchtime;
            } else {
                return lname + " " + matchtime;
            }
        }

        // 获取比赛联赛 时间
        public String getMatchInfoHasDate() {
            // When msdate is longer than five characters, only the text after its first five is
            // kept, so a ten-character value keeps its last five. A shorter or empty value is used
            // as is.
            String date = msdate;
            if (!TextUtils.isEmpty(date)) {
                if (date.length() > 5) {
                    date = msdate.substring(5);
                }
            }
            if (isJinchaiMatch()) {
                return ordernum + " " + lname + " " + date + " " + matchtime;
            } else {
                return lname + " " + date + " " + matchtime;
            }
        }

        // 获取比赛标题
        public String getShowTitle() {
            if (isJinchaiMatch()) {
                return ordernum + " " + lname + " " + hname + " VS " + aname;
            } else {
                return lname + " " + hname + " VS " + aname;
            }
        }
        // 篮球专用获取 该赛事标题
        public String getShowTitleOfBasketBall () {
            if (isJinchaiMatch()) {
                return ordernum + " " + lname + " " + aname + " VS " + hname;
            } else {
                return lname + " " + aname + " VS " + hname;
            }
        }
    }

    /**
     * One price option parsed from the response's vlist array; the list fragment passes these to
     * RecdPreSendParams.setPriceDatas.
     */
    public static class Vlist implements Serializable {

        public String id;
        public String describe;
        public String money;
        public int type;

    }
}
