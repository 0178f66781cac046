// Stand-in for MPAndroidChart 2.x (not served on Maven Central; the code uses the 2.x API):
// bar chart: each x slot holds one bar per data set, side by side.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

/**
 * Draws only plain filled bars, with an optional shadow, one per data set side by side in each x
 * slot. Unlike MPAndroidChart, it draws no value labels, highlights or animation.
 */
public class BarChart extends BarLineChartBase<BarData> {

    private boolean drawBarShadow;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawBarShadow(boolean draw) {
        drawBarShadow = draw;
    }

    @Override
    protected void drawValues(Canvas canvas, int count) {
        List<BarDataSet> sets = mData.getDataSets();
        if (sets.isEmpty()) return;
        float slot = mContent.width() / count;
        float barWidth = slot / sets.size();
        float zero = Math.min(yPixel(0), mContent.bottom);
        mPaint.setStyle(Paint.Style.FILL);
        for (int s = 0; s < sets.size(); s++) {
            BarDataSet set = sets.get(s);
            float inset = barWidth * set.getBarSpacePercent() / 200f;
            List<BarEntry> entries = set.getEntries();
            for (int i = 0; i < entries.size(); i++) {
                BarEntry e = entries.get(i);
                float left = mContent.left + slot * e.getXIndex() + barWidth * s + inset;
                float right = left + barWidth - 2 * inset;
                if (drawBarShadow) {
                    mPaint.setColor(0x22000000);
                    canvas.drawRect(left, mContent.top, right, mContent.bottom, mPaint);
                }
                float y = yPixel(e.getVal());
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(left, Math.min(y, zero), right, Math.max(y, zero), mPaint);
            }
        }
    }
}
