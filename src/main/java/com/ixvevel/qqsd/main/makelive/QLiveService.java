/*
 * Keeps the app process running as a started service that puts itself in the foreground with an
 * empty Notification. On API level 18 and above it first starts QLiveInnerService, which enters
 * the foreground under the same id, leaves it removing the notification, and stops itself. launch
 * is the entry point and binding is not supported.
 */
package com.ixvevel.qqsd.main.makelive;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class QLiveService extends Service {


    private static final String TAG = "QLiveService";
    /**
     * Shared by the outer and inner service so both post under the same foreground id.
     */
    private static final int GRAY_SERVICE_ID = 1001;

    public static void launch(Context context){
          context.startService(new Intent(context, QLiveService.class));
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (Build.VERSION.SDK_INT < 18) {
            startJiGuangService(this);
            startForeground(GRAY_SERVICE_ID, new Notification());
        } else {
            Intent innerIntent = new Intent(this, QLiveInnerService.class);
            startService(innerIntent);
            startForeground(GRAY_SERVICE_ID, new Notification());
        }
        // Returns the base class result, so restart behavior is the Service default.
        return super.onStartCommand(intent, flags, startId);
    }


    private static void startJiGuangService(Context context) {
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 内部服务
     */
    public static class QLiveInnerService extends Service {

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            startJiGuangService(this);
            startForeground(GRAY_SERVICE_ID, new Notification());
            // Passing true removes the notification posted under the shared id; the inner service
            // then stops itself in the same call.
            stopForeground(true);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        @Nullable
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

}
