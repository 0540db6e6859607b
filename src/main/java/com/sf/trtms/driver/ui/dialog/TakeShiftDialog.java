package com.sf.trtms.driver.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sf.trtms.driver.R;

/**
 * 接班确认
 */
public class TakeShiftDialog extends MessageDialog {
    private View.OnClickListener confirmListener;

    public TakeShiftDialog setOnConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
        setNegativeButton(null, null);
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setPositiveButton(getString(R.string.take_shift), confirmListener);
        setContentText(getString(R.string.take_shift_confirm));
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
