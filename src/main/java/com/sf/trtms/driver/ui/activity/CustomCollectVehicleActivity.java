/*
 * Finishes a custom task's vehicle collection. The task comes from the launching intent, and its
 * start mileage is shown first from the task and then from a server request. Once the entered end
 * mileage and fee pass validation, a finish vehicle-detail record and a task log are saved locally
 * as Pending, and each is handed to an upload task registered with TaskTracker. The executing task
 * is then closed and GPS upload starts. A success dialog follows, and two seconds later the
 * entered values are returned to the caller.
 */
package com.sf.trtms.driver.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.reflect.TypeToken;
import com.sf.library.common.toast.ToastUtil;
import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.NetworkErrorListener;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.response.Response;
import com.sf.library.util.log.Logger;
import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.common.AppUtil;
import com.sf.library.util.common.ClickUtil;
import com.sf.library.util.common.JsonUtil;
import com.sf.library.util.common.NetworkUtil;
import com.sf.library.util.common.StringUtils;
import com.sf.library.util.common.TimeUtil;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.model.LocationInfo;
import com.sf.trtms.driver.model.OperationType;
import com.sf.trtms.driver.model.UploadStatus;
import com.sf.trtms.driver.request.StartMilesRequest;
import com.sf.trtms.driver.base.TransitApplication;
import com.sf.trtms.driver.dao.DaoManager;
import com.sf.trtms.driver.dao.entity.CustomizeTaskLog;
import com.sf.trtms.driver.dao.entity.DriveVehicleDetail;
import com.sf.trtms.driver.service.base.TaskTracker;
import com.sf.trtms.driver.service.task.UploadCustomizeTaskLogTask;
import com.sf.trtms.driver.service.task.UploadDriverVehicleDetailTask;
import com.sf.trtms.driver.service.task.UploadGpsTask;
import com.sf.trtms.driver.support.util.ExecutingTaskManager;
import com.sf.trtms.driver.support.bean.MilesInfoResult;
import com.sf.trtms.driver.support.bean.RouteInfo;
import com.sf.trtms.driver.ui.widget.dialog.SubmitSuccessDialog;

import java.util.UUID;

public class CustomCollectVehicleActivity extends CollectVehicleActivity {

    /**
     * Task read from the "drive_task_custom" extra; null when the extra is absent, in which case
     * requestStartDistance does nothing.
     */
    private RouteInfo.BaseInfo taskInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the field is already set while the parent's creation code
        // runs.
        taskInfo = (RouteInfo.BaseInfo) getIntent().getSerializableExtra("drive_task_custom");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void requestStartDistance() {
        // Without a task there is nothing to key the request on, so startDistance and its text
        // stay unchanged.
        if (taskInfo == null) return;

        // Shows the task's cached start mileage at once; a successful server reply below
        // overwrites it.
        if (taskInfo.getStartMileAge() != null) {
            startDistance = taskInfo.getStartMileAge();
            textViewStartDis.setText(startDistance + "");
        }

        // Request keyed by task serial, vehicle code and dept code. Success replaces startDistance
        // with the server's start-shift miles. A network error or a failed reply only shows a
        // toast asking to request again, keeping the earlier value.
        new StartMilesRequest(TransitApplication.getInstance(),
                taskInfo.getSerial(), taskInfo.getVehicleCode(), taskInfo.getDeptCode())
                .withSuccessListener(new SuccessListener() {
            @Override
            public void onSuccess(Response response) {
                MilesInfoResult result = JsonUtil.fromJson(response.data, TypeToken.get(MilesInfoResult.class));
                startDistance = result.getStartShiftsMiles();
                textViewStartDis.setText(startDistance + "");
            }
        }).withNetworkErrorListener(new NetworkErrorListener() {
            @Override
            public void onNetworkError(String code, String msg) {
                ToastUtil.show(getString(R.string.pls_re_request_start_distance));
            }
        }).withFailedListener(new FailedListener() {
            @Override
            public void onFailed(String code, String msg) {
                ToastUtil.show(getString(R.string.pls_re_request_start_distance));
            }
        }).sendRequest();
    }

