/*
 * Process-wide singleton that holds date format patterns and two shared SimpleDateFormat
 * instances, for full date-time and date-only output; reach the instances through getGlobal().
 */
package com.ixvevel.qqsd.common;

import java.text.SimpleDateFormat;

public class Global {

    /**
     * The private constructor keeps the static field below as the only instance.
     */
    private Global(){}

    private static final Global global = new Global();

    //日期
    public static final String DATE_NO_SECOND = "yyyy-MM-dd HH:mm";

    public static final String DATE_STR_MM_DD_HH_MM = "MM-dd HH:mm";

    public static final String DATE_STR_YYYY_MM_DD_E = "yyyy/MM/dd E";

    public final SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public final SimpleDateFormat simpleDateYYYYMMDD = new SimpleDateFormat("yyyy-MM-dd");

    public static Global getGlobal() {
        return global;
    }

    public SimpleDateFormat getSimpleDateYYYYMMDD() {
        return simpleDateYYYYMMDD;
    }

    public SimpleDateFormat getSimpleDate() {
        return simpleDate;
    }
}
