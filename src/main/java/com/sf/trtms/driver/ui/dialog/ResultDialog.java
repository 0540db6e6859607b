package com.sf.trtms.driver.ui.dialog;

import android.support.v4.app.FragmentManager;
import android.view.View;

/**
 * 操作完成的结果提示：确定后关闭对话框并结束当前界面
 */
public class ResultDialog extends MessageDialog {

    public void showMessage(FragmentManager manager, String message) {
        showMessage(manager, 0, message);
    }

    public void showMessage(FragmentManager manager, int iconRes, String message) {
        setIconRes(iconRes);
        setContentText(message);
        setPositiveButton(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                getActivity().finish();
            }
        });
        setCancelable(false);
        showDialog(manager);
    }
}
