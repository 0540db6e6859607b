/*
 * Collects the swap point code, current mileage, toll charge, swapped car sign and swapped vehicle
 * mileage for a vehicle swap on a task, then submits them as a restart request. onCreate reads the
 * task data from intent extras before it wires the views. Keyboard show/hide events and scan
 * results recolor the submit button through validateAll(false). A tap runs validateAll(true), some
 * extra checks and a confirm dialog, and only then does submitRestart build the request from the
 * current field text. On success the screen returns RESULT_OK and closes.
 */
package com.sf.trtms.driver.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sf.library.util.common.StringUtils;
import com.sf.library.common.toast.ToastUtil;
import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.response.Response;
import com.sf.library.util.log.Logger;
import com.sf.library.util.common.AppUtil;
import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.common.NumberUtil;
import com.sf.library.util.common.TimeUtil;
import com.sf.library.util.common.ValidateUtil;
import com.sf.library.ui.base.BaseActivity2;
import com.sf.library.ui.text.NoOpTransformation;
import com.sf.library.ui.base.SimpleTextWatcher;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.model.BizTypeHelper;
import com.sf.trtms.driver.model.LocationInfo;
import com.sf.trtms.driver.base.TransitApplication;
import com.sf.trtms.driver.request.RestartRequest;
import com.sf.trtms.driver.support.bean.ApprovedRestartParam;
import com.sf.trtms.driver.ui.dialog.ConfirmDialog;
import com.sf.trtms.driver.ui.dialog.RequestFailDialog;
import com.sf.trtms.driver.ui.dialog.common.DialogCallbacks;
import com.sf.trtms.driver.ui.dialog.common.SwapInfoDialogParams;
import com.sf.trtms.driver.ui.helper.KeyboardVisibilityHelper;

/**
 * 换车信息填写界面
 */
public class SwapVehicleInfoFillActivity extends BaseActivity2 {

    /**
     * 换车点编码
     */
    private EditText pointCode;

    /**
     * 当前驾驶车辆公里数。
     */
    private EditText currentMileage;

    /**
     * 当前司机已产生的高速费（小数点后保留2位）。
     */
    private EditText tollCharge;

    /**
     * 被换车车牌
     */
    private TextView swappedCarSign;

    /**
     * 被换车车辆的公里数
     */
    private EditText swappedMile;

    /**
     * 换车按钮
     */
    private TextView swapButton;

    /**
     * 车牌号
     */
    private TextView plateNumber;

    /**
     * 被更换车辆的车牌号
     */
    private String swappedVehicleNum;

    /**
     * 任务号。
     */
    private long taskId;


    /**
     * 天气。
     */
    private int weather;

    /**
     * 网点编号。
     */
    private String deptCode;

    /**
     * 任务业务类型
     */
    private int taskBizType;

