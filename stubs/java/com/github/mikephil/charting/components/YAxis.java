// Stand-in for MPAndroidChart 2.x (not served on Maven Central; the code uses the 2.x API):
// a y axis, drawn as a plain line at its side when enabled; its range may be fixed at either end.
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {

    private float axisMinValue = Float.NaN;
    private float axisMaxValue = Float.NaN;

    public void setAxisMinValue(float min) {
        axisMinValue = min;
    }

    public void setAxisMaxValue(float max) {
        axisMaxValue = max;
    }

    /** The fixed lower end, or the given one when none is set. */
    public float getAxisMinimum(float dataMin) {
        return Float.isNaN(axisMinValue) ? dataMin : axisMinValue;
    }

    /** The fixed upper end, or the given one when none is set. */
    public float getAxisMaximum(float dataMax) {
        return Float.isNaN(axisMaxValue) ? dataMax : axisMaxValue;
    }
}
