package com.facebook.react.bridge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/*
 * Stand-in for React Native (com.facebook.react:react-native): its bridge runs JS on a native
 * JavaScript engine that can't load here. Plain Java in its place: maps are real maps, a promise
 * records what it was resolved or rejected with, and @ReactMethod calls go through reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ReactMethod {
}
