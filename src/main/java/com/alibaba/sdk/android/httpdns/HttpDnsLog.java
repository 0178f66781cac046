/*
 * Static helpers that write info messages, error messages and exceptions with stack traces to the
 * Android log, all under one shared tag.
 */
package com.alibaba.sdk.android.httpdns;

import android.util.Log;

/**
 * HTTPDNS 日志输出
 */
class HttpDnsLog {
    private static final String TAG = "HttpDnsSDK";

    static void Logi(String msg) {
        Log.i(TAG, msg);
    }

    static void Loge(String msg) {
        Log.e(TAG, msg);
    }

    static void printStackTrace(Exception e) {
        Log.e(TAG, "exception", e);
    }
}
