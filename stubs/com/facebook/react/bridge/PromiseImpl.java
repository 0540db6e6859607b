package com.facebook.react.bridge;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/*
 * Stand-in for React Native (com.facebook.react:react-native): its bridge runs JS on a native
 * JavaScript engine that can't load here. Plain Java in its place: maps are real maps, a promise
 * records what it was resolved or rejected with, and @ReactMethod calls go through reflection.
 */
public class PromiseImpl implements Promise {

    private static final String ERROR_DEFAULT_CODE = "EUNSPECIFIED";

    private final CountDownLatch settled = new CountDownLatch(1);
    private Object value;
    private String code;
    private String message;

    @Override
    public void resolve(Object value) {
        this.value = value;
        settled.countDown();
    }

    @Override
    public void reject(String code, String message) {
        this.code = code;
        this.message = message;
        settled.countDown();
    }

    @Override
    public void reject(Throwable throwable) {
        reject(ERROR_DEFAULT_CODE, throwable.getMessage());
    }

    /** Waits, as the JS side awaits, until the promise is settled. */
    public boolean await(long millis) throws InterruptedException {
        return settled.await(millis, TimeUnit.MILLISECONDS);
    }

    public Object getValue() {
        return value;
    }

    /** The rejection code, null while not rejected. */
    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
