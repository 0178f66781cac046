/*
 * Throttles a callback so it runs at most once per wait interval; calls inside the interval are
 * dropped. lastTime holds the elapsedRealtime of the last run, or 0 before any. checkDo compares
 * the elapsed time with the interval, and foceDo resets the clock and invokes the callback with
 * null. The force flag skips the wait once, and the enable flag turns checkDo off without
 * affecting foceDo.
 */
package com.ixvevel.qqsd.lib.utils.limiteddo;

import android.os.SystemClock;

import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.util.log.LogUitls;

/**
 * 限频执行：checkDo 只有在距上次执行（或 recordCurTime 记录的时间）超过等待时间后才回调，
 * 否则直接忽略。例如 new CheckTimeDo(10)：10 秒内多次 checkDo 只执行一次。
 */
public class CheckTimeDo<T> {

    /**
     * Defaults to 0, so until it is set every checkDo runs.
     */
    private long waitMilliSeconds;
    /**
     * 上次执行的时间（开机以来的毫秒数），0 表示还没执行过
     */
    private long lastTime;
    private boolean isForceDo;
    private boolean isEnable = true;
    private String logTag;
    private IComCallBacks<T> comCallBacks;

    /**
     * 不等待，需要时用 setWaitMilliSeconds 设置
     */
    public CheckTimeDo() {
    }

    /**
     * @param waitSeconds 两次执行之间至少间隔的秒数
     */
    public CheckTimeDo(int waitSeconds) {
        // Multiplied as a long, e.g. 10 seconds becomes 10000 ms.
        this.waitMilliSeconds = waitSeconds * 1000L;
    }

    public void setWaitMilliSeconds(int waitMilliSeconds) {
        this.waitMilliSeconds = waitMilliSeconds;
    }

    public void setComCallBacks(IComCallBacks<T> comCallBacks) {
        this.comCallBacks = comCallBacks;
    }

    /**
     * false 时 checkDo 不再执行（foceDo 仍会执行）
     */
    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    /**
     * true 时下一次 checkDo 不管间隔直接执行
     */
    public void setForceDo(boolean forceDo) {
        isForceDo = forceDo;
    }

    public void setLogTag(String logTag) {
        this.logTag = logTag;
    }

    /**
     * 记录当前时间，从现在起重新计算间隔
     */
    public void recordCurTime() {
        // elapsedRealtime counts from boot and ignores wall-clock changes, so changing the clock
        // cannot shorten or extend the wait.
        lastTime = SystemClock.elapsedRealtime();
    }

    /**
     * 距上次执行超过等待时间（或设置了 setForceDo(true)）时执行回调
     */
    public void checkDo() {
        if (!isEnable) {
            return;
        }
        long passed = SystemClock.elapsedRealtime() - lastTime;
        // With a 10000 ms wait and a last run at 5000 ms, a call at 12000 ms (7000 passed) is
        // skipped and one at 15000 ms runs. lastTime == 0 makes the first call always run.
        if (isForceDo || lastTime == 0 || passed >= waitMilliSeconds) {
            log("checkDo do, passed " + passed + "ms, force " + isForceDo);
            foceDo();
        } else {
            log("checkDo skip, passed " + passed + "ms < " + waitMilliSeconds + "ms");
        }
    }

    /**
     * 不管间隔立即执行
     */
    public void foceDo() {
        // Cleared so a force set through setForceDo covers exactly one run.
        isForceDo = false;
        // The time is recorded before the callback, so a checkDo made from inside the callback is
        // throttled.
        recordCurTime();
        if (comCallBacks != null) {
            // The callback always receives null.
            comCallBacks.call(null);
        }
    }

    private void log(String msg) {
        if (logTag != null) {
            LogUitls.print(logTag, msg);
        }
    }
}
