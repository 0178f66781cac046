/*
 * Formats log messages as boxed blocks and sends every line to the LogAdapter held in Settings.
 * Level methods go through the private log. It takes the one-shot tag and method count left by t()
 * in thread-local storage, applies String.format and calls the public log. The public log combines
 * message and throwable, then writes the top border, an optional thread line and the calling
 * frames. It then writes the message, cut into 4000-byte chunks and then into lines, followed by
 * the bottom border. json and xml pretty-print their input and log it at debug level. Both log
 * methods are synchronized on the printer, so lines of two messages from this printer never
 * interleave.
 */
package com.ixvevel.qqsd.lib.utils.log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Prints each message in a box: optional thread line, the calling methods, then the message,
 * split into chunks that fit Android's 4000-byte log entry limit.
 */
final class LoggerPrinter implements Printer {

    /**
     * Base tag used until init is called with another one.
     */
    private static final String DEFAULT_TAG = "PRETTYLOGGER";

    /**
     * These priorities equal the android.util.Log constants of the same names, e.g. DEBUG is 3 and
     * ASSERT is 7.
     */
    private static final int DEBUG = 3;
    private static final int ERROR = 6;
    private static final int ASSERT = 7;
    private static final int INFO = 4;
    private static final int VERBOSE = 2;
    private static final int WARN = 5;

    /**
     * Android's max limit for a log entry is ~4076 bytes, so 4000 bytes is used as the chunk size.
     */
    private static final int CHUNK_SIZE = 4000;
    /**
     * Spaces per nesting level when JSON is re-indented.
     */
    private static final int JSON_INDENT = 2;
    /**
     * The minimum stack trace index, starts at this class after two native calls.
     */
    private static final int MIN_STACK_OFFSET = 3;

    private static final char TOP_LEFT_CORNER = '╔';
    private static final char BOTTOM_LEFT_CORNER = '╚';
    private static final char MIDDLE_CORNER = '╟';
    /**
     * Prefix of every line printed inside the box.
     */
    private static final char HORIZONTAL_DOUBLE_LINE = '║';
    private static final String DOUBLE_DIVIDER = "════════════════════════════════════════════";
    private static final String SINGLE_DIVIDER = "────────────────────────────────────────────";
    /**
     * Each border is its corner character followed by the divider twice.
     */
    private static final String TOP_BORDER = TOP_LEFT_CORNER + DOUBLE_DIVIDER + DOUBLE_DIVIDER;
    private static final String BOTTOM_BORDER = BOTTOM_LEFT_CORNER + DOUBLE_DIVIDER + DOUBLE_DIVIDER;
    private static final String MIDDLE_BORDER = MIDDLE_CORNER + SINGLE_DIVIDER + SINGLE_DIVIDER;

    /**
     * Base tag for every line; formatTag adds any per-message tag to it.
     */
    private String tag;

    /**
     * Tag and method count given to t(), used for the next message only.
     */
    private final ThreadLocal<String> localTag = new ThreadLocal<>();
    /**
     * Set by t() and consumed by getMethodCount for one message; thread-local, so another thread's
     * t() does not affect this one.
     */
    private final ThreadLocal<Integer> localMethodCount = new ThreadLocal<>();

    /**
     * One Settings object for the printer's lifetime. init returns it so callers can configure it
     * in a chain.
     */
    private final Settings settings = new Settings();

    LoggerPrinter() {
        // Installs the default tag so logging works before any init call.
        init(DEFAULT_TAG);
    }

    @Override
    public Settings init(String tag) {
        // A null tag throws NullPointerException and a whitespace-only tag throws
        // IllegalStateException; in both cases the previous tag is kept.
        if (tag == null) {
            throw new NullPointerException("tag may not be null");
        }
        if (tag.trim().length() == 0) {
            throw new IllegalStateException("tag may not be empty");
        }
        this.tag = tag;
        return settings;
    }

    @Override
    public Settings getSettings() {
        return settings;
    }

    @Override
    public Printer t(String tag, int methodCount) {
        // A null tag leaves any pending tag in place, while the method count is always replaced.
        if (tag != null) {
            localTag.set(tag);
        }
        localMethodCount.set(methodCount);
        return this;
    }

    @Override
    public void d(String message, Object... args) {
        log(DEBUG, null, message, args);
    }

    @Override
    public void d(Object object) {
        String message;
        if (object != null && object.getClass().isArray()) {
            // Wrapping the array lets deepToString print nested and primitive arrays. Removing the
            // outer brackets turns "[[1, 2]]" into "[1, 2]".
            message = java.util.Arrays.deepToString(new Object[]{object});
            message = message.substring(1, message.length() - 1);
        } else {
            // A null object is logged as the text "null".
            message = String.valueOf(object);
        }
        // No format arguments are passed, so a '%' in the object's text is not read as a format
        // specifier.
        log(DEBUG, null, message);
    }

    @Override
    public void e(String message, Object... args) {
        e(null, message, args);
    }

    @Override
    public void e(Throwable throwable, String message, Object... args) {
        log(ERROR, throwable, message, args);
    }

