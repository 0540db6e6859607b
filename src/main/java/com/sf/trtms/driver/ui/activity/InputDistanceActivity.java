/*
 * Collects the weather and, when required, the starting mileage before a driver task starts, then
 * reports the task start to the server. onCreate reads the vehicle code, department code and task
 * from the intent and shows the plate. When mileage is required, it prefills the distance field
 * from the vehicle's last recorded end mileage. The weather views act as a single choice, and
 * updateSubmitButton enables the confirm button only when the needed inputs are present.
 * Confirming opens StartTaskDialog, whose confirm checks network, GPS and planned routes before
 * uploadDriveLog sends a start log. Only after that upload succeeds does the activity persist the
 * task and log, save the start distance and start GPS uploading. It then returns the distance and
 * weather code to the caller.
 */
package com.sf.trtms.driver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.reflect.TypeToken;
import com.sf.library.common.toast.ToastUtil;
import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.NetworkErrorListener;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.response.Response;
import com.sf.library.ui.base.BaseActivity2;
import com.sf.library.ui.base.SimpleTextWatcher;
import com.sf.library.util.common.ClickUtil;
import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.common.JsonUtil;
import com.sf.library.util.common.NetworkUtil;
import com.sf.library.util.common.TimeUtil;
import com.sf.library.util.log.Logger;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.base.TransitApplication;
import com.sf.trtms.driver.dao.DaoManager;
import com.sf.trtms.driver.dao.entity.DriveVehicleDetail;
import com.sf.trtms.driver.dao.entity.DriverTaskLocal;
import com.sf.trtms.driver.dao.entity.DriverTaskLog;
import com.sf.trtms.driver.model.LocationInfo;
import com.sf.trtms.driver.model.TaskState;
import com.sf.trtms.driver.model.UploadStatus;
import com.sf.trtms.driver.model.VehicleDetailSaver;
import com.sf.trtms.driver.request.DriverTaskLogUploadRequest;
import com.sf.trtms.driver.request.LoadVehicleDetailRequest;
import com.sf.trtms.driver.service.BackgroundTaskService;
import com.sf.trtms.driver.service.task.UploadDriveLogTask;
import com.sf.trtms.driver.service.task.UploadGpsTask;
import com.sf.trtms.driver.support.bean.RouteNode;
import com.sf.trtms.driver.support.util.DriveDetailFactory;
import com.sf.trtms.driver.support.util.StartTaskRequestFactory;
import com.sf.trtms.driver.ui.widget.CompoundWeatherView;
import com.sf.trtms.driver.ui.widget.dialog.StartTaskDialog;

/**
 * 出车前登记里程数
 *
 */
