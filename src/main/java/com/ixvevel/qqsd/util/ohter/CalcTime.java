/*
 * Measures wall-clock time in laps. printResult logs the time since the previous print, or since
 * construction for the first print, and then starts a new lap. getTimeDistenceString always counts
 * from construction.
 */
package com.ixvevel.qqsd.util.ohter;

import com.ixvevel.qqsd.util.log.LogUitls;

/**
 * 耗时统计：创建时开始计时，printResult 打印距上次打印(或创建)的耗时
 */
public class CalcTime {
    private static final String TAG = "CalcTime";
    private final long startTime;
    private long lastTime;

    public CalcTime() {
        startTime = System.currentTimeMillis();
        lastTime = startTime;
    }

    public void printResult(String name) {
        long now = System.currentTimeMillis();
        LogUitls.print(TAG, name + " 耗时:" + (now - lastTime) + "ms");
        lastTime = now;
    }

    /**
     * 从创建到现在的耗时
     */
    public String getTimeDistenceString() {
        return (System.currentTimeMillis() - startTime) + "ms";
    }
}
