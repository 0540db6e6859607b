package com.sf.trtms.driver.ui.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sf.trtms.driver.R;
import com.sf.trtms.driver.ui.dialog.MessageDialog;

/**
 * 封签号、电子锁码的格式说明；按钮交给监听
 */
public class SealCodeHelpDialog extends MessageDialog {
    private View.OnClickListener buttonListener;

    public void setOnButtonClickListener(View.OnClickListener listener) {
        buttonListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitleText(getString(R.string.seal_code_help_title));
        setContentText(getString(R.string.seal_code_help));
        setPositiveButton(getString(R.string.i_know), buttonListener);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
