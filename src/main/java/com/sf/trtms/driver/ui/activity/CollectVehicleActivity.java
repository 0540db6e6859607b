/*
 * Lets a driver end a vehicle task. Task context comes in through Intent extras, and the start
 * mileage is refreshed from the server. The driver enters the end mileage and the luqiao fee,
 * which enables the confirm button once valid. A confirm dialog can re-run the GPS scope check,
 * which rewrites gpsScope, gpsScopeOffsetDistance and the proof location before showing the dialog
 * again. Confirming saves the vehicle detail first, and only if that succeeds writes a pending
 * task log, marks the task finished, starts the upload services and closes with RESULT_OK after a
 * two-second success dialog.
 */
package com.sf.trtms.driver.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.sf.library.common.toast.ToastUtil;
import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.NetworkErrorListener;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.response.Response;
import com.sf.library.util.log.Logger;
import com.sf.library.util.common.ClickUtil;
import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.common.JsonUtil;
import com.sf.library.util.common.TimeUtil;
import com.sf.library.ui.base.BaseActivity2;
import com.sf.library.ui.base.SimpleTextWatcher;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.model.DialogCallback;
import com.sf.trtms.driver.model.DialogInfo;
import com.sf.trtms.driver.model.VehicleDetailSaver;
import com.sf.trtms.driver.model.EventType;
import com.sf.trtms.driver.model.GpsScopeProof;
import com.sf.trtms.driver.model.LocationInfo;
import com.sf.trtms.driver.model.TaskState;
import com.sf.trtms.driver.model.UploadStatus;
import com.sf.trtms.driver.request.CheckDepartRadiusRequest;
import com.sf.trtms.driver.request.MilesInfoRequest;
import com.sf.trtms.driver.base.TransitApplication;
import com.sf.trtms.driver.dao.DaoManager;
import com.sf.trtms.driver.dao.entity.DriveVehicleDetail;
import com.sf.trtms.driver.dao.entity.DriverTaskLocal;
import com.sf.trtms.driver.dao.entity.DriverTaskLog;
import com.sf.trtms.driver.service.BackgroundTaskService;
import com.sf.trtms.driver.service.task.UploadDriveLogTask;
import com.sf.trtms.driver.service.task.UploadGpsTask;
import com.sf.trtms.driver.support.util.DriveDetailFactory;
import com.sf.trtms.driver.support.util.EditTextFormatter;
import com.sf.trtms.driver.support.util.EventTracker;
import com.sf.trtms.driver.support.util.ExecutingTaskManager;
import com.sf.trtms.driver.support.util.StartTaskRequestFactory;
import com.sf.trtms.driver.support.bean.CheckDepartRadiusResult;
import com.sf.trtms.driver.support.bean.MilesInfoResult;
import com.sf.trtms.driver.ui.widget.dialog.ConfirmDialog;
import com.sf.trtms.driver.ui.widget.dialog.SubmitSuccessDialog;

import java.util.Date;

public class CollectVehicleActivity extends BaseActivity2 {

    @BindView(R.id.collect_distance)
    EditText editDistance;

    @BindView(R.id.luqiao_fee)
    EditText editLuqiaoFee;

    @BindView(R.id.start_mileage)
    TextView textViewStartDis;

    @BindView(R.id.kilometer_num)
    TextView textViewKiloNum;

    @BindView(R.id.btnSure)
    TextView btnSure;

    @BindView(R.id.text_out_of_gps_scope)
    TextView textOutOfGpsScope;

    /**
     * Filled from Intent extras in onCreate. endDistance and luqiaoFee hold the raw text of the
     * two inputs and are rewritten on every edit. startDistance may later be replaced by the
     * server value.
     */
    String passAddressId;
    int startDistance;
    int startWeather;
    String endDistance;
    String luqiaoFee;
    String previousDepartmentCode;
    String nextDepartmentCode;
    DriverTaskLocal driveTaskLocal;
    String childTaskId;

