package com.ixvevel.qqsd.lib.utils.log;

/**
 * Static entry to one shared {@link Printer}; configure once with init(tag) and the returned
 * {@link Settings}.
 */
public final class Logger {

    /**
     * A single printer is shared by all callers, so the base tag and settings are global.
     */
    private static final Printer printer = new LoggerPrinter();

    private Logger() {
    }

    public static Settings init(String tag) {
        return printer.init(tag);
    }

    /**
     * Uses the given tag, and the configured method count, for the next message only.
     */
    public static Printer t(String tag) {
        // Reads the current method count now. A later change to the settings does not affect this
        // message.
        return printer.t(tag, printer.getSettings().getMethodCount());
    }
}
