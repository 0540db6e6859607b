/*
 * Task detail screen for an external driver, extending TaskStartDetailActivity and replacing its
 * action menu, its vehicle collection flow and its mileage display. The action menu dialog opens
 * abnormal reporting (request code 20) or the change-shift screen (request code 1066). Collecting
 * the vehicle goes through a confirm dialog and then, depending on biz type and GPS scope, a
 * second CollectDialog. RESULT_OK with request code 121 is treated as a successful proof. The flow
 * ends in isOverdueStart, which writes a finish log, marks the local task finished, starts the
 * upload tasks and reloads the task after a two-second success dialog.
 */
package com.sf.trtms.driver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.common.TimeUtil;
import com.sf.library.util.log.Logger;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.dao.DaoManager;
import com.sf.trtms.driver.dao.entity.DriverTaskLog;
import com.sf.trtms.driver.model.BizTypeHelper;
import com.sf.trtms.driver.model.DialogCallback;
import com.sf.trtms.driver.model.DialogInfo;
import com.sf.trtms.driver.model.TaskState;
import com.sf.trtms.driver.model.UploadStatus;
import com.sf.trtms.driver.service.BackgroundTaskService;
import com.sf.trtms.driver.service.task.UploadDriveLogTask;
import com.sf.trtms.driver.service.task.UploadGpsTask;
import com.sf.trtms.driver.support.bean.RouteInfo;
import com.sf.trtms.driver.support.util.ExecutingTaskManager;
import com.sf.trtms.driver.support.util.StartTaskRequestFactory;
import com.sf.trtms.driver.support.util.TaskStepHelper;
import com.sf.trtms.driver.ui.widget.dialog.CollectDialog;
import com.sf.trtms.driver.ui.widget.dialog.ConfirmDialog;
import com.sf.trtms.driver.ui.widget.dialog.OperateDialog;
import com.sf.trtms.driver.ui.widget.dialog.SubmitSuccessDialog;

public class ExternalTaskStartDetailActivity extends TaskStartDetailActivity {

    /**
     * Created on the first showActionMenu call and reused after that.
     */
    private OperateDialog operateDialog;
    /**
     * Runs the delayed success cleanup; onDestroy drops its pending callbacks.
     */
    private final Handler handler = new Handler();
    @BindView(R.id.ll_head_mid)
    LinearLayout llMileRoll;

    /**
     * Set true when the sure button of the first collect dialog runs, and reset to false each time
     * openCollectVehicle starts over.
     */
    private boolean collectConfirmed = false;

    /**
     * 外包司机收车, 是否已执行校验.
     */
    private boolean proofExecuted = false;

