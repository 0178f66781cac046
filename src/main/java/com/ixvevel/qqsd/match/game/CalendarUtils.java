/*
 * Calendar helpers for the match screens.
 */
package com.ixvevel.qqsd.match.game;

import java.util.Calendar;

/**
 * 日历工具
 */
public class CalendarUtils {

    /**
     * 某年某月的天数，month 为 1..12
     */
    public static int getMonthDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // Clearing the calendar first removes the current time, so only the given year and month
        // decide the result.
        calendar.clear();
        // Calendar months start at 0. For example, year 2024 and month 2 set February, which
        // returns 29.
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
