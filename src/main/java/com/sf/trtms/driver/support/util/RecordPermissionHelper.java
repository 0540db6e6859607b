package com.sf.trtms.driver.support.util;

import android.Manifest;
import android.app.Activity;

/**
 * 向用户申请录音权限（异常上报的语音描述）
 */
public class RecordPermissionHelper {
    public static final int REQUEST_CODE = 101;
    private static final RecordPermissionHelper INSTANCE = new RecordPermissionHelper();
    private Activity activity;

    public static RecordPermissionHelper getInstance() {
        return INSTANCE;
    }

    public void requestPermission(Activity activity) {
        this.activity = activity;
        activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CODE);
    }

    /**
     * 界面关闭时放开它
     */
    public void release() {
        activity = null;
    }
}
