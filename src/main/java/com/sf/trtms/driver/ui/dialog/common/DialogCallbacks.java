package com.sf.trtms.driver.ui.dialog.common;

import android.view.View;

/**
 * 对话框按钮的回调
 */
public class DialogCallbacks {

    public interface ConfirmClickListener {
        void onButtonClick(View v);
    }
}
