/*
 * Throttles a callback without losing the last request. A call after the interval runs at once; a
 * call inside it schedules one deferred run on the main looper for when the interval ends.
 * isWaiting marks a pending run, and foceDo runs immediately and cancels it. onDestory cancels the
 * pending run and drops the callback.
 */
package com.ixvevel.qqsd.lib.utils.limiteddo;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.ixvevel.qqsd.lib.base.IComCallBacks;

/**
 * 限频但不丢失的执行：checkDo 距上次执行超过等待时间就立即回调，否则在等待时间到了之后补执行一次
 * （等待期间多次 checkDo 只补一次）。回调在主线程执行。
 */
public class CheckTimeLimitDo<T> {

    /**
     * One second by default.
     */
    private long waitMilliSeconds = 1000;
    private long lastTime;
    private IComCallBacks<T> comCallBacks;
    /**
     * Bound to the main looper, so deferred runs happen on the main thread. An immediate run
     * happens on the thread that called checkDo.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean isWaiting;
    private final Runnable doRunnable = new Runnable() {
        @Override
        public void run() {
            foceDo();
        }
    };

    public void setWaitMilliSeconds(long waitMilliSeconds) {
        this.waitMilliSeconds = waitMilliSeconds;
    }

    public void setComCallBacks(IComCallBacks<T> comCallBacks) {
        this.comCallBacks = comCallBacks;
    }

    public void checkDo() {
        // While a deferred run is pending, further calls are absorbed into it.
        if (isWaiting) {
            return;
        }
        long passed = SystemClock.elapsedRealtime() - lastTime;
        if (lastTime == 0 || passed >= waitMilliSeconds) {
            foceDo();
        } else {
            isWaiting = true;
            // Posts only the remaining time, e.g. a 1000 ms wait with 300 ms passed runs 700 ms
            // later.
            handler.postDelayed(doRunnable, waitMilliSeconds - passed);
        }
    }

    /**
     * 立即执行，并取消等待中的补执行
     */
    public void foceDo() {
        // Cancels any pending run so a direct call is not followed by a duplicate.
        handler.removeCallbacks(doRunnable);
        isWaiting = false;
        lastTime = SystemClock.elapsedRealtime();
        if (comCallBacks != null) {
            comCallBacks.call(null);
        }
    }

    /**
     * 页面销毁时调用，取消等待中的补执行
     */
    public void onDestory() {
        handler.removeCallbacks(doRunnable);
        isWaiting = false;
        // Dropping the callback means a later foceDo or checkDo still resets timing but calls
        // nothing.
        comCallBacks = null;
    }
}
