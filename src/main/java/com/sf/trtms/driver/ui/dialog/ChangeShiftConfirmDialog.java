package com.sf.trtms.driver.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sf.trtms.driver.R;

/**
 * 交班确认：交给哪位司机（姓名、电话）
 */
public class ChangeShiftConfirmDialog extends MessageDialog {
    private String phone;
    private String name;

    public ChangeShiftConfirmDialog setCopilot(String phone, String name) {
        this.phone = phone;
        this.name = name;
        return this;
    }

    public ChangeShiftConfirmDialog setOnConfirmClick(final View.OnClickListener listener) {
        setPositiveButton(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onClick(v);
            }
        });
        setNegativeButton(null, null);
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitleText(getString(R.string.change_shift_confirm));
        setContentText(name + " " + phone);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
