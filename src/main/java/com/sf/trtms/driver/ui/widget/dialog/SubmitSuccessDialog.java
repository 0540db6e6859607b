package com.sf.trtms.driver.ui.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sf.trtms.driver.ui.dialog.MessageDialog;

/**
 * 提交成功的提示：图标与文字，没有按钮，由调用方稍后关闭
 */
public class SubmitSuccessDialog extends MessageDialog {
    private int messageRes;

    public SubmitSuccessDialog setMessageRes(int messageRes) {
        this.messageRes = messageRes;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentText(getString(messageRes));
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
