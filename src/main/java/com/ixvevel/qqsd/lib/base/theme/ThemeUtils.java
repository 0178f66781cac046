/*
 * Applies an ITheme to an activity's window: it always sets the background, and on API 21 or later
 * it either delegates a light or dark status bar style to StatusBarColorUtils or makes the status
 * bar transparent.
 */
package com.ixvevel.qqsd.lib.base.theme;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

public class ThemeUtils {

    /**
     * 设置窗口背景和状态栏样式
     */
    public static void initThemeStyle(Activity activity, ITheme theme) {
        Window window = activity.getWindow();
        // The value is used as a drawable resource id, despite the setter-like name.
        window.setBackgroundDrawableResource(theme.setBackgroundColor());
        // Window.setStatusBarColor and these status bar styles need API 21; on older devices only
        // the background is applied.
        if (Build.VERSION.SDK_INT >= 21) {
            if (theme.isStatusBarColor()) {
                if (theme.isStatusBarLightStyle()) {
                    StatusBarColorUtils.setLightStyle(activity);
                } else {
                    StatusBarColorUtils.setDarkStyle(activity);
                }
            } else {
                //状态栏透明
                window.setStatusBarColor(Color.TRANSPARENT);
                // The OR keeps existing flags; the layout flags let content draw under the now
                // transparent status bar.
                window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
    }
}