    private ConfirmDialog confirmDialog;
    // 0: inside the GPS scope, 1: outside the GPS scope, 2: scope check failed
    private int gpsScope = 0;
    /**
     * Must be present in the Intent, because calcRunStatus reads its time when the finish log is
     * built.
     */
    private Date actualDepartureDate;
    /**
     * Handed to the confirm dialog. buildTaskLog reads its proof data, so the finish path needs it
     * present.
     */
    private GpsScopeProof gpsScopeProof;
    /**
     * Null after a failed scope check; otherwise the server's offset or the Intent value.
     */
    private Double gpsScopeOffsetDistance;
    /**
     * Location last read by checkGpsScope; updateGpsScope attaches it to the proof.
     */
    private LocationInfo location;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        startDistance = getIntent().getIntExtra("start_distance", 0);
        previousDepartmentCode = getIntent().getStringExtra("previous_department_code");
        nextDepartmentCode = getIntent().getStringExtra("next_department_code");
        // A missing extra gives 0, which counts as inside the scope.
        gpsScope = getIntent().getIntExtra("gps_scope", 0);
        driveTaskLocal = (DriverTaskLocal) getIntent().getSerializableExtra("drive_task_local");
        startWeather = getIntent().getIntExtra("start_weather", 0);
        childTaskId = getIntent().getStringExtra("child_task_id");
        actualDepartureDate = (Date) getIntent().getSerializableExtra("actual_departure_date");
        gpsScopeProof = (GpsScopeProof) getIntent().getSerializableExtra("gps_scope_proof");
        // getDoubleExtra returns a primitive that is boxed here, so the field is never null
        // straight after onCreate.
        gpsScopeOffsetDistance = getIntent().getDoubleExtra("gps_scope_offset_distance", 0.0);
        passAddressId = getIntent().getStringExtra("pass_address_id");

