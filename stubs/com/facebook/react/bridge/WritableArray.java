package com.facebook.react.bridge;

/*
 * Stand-in for React Native (com.facebook.react:react-native): its bridge runs JS on a native
 * JavaScript engine that can't load here. Plain Java in its place: maps are real maps, a promise
 * records what it was resolved or rejected with, and @ReactMethod calls go through reflection.
 */
public interface WritableArray {

    int size();

    ReadableMap getMap(int index);

    void pushMap(WritableMap map);
}
