// Stand-in for JPush's BasicPushNotificationBuilder (push service, not served on Maven Central):
// holds the notification icon, flags and defaults the app sets.
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder extends DefaultPushNotificationBuilder {

    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
