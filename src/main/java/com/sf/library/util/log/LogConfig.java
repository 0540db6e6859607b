package com.sf.library.util.log;

import android.content.Context;
import android.util.Log;

/**
 * 日志配置：debug 为 true 时输出到 logcat；不低于 level 的日志写入 cache；async 时在后台线程写缓存。
 * 当前生效的配置由 Logger.init 或下列静态方法设置。
 */
public class LogConfig {
    static volatile LogConfig current = new LogConfig();

    boolean debug = true;
    int level = Log.VERBOSE;
    boolean async;
    LogCache cache;

    public static void init(boolean async, Context context) {
        current.async = async;
        if (current.cache == null) {
            current.cache = new DiskLogCache(context.getApplicationContext());
        }
    }

    public static void setEnabled(boolean enabled) {
        current.debug = enabled;
    }

    public static void setLevel(int level) {
        current.level = level;
    }

    public static class Builder {
        private final LogConfig config = new LogConfig();

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder level(int level) {
            config.level = level;
            return this;
        }

        public Builder cache(LogCache cache) {
            config.cache = cache;
            return this;
        }

        public LogConfig build() {
            return config;
        }
    }
}
