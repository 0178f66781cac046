/*
 * Colors the status bar from color resources on API 21 and above. It picks the icon shade through
 * the light-status-bar flag on API 23 and above. On older versions the calls do nothing.
 */
package com.ixvevel.qqsd.lib.base.theme;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

import com.ixvevel.qqsd.R;

/**
 * 状态栏颜色（API 21 以上才有效）。
 * setLightStyle：浅色样式（statusBarColorLight，API 23 以上用深色图标）；
 * setDarkStyle：深色样式（statusBarColorDark，浅色图标）。
 */
public class StatusBarColorUtils {

    public static void setLightStyle(Activity activity) {
        setStatusBarColor(activity, R.color.statusBarColorLight);
        // A light bar needs dark icons, so the flag is set (lightIcons false).
        setLightIcons(activity, false);
    }

    public static void setDarkStyle(Activity activity) {
        setStatusBarColor(activity, R.color.statusBarColorDark);
        setLightIcons(activity, true);
    }

    /**
     * @param colorRes 颜色资源id
     */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            // Takes a resource id, not a color value, and resolves it through the activity's
            // resources.
            window.setStatusBarColor(activity.getResources().getColor(colorRes));
        }
    }

    /**
     * @param lightIcons true 为浅色图标（深色背景），false 为深色图标（浅色背景）
     */
    private static void setLightIcons(Activity activity, boolean lightIcons) {
        if (Build.VERSION.SDK_INT >= 23) {
            View decorView = activity.getWindow().getDecorView();
            // Reads the current flags first, so only the light-status-bar bit changes and other
            // system UI flags stay.
            int flags = decorView.getSystemUiVisibility();
            if (lightIcons) {
                // Clearing the flag gives white icons for a dark bar.
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }
}
