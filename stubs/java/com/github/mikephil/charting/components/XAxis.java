// Stand-in for MPAndroidChart 2.x (not served on Maven Central; the code uses the 2.x API):
// the x axis: label colour, axis line colour, grid lines and where it sits.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class XAxis extends ComponentBase {

    public enum XAxisPosition {
        /**
         * Only two positions here; the library's enum also has BOTH_SIDED, TOP_INSIDE and
         * BOTTOM_INSIDE.
         */
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;
    private boolean drawGridLines = true;
    private int textColor = Color.BLACK;
    private int axisLineColor = Color.GRAY;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    public void setDrawGridLines(boolean draw) {
        drawGridLines = draw;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }
}
