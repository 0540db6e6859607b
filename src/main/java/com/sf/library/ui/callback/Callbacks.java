package com.sf.library.ui.callback;

public final class Callbacks {

    private Callbacks() {
    }

    public interface SimpleCallback {
        void call();
    }
}
