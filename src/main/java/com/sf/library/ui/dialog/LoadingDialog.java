package com.sf.library.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/** Spinner dialog shown while a screen waits for work to finish. */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
    }

    public void showMessage(String message) {
        setMessage(message);
        show();
    }
}