public class InputDistanceActivity extends BaseActivity2 implements
        View.OnClickListener {
    @BindView(R.id.compoundSun)
    CompoundWeatherView sun;
    @BindView(R.id.compoundSnow)
    CompoundWeatherView snow;
    @BindView(R.id.compoundSand)
    CompoundWeatherView sand;
    @BindView(R.id.compoundWind)
    CompoundWeatherView wind;
    @BindView(R.id.compoundRain)
    CompoundWeatherView rain;
    @BindView(R.id.compoundCloudy)
    CompoundWeatherView cloudy;
    @BindView(R.id.compoundMist)
    CompoundWeatherView mist;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.rl_start_mile)
    RelativeLayout rlStartMile;
    @BindView(R.id.btnSure)
    TextView btnSure;
    @BindView(R.id.textCarPlate)
    TextView textPlate;
    @BindView(R.id.reminder_below_plate)
    TextView reminder;
    String deptCode;
    /**
     * Task passed in by the caller; the confirm path mutates it, sets its vehicle number and
     * state, and writes it back through DaoManager.
     */
    DriverTaskLocal driverTask;
    /**
     * Mirrors the edit text through the text watcher, so it is null until the first edit or until
     * the prefill sets the field.
     */
    String startDistance;
    /**
     * 0 to 6 for sun, cloudy, rain, snow, mist, wind, sand; it defaults to 0, but weatherName
     * stays null until a choice is made, and that keeps the button disabled.
     */
    int weatherCode;
    String weatherName;
    private StartTaskDialog startTaskDialog;
    String vehicleCode;
    String savedVehicleCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vehicleCode = getIntent().getExtras().getString("vehicle_code");
        deptCode = getIntent().getExtras().getString("deptCode");
        driverTask = (DriverTaskLocal) getIntent().getExtras().getSerializable("driver_task_local");
        // The reminder shows when the chosen vehicle differs from the one the task was planned
        // with.
        if (driverTask != null && !vehicleCode.equals(driverTask.getVehicleNumber())) {
            reminder.setVisibility(View.VISIBLE);
        }

        savedVehicleCode = vehicleCode;
        if (!TextUtils.isEmpty(vehicleCode)) {
            // 车牌号第二位后插入分隔点
            String vehicleCode1 = vehicleCode;
            // A separator dot is inserted at index 2, for example "AB1234" is shown as "AB·1234";
            // insert(2) needs at least two characters.
            StringBuilder vehicleCode2 = new StringBuilder(vehicleCode1);
            vehicleCode2.insert(2, "·");
            textPlate.setText(vehicleCode2.toString());
        }
        // Each edit, including the programmatic prefill in loadVehicleDetail, refreshes
        // startDistance and re-evaluates the submit button.
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                startDistance = editText.getText().toString();
                updateSubmitButton();
            }
        });
        btnSure.setOnClickListener(this);
        sun.setOnClickListener(this);
        cloudy.setOnClickListener(this);
        rain.setOnClickListener(this);
        snow.setOnClickListener(this);
        mist.setOnClickListener(this);
        wind.setOnClickListener(this);
        sand.setOnClickListener(this);

        // 是否需要录入里程
        if (DriverPrefs.isMileageRequired(this)) {
            // Prefills the distance; when mileage is not required, the row is hidden and only the
            // weather is needed to submit.
            loadVehicleDetail();
        } else {
            rlStartMile.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing without a department code, leaving the field empty for the driver to type.
     */
    protected void loadVehicleDetail() {
        if (!TextUtils.isEmpty(deptCode)) {
            new LoadVehicleDetailRequest(TransitApplication.getInstance())
                    .setDeptCode(deptCode)
                    .setVehicleCode(vehicleCode)
                    .withProgressMessage(getResources().getString(R.string.loading), this)
                    .withSuccessListener(new SuccessListener() {
                        @Override
                        public void onSuccess(Response response) {
                            DriveVehicleDetail driveVehicleDetail =
                                    (DriveVehicleDetail) JsonUtil.fromJson(response.data,
                                            TypeToken.get(DriveVehicleDetail.class));
                            // Setting the text fires the watcher, so the previous end mileage
                            // becomes startDistance, and the cursor is moved to its end for
                            // editing.
                            editText.setText(String.valueOf(driveVehicleDetail
                                    .getEndMileage()));
                            editText.setSelection(editText.length());
                        }
                    })
                    .withFailedListener(new FailedListener() {
                        @Override
                        public void onFailed(String code, String msg) {
                            ToastUtil.show(msg);
                        }
                    })
                    .withNetworkErrorListener(new NetworkErrorListener() {
                        @Override
                        public void onNetworkError(String code, String msg) {
                            ToastUtil.show(msg);
                        }
                    }).sendRequest();
        }
    }

    @Override
    protected int getTitleResId() {
        return R.string.start_task;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_activity_input_distance;
    }

    @Override
    protected int getNavigationBarResId() {
        return R.id.navigation_bar;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSure:
                showStartTaskDialog();
                break;
            case R.id.compoundSun:
                selectSunny();
                break;
            case R.id.compoundCloudy:
                selectCloudy();
                break;
            case R.id.compoundRain:
                selectRain();
                break;
            case R.id.compoundSnow:
                selectSnow();
                break;
            case R.id.compoundMist:
                selectMist();
                break;
            case R.id.compoundWind:
                selectWind();
                break;
            case R.id.compoundSand:
                selectSand();
                break;
        }
    }

    /**
     * A fast repeat tap only shows a tip, so two dialogs cannot be stacked from one double tap.
     * The dialog instance is reused, and its fields are refreshed on each open, so it always shows
     * the current distance and weather.
     */
    protected void showStartTaskDialog() {
        if (ClickUtil.isFastDoubleClick()) {
            ToastUtil.show(R.string.click_fast_tip);
        } else {
            if (startTaskDialog == null) {
                startTaskDialog = new StartTaskDialog();
            }
            startTaskDialog.setVehicleCode(vehicleCode);
            startTaskDialog.setStartDistance(startDistance);
            startTaskDialog.setWeatherName(weatherName);
            // Same vehicle comparison as in onCreate, but here driverTask is dereferenced without
            // a null check.
            startTaskDialog.setReminderVisibility(vehicleCode.equals(driverTask.getVehicleNumber()) ? View.GONE : View.VISIBLE);
            startTaskDialog.setOnConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 检测网络
                    if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                        new MaterialDialog.Builder(InputDistanceActivity.this)
                                .title(R.string.tips)
                                .content(R.string.check_the_network_available)
                                .positiveText(R.string.confirm)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                    } else if (!NetworkUtil.isGpsEnabled(InputDistanceActivity.this)) {
                        new MaterialDialog.Builder(InputDistanceActivity.this)
                                .title(R.string.tips)
                                .content(R.string.gps_open_confirm_description)
                                .positiveText(R.string.confirm)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(
                                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                        startActivity(intent);
                                    }
                                }).show();
                    } else {
                        // The first planned route node supplies the child task id, department code
                        // and address id; a task without routes cannot start.
                        if (driverTask.getPlanRoutes() != null
                                && !driverTask.getPlanRoutes().isEmpty()) {
                            RouteNode node = driverTask.getPlanRoutes().get(0);

                            // The task now carries the chosen vehicle before the upload, so
                            // saveStartDistance later reads this vehicle from it.
                            driverTask.setVehicleNumber(vehicleCode);
                            LocationInfo location = TransitApplication.getInstance().getUserInfo();
                            // Without a successful fix, an empty LocationInfo goes into the log
                            // instead of the last reported one.
                            if (!location.isLocateSuccess()) {
                                location = new LocationInfo();
                            }
                            // Long.parseLong requires the node's child task id to be numeric; the
                            // node's department code is passed in both department positions.
                            DriverTaskLog driverTaskLog = StartTaskRequestFactory.createStartLog(driverTask.getId(), vehicleCode, 0, TimeUtil.getCurrentDate(),
                                    Long.parseLong(node.getChildTaskId()), node.getDeptCode(), node.getDeptCode(),
                                    vehicleCode, driverTask.getDeptCode(), location, node.getAddressId());
                            uploadDriveLog(driverTaskLog);
                        } else {
                            ToastUtil.show(getString(R.string.no_child_task_start_failed));
                        }
                    }
                }
            });
            startTaskDialog.show(getSupportFragmentManager(), InputDistanceActivity.class.getSimpleName());
        }

    }

    /**
     * 保存开始出车数据
     */
    private boolean saveStartDistance() {
        // Runs only after a successful start upload, and only when mileage is required; the result
        // is returned, and a failed save is just logged.
        Logger.debug("InputDistanceActivity", "Upload driver task log success, startDistance=" + startDistance + ", vehicleNum=" + vehicleCode);
        // Total miles are truncated to an int, for example 123.9 becomes 123.
        DriveVehicleDetail driveVehicleDetail = DriveDetailFactory.create(getApplicationContext(),
                driverTask.getId(), driverTask.getVehicleNumber(), startDistance,
                Double.valueOf(driverTask.getTotalMiles()).intValue(), weatherCode, driverTask.getDeptCode());
        driveVehicleDetail.setStartTime(TimeUtil.getCurrentDate().getTime());
        driveVehicleDetail.setStartPlace(driverTask.getOriginCode());
        LocationInfo location = TransitApplication.getInstance().getUserInfo();
        driveVehicleDetail.setStartLatitude(location.getLatitude());
        driveVehicleDetail.setStartLongitude(location.getLongitude());
        // Mileage not required marks the record with old flag 1.
        if (!DriverPrefs.isMileageRequired(this)) {
            driveVehicleDetail.setOldFlg(1);
        }
        boolean result = new VehicleDetailSaver().save(getApplicationContext(), driveVehicleDetail);
        if (!result) {
            Logger.debug("InputDistanceActivity", "save start miles error");
        }

        return result;
    }

    /**
     * Each weather selector clears all seven views, marks its own, and sets the name and code, so
     * exactly one weather stays selected; sun is code 0.
     */
    private void selectSunny() {
        clearWeatherSelection();
        sun.setStatus(true);
        weatherName = getString(R.string.sun);
        weatherCode = 0;
        updateSubmitButton();
    }

    private void selectSand() {
        clearWeatherSelection();
        sand.setStatus(true);
        weatherName = getString(R.string.sand);
        weatherCode = 6;
        updateSubmitButton();
    }

    private void selectWind() {
        clearWeatherSelection();
        wind.setStatus(true);
        weatherName = getString(R.string.wind);
        weatherCode = 5;
        updateSubmitButton();
    }

    private void selectMist() {
        clearWeatherSelection();
        mist.setStatus(true);
        weatherName = getString(R.string.mist);
        weatherCode = 4;
        updateSubmitButton();
    }

    private void selectSnow() {
        clearWeatherSelection();
        snow.setStatus(true);
        weatherName = getString(R.string.snow);
        weatherCode = 3;
        updateSubmitButton();
    }

    private void selectRain() {
        clearWeatherSelection();
        rain.setStatus(true);
        weatherName = getString(R.string.rain);
        weatherCode = 2;
        updateSubmitButton();
    }

    private void selectCloudy() {
        clearWeatherSelection();
        cloudy.setStatus(true);
        weatherName = getString(R.string.cloudy);
        weatherCode = 1;
        updateSubmitButton();
    }

    private void clearWeatherSelection() {
        sun.setStatus(false);
        sand.setStatus(false);
        wind.setStatus(false);
        mist.setStatus(false);
        snow.setStatus(false);
        rain.setStatus(false);
        cloudy.setStatus(false);
    }

    /**
     * Called from the text watcher and from every weather selector, so the button follows the
     * latest inputs.
     */
    private void updateSubmitButton() {
        // 需要录入里程时，天气和里程都填写后才可提交
        if (DriverPrefs.isMileageRequired(this)) {
            if (!TextUtils.isEmpty(weatherName) && !TextUtils.isEmpty(startDistance)) {
                btnSure.setEnabled(true);
            } else {
                btnSure.setEnabled(false);
            }
        } else {
            if (!TextUtils.isEmpty(weatherName)) {
                btnSure.setEnabled(true);
            } else {
                btnSure.setEnabled(false);
            }
        }
    }

    /**
     * Returns the raw distance text and the weather code under start_distance and start_weather
     * with RESULT_OK.
     */
    public void finishWithResult() {
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("start_distance", startDistance);
        bundle.putInt("start_weather", weatherCode);
        data.putExtras(bundle);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Sends the start log for the task's department; on failure or network error it only shows a
     * toast and logs, leaving the activity open for another attempt.
     */
    private void uploadDriveLog(DriverTaskLog driverTaskLog) {
        new DriverTaskLogUploadRequest(this)
                .setTaskLog(driverTaskLog)
                .setDeptCode(driverTask.getDeptCode())
                .withProgressMessage(getResources().getString(R.string.uploading_pls_wait), this)
                .withSuccessListener(new SuccessListener() {
                    @Override
                    public void onSuccess(Response response) {
                        Logger.info("InputDistanceActivity",
                                "upload drive log task , upload successfully, task id:  "
                                        + driverTaskLog.getDriverTaskId()
                                        + " child task id "
                                        + driverTaskLog.getChildTaskId());
                        // The local status changes are stored only after the server accepted the
                        // log, and the task becomes Running before it is written through
                        // DaoManager.
                        driverTaskLog.setStatus(UploadStatus.Success);
                        driverTask.setState(TaskState.Running.type);
                        DaoManager.getInstance().updateTask(driverTask);
                        DaoManager.getInstance().updateTaskLog(driverTaskLog);
                        if (DriverPrefs.isMileageRequired(InputDistanceActivity.this)) {
                            saveStartDistance();
                        }
                        // GPS uploading starts only once the task is running, and the activity
                        // finishes last so the caller receives the result after the local saves.
                        BackgroundTaskService.startTask(UploadGpsTask.class, InputDistanceActivity.this);
                        finishWithResult();
                    }
                })
                .withFailedListener(new FailedListener() {

                    @Override
                    public void onFailed(String code, String message) {
                        ToastUtil.show(getResources()
                                .getString(R.string.start_failed) + message);
                        Log.i(UploadDriveLogTask.class.getName(),
                                " handle error "
                                        + driverTaskLog.getDriverTaskId()
                                        + " child task id "
                                        + driverTaskLog.getChildTaskId());
                    }
                })
                .withNetworkErrorListener(new NetworkErrorListener() {

                    @Override
                    public void onNetworkError(String s1, String s2) {
                        ToastUtil.show(getResources()
                                .getString(R.string.start_fail_pls_check_network));
                        Log.i(UploadDriveLogTask.class.getName(),
                                " network error "
                                        + driverTaskLog.getDriverTaskId()
                                        + " child task id "
                                        + driverTaskLog.getChildTaskId());
                    }
                })
                .sendRequest();
    }
}
