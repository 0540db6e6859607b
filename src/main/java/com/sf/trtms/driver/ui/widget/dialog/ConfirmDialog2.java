package com.sf.trtms.driver.ui.widget.dialog;

import android.view.View;

import com.sf.trtms.driver.ui.dialog.MessageDialog;

/**
 * 确定/取消对话框：取消即关闭，确定交给监听
 */
public class ConfirmDialog2 extends MessageDialog {

    public ConfirmDialog2() {
        setNegativeButton(null, null);
    }

    public void setMessage(String message) {
        setContentText(message);
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        setPositiveButton(null, listener);
    }
}