    @Override
    public void w(String message, Object... args) {
        log(WARN, null, message, args);
    }

    @Override
    public void i(String message, Object... args) {
        log(INFO, null, message, args);
    }

    @Override
    public void v(String message, Object... args) {
        log(VERBOSE, null, message, args);
    }

    @Override
    public void wtf(String message, Object... args) {
        log(ASSERT, null, message, args);
    }

    /**
     * Pretty-prints a JSON object or array; anything else is logged as an error.
     */
    @Override
    public void json(String json) {
        // Such input is logged as a fixed debug notice instead of being parsed.
        if (Helper.isEmpty(json)) {
            d("Empty/Null json content");
            return;
        }
        try {
            // Trimmed so leading whitespace does not hide the opening bracket.
            json = json.trim();
            if (json.startsWith("{")) {
                // Re-serialised with two-space indentation, one level per nesting depth.
                d(new JSONObject(json).toString(JSON_INDENT));
                return;
            }
            if (json.startsWith("[")) {
                d(new JSONArray(json).toString(JSON_INDENT));
                return;
            }
            // Text starting with neither '{' nor '[' is logged at error level.
            e("Invalid Json");
        } catch (JSONException e) {
            // On a parse failure the cause, the message and the trimmed input are logged together
            // at error level.
            e(e.getCause() + " " + e.getMessage() + "\n" + json);
        }
    }

    @Override
    public void xml(String xml) {
        if (Helper.isEmpty(xml)) {
            d("Empty/Null xml content");
            return;
        }
        try {
            Source xmlInput = new StreamSource(new StringReader(xml));
            StreamResult xmlOutput = new StreamResult(new StringWriter());
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            // Output property for indentation width, asking for two spaces per level.
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            transformer.transform(xmlInput, xmlOutput);
            // Puts a line break after the first '>', so the first tag stands on its own line.
            d(xmlOutput.getWriter().toString().replaceFirst(">", ">\n"));
        } catch (TransformerException e) {
            e(e.getCause() + " " + e.getMessage() + "\n" + xml);
        }
    }

    @Override
    public synchronized void log(int priority, String tag, String message, Throwable throwable) {
        // With LogLevel.NONE nothing is written and the thread-local method count is left
        // unconsumed.
        if (settings.getLogLevel() == LogLevel.NONE) {
            return;
        }
        // A throwable is appended to the message as "message : stack trace", or stands alone when
        // the message is null.
        if (throwable != null && message != null) {
            message += " : " + Helper.getStackTraceString(throwable);
        }
        if (throwable != null && message == null) {
            message = Helper.getStackTraceString(throwable);
        }
        if (message == null) {
            message = "No message/exception is set";
        }
        // Consumes the one-shot count from t() and throws IllegalStateException if the resulting
        // count is negative.
        int methodCount = getMethodCount();
        // Catches messages that are present but empty, e.g. "".
        if (Helper.isEmpty(message)) {
            message = "Empty/NULL log message";
        }

        logTopBorder(priority, tag);
        logHeaderContent(priority, tag, methodCount);

        // Chunks are cut by byte count, not characters. A 9000-byte message is logged as pieces of
        // 4000, 4000 and 1000 bytes.
        byte[] bytes = message.getBytes();
        int length = bytes.length;
        if (length <= CHUNK_SIZE) {
            // The divider between header and body appears only when caller frames were printed.
            if (methodCount > 0) {
                logDivider(priority, tag);
            }
            logContent(priority, tag, message);
            logBottomBorder(priority, tag);
            return;
        }
        if (methodCount > 0) {
            logDivider(priority, tag);
        }
        for (int i = 0; i < length; i += CHUNK_SIZE) {
            int count = Math.min(length - i, CHUNK_SIZE);
            logContent(priority, tag, new String(bytes, i, count));
        }
        logBottomBorder(priority, tag);
    }

    @Override
    public void resetSettings() {
        // Returns the shared Settings to their default values.
        settings.reset();
    }

    /**
     * Uses the tag and method count set by t() once, then clears them.
     */
    private synchronized void log(int priority, Throwable throwable, String msg, Object... args) {
        // Clears the pending t() values even when nothing is logged, so they do not carry over to
        // a later message once logging is turned back on.
        if (settings.getLogLevel() == LogLevel.NONE) {
            localTag.remove();
            localMethodCount.remove();
            return;
        }
        // getTag and getMethodCount both remove the thread-local values they read, so t() affects
        // exactly one message.
        String tag = getTag();
        String message = createMessage(msg, args);
        log(priority, tag, message, throwable);
    }

    private void logTopBorder(int logType, String tag) {
        logChunk(logType, tag, TOP_BORDER);
    }

