package com.sf.trtms.driver.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sf.trtms.driver.R;

/**
 * 里程的计算说明，顺丰员工与外部司机各有一份
 */
public class MileageInstructionsDialog extends MessageDialog {

    public static MileageInstructionsDialog newInstance(boolean employee) {
        MileageInstructionsDialog dialog = new MileageInstructionsDialog();
        Bundle args = new Bundle();
        args.putBoolean("employee", employee);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean employee = getArguments().getBoolean("employee");
        setTitleText(getString(employee ? R.string.mileage_instructions : R.string.mileage_external_instructions));
        setContentText(getString(employee ? R.string.mileage_instructions_content : R.string.mileage_external_instructions_content));
        setPositiveButton(getString(R.string.got_it), null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
