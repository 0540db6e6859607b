package com.sf.trtms.driver.ui.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sf.trtms.driver.R;
import com.sf.trtms.driver.ui.dialog.MessageDialog;

/**
 * 异常上报的说明，“知道了”关闭
 */
public class ReportTipDialog extends MessageDialog {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitleText(getString(R.string.report_exception_tip_title));
        setContentText(getString(R.string.report_exception_tip));
        setPositiveButton(getString(R.string.i_know), null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
