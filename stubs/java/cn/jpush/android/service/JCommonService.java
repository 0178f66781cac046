// Stand-in for JPush's JCommonService (push service, not served on Maven Central): the SDK's
// long-lived service; here an empty service that cannot be bound.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
