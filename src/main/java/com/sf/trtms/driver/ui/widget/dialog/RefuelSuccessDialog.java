package com.sf.trtms.driver.ui.widget.dialog;

import com.sf.trtms.driver.R;

/**
 * 加油提交成功的提示，由加油页稍后关闭
 */
public class RefuelSuccessDialog extends SubmitSuccessDialog {

    public RefuelSuccessDialog() {
        setMessageRes(R.string.refuel_success);
    }
}
