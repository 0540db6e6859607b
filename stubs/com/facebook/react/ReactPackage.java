package com.facebook.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

/*
 * Stand-in for React Native (com.facebook.react:react-native): its bridge runs JS on a native
 * JavaScript engine that can't load here. Plain Java in its place: maps are real maps, a promise
 * records what it was resolved or rejected with, and @ReactMethod calls go through reflection.
 */
public interface ReactPackage {

    List<NativeModule> createNativeModules(ReactApplicationContext reactContext);
}
