/*
 * Reduces a list of company odds rows to three summary rows and, for European odds, three spread
 * figures. doCalc resets all six results and keeps only rows not marked isNull. It folds their
 * twenty numeric fields, element by element, into max, min and running-sum rows through getValues
 * and setValues, divides the sums by the count, and then computes the spread strings from the live
 * columns. The getters return what the last doCalc produced.
 */
package com.ixvevel.qqsd.match.score.info.odds_1.oddeditor;

import java.util.ArrayList;
import java.util.List;

/**
 * 优选公司统计：所选公司的最大值、最小值、平均值；欧赔另算欧赔离散、凯利方差、凯利离散(按即时盘)
 */
public class DataCalculator {

    private OddEditorItem maxItem, minItem, aveItem;
    private CharSequence oupeilisan = "", kailifangcha = "", kailiLisan = "";

    /**
     * @param list     参与统计的公司，isNull 的跳过
     * @param dataType OddEditorFragment.DATA_TYPE_*
     */
    public void doCalc(List<OddEditorItem> list, int dataType) {
        maxItem = new OddEditorItem().setCompanyName("最大值");
        minItem = new OddEditorItem().setCompanyName("最小值");
        aveItem = new OddEditorItem().setCompanyName("平均值");
        // maxItem is reset with allMin and minItem with allMax before the fold starts.
        maxItem.allMin();
        minItem.allMax();

        List<OddEditorItem> datas = new ArrayList<>();
        if (list != null) {
            for (OddEditorItem item : list) {
                if (!item.isNull) datas.add(item);
            }
        }
        // With no usable rows, the three strings become "-" and the summary rows keep their reset
        // values.
        if (datas.isEmpty()) {
            oupeilisan = kailifangcha = kailiLisan = "-";
            return;
        }
        maxItem.isNull = minItem.isNull = aveItem.isNull = false;

        int n = datas.size();
        // Each pass unpacks the summaries into new arrays, updates them against this row and
        // writes them back; aveItem holds running sums until the division below.
        for (OddEditorItem item : datas) {
            float[] values = getValues(item);
            float[] max = getValues(maxItem);
            float[] min = getValues(minItem);
            float[] sum = getValues(aveItem);
            for (int i = 0; i < values.length; i++) {
                max[i] = Math.max(max[i], values[i]);
                min[i] = Math.min(min[i], values[i]);
                sum[i] += values[i];
            }
            setValues(maxItem, max);
            setValues(minItem, min);
            setValues(aveItem, sum);
        }
        float[] ave = getValues(aveItem);
        for (int i = 0; i < ave.length; i++) {
            ave[i] = ave[i] / n;
        }
        setValues(aveItem, ave);

        // Only European data gets spread figures; for other types the three strings keep their
        // previous values.
        if (dataType == OddEditorFragment.DATA_TYPE_EUROPE) {
            float[] oddW = new float[n], oddP = new float[n], oddL = new float[n];
            float[] klW = new float[n], klP = new float[n], klL = new float[n];
            for (int i = 0; i < n; i++) {
                OddEditorItem item = datas.get(i);
                oddW[i] = item.w2;
                oddP[i] = item.p2;
                oddL[i] = item.l2;
                klW[i] = item.klW2;
                klP[i] = item.klP2;
                klL[i] = item.klL2;
            }
            // 离散：标准差除以平均值；方差：各值与平均值差的平方的平均
            oupeilisan = String.format("%.2f%%  %.2f%%  %.2f%%", lisan(oddW) * 100, lisan(oddP) * 100, lisan(oddL) * 100);
            kailifangcha = String.format("%.4f  %.4f  %.4f", fangcha(klW), fangcha(klP), fangcha(klL));
            kailiLisan = String.format("%.2f%%  %.2f%%  %.2f%%", lisan(klW) * 100, lisan(klP) * 100, lisan(klL) * 100);
        }
    }

    /**
     * Arithmetic mean; callers pass arrays of length n, and n is at least one here.
     */
    private static float average(float[] values) {
        float sum = 0;
        for (float v : values) sum += v;
        return sum / values.length;
    }

    /**
     * Population variance, dividing by the count: for 2 and 4 the mean is 3 and the variance is (1
     * + 1) / 2 = 1.
     */
    private static float fangcha(float[] values) {
        float ave = average(values);
        float sum = 0;
        for (float v : values) sum += (v - ave) * (v - ave);
        return sum / values.length;
    }

    /**
     * Standard deviation over the mean: for 2 and 4 that is 1 / 3, shown as 33.33%. A zero mean
     * gives 0 instead of a division by zero.
     */
    private static float lisan(float[] values) {
        float ave = average(values);
        if (ave == 0) return 0;
        return (float) Math.sqrt(fangcha(values)) / ave;
    }

    /**
     * 统计用的数值字段，顺序与 setValues 一致
     */
    private static float[] getValues(OddEditorItem item) {
        // Twenty fields, with opening values at 0 to 9 and live values at 10 to 19; setValues must
        // keep the same order.
        return new float[]{item.w, item.p, item.l, item.rateW, item.rateP, item.rateL, item.backRate, item.klW, item.klP, item.klL,
                item.w2, item.p2, item.l2, item.rateW2, item.rateP2, item.rateL2, item.backRate2, item.klW2, item.klP2, item.klL2};
    }

    private static void setValues(OddEditorItem item, float[] v) {
        item.w = v[0];
        item.p = v[1];
        item.l = v[2];
        item.rateW = v[3];
        item.rateP = v[4];
        item.rateL = v[5];
        item.backRate = v[6];
        item.klW = v[7];
        item.klP = v[8];
        item.klL = v[9];
        item.w2 = v[10];
        item.p2 = v[11];
        item.l2 = v[12];
        item.rateW2 = v[13];
        item.rateP2 = v[14];
        item.rateL2 = v[15];
        item.backRate2 = v[16];
        item.klW2 = v[17];
        item.klP2 = v[18];
        item.klL2 = v[19];
    }

    public OddEditorItem getMaxItem() {
        return maxItem;
    }

    public OddEditorItem getMinItem() {
        return minItem;
    }

    public OddEditorItem getAveItem() {
        return aveItem;
    }

    public CharSequence getOupeilisan() {
        return oupeilisan;
    }

    public CharSequence getKailifangcha() {
        return kailifangcha;
    }

    public CharSequence getKailiLisan() {
        return kailiLisan;
    }
}
