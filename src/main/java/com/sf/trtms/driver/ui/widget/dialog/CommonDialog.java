package com.sf.trtms.driver.ui.widget.dialog;

import android.view.View;

import com.sf.trtms.driver.ui.dialog.MessageDialog;

/**
 * 图标、内容与确定/取消两个按钮的对话框，两个按钮都交给监听
 */
public class CommonDialog extends MessageDialog {

    public CommonDialog setIcon(int iconRes) {
        setIconRes(iconRes);
        return this;
    }

    public CommonDialog setMessage(String message) {
        setContentText(message);
        return this;
    }

    public CommonDialog setConfirmListener(View.OnClickListener listener) {
        setPositiveButton(null, listener);
        return this;
    }

    public CommonDialog setCancelListener(View.OnClickListener listener) {
        setNegativeButton(null, listener);
        return this;
    }
}
