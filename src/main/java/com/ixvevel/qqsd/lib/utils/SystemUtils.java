/*
 * Reports whether the user allows notifications for this app, using NotificationManagerCompat.
 */
package com.ixvevel.qqsd.lib.utils;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/**
 * 系统设置相关
 */
public class SystemUtils {

    /**
     * 本应用的通知是否打开
     */
    public static boolean isNotificationEnable(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
