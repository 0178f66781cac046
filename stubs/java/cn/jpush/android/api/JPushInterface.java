// Stand-in for JPush's JPushInterface (push service, not served on Maven Central): nothing is
// registered remotely and no push ever arrives. getRegistrationID answers a local id made once per
// install and kept in SharedPreferences; the other calls are no-ops. The ACTION_/EXTRA_ constants
// are the broadcast names receivers match on.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final String PREFS = "jpush_standin";
    private static final String KEY_ID = "registration_id";

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setDefaultPushNotificationBuilder(DefaultPushNotificationBuilder builder) {
    }

    public static void reportNotificationOpened(Context context, String msgId, byte romType) {
    }

    /**
     * Unlike the JPush SDK, whose id stays empty until its server registers the device, this
     * answers an id at once.
     */
    public static synchronized String getRegistrationID(Context context) {
        if (context == null) return "";
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_ID, "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }
}
