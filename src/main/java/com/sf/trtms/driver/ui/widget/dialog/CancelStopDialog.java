package com.sf.trtms.driver.ui.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sf.trtms.driver.R;
import com.sf.trtms.driver.ui.dialog.MessageDialog;

/**
 * 撤销审批中的停运申请前的确认
 */
public class CancelStopDialog extends MessageDialog {

    public void setOnConfirmListener(View.OnClickListener listener) {
        setPositiveButton(null, listener);
        setNegativeButton(null, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitleText(getString(R.string.cancel_apply_stop_confirm));
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
