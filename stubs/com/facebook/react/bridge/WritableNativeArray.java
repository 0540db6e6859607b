package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for React Native (com.facebook.react:react-native): its bridge runs JS on a native
 * JavaScript engine that can't load here. Plain Java in its place: maps are real maps, a promise
 * records what it was resolved or rejected with, and @ReactMethod calls go through reflection.
 */
public class WritableNativeArray implements WritableArray {

    private final List<ReadableMap> items = new ArrayList<>();

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public ReadableMap getMap(int index) {
        return items.get(index);
    }

    @Override
    public void pushMap(WritableMap map) {
        items.add(map);
    }
}
