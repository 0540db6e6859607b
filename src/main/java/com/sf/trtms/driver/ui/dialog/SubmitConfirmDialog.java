package com.sf.trtms.driver.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sf.trtms.driver.R;

/**
 * 重新提交档案审核前的确认：确定交给监听，取消即关闭
 */
public class SubmitConfirmDialog extends MessageDialog {

    public SubmitConfirmDialog setOnConfirmListener(View.OnClickListener listener) {
        setPositiveButton(null, listener);
        setNegativeButton(null, null);
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentText(getString(R.string.confirm_submit_profile));
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