    /**
     * 默认换车点编号
     */
    private String nextOperateNetCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        initViews();
        bindListeners();
    }

    @Override
    protected int getTitleResId() {
        return R.string.swap_vehicle_info_fill_title;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_swap_vehicle_info_fill;
    }

    @Override
    protected int getNavigationBarResId() {
        return R.id.navigation_bar;
    }

    /**
     * Missing numeric extras fall back to 0 and missing strings stay null; initViews later
     * prefills the point code field from next_operate_net_code.
     */
    private void readIntentExtras() {
        swappedVehicleNum = getIntent().getStringExtra("swapped_vehicle_num");
        taskId = getIntent().getLongExtra("taskId", 0);
        weather = getIntent().getIntExtra("weather", 0);
        deptCode = getIntent().getStringExtra("dept_Code");
        taskBizType = getIntent().getIntExtra("task_biz_type", 0);
        nextOperateNetCode = getIntent().getStringExtra("next_operate_net_code");
    }

    private void initViews() {
        plateNumber = findViewById(R.id.vehicle_plate_number_tv);
        pointCode = findViewById(R.id.et_point_code);
        pointCode.setTransformationMethod(new NoOpTransformation());
        pointCode.setText(nextOperateNetCode);
        currentMileage = findViewById(R.id.et_current_mileage);
        tollCharge = findViewById(R.id.et_toll_charge);
        swappedCarSign = findViewById(R.id.tv_swapped_car_sign);
        swappedMile = findViewById(R.id.et_swapped_mile);
        swapButton = findViewById(R.id.tv_swap_vehicle_btn);
        TextView swappedCarPlate = findViewById(R.id.textView);
        // The plate label is only filled when the number has more than three characters; a middle
        // dot goes in after the second character, so "AB12345" shows as "AB·12345".
        if (!StringUtils.isEmpty(swappedVehicleNum) && swappedVehicleNum.length() > 3) {
            plateNumber.setText(new StringBuffer(swappedVehicleNum).insert(2, "\u00b7"));
        }
        // validatePlateNumber skips the car sign check for these same biz types, so the hidden row
        // never blocks submission; keep both conditions in step.
        if (BizTypeHelper.isSealExemptBizType(taskBizType) || BizTypeHelper.isNoSealBizType(taskBizType)) {
            findViewById(R.id.seal_code_raw_layout).setVisibility(View.GONE);
            findViewById(R.id.seal_code_raw_under_line).setVisibility(View.GONE);
        }
    }

    private void bindListeners() {
        // Keyboard visibility is watched on the first child of the content view, and each change
        // re-evaluates the fields without toasts, so only the button look changes.
        final View targetView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        KeyboardVisibilityHelper.observe(targetView, new KeyboardVisibilityHelper.KeyboardVisibilityListener() {

            @Override
            public void onKeyboardShown(int keyboardHeight) {
                boolean isValid = validateAll(false);
                updateSubmitButton(isValid);
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                boolean isValid = validateAll(false);
                updateSubmitButton(isValid);
            }
        });
        swappedCarSign.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // onActivityResult matches request code 814 to pick up the scanned value.
                startActivityForResult(buildScanIntent(), 814);
            }
        });
        // 高速费输入限制：整数最多4位，小数最多2位
        tollCharge.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit made inside formatTollCharge changes the text again and re-enters this
                // watcher, so corrections apply one step at a time until none is needed.
                formatTollCharge(s);
            }
        });
        swapButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The later checks only run once every required field has text, and
                // validateAll(true) has already toasted the first empty one otherwise.
                if (validateAll(true)) {
                    // A toll charge of just "." passes the empty check but is rejected here,
                    // before the point code format is checked.
                    if (".".equals(tollCharge.getText().toString().trim())) {
                        ToastUtil.show(R.string.wrong_toll_charge);
                    } else if (!ValidateUtil.isValidDeptCode(getTrimmedText(pointCode))) {
                        ToastUtil.show(getString(R.string.swap_vehicle_point_cod_wrong));
                    } else {
                        new ConfirmDialog.ConfirmDialogBuilder()
                                .setTitle(getString(R.string.abnormal_swap_vehicle_dialog_title))
                                .setNegativeButton(getString(R.string.cancel), R.drawable.bg_dialog_cancel_button, null)
                                .setPositiveButton(getString(R.string.confirm), R.drawable.bg_blue_button_radius, new DialogCallbacks.ConfirmClickListener() {

                                    @Override
                                    public void onButtonClick(View v) {
                                        // The request is only sent from the confirm button; the
                                        // cancel button has no listener and leaves the form as it
                                        // is.
                                        submitRestart();
                                    }

                                })
                               .setSwapInfo(buildDialogParams())
                                .build()
                                .showDialog(getSupportFragmentManager());
                    }
                }
            }

        });
    }

    /**
     * Applies at most one correction per call, in this order: five integer digits before a dot, a
     * leading dot, "00", a superfluous leading zero, more than four digits without a dot, more
     * than two decimals. For example ".5" becomes "0.5", "00" becomes "0", "05" becomes "5" while
     * "0.5" is kept, "12345" becomes "1234" and "1.234" becomes "1.23".
     */
    private void formatTollCharge(Editable editable) {
        String text = editable.toString();
        // index is the position of the first ".", or -1 when there is none, and every branch below
        // tests it.
        int index = text.indexOf(".");
        if (index > 4) {
            // 整数部分最多4位
            int selection = tollCharge.getSelectionStart();
            // A dot past position 4 means at least five integer digits, so the character just
            // before the cursor is removed; typing 5 right before the dot of "1234.6" is undone
            // this way.
            editable.delete(selection - 1, selection);
        } else if (index == 0) {
            // 如果是 .点开头的，前面补0
            editable.insert(0, "0");
        } else if ("00".equals(text)) {
            // 不允许连续两个0开头
            editable.delete(1, 2);
        } else if (text.startsWith("0") && text.length() > 1 && (index == -1 || index > 1)) {
            // 如果0开头后面还有数字，抹去0
            editable.delete(0, 1);
        } else if (index < 0) {
            // 无小数点时超过4位，删除第5个字符
            if (text.length() > 4) {
                // Removing the fifth character trims "12345" to "1234", which drops the digit just
                // typed when typing at the end.
                editable.delete(4, 5);
            }
        } else if (text.length() - index - 1 > 2) {
            // 小数最多2位
            editable.delete(index + 2 + 1, index + 2 + 2);
        }
    }

    /**
     * Sends the restart request with a progress message. On success it shows a message dialog,
     * returns RESULT_OK with an empty intent and closes at once. On failure it only toasts the
     * server message and keeps the form for another try.
     */
    private void submitRestart() {
        new RestartRequest(this)
                .setParam(buildRestartParam())
                .withProgressMessage(getString(R.string.committing_message), this)
                .withSuccessListener(new SuccessListener() {

                    @Override
                    public void onSuccess(Response response) {
                        Logger.log("SwapVehicleInfoFillActi", "restart success, taskId=" + taskId + ",deptCode=" + deptCode);
                        RequestFailDialog dialog = new RequestFailDialog();
                        dialog.showMessage(getSupportFragmentManager(), getString(R.string.swap_vehicle_restart_success));
                        setResult(Activity.RESULT_OK, new Intent());
                        finish();
                    }
                })
                .withFailedListener(new FailedListener() {

                    @Override
                    public void onFailed(String code, String message) {
                        Logger.log("SwapVehicleInfoFillActi", "restart failed, message=" + message);
                        ToastUtil.show(message);
                    }
                })
                .sendRequest();
    }

    /**
     * 构建 重启 弹框参数
     */
    private SwapInfoDialogParams buildDialogParams() {
        // Takes the trimmed field text as it is when the swap button is tapped, plus the swapped
        // vehicle number and biz type, for display in the confirm dialog.
        return new SwapInfoDialogParams()
                .setPointCode(getTrimmedText(pointCode))
                .setCurrentMileage(getTrimmedText(currentMileage))
                .setTollCharge(getTrimmedText(tollCharge))
                .setSwappedVehicleNum(swappedVehicleNum)
                .setSwappedCarSign(getTrimmedText(swappedCarSign))
                .setSwappedMile(getTrimmedText(swappedMile))
                .setTaskBizType(taskBizType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 814 is used. The scanned text fills the car sign
        // field, and the button is re-evaluated because no keyboard event follows.
        if (requestCode == 814 && resultCode == Activity.RESULT_OK) {
            String value = data.getStringExtra("result_string");
            swappedCarSign.setText(value);
            updateSubmitButton(validateAll(false));
        }
    }

    /**
     * Only the background changes and the button stays clickable, so a tap on the invalid-looking
     * button still runs the full validation with toasts.
     */
    private void updateSubmitButton(boolean isValid) {
        swapButton.setBackgroundResource(isValid ? R.drawable.bg_activity_button_valid : R.drawable.bg_activity_button_invalid);
    }

    /**
     * Fields are checked in screen order and && stops at the first empty one, so at most one toast
     * is shown per call.
     */
    private boolean validateAll(boolean showToastIfInvalid) {
        return validateField(pointCode, R.string.swap_vehicle_point_cod_null, showToastIfInvalid)
                && validateField(currentMileage, R.string.swap_vehicle_current_mile_null, showToastIfInvalid)
                && validateField(tollCharge, R.string.swapped_vehicle_toll_charge_null, showToastIfInvalid)
                && validatePlateNumber(showToastIfInvalid)
                && validateField(swappedMile, R.string.swapped_vehicle_current_mile_null, showToastIfInvalid);
    }

    /**
     * For seal-exempt and no-seal biz types the car sign row is hidden, so it counts as valid
     * whatever its text.
     */
    private boolean validatePlateNumber(boolean showToastIfInvalid) {
        if (BizTypeHelper.isSealExemptBizType(taskBizType) || BizTypeHelper.isNoSealBizType(taskBizType)) {
            return true;
        }
        return validateField(swappedCarSign, R.string.swapped_vehicle_plate_number_null, showToastIfInvalid);
    }

    /**
     * A field holding only whitespace counts as empty, and the toast appears only when the caller
     * asks for it and the field is empty.
     */
    private boolean validateField(TextView field, int warningStringRes, boolean showToastIfInvalid) {
        boolean isEmpty = StringUtils.isEmpty(field.getText().toString().trim());
        if (showToastIfInvalid && isEmpty) {
            ToastUtil.show(getString(warningStringRes));
        }
        return !isEmpty;
    }

    /**
     * Builds the request body from the trimmed field text at call time: the point code is
     * upper-cased, the current mileage is parsed as an int, and the toll charge and swapped
     * mileage as doubles.
     */
    private ApprovedRestartParam buildRestartParam() {
        ApprovedRestartParam param = new ApprovedRestartParam();
        // TaskId
        param.setTaskId(taskId);
        // 司机用户名
        param.setUsername(DriverPrefs.getUserName(this));
        // 换车网点编号
        param.setRestartDeptCode(getTrimmedText(pointCode).toUpperCase());
        // 当前公里数
        param.setCurrentMiles(NumberUtil.parseInt(getTrimmedText(currentMileage), 0));
        // 实时高速费
        param.setCurrentRoadFee(NumberUtil.parseDouble(getTrimmedText(tollCharge), 0d));
        // 原车牌车头
        param.setChangeCarSign(getTrimmedText(swappedCarSign));
        // 原车牌公里数
        param.setChangeMiles(NumberUtil.parseDouble(getTrimmedText(swappedMile), 0d));
        // Operate time, app version and weather come from the device and the intent, not from the
        // form.
        param.setOperateTime(TimeUtil.currentTimeMillis());
        param.setAppVersion(AppUtil.getVersionName(this));
        param.setWeather(weather);
        // 默认传0
        param.setActualMiles(0);
        // 发出网点编号
        param.setDeptCode(deptCode);
        // 被更换车辆的车牌号
        param.setChangeVehicle(swappedVehicleNum);
        // Coordinates are sent as strings, and each is sent as "0" when the user info reports no
        // successful locate.
        LocationInfo locationInfo = TransitApplication.getInstance().getUserInfo();
        if (locationInfo.isLocateSuccess()) {
            param.setLatitude(Double.toString(locationInfo.getLatitude()));
            param.setLongtitude(Double.toString(locationInfo.getLongitude()));
        } else {
            param.setLatitude("0");
            param.setLongtitude("0");
        }
        return param;
    }

    /**
     * Validation, dialog params and request params all read field text through this, so they all
     * see the same trimmed value.
     */
    private String getTrimmedText(TextView textView) {
        return textView.getText().toString().trim();
    }

    /**
     * The scan screen receives a label describing what to scan; its result comes back through
     * onActivityResult as the "result_string" extra.
     */
    private Intent buildScanIntent() {
        Intent intent = new Intent(this, ElectronicLockCodeScanActivity.class);
        intent.putExtra("scan_type", getString(R.string.seal_code_or_electronic_lock));
        return intent;
    }

}
