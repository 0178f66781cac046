// Stand-in for TalkingData's TCAgent (analytics; the SDK is not served on Maven Central):
// every call is a no-op, nothing is collected or sent.
package com.tendcloud.tenddata;

import android.content.Context;

public class TCAgent {

    /** SDK log switch; kept only so callers can set it. */
    public static boolean LOG_ON = true;

    public static void init(Context context, String appId, String channelId) {
    }

    public static void setReportUncaughtExceptions(boolean enabled) {
    }

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }

    public static void onEvent(Context context, String eventId, String eventLabel) {
    }
}
