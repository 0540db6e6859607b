package com.sf.trtms.driver.model;

/**
 * 对话框确定（或一步操作完成）后的回调
 */
public interface DialogCallback {
    void onConfirm();
}
