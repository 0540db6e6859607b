package com.sf.library.util.log;

/**
 * 日志的持久缓存
 */
public interface LogCache {
    void write(long time, String line);
}
