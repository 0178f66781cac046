/*
 * Static helpers that colour match-result badges and convert handicap ("pan") strings to and from
 * numbers. A handicap moves in quarter steps. A quarter value such as 0.75 is shown as the split
 * "0.5/1", and a split is read back as the average of its two halves. getPanStringWithOffset
 * chains both conversions, while getPanKouFan and getPanKouShow only edit the sign of a string.
 */
package com.ixvevel.qqsd.util.mainjobutils;

import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.view.easyview.ShapeCornerBgView;

public class MainjobUtils {



    ///  圆圈状态
    public static void setRoundResultText(ShapeCornerBgView tvRlb,String text){
        // The colour depends on whether the text contains 赢 or 输. Anything else, such as a draw,
        // gets the green background.
        tvRlb.setText(text);
        if (text.contains("赢")){
            tvRlb.setColorBg(0xffdd4a4a);
        }else if (text.contains("输")){
            tvRlb.setColorBg(0xff3465a6);
        }else {
            tvRlb.setColorBg(0xff18bc4e);
        }
    }

    public static void setRoundResultTextWithCancelStatus(ShapeCornerBgView tvRlb,TextView tvCancelStatus,String text) {
        // One-character text counts as a result and is shown in the coloured badge. Longer text is
        // treated as a cancel status: the badge is hidden and the text goes to tvCancelStatus
        // instead.
        if (text.length() == 1) {
            tvCancelStatus.setVisibility(View.GONE);
            tvRlb.setVisibility(View.VISIBLE);
            tvRlb.setText(text);
            if (text.contains("赢")) {
                tvRlb.setColorBg(0xffdd4a4a);
            } else if (text.contains("输")) {
                tvRlb.setColorBg(0xff3465a6);
            } else {
                tvRlb.setColorBg(0xff18bc4e);
            }
        } else {
            tvRlb.setVisibility(View.GONE);
            tvCancelStatus.setVisibility(View.VISIBLE);
            tvCancelStatus.setText(text);
        }
    }


    public static void setRoundResultText(TextView tvRoundStatus, String status){
        // Accepts either the character or its numeric code: "3" and 胜, "0" and 负, "1" and 平 map to
        // the same text and colour. Any other value clears the text and sets the background to
        // R.color._00000000.
        switch (status) {
            case "胜":
            case "3":
                tvRoundStatus.setText("胜");
                tvRoundStatus.setBackgroundColor(0xffdd4a4a);
                break;
            case "负":
            case "0":
                tvRoundStatus.setText("负");
                tvRoundStatus.setBackgroundColor(0xff3465a6);
                break;
            case "平":
            case "1":
                tvRoundStatus.setText("平");
                tvRoundStatus.setBackgroundColor(0xff18bc4e);
                break;
            default:
                tvRoundStatus.setText(null);
                tvRoundStatus.setBackgroundResource(R.color._00000000);
                break;
        }
    }


    /**
     * 获取盘口变化
     */

    public static String getPanStringWithOffset(String p, int offset) {
        // The offset counts quarter steps. For "0.5" with offset 1, the value becomes 0.5 + 0.25 =
        // 0.75 and returns as "0.5/1". An offset of 0 returns p unchanged, without reformatting.
        if (offset == 0) {
            return p;
        }
        float v = panString2Value(p);
        v = v + (0.25f * offset);
        return value2PanString(v);
    }
    public static String value2PanString(float value){
        // Only values ending in .25 or .75 become split strings. For 0.75 this builds "0.5/1.0",
        // and the later replace trims it to "0.5/1".
        String result = value + "";
        if (result.endsWith(".25") || result.endsWith(".75")) {
            if (value < 0) {
                result = value + 0.25f + "/" + (0.25f - value);
            } else {
                result = value - 0.25f + "/" + (0.25f + value);
            }
        }
        // This is needed for small negatives. With -0.25 the split starts at -0.25 + 0.25 = 0.0,
        // giving "0.0/0.5" with no sign. Prefixing gives "-0.0/0.5", which the replace turns into
        // "-0/0.5".
        if (value<0&&!result.startsWith("-")){
            result ="-"+result;
        }
        // Removes ".0" so whole numbers print as integers, for example "1.0" becomes "1".
        result =result.replace(".0","");
        return result;
    }


    public static float panString2Value(String p) {
        // A null string counts as a level handicap of 0. Text without "/" is converted directly.
        if (p == null) {
            return 0;
        }
        if (p.indexOf("/")==-1){
            return StringUtil.string2Float(p);
        }
        // When the text contains a minus sign, the first character is dropped and the average is
        // negated afterwards. "-0.5/1" becomes "0.5/1", giving (0.5 + 1) / 2 = 0.75 and then
        // -0.75.
        int start = p.indexOf("-");
        if (start != -1) {
            p = p.substring(1);
        }
        String[] split = p.split("/");
        float a = StringUtil.string2Float(split[0]);
        float b = StringUtil.string2Float(split[1]);
        float average = (a + b) / 2;
        if (start != -1) {
            average = -average;
        }
        return average;
    }

    /**
     * 获取反向盘口
     */
    public static String getPanKouFan(String pankou) {

        // "0" is returned unchanged. Unsigned text is treated as positive by adding "+", then the
        // sign is flipped, so "0.5" becomes "-0.5" and "-1" becomes "+1".
        if ("0".equals(pankou)) {
            return pankou;
        }

        if (!(pankou.startsWith("+") || pankou.startsWith("-"))) {
            pankou = "+" + pankou;
        }


        if (pankou.startsWith("+")) {
            // String.replace swaps every occurrence of the sign, not just the leading one.
            pankou = pankou.replace("+", "-");
        } else if (pankou.startsWith("-")) {
            pankou = pankou.replace("-", "+");
        } else {
            pankou = null;
        }
        return pankou;
    }

    /**
     * 获取盘口展示
     */
    public static String getPanKouShow(String pankou) {
        // Prefixes "+" to unsigned non-zero text for display, so "0.5" becomes "+0.5". Signed text
        // and "0" pass through unchanged.
        if ("0".equals(pankou)) {
            return pankou;
        }
        if (!(pankou.startsWith("+") || pankou.startsWith("-"))) {
            pankou = "+" + pankou;
        }
        return pankou;
    }
}
