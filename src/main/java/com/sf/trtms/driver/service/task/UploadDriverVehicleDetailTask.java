package com.sf.trtms.driver.service.task;

import android.content.Context;
import android.content.Intent;

import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.NetworkErrorListener;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.response.Response;
import com.sf.library.util.log.Logger;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.request.DriveVehicleDetailRequest;
import com.sf.trtms.driver.dao.DaoManager;
import com.sf.trtms.driver.dao.entity.DriveVehicleDetail;
import com.sf.trtms.driver.service.base.BackgroundTask;
import com.sf.trtms.driver.service.base.BatchUploadHelper;
import com.sf.trtms.driver.service.base.TaskTracker;

import java.util.List;

public class UploadDriverVehicleDetailTask extends BackgroundTask {
    private static final String TAG = "UploadDriverVehicleDetail";

    public UploadDriverVehicleDetailTask(Context context) {
        super(context);
    }

    @Override
    public void execute() {
        helper.begin();
    }

    private final BatchUploadHelper<DriveVehicleDetail> helper = new BatchUploadHelper<DriveVehicleDetail>() {
        @Override
        public void doEvery(DriveVehicleDetail driveVehicleDetail) {
            Logger.info(TAG, String.format(context.getString(R.string.upload_drive_vehicle_detail_text), driveVehicleDetail.getTaskId(), driveVehicleDetail.getDeptCode()));
            //上传
            upload(context, driveVehicleDetail);
        }

        @Override
        public List<DriveVehicleDetail> fetchList() {
            List<DriveVehicleDetail> driveVehicleDetailList = DaoManager.getInstance().queryVehicleDetailResults();
            int taskCount = driveVehicleDetailList.size();
            TaskTracker.getInstance().register(UploadDriverVehicleDetailTask.this, taskCount);
            return driveVehicleDetailList;
        }
    };

    public void upload(final Context context, final DriveVehicleDetail driveVehicleDetailResult) {
        new DriveVehicleDetailRequest(context)
                .configure(driveVehicleDetailResult.constructDriveVehicleDetailDto())
                .withSuccessListener(new SuccessListener() {
                    @Override
                    public void onSuccess(Response response) {
                        //删除任务记录
                        DaoManager.getInstance().delete(driveVehicleDetailResult);
                        //更新任务状态
                        TaskTracker.getInstance().onTaskSuccess(UploadDriverVehicleDetailTask.this);
                        //通知列表刷新
                        context.sendBroadcast(new Intent("BROADCAST_FOR_REFRESH_CARRIER_TASK_LIST"));
                        Logger.info(TAG,
                                context.getString(R.string.record_upload_success),
                                driveVehicleDetailResult.getTaskId(),
                                driveVehicleDetailResult.getDeptCode());
                    }
                })
                .withFailedListener(new FailedListener() {
                    @Override
                    public void onFailed(String errCode, String result) {
                        //标识为错误状态
                        DaoManager.getInstance().markFailed(driveVehicleDetailResult);
                        //更新任务状态
                        TaskTracker.getInstance().onTaskFailed(UploadDriverVehicleDetailTask.this);
                        Logger.info(TAG,
                                context.getString(R.string.record_upload_fail),
                                driveVehicleDetailResult.getTaskId(),
                                driveVehicleDetailResult.getDeptCode());
                    }
                })
                .withNetworkErrorListener(new NetworkErrorListener() {
                    @Override
                    public void onNetworkError(String errCode, String result) {
                        //标识为错误状态
                        DaoManager.getInstance().markFailed(driveVehicleDetailResult);
                        //更新任务状态
                        TaskTracker.getInstance().onTaskFailed(UploadDriverVehicleDetailTask.this);
                        Logger.info(TAG,
                                context.getString(R.string.record_upload_fail),
                                driveVehicleDetailResult.getTaskId(),
                                driveVehicleDetailResult.getDeptCode());
                    }
                }).sendRequest();
    }
}
