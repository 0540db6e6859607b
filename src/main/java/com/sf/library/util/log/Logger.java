package com.sf.library.util.log;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 日志：按 LogConfig 输出到 LogPrinter 并写入 LogCache。
 * 初始化：Logger.get().tag(默认标签).printer(printer).init(config)。
 */
public class Logger {
    private static final Logger INSTANCE = new Logger();
    private static final char[] LEVELS = {'V', 'V', 'V', 'D', 'I', 'W', 'E', 'A'};
    private static final ThreadPoolExecutor WRITER = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    static {
        WRITER.allowCoreThreadTimeOut(true);
    }

    private volatile String tag = "Logger";
    private volatile LogPrinter printer = new LogPrinter(Log.VERBOSE);

    public static Logger get() {
        return INSTANCE;
    }

    public Logger tag(String tag) {
        this.tag = tag;
        return this;
    }

    public Logger printer(LogPrinter printer) {
        this.printer = printer;
        return this;
    }

    public void init(LogConfig config) {
        LogConfig.current = config;
    }

    public static void verbose(String message) {
        print(Log.VERBOSE, INSTANCE.tag, message);
    }

    public static void debug(String message) {
        print(Log.DEBUG, INSTANCE.tag, message);
    }

    public static void info(String message) {
        print(Log.INFO, INSTANCE.tag, message);
    }

    public static void warn(String message) {
        print(Log.WARN, INSTANCE.tag, message);
    }

    public static void error(String message) {
        print(Log.ERROR, INSTANCE.tag, message);
    }

    public static void log(Object message) {
        print(Log.DEBUG, INSTANCE.tag, message);
    }

    public static void log(String tag, Object message) {
        print(Log.DEBUG, tag, message);
    }

    public static void debug(String tag, Object message) {
        print(Log.DEBUG, tag, message);
    }

    public static void info(String tag, Object message) {
        print(Log.INFO, tag, message);
    }

    public static void info(String tag, String format, Object... args) {
        print(Log.INFO, tag, String.format(format, args));
    }

    public static void warn(String tag, Object message) {
        print(Log.WARN, tag, message);
    }

    public static void error(String tag, Object message) {
        print(Log.ERROR, tag, message);
    }

    /**
     * 记录异常及其调用栈
     */
    public static void logException(String tag, Throwable e) {
        print(Log.ERROR, tag, Log.getStackTraceString(e));
    }

    private static void print(int level, String tag, Object message) {
        final LogConfig config = LogConfig.current;
        if (level < config.level) {
            return;
        }
        final String text = String.valueOf(message);
        if (config.debug) {
            INSTANCE.printer.print(level, tag, text);
        }
        final LogCache cache = config.cache;
        if (cache == null) {
            return;
        }
        final long time = System.currentTimeMillis();
        final String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date(time))
                + " " + LEVELS[level] + "/" + tag + ": " + text;
        if (config.async) {
            WRITER.execute(new Runnable() {
                @Override
                public void run() {
                    cache.write(time, line);
                }
            });
        } else {
            cache.write(time, line);
        }
    }
}
