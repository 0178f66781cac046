/*
 * Runs a service in the foreground with a persistent notification that opens MainNewActivity when
 * tapped. Callers go through launch(), which tags the intent with START_FOREGROUD_SERVICE;
 * onStartCommand builds and posts the notification only for that action, and onDestroy takes it
 * down again. On Android 8.0 and later the notification is tied to a channel keyed by the package
 * name, and that channel is created before the notification is built.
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
import android.os.IBinder;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.main.MainNewActivity;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;

public class ForegroundService extends Service {
    public static final String START_FOREGROUD_SERVICE="start_foreground_service";
    /**
     * Notification id handed to startForeground; a later update of the same notification has to
     * reuse this id.
     */
    public static final int FOREGROUND_SERVICE=0x65;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUitls.print("LocalService", "Received start id " + startId + ": " + intent);

        // A start with any other action is only logged and falls through to START_NOT_STICKY
        // without going foreground.
        if (START_FOREGROUD_SERVICE.equals(intent.getAction())){
            CharSequence text = getText(R.string.local_service_started);
            CharSequence contentTitle = getText(R.string.app_name);
            Intent notificationIntent = new Intent(this, MainNewActivity.class);

            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    notificationIntent, 0);
            Notification.Builder builder = new Notification.Builder(this)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setTicker(text)
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle(contentTitle)
                    .setContentText(text)
                    .setContentIntent(pendingIntent);

            // From 8.0 on, a notification without a valid channel is not shown, so the group and
            // channel are created first; calling the create methods again with the same ids does
            // not duplicate them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//Android 8.0
                String channelId = getPackageName();
                try {
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.createNotificationChannelGroup(new NotificationChannelGroup("OtherGroupId", "其它"));
                    NotificationChannel channel = new NotificationChannel(channelId, "常驻通知栏服务", NotificationManager.IMPORTANCE_HIGH);
                    channel.enableLights(true);
                    channel.setLightColor(Color.RED);
                    channel.setShowBadge(true);
                    channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                    channel.setGroup("OtherGroupId");
                    notificationManager.createNotificationChannel(channel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The channel id is set even if channel setup threw, so the notification still
                // names the package-name channel.
                builder.setChannelId(channelId);
            }
            Notification notification = builder.build();

            startForeground(FOREGROUND_SERVICE,notification);
        }

        // START_NOT_STICKY means that if the process is killed, the system does not restart the
        // service until another start call arrives.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        stopForeground(true);// 停止前台服务--参数：表示是否移除之前的通知
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    public static void launch(Context mActivity){
        Intent intent=new Intent(mActivity,ForegroundService.class);
        intent.setAction(START_FOREGROUD_SERVICE);
        Tools.startService(mActivity,intent);
    }
}
