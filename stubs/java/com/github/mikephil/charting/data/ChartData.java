// Stand-in for MPAndroidChart 2.x (not served on Maven Central; the code uses the 2.x API):
// base of the chart data: the x labels and the data sets.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends DataSet<? extends Entry>> {

    private final List<String> xVals;
    private final List<T> dataSets;
    private boolean drawValues = true;

    public ChartData(List<String> xVals, List<T> dataSets) {
        this.xVals = xVals == null ? new ArrayList<String>() : xVals;
        this.dataSets = dataSets == null ? new ArrayList<T>() : dataSets;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    public void setDrawValues(boolean draw) {
        drawValues = draw;
    }

    /** Number of x slots: the labels, or more if an entry lies beyond them. */
    public int getXValCount() {
        int count = xVals.size();
        for (T set : dataSets) {
            // Entries past the last label raise the count here; the library counts only the
            // labels.
            for (Entry e : set.getEntries()) count = Math.max(count, e.getXIndex() + 1);
        }
        return count;
    }

    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (T set : dataSets) {
            for (Entry e : set.getEntries()) min = Math.min(min, e.getVal());
        }
        return min == Float.MAX_VALUE ? 0 : min;
    }

    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (T set : dataSets) {
            for (Entry e : set.getEntries()) max = Math.max(max, e.getVal());
        }
        return max == -Float.MAX_VALUE ? 0 : max;
    }
}
