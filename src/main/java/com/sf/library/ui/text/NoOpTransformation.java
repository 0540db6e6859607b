package com.sf.library.ui.text;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

/** Shows the text as typed: replaces the transformation an input type would bring (e.g. password dots). */
public class NoOpTransformation implements TransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return source;
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
    }
}
