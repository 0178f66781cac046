/*
 * Eagerly created singleton that keeps three persisted counters in the startinfofile store:
 * starts, post starts and successful post starts. Each key is the current date string plus a
 * suffix, so every day gets fresh counts. bulidInfoString joins the three values with underscores.
 */
package com.ixvevel.qqsd.start;

import com.ixvevel.qqsd.lib.utils.save.IntValueSaveHelper;
import com.ixvevel.qqsd.util.ohter.Tools;

public class StartDataHelper {
    private static final StartDataHelper helper = new StartDataHelper();
    private IntValueSaveHelper startTimes;
    private IntValueSaveHelper postStartTimes;
    private IntValueSaveHelper postSuccStartTimes;

    public static StartDataHelper getHelper() {
        return helper;
    }

    /**
     * For counts of 5, 3 and 2 this yields "5_3_2".
     */
    public String bulidInfoString() {
        return String.format("%d_%d_%d", getStartTimes(), getPostStartTimes(), getPostSuccStartTimes());
    }

    private StartDataHelper() {
        init();
    }

    /**
     * The date is read only once, when the singleton is built, so every increment in this process
     * goes to that day's keys even after the date changes.
     */
    private void init() {
        String date = Tools.getCurDateString();

        startTimes = new IntValueSaveHelper("startinfofile", date + "start");
        postStartTimes = new IntValueSaveHelper("startinfofile", date + "poststart");
        postSuccStartTimes = new IntValueSaveHelper("startinfofile", date + "postsuccstart");
    }

    public void addStartTimes() {
        startTimes.addOne();
    }

    public void addPostStartTimes() {
        postStartTimes.addOne();
    }

    public void addPostSuccStartTimes() {
        postSuccStartTimes.addOne();
    }

    public int getPostStartTimes() {
        return postStartTimes.getValue();
    }

    public int getPostSuccStartTimes() {
        return postSuccStartTimes.getValue();
    }

    public int getStartTimes() {
        return startTimes.getValue();
    }

}
