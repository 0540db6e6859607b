/*
 * Uploads each pending customize task log as its own request through a BatchUploadHelper,
 * recording a per-log status and reporting every outcome to TaskTracker. fetchList registers the
 * batch size with TaskTracker before returning the list, and doEvery sends one request per log.
 * Each request then reports exactly one onTaskSuccess or onTaskFailed for this task instance.
 */
package com.sf.trtms.driver.service.task;

import android.content.Context;

import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.NetworkErrorListener;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.response.Response;
import com.sf.trtms.driver.dao.DaoManager;
import com.sf.trtms.driver.dao.entity.CustomizeTaskLog;
import com.sf.trtms.driver.model.UploadStatus;
import com.sf.trtms.driver.request.CustomizeTaskLogUploadRequest;
import com.sf.trtms.driver.service.base.BackgroundTask;
import com.sf.trtms.driver.service.base.BatchUploadHelper;
import com.sf.trtms.driver.service.base.TaskTracker;

import java.util.List;

/**
 * Description: 自定义行为日志上传
 */
public class UploadCustomizeTaskLogTask extends BackgroundTask {
    private final BatchUploadHelper helper;

    public UploadCustomizeTaskLogTask(Context context) {
        super(context);
        // The anonymous helper binds list fetching and per-item upload to this instance; execute
        // starts it through begin.
        helper = new BatchUploadHelper<CustomizeTaskLog>() {
            @Override
            public List<CustomizeTaskLog> fetchList() {
                List<CustomizeTaskLog> customizeTaskList = DaoManager.getInstance().getPendingCustomizeTaskLogs();
                // Registering the count here, keyed by this task, lets TaskTracker set the later
                // success and failure reports against it. An empty list registers zero.
                TaskTracker.getInstance().register(UploadCustomizeTaskLogTask.this, customizeTaskList.size());
                return customizeTaskList;
            }

            @Override
            public void doEvery(final CustomizeTaskLog taskLog) {
                uploadTaskLog(UploadCustomizeTaskLogTask.this.context, taskLog);
            }
        };
    }

    @Override
    public void execute() {
        helper.begin();
    }

    /**
     * Sends the stored log converted to its DTO form. Success marks it Success. A server failure
     * and a network error are handled the same way: the log is marked Failed and a failure is
     * reported to the tracker.
     */
    public void uploadTaskLog(Context context, final CustomizeTaskLog customizeTaskLog) {
        new CustomizeTaskLogUploadRequest(context)
                .setTaskLog(CustomizeTaskLog.convertFromCustomizeTaskLogDto(customizeTaskLog))
                .withSuccessListener(new SuccessListener() {
                    @Override
                    public void onSuccess(Response response) {
                        DaoManager.getInstance().updateUploadStatus(customizeTaskLog, UploadStatus.Success);
                        TaskTracker.getInstance().onTaskSuccess(UploadCustomizeTaskLogTask.this);
                    }
                })
                .withFailedListener(new FailedListener() {
                    @Override
                    public void onFailed(String errorCode, String errorMessage) {
                        DaoManager.getInstance().updateUploadStatus(customizeTaskLog, UploadStatus.Failed);
                        TaskTracker.getInstance().onTaskFailed(UploadCustomizeTaskLogTask.this);
                    }
                })
                .withNetworkErrorListener(new NetworkErrorListener() {
                    @Override
                    public void onNetworkError(String errorCode, String errorMessage) {
                        DaoManager.getInstance().updateUploadStatus(customizeTaskLog, UploadStatus.Failed);
                        TaskTracker.getInstance().onTaskFailed(UploadCustomizeTaskLogTask.this);
                    }
                }).sendRequest();
    }

}
