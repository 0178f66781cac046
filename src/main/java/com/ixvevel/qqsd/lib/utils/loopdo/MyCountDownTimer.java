/*
 * Counts down in whole seconds on the main thread. start resets the remainder and reports it.
 * tickRunnable then subtracts stepSeconds at each step, reports each remainder that is still
 * positive, and calls onFinish once the remainder reaches zero or below. The callback arguments
 * are seconds, whatever the parameter names say.
 */
package com.ixvevel.qqsd.lib.utils.loopdo;

import android.os.Handler;
import android.os.Looper;

/**
 * 倒计时（单位秒），回调在主线程。例如 new MyCountDownTimer(60, 1)：onStart(60)，之后每秒
 * onTicker(59) … onTicker(1)，最后 onFinish()。
 */
public class MyCountDownTimer {

    public interface OnTimerEvent {
        void onStart(int millisUntilFinished);

        void onTicker(int millisUntilFinished);

        void onFinish();
    }

    private final int totalSeconds;
    private final int stepSeconds;
    private int remainSeconds;
    private OnTimerEvent onTimerEvent;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // Example with total 10 and step 3: onStart(10), then onTicker(7), onTicker(4) and
            // onTicker(1); on the fourth step the remainder is -2, which leads to onFinish.
            remainSeconds -= stepSeconds;
            if (remainSeconds > 0) {
                if (onTimerEvent != null) {
                    onTimerEvent.onTicker(remainSeconds);
                }
                handler.postDelayed(this, stepSeconds * 1000L);
            } else {
                // Clamp so that a step which overshoots leaves 0 rather than a negative remainder.
                remainSeconds = 0;
                if (onTimerEvent != null) {
                    onTimerEvent.onFinish();
                }
            }
        }
    };

    /**
     * @param totalSeconds 总秒数
     * @param stepSeconds  每次回调的间隔秒数
     */
    public MyCountDownTimer(int totalSeconds, int stepSeconds) {
        this.totalSeconds = totalSeconds;
        this.stepSeconds = stepSeconds;
    }

    public void setOnTimerEvent(OnTimerEvent onTimerEvent) {
        this.onTimerEvent = onTimerEvent;
    }

    /**
     * 从头开始倒计时；正在倒计时时重新开始
     */
    public void start() {
        // Drop any pending tick first so that a restart doesn't run two chains at once.
        handler.removeCallbacks(tickRunnable);
        remainSeconds = totalSeconds;
        if (onTimerEvent != null) {
            onTimerEvent.onStart(remainSeconds);
        }
        handler.postDelayed(tickRunnable, stepSeconds * 1000L);
    }

    public void onDestory() {
        // With the pending tick cancelled, onFinish is not called after destroy.
        handler.removeCallbacks(tickRunnable);
        onTimerEvent = null;
    }
}
