package com.sf.trtms.driver.ui.widget.dialog;

import android.view.View;

import com.sf.trtms.driver.ui.dialog.MessageDialog;

/**
 * 退出确认：头图、说明与退出按钮（交给监听），取消即关闭
 */
public class ExitConfirmDialog extends MessageDialog {
    private String confirmText;

    public ExitConfirmDialog() {
        setNegativeButton(null, null);
    }

    public ExitConfirmDialog setHeaderImage(int imageRes) {
        setIconRes(imageRes);
        return this;
    }

    public ExitConfirmDialog setMessage(String message) {
        setContentText(message);
        return this;
    }

    public ExitConfirmDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public ExitConfirmDialog setOnConfirmListener(View.OnClickListener listener) {
        setPositiveButton(confirmText, listener);
        return this;
    }
}
