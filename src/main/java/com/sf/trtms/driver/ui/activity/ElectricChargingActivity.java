/*
 * Lets a driver record an electric vehicle charge: mileage, unit price and quantity are typed into
 * three fields, the total is recomputed as they change, and confirm validates the fields, shows a
 * summary dialog and uploads a record. Intent extras read in initData decide whether the task is
 * keyed by a numeric task id (is_SF 0) or by a task serial string. Text watchers enable the
 * confirm button only when all three fields hold text, and keep totalAmount in step with price
 * times quantity. The upload starts only from the summary dialog's confirm, and the record is
 * written to the local database only when the server accepts it.
 */
package com.sf.trtms.driver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sf.library.common.toast.ToastUtil;
import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.NetworkErrorListener;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.response.Response;
import com.sf.library.util.log.Logger;
import com.sf.library.util.common.AppUtil;
import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.common.NetworkUtil;
import com.sf.library.util.common.NumberUtil;
import com.sf.library.util.common.TimeUtil;
import com.sf.library.ui.base.BaseActivity2;
import com.sf.library.ui.base.SimpleTextWatcher;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.dao.DaoManager;
import com.sf.trtms.driver.dao.entity.DriveVehicleDetail;
import com.sf.trtms.driver.model.OperationType;
import com.sf.trtms.driver.model.UploadStatus;
import com.sf.trtms.driver.request.DriveVehicleDetailRequest;
import com.sf.trtms.driver.support.util.EditTextFormatter;
import com.sf.trtms.driver.ui.dialog.RequestFailDialog;
import com.sf.trtms.driver.ui.dialog.ResultDialog;
import com.sf.trtms.driver.ui.widget.dialog.ElectricChargeDialog;

import java.text.DecimalFormat;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 电动车充电
 */
public class ElectricChargingActivity extends BaseActivity2 {

    @BindView(R.id.et_electric_charge_before)
    EditText electricMilesEditText;
    @BindView(R.id.et_electric_charge_unit_price)
    EditText unitPriceEditText;
    @BindView(R.id.et_electric_charge_liter)
    EditText electricLitterEditText;
    @BindView(R.id.tv_total_money)
    TextView totalMoneyTextView;
    @BindView(R.id.btn_confirm)
    Button confirmButton;

    private long driverTaskId; // 指令主键(老任务)
    private String taskSerial; // 指令序列（新任务）
    /**
     * Holds the last product of unit price and quantity computed by updateTotalMoney; submitCharge
     * stores and displays this value rather than recomputing it.
     */
    private double totalAmount; // 总金额
    private String vehicleCode; // 车辆编码
    private double maxMileage; // 最大加油英里数
    private long initStartMileage; // 初始时候的启动里程
    private int isSf = 0; //是否sf 0是老车指令，1是新车指令
    private String departmentCode = "";

