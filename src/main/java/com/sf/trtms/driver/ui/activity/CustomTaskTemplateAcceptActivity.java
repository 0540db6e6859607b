/*
 * Shows a saved custom task template so the driver can start a task from it. The template arrives
 * as a serializable intent extra and fills the inherited detail views. For the Other task type the
 * driver can also edit the remark. Tapping start runs a chain of server calls: checkCustomTemplate
 * asks whether the template was deleted, then showNavigationDialog reloads route info and looks
 * for a task already executing, and only if none is found does openVehicleScan hand the template
 * to vehicle plate capture. The canRequest flag is shared by these steps and blocks a second start
 * while the chain is in flight.
 */
package com.sf.trtms.driver.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.reflect.TypeToken;
import com.sf.library.common.toast.ToastUtil;
import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.NetworkErrorListener;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.response.Response;
import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.common.ClickUtil;
import com.sf.library.util.common.JsonUtil;
import com.sf.library.util.common.NetworkUtil;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.request.CheckTemplateRequest;
import com.sf.trtms.driver.request.RouteInfoRequest;
import com.sf.trtms.driver.base.TransitApplication;
import com.sf.trtms.driver.dao.DaoManager;
import com.sf.trtms.driver.dao.entity.CustomizeTaskTemplate;
import com.sf.trtms.driver.model.TaskType2;
import com.sf.trtms.driver.support.bean.QueryResult;
import com.sf.trtms.driver.support.bean.RouteInfo;
import com.sf.trtms.driver.support.util.RouteInfoHelper;
import com.sf.trtms.driver.ui.widget.dialog.EditRemarkDialog;
import com.sf.trtms.driver.ui.widget.dialog.HasExecutingTaskDialog;

/**
 * Reuses the parent detail screen's views and fields, such as startTaskButton, rlEdit, tvRemark,
 * taskSerial and departmentCode, and adds the start flow on top of them.
 */
public class CustomTaskTemplateAcceptActivity extends CustomTaskStartDetailActivity {

