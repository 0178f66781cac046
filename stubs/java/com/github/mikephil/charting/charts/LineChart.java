// Stand-in for MPAndroidChart 2.x (not served on Maven Central; the code uses the 2.x API):
// line chart: each data set is a line through its points (smoothed when cubic is on).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends BarLineChartBase<LineData> {

    private boolean highlightIndicatorEnabled = true;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The stub only stores this and has no highlighting, whereas the library draws highlight lines
     * through a selected entry.
     */
    public void setHighlightIndicatorEnabled(boolean enabled) {
        highlightIndicatorEnabled = enabled;
    }

    @Override
    protected void drawValues(Canvas canvas, int count) {
        float step = count > 1 ? mContent.width() / (count - 1) : 0;
        for (LineDataSet set : mData.getDataSets()) {
            List<Entry> entries = set.getEntries();
            if (entries.isEmpty()) continue;
            Path path = new Path();
            float prevX = 0, prevY = 0;
            for (int i = 0; i < entries.size(); i++) {
                float x = mContent.left + step * entries.get(i).getXIndex();
                float y = yPixel(entries.get(i).getVal());
                if (i == 0) {
                    path.moveTo(x, y);
                } else if (set.isDrawCubicEnabled()) {
                    // Both control points sit at the midpoint x, so the curve's shape is fixed,
                    // whereas the library shapes cubic lines by the data set's cubic intensity.
                    float midX = (prevX + x) / 2;
                    path.cubicTo(midX, prevY, midX, y, x, y);
                } else {
                    path.lineTo(x, y);
                }
                prevX = x;
                prevY = y;
            }
            mPaint.setColor(set.getColor(0));
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(path, mPaint);
            if (set.isDrawCirclesEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                for (int i = 0; i < entries.size(); i++) {
                    mPaint.setColor(set.getColor(i));
                    canvas.drawCircle(mContent.left + step * entries.get(i).getXIndex(), yPixel(entries.get(i).getVal()), dp(3), mPaint);
                }
            }
        }
        mPaint.setStyle(Paint.Style.FILL);
    }
}
