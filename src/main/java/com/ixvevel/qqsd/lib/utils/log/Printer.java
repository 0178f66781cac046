/*
 * Logging front end: init and the settings calls configure it, t takes a tag and method count and
 * returns a Printer so a call can be chained, and the level, json and xml methods emit messages
 * with optional format arguments.
 */
package com.ixvevel.qqsd.lib.utils.log;

public interface Printer {
    Settings init(String tag);

    Settings getSettings();

    Printer t(String tag, int methodCount);

    void resetSettings();

    void d(String message, Object... args);

    void d(Object object);

    void e(String message, Object... args);

    void e(Throwable throwable, String message, Object... args);

    void w(String message, Object... args);

    void i(String message, Object... args);

    void v(String message, Object... args);

    void wtf(String message, Object... args);

    void json(String json);

    void xml(String xml);

    void log(int priority, String tag, String message, Throwable throwable);
}
