// Stand-in for MPAndroidChart 2.x (not served on Maven Central; the code uses the 2.x API):
// data of a bar chart.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData extends ChartData<BarDataSet> {

    private float groupSpace = 80f;

    public BarData(List<String> xVals, List<BarDataSet> dataSets) {
        super(xVals, dataSets);
    }

    /** Space between groups of bars, in percent of a bar. */
    public void setGroupSpace(float percent) {
        groupSpace = percent;
    }
}
