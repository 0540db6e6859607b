/*
 * Lets a driver start a customized task from a template passed in the intent, on top of the
 * inherited distance-input screen. onCreate reads the template, shows its remark for the Other
 * type and loads vehicle details. Confirming the start dialog checks GPS and network, builds a
 * running task from the template and sends a create request. Success starts the task locally,
 * records it as executing, uploads GPS and shows a message that opens the start-detail screen. A
 * failure or network error shows a failure dialog, and either path ends by clearing every activity
 * except a kept set.
 */
package com.sf.trtms.driver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sf.library.base.app.AppContext;
import com.sf.library.common.toast.ToastUtil;
import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.NetworkErrorListener;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.response.Response;
import com.sf.library.util.log.Logger;
import com.sf.library.util.common.ClickUtil;
import com.sf.library.util.common.NetworkUtil;
import com.sf.scan.activity.BaseScanActivity;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.model.DialogCallback;
import com.sf.trtms.driver.model.LocationInfo;
import com.sf.trtms.driver.model.TaskType2;
import com.sf.trtms.driver.base.TransitApplication;
import com.sf.trtms.driver.dao.entity.CustomizeTask;
import com.sf.trtms.driver.dao.entity.CustomizeTaskTemplate;
import com.sf.trtms.driver.request.CreateTaskRequest;
import com.sf.trtms.driver.service.task.UploadGpsTask;
import com.sf.trtms.driver.support.util.TaskStarter;
import com.sf.trtms.driver.support.util.ExecutingTaskManager;
import com.sf.trtms.driver.ui.dialog.RequestFailDialog;
import com.sf.trtms.driver.ui.widget.dialog.StartTaskDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 定制任务录入车辆的起始里程
 */
public class CustomTaskInputDistanceActivity extends InputDistanceActivity {

