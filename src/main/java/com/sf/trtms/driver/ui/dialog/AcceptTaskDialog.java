package com.sf.trtms.driver.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sf.trtms.driver.R;

/**
 * 接单前的接车确认：任务的车辆要从上一班司机手中接过
 */
public class AcceptTaskDialog extends MessageDialog {

    public void setOnConfirmListener(View.OnClickListener listener) {
        setPositiveButton(null, listener);
        setNegativeButton(null, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentText(getString(R.string.accept_vehicle_confirm));
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
