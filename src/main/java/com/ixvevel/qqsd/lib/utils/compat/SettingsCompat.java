/*
 * Checks and requests the permission to draw over other apps. Below API 23 it is treated as
 * already granted, and the request opens the app details page instead of the overlay settings
 * page.
 */
package com.ixvevel.qqsd.lib.utils.compat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * 悬浮窗权限（6.0 以下安装时即已授予）
 */
public class SettingsCompat {

    public static boolean canDrawOverlays(Context context) {
        // Below API 23 the check always passes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.canDrawOverlays(context);
    }

    /**
     * 打开本应用的“显示悬浮窗”设置页（6.0 以下打开应用详情页）
     */
    public static void manageDrawOverlays(Context context) {
        // The "package:" URI points the settings screen at this app.
        Uri uri = Uri.parse("package:" + context.getPackageName());
        Intent intent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri)
                : new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
        // Starting an activity from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
