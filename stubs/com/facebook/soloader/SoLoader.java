package com.facebook.soloader;

import android.content.Context;

/*
 * Stand-in for SoLoader (com.facebook.soloader), React Native's loader of native libraries.
 * The React Native stand-in runs on plain Java and ships no native library, so there is
 * nothing to unpack or load.
 */
public class SoLoader {

    public static void init(Context context, boolean nativeExopackage) {
    }
}
