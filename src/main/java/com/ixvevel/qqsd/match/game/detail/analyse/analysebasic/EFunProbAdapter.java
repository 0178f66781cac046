/*
 * Binds a comparison row: the two values, their label and a MyPre bar split between left and
 * right. Values carrying minute (') or second (") marks are turned into seconds with timesRegex2,
 * so durations such as 32'15" compare on one scale. Other values have quotes and % removed and are
 * parsed as floats. The bar then shows each side's truncated percentage of their sum.
 */
package com.ixvevel.qqsd.match.game.detail.analyse.analysebasic;

import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.match.game.detail.analyse.analysebasic.view.MyPre;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.StringUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EFunProbAdapter extends FullListViewAdapter<EFunPreItem> {

    private static final String TAG = "EFunProbAdapter";

    public EFunProbAdapter(LinearLayout DataListView, List<EFunPreItem> mDataList) {
        super(DataListView, mDataList, R.layout.item_efunprob);
    }

    @Override
    public void onBind(BaseViewHolder holder, EFunPreItem s, int p) {
        holder.setText(R.id.tvium, s.getLeftdata());
        holder.setText(R.id.tvoum, s.getRightdata());
        holder.setText(R.id.tvcum, s.lable);

        MyPre mpPre = (MyPre) holder.getView(R.id.mpPre);

        float lValue, rValue;
        String iumnum;
        String oumnum;
        // 含有分秒标记时按时长换算成秒
        if ((s.leftdata + s.rightdata).contains("\"") || (s.leftdata + s.rightdata).contains("'")) {
            lValue = timesRegex2(s.leftdata);
            rValue = timesRegex2(s.rightdata);
        } else {
            // Stripping marks and % lets "55%" parse as 55.
            iumnum = StringUtil.checkNullIfOrNot(s.leftdata).replace("\"", "").replace("'", "").replace("%", "");
            oumnum = StringUtil.checkNullIfOrNot(s.rightdata).replace("\"", "").replace("'", "").replace("%", "");
            lValue = StringUtil.string2Float(iumnum);
            rValue = StringUtil.string2Float(oumnum);

        }


        // 45 and 15 give 75 and 25. A sum of zero or less shows the empty bar.
        float value = lValue + rValue;
        if (value > 0) {
            mpPre.setDatas((int) (lValue * 100 / value), (int) (rValue * 100 / value));
        } else
            mpPre.setDataEmpty();
    }

    /**
     * When both marks are present, it reads minutes before ' and seconds between ' and ", so
     * 32'15" gives 32*60+15 = 1935. Any exception from substring, such as " appearing before ',
     * returns 0.
     */
    private float mytimes(String minString) {
        String str1, str2;
        try {
            if (minString.contains("\"") && minString.contains("'")) {
                str1 = minString.substring(0, minString.indexOf("'"));
                str2 = minString.substring(minString.indexOf("'") + 1, minString.indexOf("\""));
            } else if (minString.contains("\"")) {
                str1 = minString.substring(0, minString.indexOf("\""));
                str2 = "";
            } else if (minString.contains("'")) {
                str1 = "";
                str2 = minString.substring(0, minString.indexOf("'"));
            } else
                str1 = str2 = "";
        } catch (Exception e) {
            return 0;
        }

        return StringUtil.string2Float(str1) * 60 + StringUtil.string2Float(str2);
    }

    /**
     * Returns the first substring matching pattern, or null when there is none. The pattern is
     * compiled on every call.
     */
    private String regex(String item, String pattern) {
        String value = null;
        Pattern p = Pattern.compile(pattern);
        Matcher matcher = p.matcher(item);
        // 若存在
        if (matcher.find()) {
            value = matcher.group();
        }

        return value;
    }

    /**
     * Takes the first number followed by ' as minutes and the first number followed by " as
     * seconds, each defaulting to 0. For 32'15", v1 is 32' and v2 is 15", giving 1935. A lone 45"
     * gives 45, and null gives 0.
     */
    private float timesRegex2(String strContainerName) {
        if (strContainerName == null) {
            return 0;
        }
        String v1 = regex(strContainerName, "[0-9]+'");
        String v2 = regex(strContainerName, "[0-9]+\"");

        String str1, str2;
        // Dropping the last character removes the mark, leaving only the digits.
        if (v1 == null)
            str1 = "0";
        else
            str1 = v1.substring(0, v1.length() - 1);
        if (v2 == null)
            str2 = "0";
        else
            str2 = v2.substring(0, v2.length() - 1);
        LogUitls.print(TAG, "min " + str1 + " second " + str2);

        return StringUtil.string2Float(str1) * 60 + StringUtil.string2Float(str2);
    }
}