    @Override
    protected void confirmCollect() {
        // False on a fast double tap or invalid input; the collect is then not submitted.
        if (!showConfirmDialog()) return;
        if (!NetworkUtil.isNetworkAvailable(this)) return;

        // Shows a tips dialog whose only button dismisses it, and the collect is not submitted.
        if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
            new MaterialDialog.Builder(this).
                    title(R.string.tips).
                    content(R.string.check_the_network_available).
                    positiveText(R.string.confirm).
                    onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    }).show();
            return;
        }

        Logger.log("CustomCollectVehicleActivity", "Customize try finish task, serial="
                + taskInfo.getSerial() + ", deptCode=" + taskInfo.getDeptCode());

        // Vehicle detail is stored and uploaded before the task log, the task close and the
        // success dialog.
        updateGpsScopeHint();

        bindListeners();
    }

    /**
     * Builds the Finish vehicle-detail record from the task and the entered values, stores it,
     * then starts its upload.
     */
    private void updateGpsScopeHint() {
        DriveVehicleDetail vehicleDetail = new DriveVehicleDetail();
        vehicleDetail.setTaskSerial(taskInfo.getSerial());
        vehicleDetail.setUsername(DriverPrefs.getUserName(TransitApplication.getInstance()));

        // showConfirmDialog has already checked endDistance is non-empty and not below
        // startDistance; a non-numeric value still throws here. Example: start 1200, end "1350"
        // gives actualMiles 150.
        int endDis = Integer.parseInt(endDistance);
        vehicleDetail.setEndMileage(endDis);
        vehicleDetail.setActualMiles(endDis - startDistance);
        // The fee string is parsed as a double, e.g. "35.5" becomes 35.5.
        vehicleDetail.setRoadToll(Double.parseDouble(luqiaoFee));
        vehicleDetail.setVehicleCode(taskInfo.getVehicleCode());
        vehicleDetail.setOperationTime(TimeUtil.getCurrentDate());
        vehicleDetail.setOperationType(OperationType.Finish.getValue());
        vehicleDetail.setRelativeId(taskInfo.getSerial());
        vehicleDetail.setAppVersion(AppUtil.getVersionName(getApplicationContext()));
        // A fresh random UUID identifies this record, so every submit produces a distinct serial.
        vehicleDetail.setVehicleSerial(UUID.randomUUID().toString());
        vehicleDetail.setTaskOperateType(taskInfo.getTaskType());
        // Null task miles stay null; otherwise intValue truncates, e.g. 123.9 becomes 123.
        vehicleDetail.setMaxMileage(taskInfo.getMiles() == null ? null : taskInfo.getMiles().intValue());
        vehicleDetail.setIsSf(1);
        vehicleDetail.setEndTime(TimeUtil.currentTimeMillis());
        vehicleDetail.setEndPlace(taskInfo.getDestinationCode());
        // End coordinates come from the application's current location info.
        LocationInfo location = TransitApplication.getInstance().getUserInfo();
        vehicleDetail.setEndLatitude(location.getLatitude());
        vehicleDetail.setEndLongitude(location.getLongitude());
        vehicleDetail.setDeptCode(taskInfo.getDeptCode());
        // Stored locally with status Pending, then passed to an upload task that is registered
        // with TaskTracker using 1.
        vehicleDetail.setUploadStatus(UploadStatus.Pending);
        DaoManager.getInstance().saveDriveVehicleDetail(vehicleDetail);

        UploadDriverVehicleDetailTask vehicleDetailTask = new UploadDriverVehicleDetailTask(getApplicationContext());
        vehicleDetailTask.upload(getApplicationContext(), vehicleDetail);
        TaskTracker.getInstance().register(vehicleDetailTask, 1);
    }

    private void bindListeners() {
        // Builds the Finish log, stores it as Pending, uploads it and registers the upload task
        // the same way as the vehicle detail.
        CustomizeTaskLog taskLog = buildTaskLog(OperationType.Finish.getValue(), taskInfo);

        DaoManager.getInstance().saveCustomizeTaskLog(taskLog);
        UploadCustomizeTaskLogTask taskLogTask = new UploadCustomizeTaskLogTask(getApplicationContext());
        taskLogTask.uploadTaskLog(getApplicationContext(), taskLog);
        TaskTracker.getInstance().register(taskLogTask, 1);

        // Marks the executing task finished, starts a GPS upload, and only then clears the
        // executing-task manager.
        ExecutingTaskManager.finishExecutingTask();
        new UploadGpsTask(getApplicationContext()).execute();
        ExecutingTaskManager.clear();

        // Success dialog is shown with this activity's name as the fragment tag.
        final SubmitSuccessDialog dialog = new SubmitSuccessDialog();
        dialog.setIconRes(R.drawable.collect_vehicle_suc);
        dialog.setMessageRes(R.string.collect_vehicle_suc);
        dialog.show(getSupportFragmentManager(), "CustomCollectVehicleActivity");

        // Close the dialog and return the entered values to the caller after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog.isAdded()) { // 已被返回键关掉或界面已销毁时不再移除
                    getSupportFragmentManager().beginTransaction().remove(dialog).commitAllowingStateLoss();
                }

                // Returns the end mileage and fee as the raw strings the user entered, under
                // "endMileAge" and "roadFee".
                Intent intent = new Intent();
                intent.putExtra("endMileAge", endDistance);
                intent.putExtra("roadFee", luqiaoFee);
                setResult(Activity.RESULT_OK, intent);

                // Closes the activity two seconds after the dialog appeared, whether or not the
                // dialog was still attached.
                finish();
            }
        }, 2000);
    }

    /**
     * Builds a Pending log entry for the given operation. Location fields are filled only when
     * locating succeeded, and province, city and address only when an address is present. The
     * remark is null, and miles are truncated or left null as in the vehicle detail.
     */
    private CustomizeTaskLog buildTaskLog(int operationType, RouteInfo.BaseInfo taskInfo) {
        CustomizeTaskLog taskLog = new CustomizeTaskLog();
        taskLog.setSerial(taskInfo.getSerial());
        taskLog.setLogSerial(UUID.randomUUID().toString());

        LocationInfo location = TransitApplication.getInstance().getUserInfo();
        // On success the coordinates are always copied, even when the address is empty.
        if (location.isLocateSuccess()) {
            taskLog.setLongitude(location.getLongitude());
            taskLog.setLatitude(location.getLatitude());
            if (StringUtils.isNotEmpty(location.getAddress())) {
                taskLog.setProvince(location.getProvince());
                taskLog.setCityName(location.getCityName());
                taskLog.setAddress(location.getAddress());
            }

            Logger.log("CustomizeTaskLog location success: " + "longitude="
                    + location.getLongitude() + ", latitude=" + location.getLatitude()
                    + ", address=" + location.getAddress());
        } else {
            // Without a fix the log keeps no coordinates or address, and only this message is
            // written.
            Logger.log("CustomizeTaskLog location failed in five minutes.");
        }

        taskLog.setTaskOperateType(operationType);
        taskLog.setCreatedDateTime(TimeUtil.getCurrentDate());
        taskLog.setUsername(DriverPrefs.getUserName(getApplicationContext()));
        taskLog.setTaskType(taskInfo.getTaskType());
        taskLog.setTaskRemark(null);
        taskLog.setMiles(taskInfo.getMiles() != null ? taskInfo.getMiles().intValue() : null);

        taskLog.setDeptCode(taskInfo.getDeptCode());
        taskLog.setUploadStatus(UploadStatus.Pending);

        return taskLog;
    }

    /**
     * Checks run in order and the first failure shows its toast. A fast double tap on the confirm
     * button returns false with no toast. Example: start 1200 and end "1100" shows
     * validate_receive_mile and returns false; equal values pass.
     */
    private boolean showConfirmDialog() {
        boolean result = false;

        if (!ClickUtil.isFastDoubleClick(R.id.btnSure)) {
            if (StringUtils.isEmpty(endDistance)) {
                ToastUtil.show(R.string.type_collect_distance_num);
            } else if (StringUtils.isEmpty(luqiaoFee)) {
                ToastUtil.show(R.string.type_luqiao_num);
            } else if (startDistance > Integer.parseInt(endDistance)) {
                ToastUtil.show(R.string.validate_receive_mile);
            } else {
                result = true;
            }
        }

        return result;
    }
}
