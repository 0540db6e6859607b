package com.sf.trtms.driver.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sf.trtms.driver.R;

/**
 * 上报异常前的确认：确定交给监听（由它关闭），取消即关闭
 */
public class ReportConfirmDialog extends MessageDialog {

    public void setOnConfirmListener(View.OnClickListener listener) {
        setPositiveButton(null, listener);
        setNegativeButton(null, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitleText(getString(R.string.confirm_report_exception));
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
