/*
 * Keeps the user's night mode choice in the private "night_mode" preferences file and mirrors it
 * in one process-wide instance. The flag is read once, when the instance is first created.
 * setNightMode updates the in-memory copy at once and writes the file in the background through
 * apply.
 */
package com.ixvevel.qqsd.util.nightmode;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvevel.qqsd.common.App;

/**
 * 记住用户选择的夜间模式开关
 */
public class NightModeManager {
    private static final String FILE_NAME = "night_mode";
    private static final String KEY_NIGHT_MODE = "is_night_mode";

    private static NightModeManager instance;
    private boolean isNightMode;

    private NightModeManager() {
        isNightMode = sp().getBoolean(KEY_NIGHT_MODE, false);
    }

    public static synchronized NightModeManager getInstance() {
        if (instance == null) {
            instance = new NightModeManager();
        }
        return instance;
    }

    public boolean isNightMode() {
        return isNightMode;
    }

    public void setNightMode(boolean nightMode) {
        isNightMode = nightMode;
        sp().edit().putBoolean(KEY_NIGHT_MODE, nightMode).apply();
    }

    private SharedPreferences sp() {
        return App.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
