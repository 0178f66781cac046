// Stand-in for JPush's JPushMessageReceiver (push service, not served on Maven Central): the SDK's
// callback receiver; with no push service nothing is delivered, so it ignores what it receives.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
