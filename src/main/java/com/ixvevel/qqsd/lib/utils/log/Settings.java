package com.ixvevel.qqsd.lib.utils.log;

/**
 * Printer settings; every setter returns this so they can be chained after Logger.init.
 */
public final class Settings {

    /**
     * The defaults here must match reset(), which restores them all except the adapter.
     */
    private int methodCount = 2;
    private boolean showThreadInfo = true;
    private int methodOffset = 0;
    private LogAdapter logAdapter;
    private LogLevel logLevel = LogLevel.FULL;

    public Settings hideThreadInfo() {
        showThreadInfo = false;
        return this;
    }

    /**
     * How many stack frames are printed above each message; negative counts as 0.
     */
    public Settings methodCount(int methodCount) {
        if (methodCount < 0) {
            methodCount = 0;
        }
        this.methodCount = methodCount;
        return this;
    }

    public Settings logLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    /**
     * How many further stack frames are skipped, e.g. those of wrapper classes around Logger.
     */
    public Settings methodOffset(int offset) {
        this.methodOffset = offset;
        return this;
    }

    public Settings logAdapter(LogAdapter logAdapter) {
        this.logAdapter = logAdapter;
        return this;
    }

    public int getMethodCount() {
        return methodCount;
    }

    public boolean isShowThreadInfo() {
        return showThreadInfo;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }

    public int getMethodOffset() {
        return methodOffset;
    }

    /**
     * Android's Log unless another adapter was given.
     */
    public LogAdapter getLogAdapter() {
        // Created on first read and kept, so later reads return the same instance. Passing null to
        // logAdapter() makes the next read create a fresh AndroidLogAdapter.
        if (logAdapter == null) {
            logAdapter = new AndroidLogAdapter();
        }
        return logAdapter;
    }

    /**
     * The adapter is not cleared, so a custom adapter stays in use after reset.
     */
    public void reset() {
        methodCount = 2;
        methodOffset = 0;
        showThreadInfo = true;
        logLevel = LogLevel.FULL;
    }
}
