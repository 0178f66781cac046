/*
 * Runs a callback over and over on the main thread at a fixed interval, using one Handler and one
 * Runnable that posts itself again. Two flags decide whether it re-posts: isLooping, set by
 * startLoop and stopLoop, and isPaused, set by onPause and onResume. Each method that schedules
 * removes any pending post first.
 */
package com.ixvevel.qqsd.lib.utils.loopdo;

import android.os.Handler;
import android.os.Looper;

import com.ixvevel.qqsd.lib.base.IComCallBacks;

/**
 * 在主线程按固定间隔循环回调；页面不可见时 onPause 暂停，onResume 继续
 */
public class HanderLoopHelper {

    /**
     * 间隔，毫秒
     */
    private int loopTime = 1000;
    private IComCallBacks loopCallBacks;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * startLoop 之后、stopLoop 之前为 true
     */
    private boolean isLooping;
    /**
     * While true, startLoop only marks the loop as running, and the first post waits for onResume.
     */
    private boolean isPaused;

    private final Runnable loopRunnable = new Runnable() {
        @Override
        public void run() {
            if (loopCallBacks != null) {
                loopCallBacks.call(null);
            }
            // The check runs after the callback, so calling stopLoop or onPause from inside the
            // callback ends the loop.
            if (isLooping && !isPaused) {
                handler.postDelayed(this, loopTime);
            }
        }
    };

    public void setLoopTime(int loopTime) {
        this.loopTime = loopTime;
    }

    public void setLoopCallBacks(IComCallBacks loopCallBacks) {
        this.loopCallBacks = loopCallBacks;
    }

    /**
     * 开始循环，第一次回调在一个间隔之后；重复调用会重新计时
     */
    public void startLoop() {
        isLooping = true;
        handler.removeCallbacks(loopRunnable);
        if (!isPaused) {
            handler.postDelayed(loopRunnable, loopTime);
        }
    }

    public void stopLoop() {
        isLooping = false;
        handler.removeCallbacks(loopRunnable);
    }

    public void onResume() {
        isPaused = false;
        if (isLooping) {
            handler.removeCallbacks(loopRunnable);
            // Resuming waits a full interval again; the time left before the pause is not kept.
            handler.postDelayed(loopRunnable, loopTime);
        }
    }

    public void onPause() {
        isPaused = true;
        handler.removeCallbacks(loopRunnable);
    }

    public void onDestory() {
        stopLoop();
        loopCallBacks = null;
    }
}