        // The start mileage and the hint are shown before the listeners are attached, so the first
        // button check sees the Intent start value.
        requestStartDistance();
        bindListeners();
    }

    protected void requestStartDistance() {
        updateGpsScopeHint();

        // Shows the Intent value at once; the server reply overwrites it if the request succeeds.
        textViewStartDis.setText("" + startDistance);

        new MilesInfoRequest(TransitApplication.getInstance(), driveTaskLocal.getId(), driveTaskLocal.getDeptCode(),
                driveTaskLocal.getVehicleNumber())
                .withSuccessListener(new SuccessListener() {
                    @Override
                    public void onSuccess(Response response) {
                        MilesInfoResult result = (MilesInfoResult) JsonUtil.fromJson(response.data,
                                TypeToken.get(MilesInfoResult.class));

                        // The button state and the kilometer count are recomputed with this new
                        // start only on the next edit of either field.
                        startDistance = result.getStartShiftsMiles();
                        textViewStartDis.setText("" + startDistance);
                    }
                }).withNetworkErrorListener(new NetworkErrorListener() {
            @Override
            public void onNetworkError(String code, String message) {
                // On any error the Intent value stays in use and the driver is asked to request
                // again.
                ToastUtil.show(getString(R.string.pls_re_request_start_distance));
            }
        }).withFailedListener(new FailedListener() {
            @Override
            public void onFailed(String code, String message) {
                ToastUtil.show(getString(R.string.pls_re_request_start_distance));
            }
        }).sendRequest();
    }

    /**
     * 1 shows the outside-circle text, 2 shows the check-failed text, and 0 hides the hint.
     */
    private void updateGpsScopeHint() {
        if (gpsScope != 0) {
            textOutOfGpsScope.setText(gpsScope == 1 ? R.string.out_of_gps_circle_scope
                    : R.string.check_depart_radiate_failed_);
            textOutOfGpsScope.setVisibility(View.VISIBLE);
        } else {
            textOutOfGpsScope.setVisibility(View.GONE);
        }
    }

    private void bindListeners() {
        editDistance.requestFocus();
        editDistance.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // May be empty; updateButtonState treats empty as not ready.
                endDistance = editDistance.getText().toString();
                updateButtonState();
            }
        });
        editLuqiaoFee.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The fee text goes through limitDecimal before being stored, so luqiaoFee holds
                // the text as it is after that call.
                EditTextFormatter.limitDecimal(editable, editLuqiaoFee);
                luqiaoFee = editable.toString();

                updateButtonState();
            }
        });

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A rapid second tap shows a tip instead of opening the dialog again.
                if (ClickUtil.isFastDoubleClick()) {
                    ToastUtil.show(R.string.click_fast_tip);
                } else {
                    showConfirmDialog();
                }
            }
        });
    }


    /**
     * Reuses one ConfirmDialog instance and rebuilds its content each time. It is called again
     * after every scope check so the dialog shows the new gpsScope. For example, endDistance
     * "1250" and luqiaoFee "35.5" are formatted into the kilometer and yuan strings.
     */
    private void showConfirmDialog() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog();
        }

        DialogInfo dialogInfo = new DialogInfo(R.drawable.collect_vehicle_head,
                getString(R.string.to_determine_whether_collect),
                getString(R.string.end_distance),
                String.format(getString(R.string.kilometer_value), endDistance),
                getString(R.string.luqiao_fee),
                String.format(getString(R.string.yuan_unit), luqiaoFee),
                gpsScope
        );

        confirmDialog.setDialogInfo(dialogInfo);
        confirmDialog.setGpsScopeProof(gpsScopeProof);
        // Confirming re-checks the GPS scope; every branch of checkGpsScope ends by calling this
        // method again.
        confirmDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                checkGpsScope();
            }
        });
        // The sure button dismisses the dialog before saving, so a failed save leaves the driver
        // on this screen with a toast.
        confirmDialog.setOnSureClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                confirmCollect();
            }
        });
        confirmDialog.show(getSupportFragmentManager(), "ItspBaseDialog");
    }

    protected void confirmCollect() {
        saveDriveDetail(new DialogCallback() {
            @Override
            public void onConfirm() {
                // finishTask runs only after the vehicle detail has been saved.
                finishTask();
            }
        });
    }

    private void saveDriveDetail(final DialogCallback callback) {
        // Parsing relies on updateButtonState having enabled the button only when both fields are
        // non-empty and the end is not below the start.
        DriveVehicleDetail detail = DriveDetailFactory.create(getApplicationContext(),
                driveTaskLocal, startDistance, Integer.parseInt(endDistance),
                Double.parseDouble(luqiaoFee), startWeather);

        detail.setEndTime(TimeUtil.getCurrentDate().getTime());
        detail.setEndPlace(driveTaskLocal.getDestinationCode());

        // End coordinates come from the application's current location info, not from the location
        // field set by checkGpsScope.
        LocationInfo locationInfo = TransitApplication.getInstance().getUserInfo();
        detail.setEndLatitude(locationInfo.getLatitude());
        detail.setEndLongitude(locationInfo.getLongitude());

        boolean success = new VehicleDetailSaver().save(getApplicationContext(), detail);
        if (success) {
            callback.onConfirm();
        } else {
            // On failure the task stays unfinished and nothing is logged.
            ToastUtil.showLong(getString(R.string.upload_fail_pls_re_upload));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 121) {
                // A result of OK for request 121 replays the sure click with a null view, running
                // confirmCollect as if the button were pressed; confirmDialog must already exist.
                confirmDialog.getOnSureClickListener().onClick(null);
            }
        }
    }

    // bit 2: operated more than a minute after the planned end time;
    // bit 4: took more than a minute longer than the planned duration
    private int calcRunStatus(DriverTaskLog driverTaskLog) {
        // Example in milliseconds: planned start 0, planned end 7,200,000, actual departure
        // 1,800,000, operate 9,900,000. The operate time is 2,700,000 past the end, which sets 2.
        // Worked time 8,100,000 minus needed 7,200,000 is 900,000, which sets 4. The result is 6.
        int runStatus = 0;
        long startTimeMillis = driveTaskLocal.getStartDate().getTime();
        long endTimeMillis = driveTaskLocal.getEndDate().getTime();
        long actualTimeMillis = actualDepartureDate.getTime();
        long operateTimeMillis = driverTaskLog.getOperateTime().getTime();
        // The comparison is strict, so being exactly 60,000 ms late leaves the bit clear.
        if (operateTimeMillis - endTimeMillis > 60000L) {
            runStatus |= 2;
        }
        long needTime = endTimeMillis - startTimeMillis;
        // Worked time is counted from the actual departure, not from the planned start.
        long workedTime = operateTimeMillis - actualTimeMillis;
        if (workedTime - needTime > 60000L) {
            runStatus |= 4;
        }
        return runStatus;
    }

    private DriverTaskLog buildTaskLog(long taskId, long childTaskId, String type, int state, String userCode,
                                       int condition, String previousDepartmentCode, String nextDepartmentCode,
                                       int isInGpsScope, Double offsetDistance, String passAddressId) {
        // The log's operate time is the current time. calcRunStatus reads it, so setRunStatus must
        // come after createLog.
        DriverTaskLog driverTaskLog = StartTaskRequestFactory.createLog(taskId, driveTaskLocal.getDeptCode(), type,
                state, userCode, condition, TimeUtil.getCurrentDate(), gpsScopeProof.getProofData());

        driverTaskLog.setChildTaskId(childTaskId);
        driverTaskLog.setPreviousDepartmentCode(previousDepartmentCode);
        driverTaskLog.setNextDepartmentCode(nextDepartmentCode);
        driverTaskLog.setVehicleCode(driveTaskLocal.getVehicleNumber());
        driverTaskLog.setStatus(UploadStatus.Pending);
        driverTaskLog.setIsInGpsScope(isInGpsScope);
        driverTaskLog.setRunStatus(calcRunStatus(driverTaskLog));
        driverTaskLog.setOffsetDistance(offsetDistance);
        driverTaskLog.setAddressId(passAddressId);

        return driverTaskLog;
    }

    private DriverTaskLog createAndSaveLog(String type) {
        // State 0 and condition 4 are fixed for this log. childTaskId must be numeric text for
        // parseLong. gpsScope and gpsScopeOffsetDistance carry whatever the latest scope check
        // left.
        DriverTaskLog driverTaskLog = buildTaskLog(driveTaskLocal.getId(), Long.parseLong(childTaskId),
                type, 0,
                DriverPrefs.getUserCode(getApplicationContext()), 4,
                previousDepartmentCode, nextDepartmentCode, gpsScope, gpsScopeOffsetDistance, passAddressId);
        long id = DaoManager.getInstance().insertTaskLog(driverTaskLog);
        // A non-positive row id counts as a failed insert, and the caller receives null.
        if (id <= 0) {
            return null;
        }
        return driverTaskLog;
    }

    private void finishTask() {
        DriverTaskLog finishLog = createAndSaveLog("");
        // If the log cannot be stored, the failure is only logged. The task keeps its state and
        // the activity stays open.
        if (finishLog == null) {
            Logger.debug("CollectVehicleActivity", "finish failed taskId=" +
                    driveTaskLocal.getId() + " deptCode=" + driveTaskLocal.getDeptCode());
            return;
        }
        // The child task is marked finished in ExecutingTaskManager before the refresh.
        ExecutingTaskManager.finishChildTask(Long.valueOf(childTaskId));
        ExecutingTaskManager.refresh();
        // Both upload services start only after the pending log is in the database.
        BackgroundTaskService.startTask(UploadDriveLogTask.class, this);
        BackgroundTaskService.startTask(UploadGpsTask.class, this);
        Logger.debug("CollectVehicleActivity", "finish task taskId=" + driveTaskLocal.getId() +
                " deptCode=" + driveTaskLocal.getDeptCode() + ", isInGpsScope=" + gpsScope);

        // The local task record is persisted with the Finish state.
        driveTaskLocal.setState(TaskState.Finish.type);
        DaoManager.getInstance().updateTask(driveTaskLocal);

        final SubmitSuccessDialog dialog = new SubmitSuccessDialog();
        dialog.setIconRes(R.drawable.collect_vehicle_suc);
        dialog.setMessageRes(R.string.collect_vehicle_suc);
        dialog.show(getSupportFragmentManager(), "CollectVehicleActivity");

        EventTracker.trackEvent(EventType.TASK_FINISH);
        // The executing-task manager is cleared after the finish event is tracked.
        ExecutingTaskManager.clear();

        // Waits 2000 ms so the success dialog stays visible. It then removes the dialog if it is
        // still added, returns RESULT_OK and finishes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog.isAdded()) { // 已被返回键关掉或界面已销毁时不再移除
                    // commitAllowingStateLoss lets the removal go through even if the activity
                    // state was saved during the delay.
                    getSupportFragmentManager().beginTransaction().remove(dialog).commitAllowingStateLoss();
                }

                Intent intent = new Intent();
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }, 2000L);
    }

    /**
     * For example, with start 1200, end "1250" enables the button and shows 50. End "1100"
     * disables it and shows the default zero. An empty field also disables it.
     */
    private void updateButtonState() {
        if (TextUtils.isEmpty(endDistance) || TextUtils.isEmpty(luqiaoFee) ||
                Integer.parseInt(endDistance) - startDistance < 0) {
            btnSure.setEnabled(false);
        } else {
            btnSure.setEnabled(true);
        }

        // Uses parseLong for the displayed difference, while the enable check above uses parseInt.
        if (!TextUtils.isEmpty(endDistance) && Long.parseLong(endDistance) - startDistance >= 0) {
            textViewKiloNum.setText("" + (Long.parseLong(endDistance) - startDistance));
        } else {
            textViewKiloNum.setText(R.string.default_zero);
        }
    }

    protected void checkGpsScope() {
        location = TransitApplication.getInstance().getUserInfo();
        // If locating failed, the location is replaced with an empty LocationInfo before being
        // attached to the proof. The scope becomes 2 with no offset.
        if (!location.isLocateSuccess()) {
            Logger.debug("CollectVehicleActivity", getString(R.string.check_depart_radiate_locate_failed));
            location = new LocationInfo();
            updateGpsScope(2, null);
            showConfirmDialog();
        } else {
            Logger.debug("CollectVehicleActivity", getString(R.string.check_depart_radiate_locate_success));

            // The request shows a loading message and sends the location with the child task,
            // department and task ids.
            new CheckDepartRadiusRequest(getApplicationContext())
                    .setLocation(location).setChildTaskId(childTaskId).setDeptCode(driveTaskLocal.getDeptCode())
                    .setTaskId(driveTaskLocal.getId())
                    .withProgressMessage(getString(R.string.loading), this)
                    .withSuccessListener(new SuccessListener() {
                        @Override
                        public void onSuccess(Response response) {
                            Logger.debug("CollectVehicleActivity", response.message);
                            CheckDepartRadiusResult checkDepartRadiusResult = (CheckDepartRadiusResult)
                                    JsonUtil.fromJson(response.data, TypeToken.get(CheckDepartRadiusResult.class));

                            // In range gives 0, otherwise 1; both keep the server's offset
                            // distance.
                            if (checkDepartRadiusResult.isRange()) {
                                updateGpsScope(0, checkDepartRadiusResult.getOffsetDistance());
                            } else {
                                updateGpsScope(1, checkDepartRadiusResult.getOffsetDistance());
                            }

                            showConfirmDialog();
                        }
                    })
                    .withFailedListener(new FailedListener() {
                        @Override
                        public void onFailed(String code, String message) {
                            Logger.debug("CollectVehicleActivity", message);
                            // Failures and network errors both mark the check as failed (2) with a
                            // null offset, then show the dialog again.
                            updateGpsScope(2, null);
                            showConfirmDialog();
                        }
                    })
                    .withNetworkErrorListener(new NetworkErrorListener() {
                        @Override
                        public void onNetworkError(String code, String message) {
                            Logger.debug("CollectVehicleActivity", message);
                            updateGpsScope(2, null);
                            showConfirmDialog();
                        }
                    })
                    .sendRequest();
        }
    }

    private void updateGpsScope(int isInGpsScope, Double offsetDistance) {
        // Writes the shared fields that createAndSaveLog and showConfirmDialog read later. The
        // proof location is updated only when a proof was supplied.
        gpsScope = isInGpsScope;
        gpsScopeOffsetDistance = offsetDistance;
        if (gpsScopeProof != null) {
            gpsScopeProof.setLocation(location);
        }
        // Refreshes the on-screen hint so it matches the new scope value.
        updateGpsScopeHint();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_activity_collect_vehicle;
    }

    @Override
    protected int getTitleResId() {
        return R.string.return_vehicle;
    }

    @Override
    protected int getNavigationBarResId() {
        return R.id.navigation_bar;
    }
}
