// Stand-in for MPAndroidChart 2.x (not served on Maven Central; the code uses the 2.x API):
// base of bar and line charts: x axis with its labels, left/right axis lines, grid background, and
// the value-to-pixel mapping (the value range includes 0 unless the left axis fixes its ends).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;

import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean drawGridBackground = true;
    /** Where the data is drawn, set before drawValues is called. */
    protected final RectF mContent = new RectF();
    private float yMin;
    private float yMax;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean draw) {
        drawGridBackground = draw;
    }

    /** Pixel y of a value. */
    protected float yPixel(float val) {
        return mContent.bottom - (val - yMin) / (yMax - yMin) * mContent.height();
    }

    @Override
    protected void drawData(Canvas canvas) {
        List<String> labels = mData.getXVals();
        boolean hasLabels = false;
        for (String s : labels) hasLabels |= s != null && s.length() > 0;
        float labelHeight = xAxis.isEnabled() && hasLabels ? dp(14) : 0;
        boolean top = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        mContent.set(getPaddingLeft(), getPaddingTop() + (top ? labelHeight : 0),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom() - (top ? 0 : labelHeight));
        if (mContent.width() <= 0 || mContent.height() <= 0) return;
        yMin = axisLeft.getAxisMinimum(Math.min(0, mData.getYMin()));
        yMax = axisLeft.getAxisMaximum(Math.max(0, mData.getYMax()));
        if (yMax <= yMin) yMax = yMin + 1;

        if (drawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mPaint);
        }
        int count = Math.max(1, mData.getXValCount());
        float slot = mContent.width() / count;
        mPaint.setStrokeWidth(dp(1));
        if (xAxis.isEnabled()) {
            if (xAxis.isDrawGridLinesEnabled()) {
                mPaint.setColor(Color.LTGRAY);
                for (int i = 1; i < count; i++) {
                    float x = mContent.left + slot * i;
                    canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
                }
            }
            float lineY = top ? mContent.top : mContent.bottom;
            mPaint.setColor(xAxis.getAxisLineColor());
            canvas.drawLine(mContent.left, lineY, mContent.right, lineY, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(xAxis.getTextColor());
            mPaint.setTextSize(dp(10));
            mPaint.setTextAlign(Paint.Align.CENTER);
            float textY = top ? mContent.top - dp(4) : mContent.bottom + dp(12);
            // Every non-null label is drawn in its slot, so long labels can overlap, whereas the
            // library skips labels by a computed step when they do not fit.
            for (int i = 0; i < labels.size(); i++) {
                if (labels.get(i) != null) canvas.drawText(labels.get(i), mContent.left + slot * (i + 0.5f), textY, mPaint);
            }
        }
        mPaint.setColor(Color.GRAY);
        // Only the bare axis lines are drawn here, whereas the library also draws each enabled y
        // axis's value labels and horizontal grid lines.
        if (axisLeft.isEnabled()) canvas.drawLine(mContent.left, mContent.top, mContent.left, mContent.bottom, mPaint);
        if (axisRight.isEnabled()) canvas.drawLine(mContent.right, mContent.top, mContent.right, mContent.bottom, mPaint);
        drawValues(canvas, count);
    }

    /** Draws the series inside mContent, which holds count x slots. */
    protected abstract void drawValues(Canvas canvas, int count);
}
