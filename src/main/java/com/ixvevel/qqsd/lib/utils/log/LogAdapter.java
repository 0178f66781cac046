/*
 * Sink that receives a tag and a finished message at each log level.
 */
package com.ixvevel.qqsd.lib.utils.log;

public interface LogAdapter {
    void d(String tag, String message);

    void e(String tag, String message);

    void w(String tag, String message);

    void i(String tag, String message);

    void v(String tag, String message);

    void wtf(String tag, String message);
}
