/*
 * Thin static wrappers over Android SharedPreferences. Each call opens the private preferences
 * file given by name, then reads one key with a default, writes one key, or removes one key. No
 * state is kept between calls, and the Context only locates the file. Writes go through
 * Editor.apply, so later reads see them in memory at once while the disk write happens in the
 * background.
 */
package com.ixvevel.qqsd.util.shareprerence;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharepreferences {

    /**
     * Returns null when the key is absent; use the four-argument form to choose another default.
     */
    public static String getString (Context context, String name, String key) {
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return preferences.getString(key, null);
    }

    public static String getString (Context context, String name, String key, String de) {
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return preferences.getString(key, de);
    }

    /**
     * When the key is absent this returns -65670, so a stored -65670 cannot be told apart from a
     * missing key. As with every getter here, a value stored under the key with a different type
     * makes SharedPreferences throw ClassCastException.
     */
    public static int getInt(Context context, String name, String key) {
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return preferences.getInt(key, -65670);
    }

    public static int getInt (Context context, String name, String key, int de) {
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return preferences.getInt(key, de);
    }

    /**
     * Uses the same -65670 fallback as getInt, widened to long.
     */
    public static long getLong(Context context, String name, String key) {
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return preferences.getLong(key, -65670);
    }

    public static long getLong (Context context, String name, String key, long de) {
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return preferences.getLong(key, de);
    }

    /**
     * Falls back to -10086 when the key is absent, and there is no overload that takes a caller
     * default.
     */
    public static float getFloat(Context context, String name, String key) {
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return preferences.getFloat(key, -10086);
    }

    /**
     * A missing key reads as false, which cannot be told apart from a stored false.
     */
    public static boolean getBoolean (Context context, String name, String key) {
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return preferences.getBoolean(key, false);
    }

    public static boolean getBoolean (Context context, String name, String key, boolean def) {
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return preferences.getBoolean(key, def);
    }

    /**
     * Passing null as value removes the key, as SharedPreferences.Editor.putString does with null.
     */
    public static void putString (Context context, String name, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Like the put methods, the removal is queued with apply, so nothing reports whether the key
     * existed.
     */
    public static void remove (Context context, String name, String key) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().remove(key).apply();
    }

    public static void putInt(Context context, String name, String key, int value) {
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void putLong(Context context, String name, String key, long value) {
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static void putFloat(Context context, String name, String key, float value) {
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public static void putBoolean(Context context, String name, String key, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

}
