package com.sf.trtms.driver.ui.dialog;

import android.os.Bundle;
import android.view.View;

import com.sf.library.common.toast.ToastUtil;
import com.sf.library.util.common.TimeUtil;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.model.UploadLogParams;
import com.sf.trtms.driver.service.BackgroundTaskService;
import com.sf.trtms.driver.service.task.UploadLogTask;

/**
 * 设置里的“上传日志”：确定后由后台任务把最近24小时的日志压缩上传
 */
public class UploadLogDialog extends MessageDialog {
    private static final long DAY = 24 * 3600 * 1000L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.upload_log));
        setContentText(getString(R.string.upload_log_confirm));
        setNegativeButton(null, null);
        setPositiveButton(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long now = TimeUtil.currentTimeMillis();
                BackgroundTaskService.startTaskWithParams(UploadLogTask.class,
                        new UploadLogParams(String.valueOf(now - DAY), String.valueOf(now)), getActivity().getApplicationContext());
                ToastUtil.show(R.string.uploading_log);
                dismiss();
            }
        });
    }
}
