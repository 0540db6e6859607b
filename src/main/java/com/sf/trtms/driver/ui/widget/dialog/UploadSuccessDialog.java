package com.sf.trtms.driver.ui.widget.dialog;

import com.sf.trtms.driver.R;

/**
 * 异常上传成功的提示，由调用方稍后关闭界面
 */
public class UploadSuccessDialog extends SubmitSuccessDialog {

    public UploadSuccessDialog() {
        setMessageRes(R.string.exception_upload_success);
    }
}
