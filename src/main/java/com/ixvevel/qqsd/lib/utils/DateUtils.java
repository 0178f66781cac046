package com.ixvevel.qqsd.lib.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateUtils {

    /**
     * Server date-time layouts tried in order when the value is not a plain number.
     */
    private static final String[] SERVER_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /**
     * 把服务器时间按 pattern 格式化，例如 "2017-03-05 19:30:00" 与 "MM-dd\nHH:mm" 得到 "03-05\n19:30"。
     * A numeric value is a Unix time, in seconds when it has at most 10 digits, otherwise in
     * milliseconds. A value that cannot be read is returned unchanged.
     */
    public static String getDateFormatString(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return time;
        }
        String value = time.trim();
        Date date = null;
        if (TextUtils.isDigitsOnly(value)) {
            long num = Long.parseLong(value);
            // For example, "1488713400" has 10 digits, so it is taken as seconds and multiplied by
            // 1000; 13-digit values are already milliseconds.
            date = new Date(value.length() <= 10 ? num * 1000L : num);
        } else {
            // Longer layouts come first. parse reads only a prefix, so "yyyy-MM-dd" would also
            // accept "2017-03-05 19:30:00" and drop the time.
            for (String serverPattern : SERVER_PATTERNS) {
                try {
                    // A new formatter is made for each call because SimpleDateFormat is not
                    // thread-safe.
                    date = new SimpleDateFormat(serverPattern, Locale.CHINA).parse(value);
                    break;
                } catch (ParseException e) {
                    // try the next layout
                }
            }
        }
        if (date == null) {
            return time;
        }
        // Parsing and formatting both use the default time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
