/*
 * Thin static wrappers over SharedPreferences. Every call opens the named private preferences file
 * through the App context and reads or writes one String or long key.
 */
package com.ixvevel.qqsd.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvevel.qqsd.common.App;

/**
 * SharedPreferences 读写，第一个参数是文件名
 */
public class SpUtils {

    /**
     * Called on every access; MODE_PRIVATE keeps the file readable only by this app.
     */
    private static SharedPreferences getSp(String fileName) {
        return App.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static void putString(String fileName, String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following getString already sees the new value.
        getSp(fileName).edit().putString(key, value).apply();
    }

    public static String getString(String fileName, String key, String defValue) {
        return getSp(fileName).getString(key, defValue);
    }

    public static void putLong(String fileName, String key, long value) {
        getSp(fileName).edit().putLong(key, value).apply();
    }

    /**
     * 没有保存过时返回 0
     */
    public static long getLong(String fileName, String key) {
        // A key never saved, or saved as 0, both return 0, so callers cannot tell them apart.
        return getSp(fileName).getLong(key, 0L);
    }
}
