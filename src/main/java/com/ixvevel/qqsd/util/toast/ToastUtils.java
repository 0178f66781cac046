/*
 * Shows short messages to the user. Text toasts always appear on the main thread through the
 * shared MAIN handler, and the single static Toast is cancelled before a new one is shown. Snack
 * messages add a temporary TextView to the activity's content frame and fall back to a toast when
 * the activity is null or finishing, or has no content view.
 */
package com.ixvevel.qqsd.util.toast;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvevel.qqsd.common.App;

/**
 * 应用内统一的短提示；可在任意线程调用，总在主线程显示，新提示替换旧提示
 */
public class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final long SNACK_DURATION = 2000;
    private static Toast sToast;

    public static void makeTextAndShow(final String text) {
        if (TextUtils.isEmpty(text)) return;
        // Calls already on the main thread show at once; calls from other threads are posted to
        // the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(text);
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    show(text);
                }
            });
        }
    }

    public static void makeTextAndShow(int resId) {
        // The resource is resolved through the application context, so no Activity is needed.
        makeTextAndShow(App.getContext().getString(resId));
    }

    /**
     * 在页面底部显示一条提示条(约 2 秒后消失)；页面不可用时改用 Toast
     */
    public static void showSnackMessage(FragmentActivity activity, String msg) {
        if (TextUtils.isEmpty(msg)) return;
        if (activity == null || activity.isFinishing()) {
            makeTextAndShow(msg);
            return;
        }
        // The content container is a FrameLayout, which is why FrameLayout.LayoutParams with
        // bottom gravity applies below.
        final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null) {
            makeTextAndShow(msg);
            return;
        }
        final TextView bar = new TextView(activity);
        bar.setText(msg);
        bar.setTextColor(0xFFFFFFFF);
        bar.setBackgroundColor(0xE0323232);
        // Converts 14dp to pixels; at density 3 this gives 42px on every side.
        int padding = (int) (14 * activity.getResources().getDisplayMetrics().density);
        bar.setPadding(padding, padding, padding, padding);
        content.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Each call adds its own bar, and each bar removes itself after 2000 ms; bars from
        // repeated calls are not replaced.
        bar.postDelayed(new Runnable() {
            @Override
            public void run() {
                content.removeView(bar);
            }
        }, SNACK_DURATION);
    }

    private static void show(String text) {
        if (sToast != null) {
            // Cancelling the previous toast lets the new text replace it at once instead of
            // queuing behind it.
            sToast.cancel();
        }
        // Uses the application context, so the stored toast does not refer to an Activity.
        sToast = Toast.makeText(App.getContext(), text, Toast.LENGTH_SHORT);
        sToast.show();
    }
}
