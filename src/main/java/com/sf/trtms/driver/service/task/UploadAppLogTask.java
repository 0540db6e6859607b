/*
 * Uploads all pending app logs in one request and deletes them from the database only after the
 * server accepts them.
 */
package com.sf.trtms.driver.service.task;

import android.content.Context;

import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.response.Response;
import com.sf.library.util.log.Logger;
import com.sf.trtms.driver.dao.DaoManager;
import com.sf.trtms.driver.dao.entity.AppLog;
import com.sf.trtms.driver.request.AppLogUploadRequest;
import com.sf.trtms.driver.service.base.BackgroundTask;

import java.util.List;

/**
 * Description: 上传应用日志
 */
public class UploadAppLogTask extends BackgroundTask {
    private static final String TAG = "UploadAppLogTask";

    public UploadAppLogTask(Context context) {
        super(context);
    }

    @Override
    public void execute() {
        final List<AppLog> appLogs = DaoManager.getInstance().getPendingAppLogs();
        Logger.info(TAG, "uploading size: " + appLogs.size());
        // An empty batch sends no request.
        if (appLogs.isEmpty()) return;
        upload(appLogs);
    }

    private void upload(final List<AppLog> appLogs) {
        new AppLogUploadRequest(context).setAppLogs(appLogs).withSuccessListener(
                new SuccessListener() {
                    @Override
                    public void onSuccess(Response response) {
                        // Deletes exactly the list that was sent, so logs added while the request
                        // was in flight are left for a later run.
                        DaoManager.getInstance().deleteAppLogs(appLogs);
                    }
                }).withFailedListener(new FailedListener() {
            @Override
            public void onFailed(String errorCode, String message) {
                // On failure nothing is deleted, so the same logs stay stored for a later run to
                // pick up.
                Logger.info(TAG, "upload failed size: " + appLogs.size());
            }
        }).sendRequest();
    }

}
