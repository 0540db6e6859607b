package com.sf.library.download.core;

/**
 * 连接超时与失败重试：默认超时 10 秒、重试 1 次，每次重试超时乘以 backoff
 */
public class RetryPolicy {
    private int timeoutMs;
    private final int maxRetries;
    private final float backoffMultiplier;
    private int retries;

    public RetryPolicy() {
        this(10000, 1, 1f);
    }

    public RetryPolicy(int timeoutMs, int maxRetries, float backoffMultiplier) {
        this.timeoutMs = timeoutMs;
        this.maxRetries = maxRetries;
        this.backoffMultiplier = backoffMultiplier;
    }

    public int getTimeout() {
        return timeoutMs;
    }

    /**
     * 还可以重试时记下一次重试并返回 true
     */
    public boolean retry() {
        if (retries >= maxRetries) {
            return false;
        }
        retries++;
        timeoutMs += (int) (timeoutMs * backoffMultiplier);
        return true;
    }
}