    /**
     * Same value as the literal 1066 checked in onActivityResult.
     */
    public final int changeShiftRequestCode = 1066;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The mileage header is hidden, which matches the empty bindMileage override.
        llMileRoll.setVisibility(View.GONE);
    }

    @Override
    protected void showActionMenu() {
        // Biz type and copilot presence are fixed when the dialog is first created; later calls
        // refresh only the hand status and current step before showing it again.
        if (operateDialog == null) {
            operateDialog = new OperateDialog();
            operateDialog.setBizType(routeInfo.getBaseInfo().getBizType());
            operateDialog.setHasCopilot(!TextUtils.isEmpty(routeInfo.getBaseInfo().getCopilotAccount()));
            operateDialog.setHandStatus(routeInfo.getBaseInfo().getHandStatus());
            operateDialog.setCurrentStep(currentStep);
            operateDialog.setOnAbnormalReportClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    operateDialog.dismiss();

                    Intent intent = new Intent(ExternalTaskStartDetailActivity.this, CommonTaskAbnormalReportActivity.class);
                    // With no completed step, the first planned route's child task id and operate
                    // type 0 are used; otherwise both come from the last completed step. The ids
                    // are strings parsed as longs.
                    intent.putExtra("childTaskId",
                            TaskStepHelper.getLastCompleted(completedItems) == null
                                    ? Long.parseLong(planRoutes.get(0).getChildTaskId())
                                    : Long.parseLong(TaskStepHelper.getLastCompleted(completedItems).getChildTaskId()));
                    intent.putExtra("operateType",
                            TaskStepHelper.getLastCompleted(completedItems) == null ? 0
                                    : TaskStepHelper.getLastCompleted(completedItems).getOperateType().intValue());
                    intent.putExtra("driverTaskId",
                            routeInfo.getBaseInfo().getId());
                    intent.putExtra("previous_department", lastDeptCode());
                    // Needs at least one pending step; an empty pendingItems list throws here.
                    intent.putExtra("next_department",
                            pendingItems.get(0).getDeptCode());
                    intent.putExtra("dept_Code",
                            routeInfo.getBaseInfo().getDeptCode());

                    startActivityForResult(intent, 20);
                }
            }).setOnChangeShiftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    operateDialog.dismiss();

                    Intent intent = new Intent(ExternalTaskStartDetailActivity.this, ExternalChangeShiftActivity.class);
                    intent.putExtra("intent_key_task_hand_over", routeInfo.getBaseInfo());
                    // A RESULT_OK from this screen makes onActivityResult reload the task.
                    startActivityForResult(intent, changeShiftRequestCode);
                }
            });
        } else {
            operateDialog.setHandStatus(routeInfo.getBaseInfo().getHandStatus());
            operateDialog.setCurrentStep(currentStep);
        }
        operateDialog.show(getSupportFragmentManager(), "ExternalTaskStartDetailActivity");
    }

    @Override
    protected void openCollectVehicle() {
        // Reset so that a confirmation from an earlier attempt does not carry over into this one.
        collectConfirmed = false;

        Logger.log("ExternalTaskStartDetailActivity", "click collect button to CollectVehicleActivity, " + "taskId=" + driverTaskId + "; deptCode=" + departmentCode + ", isInGpsScope=" + pendingItems.get(0).getIsInGpsScope());
        // The ConfirmDialog is kept in the inherited scopeDialog field and reused; its dialog info
        // and listeners are replaced on every call.
        if (scopeDialog == null) {
            scopeDialog = new ConfirmDialog();
        }
        DialogInfo dialogInfo = new DialogInfo(R.drawable.collect_vehicle_head, getString(R.string.to_determine_whether_collect), "", "", "", "", pendingItems.get(0).getIsInGpsScope());
        scopeDialog.setDialogInfo(dialogInfo);
        scopeDialog.setGpsScopeProof(buildGpsProof());
        scopeDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // Hands off to the inherited scope check with scopeCallback.
                checkScopeAndRun(scopeCallback);
            }
        }).setOnSureClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scopeDialog.dismiss();
                collectConfirmed = true;

                // Special biz types and items outside the GPS scope (flag 0) skip the second
                // dialog and finish collection right away; all others go through updateTitle
                // first.
                if (BizTypeHelper.isSpecialBizType(routeInfo.getBaseInfo().getBizType()) || pendingItems.get(0).getIsInGpsScope() == 0) {
                    setupGuide();
                } else {
                    updateTitle();
                }
            }
        });
        scopeDialog.show(getSupportFragmentManager(), "ItspBaseDialog");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 121) {
                proofExecuted = true;
                Logger.log("ExternalTaskStartDetailActivity", "External Driver Proof success! execute onClick");
                // Replays the first dialog's sure click with a null view, so a successful proof
                // continues the same path as a manual tap; that listener does not read its view
                // argument.
                scopeDialog.getOnSureClickListener().onClick(null);
                if (pendingItems.size() > 0) {
                    // Reloads only when steps are still pending and collectConfirmed is still
                    // false after the replayed click.
                    if (!collectConfirmed) {
                        reloadTask();
                    }
                }
            } else if (requestCode == 1066) {
                reloadTask();
            }
        }
    }

    /**
     * Shows a second collect confirmation as a CollectDialog. When proofExecuted is true no
     * confirm listener is attached, so the scope check is not offered again; tapping sure finishes
     * collection through setupGuide.
     */
    private void updateTitle() {
        final CollectDialog scopeDialog1 = new CollectDialog();
        DialogInfo dialogInfo1 = new DialogInfo(R.drawable.collect_vehicle_head, getString(R.string.to_determine_whether_collect), "", "", "", "", pendingItems.get(0).getIsInGpsScope());
        scopeDialog1.setDialogInfo(dialogInfo1);
        scopeDialog1.setGpsScopeProof(buildGpsProof());
        if (proofExecuted) {
            Logger.log("ExternalTaskStartDetailActivity", "showCollectDialog() ,External Driver Executed Proof!");
        } else {
            Logger.log("ExternalTaskStartDetailActivity", "showCollectDialog() ,External Driver No Proof!");
            scopeDialog1.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    checkScopeAndRun(scopeCallback);
                }
            });
        }
        scopeDialog1.setOnSureClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scopeDialog1.dismiss();
                setupGuide();
            }
        });
        scopeDialog1.show(getSupportFragmentManager(), "ItspBaseDialog");
    }

    /**
     * Runs isOverdueStart at once through runAction, which calls the callback's onConfirm directly
     * with no dialog in between.
     */
    protected void setupGuide() {
        runAction(new DialogCallback() {
            @Override
            public void onConfirm() {
                isOverdueStart();
            }
        });
    }

    private void runAction(DialogCallback dialogCallback) {
        dialogCallback.onConfirm();
    }

    /**
     * Finishing goes on only when the log row was inserted; if onRouteInfoLoaded returns null,
     * nothing else happens and no dialog is shown.
     */
    private void isOverdueStart() {
        Logger.log("ExternalTaskStartDetailActivity", "try to finish task " + "taskId=" + driverTaskLocal.getId() + " deptCode=" + driverTaskLocal.getDeptCode());
        if (onRouteInfoLoaded("") != null) {
            // Steps are updated and the task marked started before the upload tasks begin, and the
            // local task is set to Finish and saved before ExecutingTaskManager is cleared.
            ExecutingTaskManager.updateSteps(Long.valueOf(pendingItems.get(0).getChildTaskId()).longValue());
            ExecutingTaskManager.onTaskStart();
            BackgroundTaskService.startTask(UploadDriveLogTask.class, this);
            BackgroundTaskService.startTask(UploadGpsTask.class, this);
            completeStep(buildLocatedItem());
            Logger.log("ExternalTaskStartDetailActivity", "finish task " + "taskId=" + driverTaskLocal.getId() + " deptCode=" + driverTaskLocal.getDeptCode());
            driverTaskLocal.setState(TaskState.Finish.type);
            DaoManager.getInstance().updateTask(driverTaskLocal);
            ExecutingTaskManager.clear();
            // -1 marks that no step is current any more.
            currentStep = -1;

            SubmitSuccessDialog successDialog = new SubmitSuccessDialog();
            successDialog.setIconRes(R.drawable.collect_vehicle_suc);
            successDialog.setMessageRes(R.string.collect_vehicle_suc);
            successDialog.show(getSupportFragmentManager(), "ExternalTaskStartDetailActivity");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // commitAllowingStateLoss lets the dialog be removed even if the activity
                    // state was saved during the two-second wait.
                    getSupportFragmentManager().beginTransaction().remove(successDialog).commitAllowingStateLoss();
                    reloadTask();
                    // The broadcast tells its receivers to refresh the carrier task list.
                    sendBroadcast(new Intent("BROADCAST_FOR_REFRESH_CARRIER_TASK_LIST"));
                }
            }, 2000);
        }
    }


    private DriverTaskLog onRouteInfoLoaded(String remark) {
        // Builds a log with operate type 0 and task type 4 from the first pending item: its child
        // task id, its department as next, the last department as previous, and its GPS scope flag
        // and offset distance.
        DriverTaskLog taskLog = buildTaskLog(driverTaskLocal.getId(), Long.parseLong(pendingItems.get(0).getChildTaskId()), remark, 0, DriverPrefs.getUserId(getApplicationContext()), 4, lastDeptCode(), pendingItems.get(0).getDeptCode(), pendingItems.get(0).getIsInGpsScope(), pendingItems.get(0).getOffsetDistance());
        long result = DaoManager.getInstance().insertTaskLog(taskLog);
        // insertTaskLog returns the new row id; a value of 0 or less counts as a failed insert and
        // is mapped to null.
        return result <= 0 ? null : taskLog;
    }

    @Override
    protected void bindMileage(RouteInfo.BaseInfo baseInfo) {
        // do nothing
    }

    private DriverTaskLog buildTaskLog(long driverTaskId, long childTaskId, String remark, int operateType, String userId, int taskType, String preDeptCode, String nextDeptCode, int inGpsScope, Double offsetDistance) {
        // The log's department is the local task's, not the pending item's. The operate time is
        // the current date, and computeRunStatus reads it below, so it has to be set first.
        DriverTaskLog taskLog = StartTaskRequestFactory.createLog(driverTaskId, driverTaskLocal.getDeptCode(), remark, operateType, userId, taskType, TimeUtil.getCurrentDate(), currentLocation);
        taskLog.setChildTaskId(childTaskId);
        taskLog.setPreviousDepartmentCode(preDeptCode);
        taskLog.setNextDepartmentCode(nextDeptCode);
        taskLog.setVehicleCode(driverTaskLocal.getVehicleNumber());
        taskLog.setStatus(UploadStatus.Pending);
        taskLog.setIsInGpsScope(inGpsScope);
        taskLog.setRunStatus(computeRunStatus(taskLog));
        taskLog.setOffsetDistance(offsetDistance);
        return taskLog;
    }

    /**
     * Returns a bit set: 2 when the log time is more than one minute past the planned end, and 4
     * when the time since actual departure exceeds the planned duration by more than one minute.
     * In minutes, with planned start 0, planned end 120 and actual departure 30, a log at 140 is
     * 20 past the end, so bit 2 is set, and 110 minutes have elapsed against 120 planned, so bit 4
     * is not, giving 2. A log at 165 is 45 late with 135 elapsed, giving 2|4 = 6.
     */
    private int computeRunStatus(DriverTaskLog taskLog) {
        int runStatus = 0;
        long taskStartTime = driverTaskLocal.getStartDate().getTime();
        long taskEndTime = driverTaskLocal.getEndDate().getTime();

        long realTaskStartTime = TaskStepHelper.getActualDepartureDate(realRoutes).getTime();
        long logOperateTime = taskLog.getOperateTime().getTime();

        if (logOperateTime - taskEndTime > 1000 * 60) {
            runStatus |= 2;
        }
        if (logOperateTime - realTaskStartTime - (taskEndTime - taskStartTime) > 1000 * 60) {
            runStatus |= 4;
        }
        return runStatus;
    }

    @Override
    protected void refreshButtons() {
        super.refreshButtons();
        // A null approval status leaves the inherited button state unchanged.
        if (routeInfo.getBaseInfo().getApprovalStatus() != null) {
            if (routeInfo.getBaseInfo().getApprovalStatus() == 0) {
                // 审批未通过的时候 设置其它按钮为不可见的
                getNavigationBar().setRightButtonVisible(View.GONE);
                btnOperate.setVisibility(View.GONE);
                btnHandoverCode.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onDestroy() {
        // Removing the callbacks stops the pending success cleanup from running after the activity
        // is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
