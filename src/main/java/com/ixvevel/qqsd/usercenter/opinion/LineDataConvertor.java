/*
 * Converts lists of history stats, prediction rows or string values into the single-series data
 * and styling that a LineGraphicView draws. Each of the three setters clears the chart through
 * setDataAutoCalcMax(null, null, 2) when the list is null or empty. Otherwise it builds one MyData
 * with values, and labels where used, sets the view style, then hands everything to the view in
 * one final call. No state is kept between calls.
 */
package com.ixvevel.qqsd.usercenter.opinion;

import android.graphics.Color;

import com.ixvevel.qqsd.bye.yapannew.YapanNewItem;
import com.ixvevel.qqsd.usercenter.usermain.prediction.PredictionObject;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.view.LineGraphicView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LineDataConvertor {

    /**
     * The list is written in reverse with one extra trailing slot. For entries A(60), B(40), C(70)
     * the values become [70, 40, 60, 60] and the labels ["", B, A, ""], with C's label cleared by
     * the blanking below and the big point at slot 0.
     */
    public void setYanpanDatas(LineGraphicView lineView, List<YapanNewItem.HistoryStats> datas) {
        if (datas == null || datas.size() == 0) {
            lineView.setDataAutoCalcMax(null, null, 2);
            return;
        }

        String strings[] = new String[datas.size() + 1];

        double doubles[] = new double[datas.size() + 1];
        int index = strings.length - 1;
        double max = -1;
        int indexBigPoint = -1;

        // 数据倒序填入，最后一位留作补点
        for (YapanNewItem.HistoryStats data : datas) {
            index--;

            doubles[index] = data.winper;
            // Only the label in slot n-1, taken from the first list entry, keeps its full name;
            // every other label has the characters 周 and 第 removed.
            if (data.name != null) {
                if (index == strings.length - 2) {
                    strings[index] = data.name;
                } else {
                    strings[index] = data.name.replace("周", "").replace("第", "");
                }
            }

            // The strict comparison keeps the earliest list entry on ties, and records its
            // reversed slot.
            if (max < data.winper) {
                max = data.winper;
                indexBigPoint = index;
            }
        }
        strings[0] = "";
        strings[strings.length - 1] = "";
        // The padding slot copies the first list entry's value, so the series ends level.
        doubles[doubles.length - 1] = doubles[doubles.length - 2];
        LineGraphicView.MyData itemData = new LineGraphicView.MyData();
        itemData.indexBigPoint = indexBigPoint;

        itemData.doubles = doubles;
        itemData.lineWidth = 4;
        itemData.color = Color.parseColor("#94a6d5");
        itemData.isShandow = true;
        itemData.shandowColor = Color.parseColor("#1194a6d5");

        List<LineGraphicView.MyData> itemDatas = new ArrayList<>();
        itemDatas.add(itemData);

        lineView.setMstyle(LineGraphicView.Linestyle.Line);
        lineView.setColorLine(android.graphics.Color.parseColor("#394A76"));
        lineView.setColorText(lineView.getColorLine());
        lineView.setBlwidh(0);
        lineView.setLineMode(1);
        lineView.setData(itemDatas, strings, 100, 50);
    }

    public void setPredictionDatas(LineGraphicView lineView, List<PredictionObject.ListBean> datas, String text) {
        // The bottom text is applied before the empty check, so it is set even when the chart is
        // cleared.
        lineView.setBottomString(text);
        if (datas == null || datas.size() == 0) {
            lineView.setDataAutoCalcMax(null, null, 2);
            return;
        }

        LogUitls.print("aa", datas);

        double doubles[] = new double[datas.size()];

        for (int i = 0; i < datas.size(); i++) {

            // Values are parsed in list order, and no x labels are passed to setData.
            doubles[i] = StringUtil.string2Double(datas.get(i).getWinrate());
        }

        LineGraphicView.MyData itemData = new LineGraphicView.MyData();

        itemData.doubles = doubles;
        itemData.setLineWidthType(true);
        itemData.color = 0xffDD4A4A;
        itemData.isShandow = true;
        itemData.shandowColor = Color.parseColor("#bbf8dbdb");

        List<LineGraphicView.MyData> itemDatas = new ArrayList<>();
        itemDatas.add(itemData);

        lineView.setMstyle(LineGraphicView.Linestyle.Line);
        lineView.setData(itemDatas, null, 100, 50);
    }

    public void setAsianReaderDetailDatas(LineGraphicView lineView, List<String> datas, boolean isAsian, double realLevel, boolean isNow) {
        if (datas == null || datas.size() == 0) {
            lineView.setDataAutoCalcMax(null, null, 2);
            return;
        }
        LogUitls.print("aa", datas);
        // A single value is doubled in the caller's own list, giving two points so the start and
        // end labels fall on different slots.
        if (datas.size() == 1) {
            datas.addAll(datas);
        }
        String strings[] = new String[datas.size()];
        // Only the first and last labels are set; the slots between stay null.
        strings[0] = "初";
        strings[strings.length - 1] = isNow ? "即" : "终";

        double doubles[] = new double[datas.size()];

        for (int i = 0; i < datas.size(); i++) {

            doubles[i] = StringUtil.string2Double(datas.get(i));
        }

        LineGraphicView.MyData itemData = new LineGraphicView.MyData();

        itemData.doubles = doubles;
        itemData.lineWidth = 4;
        itemData.color = 0xff4779b6;
        itemData.colorBigPoint = itemData.color;
        // The highlighted point is always the last value.
        itemData.indexBigPoint = datas.size() - 1;

        List<LineGraphicView.MyData> itemDatas = new ArrayList<>();
        itemDatas.add(itemData);

        lineView.setMstyle(LineGraphicView.Linestyle.Line);
        lineView.setLineMode(2);
        // isAsian picks the Y-axis number style and is also passed on with realLevel for the range
        // calculation.
        if (isAsian) {
            lineView.setYNumStyle(LineGraphicView.YNumStyle.Pan);
        } else {
            lineView.setYNumStyle(LineGraphicView.YNumStyle.Decimal);
        }
        lineView.setDataAutoCalcMaxMinAndRealLevel(itemDatas, strings, 2, isAsian, realLevel);
    }
}