    /**
     * Read from the "customize_task" extra in onCreate; showStartTaskDialog does nothing while it
     * is null, and createAndStartTask builds the task from it.
     */
    private CustomizeTaskTemplate taskTemplate; //任务模版
    /**
     * Created on the first request and reused afterwards, so later taps reconfigure the same
     * dialog instead of making a new one.
     */
    private StartTaskDialog taskDialog;         //输入里程
    @BindView(R.id.ll_remark)
    View llRemark;
    @BindView(R.id.tv_remark)
    TextView tv_remark;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry extras holding a Serializable CustomizeTaskTemplate under
        // "customize_task", since getExtras() is dereferenced directly.
        taskTemplate = (CustomizeTaskTemplate) getIntent().getExtras().getSerializable("customize_task");
        // deptCode is an inherited field and is set here, before loadVehicleDetail runs at the end
        // of onCreate.
        deptCode = taskTemplate.getDeptCode();
        // Only a template whose type equals TaskType2.Other's code makes the remark row visible;
        // for any other type the row keeps its layout visibility.
        if (taskTemplate != null && taskTemplate.getTaskType() == TaskType2.Other.getCode()) {
            //其他类型的备注显示
            llRemark.setVisibility(View.VISIBLE);
            tv_remark.setText(taskTemplate.getTaskRemakes());
        }
        loadVehicleDetail();
    }

    //显示任务开始的对话框
    @Override
    protected void showStartTaskDialog() {
        // A fast second tap only shows a toast, so one burst of taps cannot open the dialog or
        // start a create request twice.
        if (ClickUtil.isFastDoubleClick()) {
            ToastUtil.show(R.string.click_fast_tip);
        } else {
            // Nothing is shown until the inherited savedVehicleCode is set, because that code is
            // what the confirm handler passes on to task creation.
            if (savedVehicleCode != null && taskTemplate != null) {
                if (taskDialog == null) {
                    taskDialog = new StartTaskDialog();
                }
                Logger.log("InputDistanceActivity", "show dialog custom start!");
                taskDialog.setVehicleCode(vehicleCode);
                taskDialog.setStartDistance(startDistance);
                taskDialog.setWeatherName(weatherName);
                taskDialog.setContentType(8);
                taskDialog.setOnConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog is dismissed first so that the GPS, network, progress or
                        // result dialogs that follow appear over the activity.
                        taskDialog.dismiss();
                        createAndStartTask(savedVehicleCode, taskTemplate);
                    }
                });
                taskDialog.show(getSupportFragmentManager(), "InputDistanceActivity");
            }
        }
    }

    private void createAndStartTask(final String vehicleCode, CustomizeTaskTemplate template) {
        // GPS is checked before the network, and a task is only built when both pass; confirming
        // the GPS prompt opens the system location settings, and the driver must then confirm the
        // start dialog again.
        if (!NetworkUtil.isGpsEnabled(CustomTaskInputDistanceActivity.this)) {
            new MaterialDialog.Builder(CustomTaskInputDistanceActivity.this)
                    .title(R.string.tips)
                    .content(R.string.gps_open_confirm_description)
                    .positiveText(R.string.confirm)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                        }
                    })
                    .show();
        } else if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
            new MaterialDialog.Builder(CustomTaskInputDistanceActivity.this)
                    .title(R.string.tips)
                    .content(R.string.check_the_network_available)
                    .positiveText(R.string.confirm)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            // The task is built already in its running state; the copilot flag is set to 0 and the
            // vehicle code is set again explicitly before sending.
            final CustomizeTask task = CustomizeTask.buildFromTemplateAndMakeItRunning(template, vehicleCode);
            task.setIsCopilot(0);
            task.setVehicleCode(vehicleCode);
            CreateTaskRequest request = new CreateTaskRequest(TransitApplication.getInstance()
                    .getApplicationContext());
            // The request carries the current user info and shows a progress message bound to this
            // activity while it is pending.
            request.create(task, TransitApplication.getInstance().getUserInfo())
                    .withProgressMessage(getString(R.string.create_and_upload_start_task), CustomTaskInputDistanceActivity.this)
                    .withSuccessListener(new SuccessListener() {
                        @Override
                        public void onSuccess(Response response) {
                            LocationInfo locationInfo = TransitApplication.getInstance().getUserInfo();
                            // A failed local start only shows a toast: the steps below still run,
                            // so the task is saved as executing and the success message still
                            // appears.
                            if (!TaskStarter.start(task, locationInfo, vehicleCode, startDistance, weatherCode)) {
                                ToastUtil.show(R.string.task_start_fail_retry);
                            }
                            // The vehicle code, department code and serial are stored, with 0
                            // passed for both long arguments, and the manager is then refreshed.
                            ExecutingTaskManager.saveExecutingTask(vehicleCode, 0L, task.getDeptCode(), 0L, task.getSerial());
                            ExecutingTaskManager.refresh();
                            new UploadGpsTask(getApplicationContext()).execute();
                            // A RequestFailDialog is reused here to show the success text; its
                            // confirm opens the start-detail screen with deptCode, serial and
                            // startMileAge, then clears activities while keeping the
                            // template-accept screen.
                            RequestFailDialog requestFailDialog = new RequestFailDialog();
                            requestFailDialog.setCallback(new DialogCallback() {
                                @Override
                                public void onConfirm() {
                                    Intent intent = new Intent(CustomTaskInputDistanceActivity.this,
                                            CustomTaskStartDetailActivity.class);
                                    intent.putExtra("deptCode", task.getDeptCode());
                                    intent.putExtra("serial", task.getSerial());
                                    intent.putExtra("startMileAge", startDistance);
                                    startActivity(intent);
                                    clearTaskActivities(true);
                                }
                            });
                            requestFailDialog.showMessage(getSupportFragmentManager(), getString(R.string.custom_task_accept_start));
                        }
                    })
                    .withFailedListener(new FailedListener() {
                        @Override
                        public void onFailed(String status, String message) {
                            // A server failure and a network error both end in the same failure
                            // dialog, showing the message each listener receives.
                            showStartFailDialog(message);
                        }
                    })
                    .withNetworkErrorListener(new NetworkErrorListener() {
                        @Override
                        public void onNetworkError(String url, String message) {
                            showStartFailDialog(message);
                        }
                    })
                    .sendRequest();
        }
    }

    /**
     * The reason is formatted into the custom_task_start_fail string; confirming clears activities
     * without keeping the template-accept screen.
     */
    private void showStartFailDialog(String reason) {
        RequestFailDialog requestFailDialog = new RequestFailDialog();
        requestFailDialog.setCallback(new DialogCallback() {
            @Override
            public void onConfirm() {
                clearTaskActivities(false);
            }
        });
        requestFailDialog.showMessage(getSupportFragmentManager(), getString(R.string.custom_task_start_fail, reason));
    }

    /**
     * Builds the list of activity classes to keep, and AppContext clears the others; passing true
     * also keeps CustomTaskTemplateAcceptActivity.
     */
    private void clearTaskActivities(boolean keepAcceptActivity) {
        List excluded = new ArrayList<>();
        excluded.add(CustomTaskInputDistanceActivity.class);
        excluded.add(CustomInputCarPlateActivity.class);
        excluded.add(BaseScanActivity.class);
        excluded.add(CustomVehicleScanCodeActivity.class);
        if (keepAcceptActivity) {
            excluded.add(CustomTaskTemplateAcceptActivity.class);
        }
        AppContext.getInstance().clearActivities(excluded);
    }
}
