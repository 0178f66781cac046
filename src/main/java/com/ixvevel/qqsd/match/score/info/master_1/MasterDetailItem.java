/*
 * Holds the parsed right-tab reply: summary counts and rates, plus a list of history entries that
 * each carry ten rate strings. `chaneJSONFormat` prepares the raw text so fastjson can fill the
 * `sp_` fields. `getDoubles` turns each entry's rate strings into a numeric series for the
 * fragment's chart.
 */
package com.ixvevel.qqsd.match.score.info.master_1;

import android.text.TextUtils;

import com.ixvevel.qqsd.util.ohter.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MasterDetailItem {
    public String totalnum;
    public String drawrate;
    public String winrate;
    public String lostrate;
    public String win;
    public String lost;
    public String draw;
    public List<Historydetail> historydetail;

    public static class Historydetail {
        public String matchdatetime;
        public String leaguename;
        public String matching;
        public String matchresult;
        public String newmatchresult;
        public String handi;
        public String score;

        public String fixtureid;
        public String date;
        public String fixture_sp;
        public String first_sp;
        public String sp_25;
        public String sp_10;
        public String sp_15;
        public String sp_50;
        public String sp_40;
        public String sp_30;
        public String sp_20;
        public String sp_05;
        public String homesxname;
        public String awaysxname;
    }


    // keys such as "40_sp" cannot be field names, so they are renamed to "sp_40" before parsing
    public static String chaneJSONFormat(String jsonStr){
        // The two arrays are paired by position. Each pair is a plain substring replace over the
        // whole text, so every occurrence is rewritten, not only keys.
        String[] fromArray = {"40_sp","05_sp","30_sp","20_sp","25_sp","10_sp","15_sp","50_sp"};
        String[] toArray = {"sp_40","sp_05","sp_30","sp_20","sp_25","sp_10","sp_15","sp_50"};
        for (int i = 0; i < fromArray.length; i++) {
            jsonStr = jsonStr.replace(fromArray[i],toArray[i]);
        }
        return jsonStr;
    }


    /**
     * Returns one array per entry, in list order, so a caller's list positions index the result. A
     * null or empty list gives an empty result.
     */
    public static List<double[]> getDoubles(List<MasterDetailItem.Historydetail> list){
        List<double[]> r1 = new ArrayList<>();
        if (list==null || list.size()==0)return r1;

        for (MasterDetailItem.Historydetail historydetail :
                list) {

            // Fixed order: `first_sp`, then `sp_50` down to `sp_05`, then `fixture_sp`, matching
            // the fragment's ten time labels.
            String[] rateStrings = new String[10];
            rateStrings[0] = historydetail.first_sp;
            rateStrings[1] = historydetail.sp_50;
            rateStrings[2] = historydetail.sp_40;
            rateStrings[3] = historydetail.sp_30;
            rateStrings[4] = historydetail.sp_25;
            rateStrings[5] = historydetail.sp_20;
            rateStrings[6] = historydetail.sp_15;
            rateStrings[7] = historydetail.sp_10;
            rateStrings[8] = historydetail.sp_05;
            rateStrings[9] = historydetail.fixture_sp;

            // values are used up to the first empty one
            int length = 0;
            for (String rateStr :
                    rateStrings) {
                if (!TextUtils.isEmpty(rateStr)) {
                    length++;
                }else{
                    break;
                }
            }

            // For example, if `first_sp` is "1.9", `sp_50` is "1.85" and `sp_40` is empty, the
            // length is 2 and later values are dropped even if present. An empty `first_sp` gives
            // a zero-length array.
            double[] oneData = new double[length];
            for (int i = 0; i < length; i++) {
                oneData[i] = StringUtil.string2Double(rateStrings[i]);
            }
            r1.add(oneData);
        }
        return r1;
    }
}
