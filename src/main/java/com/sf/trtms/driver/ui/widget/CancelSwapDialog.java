package com.sf.trtms.driver.ui.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sf.trtms.driver.R;
import com.sf.trtms.driver.ui.dialog.MessageDialog;

/**
 * 撤销审批中的异常换车前的确认：确定交给监听（由它关闭），取消即关闭
 */
public class CancelSwapDialog extends MessageDialog {

    public void setOnConfirmListener(View.OnClickListener listener) {
        setPositiveButton(null, listener);
        setNegativeButton(null, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitleText(getString(R.string.cancel_abnormal_swap_confirm));
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
