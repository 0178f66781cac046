/*
 * Counts started activities to fire onAppGoToBack and onAppGoToFront. isChangingConfigurations
 * carries a recreating activity's stop over to the matching start so that a rotation fires neither
 * event. isGoingToFront links the start that made the count 1 to the next resume.
 */
package com.ixvevel.qqsd.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * 监听整个应用切到后台/回到前台：按已启动（onStart 未 onStop）的 Activity 个数判断，
 * 个数从0变为1后，该界面的 onResume 执行完时 onAppGoToFront()，从1变为0时 onAppGoToBack()。
 * 屏幕旋转等重建（isChangingConfigurations）不算切后台。
 */
public abstract class AbsAppBackEventLifecycleCallback implements Application.ActivityLifecycleCallbacks {
    private int startedCount = 0;
    /**
     * With one activity rotated, its stop makes the count 0 but sets this flag, so there is no
     * back event. The recreated start makes the count 1, sees the flag and skips the front event,
     * then clears the flag.
     */
    private boolean isChangingConfigurations = false;
    private boolean isGoingToFront = false;
    private final Handler handler = new Handler(Looper.getMainLooper());

    protected abstract void onAppGoToBack();

    protected abstract void onAppGoToFront();

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        if (startedCount == 1 && !isChangingConfigurations) {
            isGoingToFront = true;
        }
        isChangingConfigurations = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        isChangingConfigurations = activity.isChangingConfigurations();
        if (startedCount == 0 && !isChangingConfigurations) {
            onAppGoToBack();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // 回调在界面的 super.onResume() 中执行，post 到其 onResume 执行完之后
        if (isGoingToFront) {
            isGoingToFront = false;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onAppGoToFront();
                }
            });
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
