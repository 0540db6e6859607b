package com.sf.trtms.driver.ui.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.sf.trtms.driver.R;
import com.sf.trtms.driver.ui.dialog.InputDialog;

/**
 * 修改任务备注
 */
public class EditRemarkDialog extends InputDialog {
    private String remark;

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        setPositiveButton(null, listener);
        setNegativeButton(null, null);
    }

    public EditText getEditText() {
        return (EditText) getView().findViewById(R.id.dialog_input);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitleText(getString(R.string.edit_remark));
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ((EditText) view.findViewById(R.id.dialog_input)).setText(remark);
        return view;
    }
}