    /**
     * Cleared when the start chain begins. It is set back to true on each outcome that ends the
     * chain: no network, deleted template, request failure or network error, the executing-task
     * dialog, or opening vehicle scan. While it is false, a normal tap shows the requesting toast
     * instead of sending again.
     */
    boolean canRequest = true;
    /**
     * Read from the intent in initRecycler and may be null. The remark dialog writes edits into
     * this object, and the same object is later passed on to vehicle scan.
     */
    private CustomizeTaskTemplate taskTemplate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRecycler();
        bindListeners();
    }

    /**
     * Left empty, so this hook does nothing here; the template is read from the intent in
     * initRecycler instead.
     */
    @Override
    protected void handleIntent(Intent intent) {}

    @Override
    protected void initRecycler() {
        super.initRecycler();
        // The extra key must match the one the caller used. A missing extra leaves taskTemplate
        // null and skips all the template-specific setup below.
        taskTemplate = (CustomizeTaskTemplate) getIntent().getSerializableExtra("CustomizeTaskTemplate");

        // The start button is shown whether or not a template arrived.
        startTaskButton.setVisibility(View.VISIBLE);

        if(taskTemplate != null){
            // 其他类型任务，显示备注
            if(taskTemplate.getTaskType() == TaskType2.Other.getCode()){
                rlEdit.setVisibility(View.VISIBLE);
                tvRemark.setText(taskTemplate.getTaskRemakes());
            }
            // These are the same serial and dept code that checkCustomTemplate later sends to the
            // server.
            taskSerial = taskTemplate.getSerial();
            departmentCode = taskTemplate.getDeptCode();
            // fromCode maps the stored numeric type back to the enum so its display name can be
            // shown.
            TaskType2 taskType2 = TaskType2.fromCode(taskTemplate.getTaskType());
            taskTypeText.setText(taskType2.getDisplayName());        // 任务类型
            showTemplateRoutes(taskTemplate);
        }
    }

    /**
     * 绑定事件
     */
    @Override
    protected void bindListeners() {
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final EditRemarkDialog dialog = new EditRemarkDialog();
                // The dialog opens prefilled with the current remark, which may already hold an
                // earlier edit.
                dialog.setRemark(taskTemplate.getTaskRemakes());
                dialog.setOnConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The text is trimmed, so input of only spaces becomes an empty remark.
                        final String remarkStr = dialog.getEditText().getText().toString().trim();
                        tvRemark.setText(remarkStr);
                        // 修改备注
                        taskTemplate.setTaskRemakes(remarkStr);
                    }
                });
                dialog.show(getSupportFragmentManager(), "CustomTaskTemplateAcceptActivity");
            }
        });
        startTaskButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked first: a type for which TaskType2.isCannotStart is true only shows a
                // toast and never changes canRequest.
                if(taskTemplate != null && TaskType2.isCannotStart(taskTemplate.getTaskType())){
                    ToastUtil.show(R.string.history_type_task_cannot_start);
                }else if(!ClickUtil.isFastDoubleClick() && canRequest){
                    canRequest = false;
                    if (taskTemplate != null) {
                        checkCustomTemplate(taskTemplate, taskTemplate.getSerial());
                    }
                } else if(!ClickUtil.isFastDoubleClick() && !canRequest){
                    ToastUtil.show(R.string.requesting);
                }else {
                    ToastUtil.show(R.string.click_fast_tip);
                }
            }
        });
    }

    /**
     * 检查是否已经删除任务
     */
    private void checkCustomTemplate(final CustomizeTaskTemplate template, final String serial) {
        // Without a network the flag is reset so the driver can tap again; no request is sent and
        // no message is shown here.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            canRequest = true;
        } else {
            new CheckTemplateRequest(TransitApplication.getInstance(), serial, template.getDeptCode())
                    .withProgressMessage(getString(R.string.check_custom_template), this)
                    .withSuccessListener(new SuccessListener() {
                        @Override
                        public void onSuccess(Response response) {
                            // The response body is parsed into a QueryResult, and its isDelete
                            // flag chooses the next step.
                            QueryResult queryResult = JsonUtil.fromJson(response.data, TypeToken.get(QueryResult.class));
                            // Not deleted: canRequest stays false because the flow continues into
                            // the executing-task check, which resets it on every outcome.
                            if (queryResult.getIsDelete() == false) {
                                showNavigationDialog();
                            } else {
                                // Deleted: the flag is reset and the driver is offered to clear
                                // the local cache for this serial. Action 1 is the value
                                // showClearCacheDialog treats as delete and close.
                                canRequest = true;
                                showClearCacheDialog(serial, R.string.click_clear_cache, 1);
                            }
                        }
                    })
                    .withFailedListener(new FailedListener() {
                        @Override
                        public void onFailed(String code, String message) {
                            canRequest = true;
                            ToastUtil.show(message);
                        }
                    })
                    .withNetworkErrorListener(new NetworkErrorListener() {
                        @Override
                        public void onNetworkError(String code, String message) {
                            canRequest = true;
                            ToastUtil.show(message);
                        }
                    })
                    .sendRequest();
        }
    }

    /**
     * Fetches the driver's route info by user code and stores it through RouteInfoHelper. After
     * saving it, the success callback asks DaoManager whether a regular or custom task is already
     * executing.
     */
    private void showNavigationDialog() {
        new RouteInfoRequest(this).setUserCode(DriverPrefs.getUserCode(this))
                .withProgressMessage(getString(R.string.check_executing_task), this) // 检查是否有正在执行的任务
                .withSuccessListener(new SuccessListener() {
                    @Override
                    public void onSuccess(Response response) {
                        RouteInfo[] routeInfos = JsonUtil.fromJson(response.data, TypeToken.get(RouteInfo[].class)); // 解析路线信息
                        RouteInfoHelper.saveRouteInfo(routeInfos);
                        // If either kind of task is executing, starting is refused and the dialog
                        // offers to open TaskExecutingActivity instead.
                        if (DaoManager.getInstance().hasExecutingTask() ||
                                DaoManager.getInstance().hasExecutingCustomTask()) {
                            final HasExecutingTaskDialog dialog = new HasExecutingTaskDialog();
                            dialog.setOnConfirmListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(CustomTaskTemplateAcceptActivity.this, TaskExecutingActivity.class);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.activity_open_from_bottom, 0);
                                }
                            });
                            dialog.show(getSupportFragmentManager(), "CustomHasExecutingTaskDialog");
                            // The flag is reset as soon as the dialog is shown, not when it is
                            // confirmed.
                            canRequest = true;
                        }else {
                            canRequest = true;
                            // Reset before leaving so the start button works again if the driver
                            // returns to this screen.
                            openVehicleScan(taskTemplate); // 采集车牌
                        }
                    }
                })
                .withFailedListener(new FailedListener() {
                    @Override
                    public void onFailed(String code, String message) {
                        canRequest = true;
                        ToastUtil.show(message);
                    }
                })
                .withNetworkErrorListener(new NetworkErrorListener() {
                    @Override
                    public void onNetworkError(String code, String message) {
                        canRequest = true;
                        ToastUtil.show(message);
                    }
                })
                .sendRequest();
    }

    /**
     * 打开车牌采集
     */
    private void openVehicleScan(CustomizeTaskTemplate template) {
        // The scan screen reads the template back from the customize_task extra; scan_type carries
        // the vehicle code label.
        Intent intent = new Intent(this, CustomVehicleScanCodeActivity.class);
        intent.putExtra("scan_type", getString(R.string.vehicle_code));
        intent.putExtra("customize_task", template);
        startActivity(intent);
    }

    /**
     * Shows a confirm and cancel dialog with the given message. On confirm with action 1, it
     * deletes the cached task for serial, returns RESULT_OK to the caller and closes this screen.
     * Confirm with any other action, or cancel, only dismisses the dialog.
     */
    public void showClearCacheDialog(final String serial, int messageId, final int action) {
        new MaterialDialog.Builder(this).title(R.string.tips).content(messageId).negativeText(R.string.cancel_text)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .positiveText(R.string.confirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if (action == 1) {
                            DaoManager.getInstance().deleteTaskCache(serial);
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