    private void logHeaderContent(int logType, String tag, int methodCount) {
        // Captured inside the printer, so the trace starts with the printer's own frames;
        // getStackOffset skips them.
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        // When enabled, the thread name line is followed by its own divider.
        if (settings.isShowThreadInfo()) {
            logChunk(logType, tag, HORIZONTAL_DOUBLE_LINE + " Thread: " + Thread.currentThread().getName());
            logDivider(logType, tag);
        }
        // Grows by three spaces per printed frame, so frames nearer the logging call are indented
        // further.
        String level = "";

        // settings.getMethodOffset skips extra frames, e.g. wrapper classes around Logger.
        int stackOffset = getStackOffset(trace) + settings.getMethodOffset();

        // corresponding method count with the current stack may exceed the stack trace
        if (methodCount + stackOffset > trace.length) {
            // Example: 10 frames, offset 5 and a count of 8 exceed the trace, so the count becomes
            // 4 and indices 9 down to 6 are printed.
            methodCount = trace.length - stackOffset - 1;
        }

        // Runs from the outermost requested frame down to i = 1, which is offset + 1, the caller
        // nearest the logging call.
        for (int i = methodCount; i > 0; i--) {
            int stackIndex = i + stackOffset;
            // Guards indices past the end of the trace.
            if (stackIndex >= trace.length) {
                continue;
            }
            StringBuilder builder = new StringBuilder();
            builder.append(HORIZONTAL_DOUBLE_LINE)
                    .append(' ')
                    .append(level)
                    .append(getSimpleClassName(trace[stackIndex].getClassName()))
                    .append(".")
                    .append(trace[stackIndex].getMethodName())
                    .append(" ")
                    .append(" (")
                    .append(trace[stackIndex].getFileName())
                    .append(":")
                    .append(trace[stackIndex].getLineNumber())
                    .append(")");
            level += "   ";
            logChunk(logType, tag, builder.toString());
        }
    }

    private void logBottomBorder(int logType, String tag) {
        logChunk(logType, tag, BOTTOM_BORDER);
    }

    private void logDivider(int logType, String tag) {
        logChunk(logType, tag, MIDDLE_BORDER);
    }

    private void logContent(int logType, String tag, String chunk) {
        // Split on the system line separator so every line of the message gets the box prefix.
        String[] lines = chunk.split(System.getProperty("line.separator"));
        for (String line : lines) {
            logChunk(logType, tag, HORIZONTAL_DOUBLE_LINE + " " + line);
        }
    }

    private void logChunk(int logType, String tag, String chunk) {
        // The tag is formatted for every line, so all lines of one message carry the same final
        // tag.
        String finalTag = formatTag(tag);
        LogAdapter adapter = settings.getLogAdapter();
        // Maps the priority to the adapter method; any value not listed, including DEBUG, goes to
        // d.
        switch (logType) {
            case ERROR:
                adapter.e(finalTag, chunk);
                break;
            case INFO:
                adapter.i(finalTag, chunk);
                break;
            case VERBOSE:
                adapter.v(finalTag, chunk);
                break;
            case WARN:
                adapter.w(finalTag, chunk);
                break;
            case ASSERT:
                adapter.wtf(finalTag, chunk);
                break;
            case DEBUG:
            default:
                adapter.d(finalTag, chunk);
                break;
        }
    }

    private String getSimpleClassName(String name) {
        // "com.a.Foo" gives "Foo"; a name without a dot gives lastIndexOf -1, so the whole name is
        // kept.
        int lastIndex = name.lastIndexOf(".");
        return name.substring(lastIndex + 1);
    }

    /**
     * A tag other than the base tag is appended to it, e.g. "lgdx-ScoreSocket".
     */
    private String formatTag(String tag) {
        // E.g. base "PRETTYLOGGER" with tag "Net" gives "PRETTYLOGGER-Net". An empty tag, or one
        // equal to the base, gives just the base tag.
        if (!Helper.isEmpty(tag) && !Helper.equals(this.tag, tag)) {
            return this.tag + "-" + tag;
        }
        return this.tag;
    }

    private String getTag() {
        // A tag set by t() is used once and removed; otherwise the base tag applies.
        String tag = localTag.get();
        if (tag != null) {
            localTag.remove();
            return tag;
        }
        return this.tag;
    }

    private String createMessage(String message, Object... args) {
        // With no arguments the text is used as is; otherwise it is formatted, e.g. ("id=%d", 5)
        // gives "id=5".
        return args == null || args.length == 0 ? message : String.format(message, args);
    }

    private int getMethodCount() {
        // A count from t() overrides the settings value for this message only.
        Integer count = localMethodCount.get();
        int result = settings.getMethodCount();
        if (count != null) {
            localMethodCount.remove();
            result = count;
        }
        if (result < 0) {
            throw new IllegalStateException("methodCount cannot be negative");
        }
        return result;
    }

    /**
     * Index of the first stack frame outside this printer and Logger.
     */
    private int getStackOffset(StackTraceElement[] trace) {
        // Starts at MIN_STACK_OFFSET. It returns i - 1, the last printer or Logger frame, so
        // offset + 1, the first index the header loop uses, is the first outside caller. Returns
        // -1 when every frame from index 3 on belongs to these two classes.
        for (int i = MIN_STACK_OFFSET; i < trace.length; i++) {
            StackTraceElement e = trace[i];
            String name = e.getClassName();
            if (!name.equals(LoggerPrinter.class.getName()) && !name.equals(Logger.class.getName())) {
                return --i;
            }
        }
        return -1;
    }
}
