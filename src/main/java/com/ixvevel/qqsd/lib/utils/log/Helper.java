/*
 * Static string and throwable helpers for the log package; the private constructor keeps the class
 * from being instantiated.
 */
package com.ixvevel.qqsd.lib.utils.log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

final class Helper {
    private Helper() {

    }

    static boolean isEmpty(final CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * Two nulls are equal through the identity check, while one null or different lengths give
     * false; Strings use String.equals, and other CharSequences are compared char by char.
     */
    static boolean equals(final CharSequence a, final CharSequence b) {
        if (a == b) {
            return true;
        }
        int length;
        if (a != null && b != null && (length = a.length()) == b.length()) {
            if (a instanceof String && b instanceof String) {
                return a.equals(b);
            } else {
                for (int i = 0; i < length; i++) {
                    if (a.charAt(i) != b.charAt(i)) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    static String getStackTraceString(Throwable tr) {
        // Null input gives an empty string rather than an exception.
        if (tr == null) {
            return "";
        }
        // No stack trace when an UnknownHostException is anywhere in the cause chain
        Throwable t = tr;
        while (t != null) {
            if (t instanceof UnknownHostException) {
                return "";
            }
            t = t.getCause();
        }
        // printStackTrace writes the trace and its causes into the StringWriter; the flush makes
        // sure all text has reached it before toString.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }
}