    /**
     * One dialog instance is reused; submitCharge refills all its values before each show.
     */
    private ElectricChargeDialog chargeDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData runs before the listeners are attached, so the task mode and ids are in place
        // before any input can reach submitCharge.
        initData();
        initListeners();
    }

    private void initData() {
        chargeDialog = new ElectricChargeDialog();
        Intent intent = getIntent();
        maxMileage = intent.getDoubleExtra("max_mileage", 0);
        isSf = intent.getIntExtra("is_SF", 0);
        vehicleCode = intent.getStringExtra("vehicle_code");
        departmentCode = intent.getStringExtra("department_code");
        initStartMileage = intent.getIntExtra("init_start_mileage", 0);

        // isSf 0 keys the task by driverTaskId, and any other value keys it by task_serial; only
        // one of the two fields is filled.
        if (isDriverTaskMode()) {
            driverTaskId = intent.getLongExtra("driverTaskId", 0);
        } else {
            taskSerial = intent.getStringExtra("task_serial");
        }

        Logger.debug("ElectricChargingActivity", "limitMileage===" + maxMileage + "initStartMileage====" + initStartMileage);
    }

    private void initListeners() {
        // Starts the total at the default price text before any input exists.
        showTotalMoney(getString(R.string.default_price));
        electricMilesEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override public void afterTextChanged(Editable s) {
                updateConfirmButton();
            }
        });
        unitPriceEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateConfirmButton();
                updateTotalMoney();
            }

            // Both text callbacks recompute the total; afterTextChanged does so again after
            // EditTextFormatter.limitDecimal has had the chance to edit the text, so the shown
            // total matches the final field content.
            @Override public void afterTextChanged(Editable s) {
                EditTextFormatter.limitDecimal(s, unitPriceEditText, 2, 2);
                updateTotalMoney();
            }
        });

        electricLitterEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateConfirmButton();
                updateTotalMoney();
            }

            @Override public void afterTextChanged(Editable s) {
                EditTextFormatter.limitDecimal(s, electricLitterEditText);
                updateTotalMoney();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first failure, so at most one toast
                // appears per tap.
                if (checkMileage() && checkUnitPrice() && checkLiters()) {
                    submitCharge();
                }
            }
        });
    }

    /**
     * The button is enabled only when all three fields hold text; the range and format checks
     * happen later, on tap, in checkMileage, checkUnitPrice and checkLiters.
     */
    private void updateConfirmButton() {
        if (TextUtils.isEmpty(electricMilesEditText.getText().toString()) ||
                TextUtils.isEmpty(unitPriceEditText.getText().toString().trim()) ||
                TextUtils.isEmpty(electricLitterEditText.getText().toString().trim())) {
            confirmButton.setEnabled(false);
        } else {
            confirmButton.setEnabled(true);
        }
    }

    /**
     * Shows the default price when either field is empty or ends with a decimal point; otherwise
     * it multiplies them. For example, price 1.5 and quantity 20 give totalAmount 30.0, shown as
     * "30" because #.## drops trailing zeros. Parse errors are caught and only logged, which
     * leaves the previous total on screen and in totalAmount.
     */
    private void updateTotalMoney() {
        try {
            final String liter = getLitersText();
            final String unitPrice = getUnitPriceText();
            if (TextUtils.isEmpty(liter) || TextUtils.isEmpty(unitPrice)) {
                showTotalMoney(getString(R.string.default_price));
                return;
            }

            // Takes the last character of each string; a trailing "." such as "12." means the user
            // is still typing a decimal, so no product is computed yet.
            String unitText = unitPrice.substring(unitPrice.length() - 1, unitPrice.length());
            String literText = liter.substring(liter.length() - 1, liter.length());
            if (!TextUtils.isEmpty(unitPrice)) {
                if (".".equals(unitText) || TextUtils.isEmpty(unitText) || ".".equals(literText) || TextUtils.isEmpty(literText)) {
                    showTotalMoney(getString(R.string.default_price));
                    return;
                }
            }
            double litresNumber = Double.parseDouble(liter);
            double unitP = Double.parseDouble(unitPrice);

            totalAmount = unitP * litresNumber; // 总价保留两位小数
            DecimalFormat decimalFormat = new DecimalFormat("#.##");
            // A zero product, for example price 0 times quantity 5, shows the default price
            // instead of "0".
            showTotalMoney(!NumberUtil.isZero(totalAmount) ? decimalFormat.format(totalAmount) : getString(R.string.default_price));
        } catch (Exception e) {
            Logger.error("ElectricChargingActivity", e);
        }
    }

    private void showTotalMoney(String money) {
        SpannableString spannableString = new SpannableString(String.format(getString(R.string.fuel_charge_total_money), money));
        // Colours the text from index 4 up to, but not including, the last character, so the
        // highlighted range depends on the layout of the fuel_charge_total_money string.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_blue)), 4, spannableString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        totalMoneyTextView.setText(spannableString);
    }

    private String getMileageText() {
        return electricMilesEditText.getText().toString().trim();
    }

    /**
     * Returns true only for text that passes isInvalidNumber: a plain number with at most two
     * decimals and no larger than 9999999.99. Each kind of failure shows its own toast.
     */
    private boolean checkMileage() {
        boolean result = false;
        String mileageStr = getMileageText();
        if (TextUtils.isEmpty(mileageStr)) {
            ToastUtil.show(R.string.electric_mileage_is_null);
        } else if (".".equals(mileageStr)) {
            ToastUtil.show(R.string.electric_mileage_not_error);
        } else if (isInvalidNumber(mileageStr)) {
            ToastUtil.show(R.string.electric_price_prompt);
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Accepts prices from 0.01 to 10 inclusive with at most two decimals; "10.01" and "0" both get
     * the out-of-scope toast.
     */
    private boolean checkUnitPrice() {
        boolean result = false;
        final String unitPrice = getUnitPriceText();
        if (TextUtils.isEmpty(unitPrice)) {
            ToastUtil.show(R.string.electric_unit_price_is_null);
        } else if (".".equals(unitPrice)) {
            ToastUtil.show(R.string.price_number_outof_scope);
        } else if (isInvalidNumber(unitPrice)) {
            ToastUtil.show(R.string.price_number_outof_scope);
        } else {
            double price = Double.parseDouble(unitPrice);
            if (price > 10 || price < 0.01) {
                ToastUtil.show(R.string.price_number_outof_scope);
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * Accepts quantities from 0.01 up to, but not including, 10000 with at most two decimals; for
     * example, 9999.99 passes and 10000 fails.
     */
    private boolean checkLiters() {
        boolean result = false;
        String literStr = getLitersText();
        if (TextUtils.isEmpty(literStr)) {
            ToastUtil.show(R.string.electric_number_is_null);
        } else if (".".equals(literStr)) {
            ToastUtil.show(R.string.electric_number_not_error);
        } else {
            double v = Double.parseDouble(literStr);
            if (v < 0.01d || v >= 10000d || isInvalidNumber(literStr)) {
                ToastUtil.show(R.string.electric_number_scope_error);
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * Returns true, meaning invalid, for null, for text that does not match the pattern, and for
     * values outside 0 to 9999999.99. It returns false only for a matching value inside that
     * range.
     */
    public boolean isInvalidNumber(String number) {
        boolean flag = true;
        if (number != null) {
            number = number.trim();
            // The pattern allows an integer with no leading zeros, or a single 0, plus an optional
            // fraction of one or two digits: "0", "12" and "3.45" match, while "01", "1." and
            // "1.234" do not.
            Pattern pattern = Pattern.compile("^(?:[1-9]\\d*|0)(?:\\.\\d{1,2})?$");
            Matcher isPointNum = pattern.matcher(number);
            if (isPointNum.find()) {
                double d = Double.valueOf(number);
                if (d < 0 || d > 9.99999999E06) {
                    flag = true;
                } else {
                    flag = false;
                }
            }
        }
        return flag;
    }

    private String getUnitPriceText() {
        return unitPriceEditText.getText().toString().trim();
    }

    private String getLitersText() {
        return electricLitterEditText.getText().toString().trim();
    }

    @Override
    protected int getTitleResId() {
        return R.string.electric_charge;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_activity_electric_charge;
    }

    @Override
    protected int getNavigationBarResId() {
        return R.id.navigation_bar;
    }

    /**
     * Builds the record and fills the summary dialog; the request is sent only when the driver
     * confirms in that dialog.
     */
    private void submitCharge() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            return;
        }

        if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
            new MaterialDialog.Builder(this)
                    .title(R.string.tips)
                    .content(R.string.check_the_network_available)
                    .positiveText(R.string.confirm)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            final DriveVehicleDetail detail = new DriveVehicleDetail();
            if (isDriverTaskMode()) {
                detail.setTaskId(driverTaskId);
            } else {
                detail.setTaskSerial(taskSerial);
            }
            // Mileage is truncated to an int, so "123.9" is stored as 123.
            detail.setFuelChargingMileage((int) Double.parseDouble(getMileageText()));
            detail.setUsername(DriverPrefs.getUserName(getApplicationContext()));
            detail.setUnitPrice(Double.parseDouble(unitPriceEditText.getText().toString().trim()));
            detail.setLitersNumber(Double.parseDouble(getLitersText()));
            detail.setTotalAmount(totalAmount);
            detail.setOperationType(OperationType.ELECTRIC.ordinal());
            detail.setOperationTime(TimeUtil.getCurrentDate());
            detail.setVehicleCode(vehicleCode);
            detail.setAppVersion(AppUtil.getVersionName(getApplicationContext()));
            // A fresh random UUID for each submission serves as the record's vehicle serial.
            detail.setVehicleSerial(UUID.randomUUID().toString());
            detail.setIsSf(isSf);
            detail.setRelativeId(String.valueOf(driverTaskId));
            detail.setDeptCode(this.departmentCode);
            detail.setWeather(null);

            chargeDialog.setMileage(getMileageText());
            chargeDialog.setLiters(getLitersText());
            chargeDialog.setUnitPrice(getUnitPriceText());
            // The dialog uses a fixed two-decimal format, so a total of 30.0 appears as "30.00"
            // here but as "30" on the main screen.
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String formatTotalAmount = decimalFormat.format(totalAmount);
            chargeDialog.setTotalMoney(formatTotalAmount);
            chargeDialog.setOnConfirmListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    chargeDialog.dismiss();

                    // 提交成功后才将记录保存到数据库
                    new DriveVehicleDetailRequest(getApplicationContext())
                            .setDetail(detail.constructDriveVehicleDetailDto())
                            .withProgressMessage(getResources().getString(R.string.commiting_please_wait), ElectricChargingActivity.this)
                            .withSuccessListener(new SuccessListener() {
                                @Override public void onSuccess(Response response) {
                                    // Marks the record as uploaded before saving it locally, then
                                    // sets RESULT_OK for the caller; the activity stays open
                                    // behind the success dialog.
                                    detail.setUploadStatus(UploadStatus.Success);
                                    DaoManager.getInstance().saveDriveVehicleDetail(detail);
                                    Intent intent = new Intent();
                                    ElectricChargingActivity.this.setResult(RESULT_OK, intent);
                                    ResultDialog resultDialog = new ResultDialog();
                                    resultDialog.showMessage(getSupportFragmentManager(), R.drawable.ic_electric_suc, getString(R.string.electric_charge_suc));
                                }
                            })
                            .withFailedListener(new FailedListener() {
                                @Override public void onFailed(String code, String message) {
                                    // Server failures and network errors both show the same dialog
                                    // with the returned message, and nothing is saved locally in
                                    // either case.
                                    new RequestFailDialog().showMessage(getSupportFragmentManager(), getString(R.string.req_fail), message);
                                }
                            })
                            .withNetworkErrorListener(new NetworkErrorListener() {
                                @Override public void onNetworkError(String code, String message) {
                                    new RequestFailDialog().showMessage(getSupportFragmentManager(), getString(R.string.req_fail), message);
                                }
                            })
                            .sendRequest();
                }
            });
            chargeDialog.show(getSupportFragmentManager(), "ElectricChargingActivity");
        }
    }

    /**
     * Read in initData to choose which id extra to load, and in submitCharge to choose which id
     * the record carries.
     */
    private boolean isDriverTaskMode() {
        return isSf == 0;
    }
}
