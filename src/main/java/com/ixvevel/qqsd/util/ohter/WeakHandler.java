/*
 * Wraps a main-looper Handler so that queued messages and posted runnables reach their targets
 * only through weak references. Messages go to ExecHandler, which hands them to the callback only
 * while that callback is still reachable. Each posted Runnable is wrapped in a WeakRunnable, and
 * the map ties the original Runnable to its wrapper so removeCallbacks can find the wrapper again.
 * A wrapper drops its own map entry just before it runs, and posting the same Runnable again
 * cancels the earlier wrapper. The map is guarded by synchronizing on the map itself.
 */
package com.ixvevel.qqsd.util.ohter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 不会让消息队列长期引用外部对象(Activity 等)的 Handler。
 * 消息队列里只有弱引用；Callback 和 Runnable 的强引用保存在本对象里，
 * 所以持有本对象的页面销毁后，未执行的消息和 Runnable 不再引用它。
 */
public class WeakHandler {
    /**
     * May be null through the no-arg constructor; the weak reference then always yields null and
     * every message is dropped.
     */
    private final Handler.Callback mCallback; // 保持强引用，ExecHandler 中只有弱引用
    private final ExecHandler mExec;
    /** 原 Runnable -> 包装后投递的 Runnable(强引用保存在这里) */
    private final Map<Runnable, WeakRunnable> mRunnables = new HashMap<>();

    public WeakHandler() {
        this(null);
    }

    public WeakHandler(Handler.Callback callback) {
        mCallback = callback;
        // Always bound to the main looper, whatever thread builds this object, so callbacks and
        // runnables run on the main thread.
        mExec = new ExecHandler(Looper.getMainLooper(), new WeakReference<>(callback));
    }

    public final boolean post(Runnable r) {
        return mExec.post(wrap(r));
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return mExec.postDelayed(wrap(r), delayMillis);
    }

    public final void removeCallbacks(Runnable r) {
        // Lookup is by the caller's original Runnable, because only this object knows which
        // wrapper was actually queued.
        WeakRunnable weak;
        synchronized (mRunnables) {
            weak = mRunnables.remove(r);
        }
        // Null when r was never posted, has already started running, or was cleared by
        // removeCallbacksAndMessages(null).
        if (weak != null) {
            mExec.removeCallbacks(weak);
        }
    }

    public final boolean sendMessage(Message msg) {
        return mExec.sendMessage(msg);
    }

    public final boolean sendEmptyMessage(int what) {
        return mExec.sendEmptyMessage(what);
    }

    public final boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return mExec.sendEmptyMessageDelayed(what, delayMillis);
    }

    public final boolean sendMessageDelayed(Message msg, long delayMillis) {
        return mExec.sendMessageDelayed(msg, delayMillis);
    }

    public final void removeMessages(int what) {
        mExec.removeMessages(what);
    }

    /**
     * token 为 null 时清空全部消息和 Runnable
     */
    public final void removeCallbacksAndMessages(Object token) {
        mExec.removeCallbacksAndMessages(token);
        // Wrappers are posted without a token, so a non-null token cannot remove them from the
        // queue and their map entries must stay.
        if (token == null) {
            synchronized (mRunnables) {
                mRunnables.clear();
            }
        }
    }

    private WeakRunnable wrap(Runnable r) {
        if (r == null) {
            throw new NullPointerException("Runnable can't be null");
        }
        // The wrapper holds r and this handler weakly; the map entry below is what keeps r
        // strongly reachable until it runs or is removed.
        WeakRunnable weak = new WeakRunnable(r, this);
        synchronized (mRunnables) {
            // Reposting the same Runnable replaces the entry and cancels the old wrapper, so at
            // most one wrapper per Runnable is pending; postDelayed(r, 1000) followed by post(r)
            // leaves only the immediate run.
            WeakRunnable old = mRunnables.put(r, weak);
            if (old != null) {
                mExec.removeCallbacks(old);
            }
        }
        return weak;
    }

    private void onRunnableDone(Runnable r, WeakRunnable weak) {
        synchronized (mRunnables) {
            // The identity check keeps a stale wrapper from removing the entry of a newer wrapper
            // registered for the same Runnable.
            if (mRunnables.get(r) == weak) {
                mRunnables.remove(r);
            }
        }
    }

    /**
     * Static so that queued messages do not keep an implicit reference to the outer WeakHandler.
     */
    private static class ExecHandler extends Handler {
        private final WeakReference<Handler.Callback> mCallback;

        ExecHandler(Looper looper, WeakReference<Handler.Callback> callback) {
            super(looper);
            mCallback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            Handler.Callback callback = mCallback.get();
            // If the callback was never given or has been collected, the message is silently
            // dropped.
            if (callback != null) {
                callback.handleMessage(msg);
            }
        }
    }

    private static class WeakRunnable implements Runnable {
        private final WeakReference<Runnable> mDelegate;
        private final WeakReference<WeakHandler> mOwner;

        WeakRunnable(Runnable delegate, WeakHandler owner) {
            mDelegate = new WeakReference<>(delegate);
            mOwner = new WeakReference<>(owner);
        }

        @Override
        public void run() {
            Runnable delegate = mDelegate.get();
            WeakHandler owner = mOwner.get();
            // The entry is removed before the delegate runs, so a delegate that posts itself again
            // from run() keeps its new entry; if the owner is gone the bookkeeping is skipped.
            if (owner != null && delegate != null) {
                owner.onRunnableDone(delegate, this);
            }
            // A collected delegate means nothing runs at all.
            if (delegate != null) {
                delegate.run();
            }
        }
    }
}
