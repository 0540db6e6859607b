/*
 * Uploads pending driver task logs, one request per log, through a BatchUploadHelper. Each stored
 * log is marked uploaded or failed, the outcome is reported to TaskTracker, and it is broadcast so
 * that registered receivers can react. fetchList logs the batch size and registers it before the
 * list is returned, and doEvery calls upload for each log. A server failure whose message contains
 * RESIGN_TASK also discards the task and its logs for that task id and dept code.
 */
package com.sf.trtms.driver.service.task;

import android.content.Context;
import android.content.Intent;

import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.NetworkErrorListener;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.response.Response;
import com.sf.library.util.common.StringUtils;
import com.sf.library.util.log.Logger;
import com.sf.trtms.driver.dao.DaoManager;
import com.sf.trtms.driver.dao.entity.DriverTaskLog;
import com.sf.trtms.driver.request.DriverTaskLogUploadRequest;
import com.sf.trtms.driver.service.base.BackgroundTask;
import com.sf.trtms.driver.service.base.BatchUploadHelper;
import com.sf.trtms.driver.service.base.TaskTracker;

import java.util.List;

/**
 * Description: 上传司机操作日志
 */
public class UploadDriveLogTask extends BackgroundTask {
    public static final String TAG = "UploadDriveLogTask";
    private final BatchUploadHelper helper;
    /**
     * Matched as a substring of the server's error message, not as an error code.
     */
    private static final String RESIGN_TASK = "重新指派";

    public UploadDriveLogTask(Context context) {
        super(context);
        helper = new BatchUploadHelper<DriverTaskLog>() {

            @Override
            public List<DriverTaskLog> fetchList() {
                List<DriverTaskLog> driverTaskLogs = DaoManager.getInstance().getPendingDriverTaskLogs();
                int size = driverTaskLogs.size();
                Logger.debug(TAG, "upload drive log task , this time size is : " + size);
                // Registration happens inside fetchList, so the tracker knows how many outcome
                // reports to expect for this instance as soon as the list reaches the helper.
                TaskTracker.getInstance().register(UploadDriveLogTask.this, size);
                return driverTaskLogs;
            }

            @Override
            public void doEvery(final DriverTaskLog everyData) {
                upload(UploadDriveLogTask.this.context, everyData);
            }
        };
    }

    @Override
    public void execute() {
        helper.begin();
    }

    /**
     * Sends the log's DTO together with its dept code. Every outcome marks the stored log, reports
     * once to TaskTracker and broadcasts the child task id and operate type; the broadcast flag is
     * true only on success.
     */
    public void upload(final Context context, final DriverTaskLog driverTaskLogResult) {
            new DriverTaskLogUploadRequest(context)
                    .setTaskLog(driverTaskLogResult.convertToDriverTaskLogDto())
                    .setDeptCode(driverTaskLogResult.getDeptCode())
                    .withSuccessListener(new SuccessListener() {
                        @Override
                        public void onSuccess(Response response) {
                            Logger.debug(TAG, "upload drive log task , upload successfully, " + "task id:  " +
                            driverTaskLogResult.getDriverTaskId() + " child task id " + driverTaskLogResult.getChildTaskId());
                            DaoManager.getInstance().markUploaded(driverTaskLogResult);
                            sendBroadcast(context, driverTaskLogResult.getChildTaskId(),
                                    driverTaskLogResult.getOperateType(), true);
                            TaskTracker.getInstance().onTaskSuccess(UploadDriveLogTask.this);
                        }
                    })
                    .withFailedListener(new FailedListener() {
                        @Override
                        public void onFailed(String errorCode, String errorMessage) {
                            // Marking and tracking come before the reassignment check, so a
                            // discarded task still counts as a failure in the tracker.
                            DaoManager.getInstance().markUploadFailed(driverTaskLogResult);
                            TaskTracker.getInstance().onTaskFailed(UploadDriveLogTask.this);
                            long taskId = driverTaskLogResult.getDriverTaskId();
                            long childTaskId = driverTaskLogResult.getChildTaskId();
                            Logger.debug(TAG, " handle error " + taskId + " child task id " + childTaskId);
                            sendBroadcast(context, childTaskId, driverTaskLogResult.getOperateType(), false);
                            // isNotEmpty keeps contains from running on a null or empty message.
                            // On a match, the task's logs are discarded first, then the task
                            // itself.
                            if (StringUtils.isNotEmpty(errorMessage) && errorMessage.contains(RESIGN_TASK)) {//任务已被重新指派
                                String deptCode = driverTaskLogResult.getDeptCode();
                                DaoManager.getInstance().discardTaskLogs(taskId, deptCode);
                                DaoManager.getInstance().discardTask(taskId, deptCode);
                            }
                        }
                    })
                    .withNetworkErrorListener(new NetworkErrorListener() {
                        @Override
                        public void onNetworkError(String errorCode, String errorMessage) {
                            Logger.debug(TAG, " network error " + driverTaskLogResult.getDriverTaskId() + " child task id " +
                                    driverTaskLogResult.getChildTaskId());
                            // A network error gets the same marking, tracking and broadcast as a
                            // server failure, but nothing is discarded here.
                            DaoManager.getInstance().markUploadFailed(driverTaskLogResult);
                            TaskTracker.getInstance().onTaskFailed(UploadDriveLogTask.this);
                            sendBroadcast(context, driverTaskLogResult.getChildTaskId(),
                            driverTaskLogResult.getOperateType(), false);
                        }
                    })
                    .sendRequest();
    }

    /**
     * 上传日志之后发送广播
     *
     * @param context 上下文
     */
    private static void sendBroadcast(Context context, long childTaskId, int operateType, boolean updatingRoutingUi) {
        // Receivers match on the action "task_log_uploaded" and read childTaskId, operateType and
        // updating_routing_ui. Context.sendBroadcast delivers the intent to every receiver
        // registered for that action.
        Intent intent = new Intent("task_log_uploaded");
        intent.putExtra("childTaskId", childTaskId);
        intent.putExtra("operateType", operateType);
        intent.putExtra("updating_routing_ui", updatingRoutingUi);
        context.sendBroadcast(intent);
    }
}
