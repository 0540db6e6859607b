package com.sf.trtms.driver.ui.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sf.trtms.driver.R;
import com.sf.trtms.driver.ui.dialog.MessageDialog;

/**
 * 已有执行中的任务，不能再接单（或接班）：确定去看执行中的任务
 */
public class HasExecutingTaskDialog extends MessageDialog {
    private int messageRes = R.string.have_executing_task;
    private View.OnClickListener confirmListener;

    public HasExecutingTaskDialog setMessage(int messageRes) {
        this.messageRes = messageRes;
        return this;
    }

    public HasExecutingTaskDialog setOnConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
        setNegativeButton(null, null);
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setPositiveButton(getString(R.string.go_to_executing_task), confirmListener);
        setContentText(getString(messageRes));
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
