// Stand-in for JPush's DefaultPushNotificationBuilder (push service, not served on Maven Central):
// the notification style the SDK would use; the stand-in never builds a notification.
package cn.jpush.android.api;

public class DefaultPushNotificationBuilder {
}
