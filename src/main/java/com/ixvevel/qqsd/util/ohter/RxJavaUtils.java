/*
 * Runs a task's onDoTask on RxJava's io scheduler. The value goes to onTaskCompleted, and any
 * thrown error goes to onError, both on the Android main thread. The work starts as soon as doTask
 * subscribes, and doTask returns nothing the caller could use to cancel it.
 */
package com.ixvevel.qqsd.util.ohter;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 在 io 线程执行 onDoTask，结果回到主线程的 onTaskCompleted；出错回到主线程的 onError
 */
public class RxJavaUtils {

    public static <T> void doTask(final RxJavaClass<T> task) {
        Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                return task.onDoTask();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<T>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Exceptions thrown by onDoTask arrive here, on the main thread, instead
                        // of reaching the caller of doTask.
                        task.onError(e);
                    }

                    @Override
                    public void onNext(T t) {
                        task.onTaskCompleted(t);
                    }
                });
    }

    public static abstract class RxJavaClass<T> {
        /**
         * 后台线程执行
         */
        public abstract T onDoTask() throws Exception;

        /**
         * 主线程回调
         */
        public abstract void onTaskCompleted(T t);

        public void onError(Throwable e) {
            // The default handling only prints the stack trace; subclasses override it to react to
            // failures.
            e.printStackTrace();
        }
    }

    /**
     * 没有返回值的任务
     */
    public static abstract class RxJavaClassImpl extends RxJavaClass<Void> {
    }
}
