package com.sf.trtms.driver.ui.dialog;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.sf.trtms.driver.model.DialogCallback;

/**
 * 请求结果提示：显示消息，确定后关闭并回调
 */
public class RequestFailDialog extends MessageDialog {
    private DialogCallback callback;

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    public void showMessage(FragmentManager manager, String message) {
        showMessage(manager, null, message);
    }

    public void showMessage(FragmentManager manager, String title, String message) {
        setTitleText(title);
        setContentText(message);
        setPositiveButton(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });
        showDialog(manager);
    }
}
