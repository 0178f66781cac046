/*
 * Builds the notification that a running Service can show, using the default_service_started text
 * and opening MainNewActivity when tapped. On Android 8.0 and later it first creates a channel
 * group and a high-importance channel, separate from the one in ForegroundService, and attaches
 * the channel id before building.
 */
package com.ixvevel.qqsd.usercenter.setting;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.main.MainNewActivity;

public class NotificationUtils {
    /**
     * Takes a Service because its context supplies the strings, the notification manager and the
     * package name; the returned notification is built but not posted.
     */
    public static Notification buildNotification(Service mContext){
        CharSequence text = mContext.getText(R.string.default_service_started);
        CharSequence contentTitle = mContext.getText(R.string.app_name);
        Intent notificationIntent = new Intent(mContext, MainNewActivity.class);

        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0,
                notificationIntent, 0);
        Notification.Builder builder = new Notification.Builder(mContext)
                .setSmallIcon(R.drawable.ic_launcher)
                .setTicker(text)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(contentTitle)
                .setContentText(text)
                .setContentIntent(pendingIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//Android 8.0
            // The _default suffix keeps this channel apart from the plain package-name channel
            // that ForegroundService uses.
            String channelId = mContext.getPackageName() + "_default";
            try {
                NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationChannelGroup backGroup = new NotificationChannelGroup("BackGroupId", "后台服务");
                notificationManager.createNotificationChannelGroup(backGroup);
                NotificationChannel channel = new NotificationChannel(channelId, "自检", NotificationManager.IMPORTANCE_HIGH);
                channel.enableLights(true);
                channel.setLightColor(Color.RED);
                channel.setShowBadge(true);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                channel.setGroup(backGroup.getId());
                notificationManager.createNotificationChannel(channel);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Set even when channel setup throws, so the notification always names this channel
            // id.
            builder.setChannelId(channelId);
        }
        return builder.build();
    }
}
