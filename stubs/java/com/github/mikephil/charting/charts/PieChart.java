// Stand-in for MPAndroidChart 2.x (not served on Maven Central; the code uses the 2.x API):
// pie chart: one slice per entry, sized by its share of the total, starting at the rotation
// angle; with the hole on it is drawn as a ring.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

public class PieChart extends Chart<PieData> {

    private boolean holeColorTransparent;
    private float holeRadius = 50f;
    private boolean drawCenterText = true;
    private boolean drawHole = true;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean usePercentValues;
    private final RectF oval = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHoleColorTransparent(boolean transparent) {
        holeColorTransparent = transparent;
    }

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setDrawCenterText(boolean draw) {
        drawCenterText = draw;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    /**
     * The stub only stores this, as it does the centre-text and rotation switches, and it draws no
     * slice labels or values, whereas the library draws them, as percentages when this is on.
     */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    @Override
    protected void drawData(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        List<Entry> entries = set.getEntries();
        float total = 0;
        for (Entry e : entries) total += Math.abs(e.getVal());
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(w, h) / 2;
        if (total <= 0 || radius <= 0) return;
        float cx = getPaddingLeft() + w / 2;
        float cy = getPaddingTop() + h / 2;
        float ring = drawHole ? radius * (100f - holeRadius) / 100f : 0;
        float r = drawHole ? radius - ring / 2 : radius;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        mPaint.setStyle(drawHole ? Paint.Style.STROKE : Paint.Style.FILL);
        mPaint.setStrokeWidth(ring);
        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = 360f * Math.abs(entries.get(i).getVal()) / total;
            float gap = Math.min(set.getSliceSpace(), sweep);
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle + gap / 2, sweep - gap, !drawHole, mPaint);
            angle += sweep;
        }
        if (drawHole && !holeColorTransparent) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius - ring, mPaint);
        }
        mPaint.setStyle(Paint.Style.FILL);
    }
}
