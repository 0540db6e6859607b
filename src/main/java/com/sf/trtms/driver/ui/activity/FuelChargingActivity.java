/*
 * Lets a driver record a refuel: odometer mileage, unit price and litres, an optional fixed-point
 * tick and, for vehicles with ownVehicleFlag set, RMB or HKD. Text watchers enable the confirm
 * button only when all three fields hold text, and recompute totalAmount for setTotalMoneyText to
 * render. On confirm the three checks validate in order; submitRefuel then fills a
 * DriveVehicleDetail and shows a RefuelConfirmDialog. Only the dialog's confirm sends
 * DriveVehicleDetailRequest, and success saves the record locally and closes with RESULT_OK.
 * totalAmount and moneyType are shared state read by rendering, the dialog and the upload.
 */
package com.sf.trtms.driver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.sf.trtms.driver.ui.popwindow.MoneyTypeSelectPopup;
import com.sf.trtms.driver.ui.widget.dialog.RefuelConfirmDialog;
import com.sf.trtms.driver.ui.widget.dialog.RefuelSuccessDialog;

import java.text.DecimalFormat;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 加油
 */
public class FuelChargingActivity extends BaseActivity2 {

    @BindView(R.id.et_furl_charge_unit_price)
    EditText unitPriceEditText;
    @BindView(R.id.et_furl_charge_liter)
    EditText fuelLitterEditText;
    @BindView(R.id.et_furl_charge_before)
    EditText fuelMilesEditText;
    @BindView(R.id.image_btn)
    CheckedTextView imageButton;
    @BindView(R.id.btn_confirm)
    Button confirmButton;
    @BindView(R.id.tv_total_money)
    TextView totalMoneyTextView;
    @BindView(R.id.tv_price_type_value)
    TextView priceTypeTextView; //币种
    @BindView(R.id.price_unit)
    TextView priceUnitTextView; //单价单位
    @BindView(R.id.ll_price_type)
    LinearLayout llPriceType;
    @BindView(R.id.arrow)
    ImageView arrow;

    /**
     * Set only when usesTaskId() is true; otherwise it stays 0.
     */
    private long taskId;
    /**
     * Task reference used instead of taskId when the vehicle flag is not 0.
     */
    private String taskSerial;
    /**
     * Random UUID made once per screen instance in initData and sent with every submission from
     * it.
     */
    private String vehicleSerial;
    private String vehicleCode;
    private String departmentCode = "";
    private double maxMileage;
    private long startMileage;
    /**
     * Confirmation dialog created once; submitRefuel refills its fields and listener on each
     * confirm tap.
     */
    private RefuelConfirmDialog progressDialog;
    /**
     * Last product of unit price and litres from updateTotalMoney. It keeps its previous value
     * while inputs are incomplete, and it is what gets uploaded and shown in the confirmation.
     */
    private double totalAmount;

    /**
     * 0 selects task-id mode and locks the currency; 1 shows the currency arrow; any nonzero value
     * lets the popup open.
     */
    private int ownVehicleFlag;
    private int moneyType;  // 1 人民币，2 港元

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData must run before initViews, which reads moneyType and ownVehicleFlag.
        initData();
        initViews();
    }

    private void initData() {
        vehicleSerial = UUID.randomUUID().toString();
        progressDialog = new RefuelConfirmDialog();

        Intent incomin = getIntent();
        maxMileage = incomin.getDoubleExtra("max_mileage", 0);
        ownVehicleFlag = incomin.getIntExtra("is_SF", 0);
        moneyType = incomin.getIntExtra("money_type", 1);   // 1 人民币   2 港元
        vehicleCode = incomin.getStringExtra("vehicle_code");
        departmentCode = incomin.getStringExtra("department_code");
        // Read as an int extra and widened to long; missing means 0.
        startMileage = incomin.getIntExtra("init_start_mileage", 0);

        // 加油来源是任务
        if (usesTaskId()) {
            taskId = incomin.getLongExtra("driverTaskId", 0);
        }
        else {
            taskSerial = incomin.getStringExtra("task_serial");
        }

        Logger.debug("FuelChargingActivity", "limitMileage===" + maxMileage + "initStartMileage====" + startMileage);
    }

    private void initViews() {

        setTotalMoneyText(getString(R.string.default_price));
        // Unit and currency labels follow the money type passed in, defaulting to RMB.
        priceUnitTextView.setText(moneyType == 2 ? R.string.hk_price_miter : R.string.price_miter);
        priceTypeTextView.setText(moneyType == 2 ? R.string.gy_hkd : R.string.rmb_cny);

        arrow.setVisibility(ownVehicleFlag == 1 ? View.VISIBLE : View.GONE);

        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener flips the checked state itself; submitRefuel later reads it for
                // isFuelPoint and the dialog text.
                imageButton.setChecked(!imageButton.isChecked());
            }
        });

        fuelMilesEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmButton();
            }
        });

        unitPriceEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both callbacks recompute the total: onTextChanged at once, and afterTextChanged
                // again after limitDecimal may have changed the text, so the total matches what
                // stays in the field.
                updateConfirmButton();
                updateTotalMoney();
            }

            @Override
            public void afterTextChanged(Editable s) {
                EditTextFormatter.limitDecimal(s, unitPriceEditText, 2, 2);
                updateTotalMoney();
            }
        });

        fuelLitterEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateConfirmButton();
                updateTotalMoney();
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateTotalMoney();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Short-circuits, so only the first failing check shows its toast, and
                // submitRefuel runs only when all three pass.
                if (checkMileage() && checkUnitPrice() && checkLiters()) { 
                    submitRefuel();
                }
            }
        });

        llPriceType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Currency is fixed for flag 0 vehicles; the popup opens for any other flag.
                if (ownVehicleFlag == 0) {
                    return;
                }
                showMoneyTypePopup();
            }
        });
    }

    /**
     * 选择加油金额类型
     */
    private void showMoneyTypePopup() {
        MoneyTypeSelectPopup popup = new MoneyTypeSelectPopup(FuelChargingActivity.this);
        // Always preselects RMB in the popup, whatever moneyType currently is.
        popup.setCurrentSelect(getString(R.string.rmb_cny));
        popup.setListener(new MoneyTypeSelectPopup.MoneyTypeSelectListener() {
            @Override
            public void onMoneyTypeSelected(String type) {
                // A selection containing the gang text counts as HKD (moneyType 2) and anything
                // else as RMB; the same test drives both labels and moneyType.
                priceTypeTextView.setText(type.contains(getString(R.string.gang)) ? R.string.gy_hkd : R.string.rmb_cny);
                priceUnitTextView.setText(type.contains(getString(R.string.gang)) ? R.string.hk_price_miter : R.string.price_miter);
                moneyType = type.contains(getString(R.string.gang)) ? 2 : 1; // 1 人民币，2 港元
                // Re-renders the total in the new currency's format from the last computed
                // product, which shows 0.00 before any product exists.
                setTotalMoneyText(new DecimalFormat("0.00").format(totalAmount));
            }
        });
        popup.showAtLocation(llPriceType, Gravity.FILL, 0, 0);
    }

    private void updateConfirmButton() {
        // Mileage is not trimmed here while the other two are, so a spaces-only mileage enables
        // the button and checkMileage then reports it empty.
        if (TextUtils.isEmpty(fuelMilesEditText.getText().toString())
                || TextUtils.isEmpty(unitPriceEditText.getText().toString().trim())
                || TextUtils.isEmpty(fuelLitterEditText.getText().toString().trim())) {
            confirmButton.setEnabled(false);
        } else {  
            confirmButton.setEnabled(true);
        }
    }

    private void updateTotalMoney() {
        double num = 0;
        String totalMoney;
        try {
            String liters = getLitersText();
            String unitPrice = getUnitPriceText();

            // Incomplete input shows the default price without touching totalAmount.
            if (TextUtils.isEmpty(liters) || TextUtils.isEmpty(unitPrice)) {
                setTotalMoneyText(getString(R.string.default_price));
            } else {
                // The last characters are checked so a value still being typed, such as 6., shows
                // the default price instead of a total.
                String unitPriceLast = unitPrice.substring(unitPrice.length() - 1, unitPrice.length());
                String literslast = liters.substring(liters.length() - 1, liters.length());

                if (!TextUtils.isEmpty(unitPrice)) {
                    if (".".equals(unitPriceLast) || TextUtils.isEmpty(unitPriceLast) || ".".equals(literslast) || TextUtils.isEmpty(literslast)) {
                        setTotalMoneyText(getString(R.string.default_price));
                    } else {
                        // For example, 6.25 times 3 gives 18.75, and 6.5 times 20 gives 130.0,
                        // which the #.## pattern prints as 130.
                        num = Double.parseDouble(unitPrice) * Double.parseDouble(liters);
                        totalAmount = num;

                        DecimalFormat decimalFormat = new DecimalFormat("#.##");

                        // A zero product, e.g. from 0 litres, shows the default price text instead
                        // of 0.
                        if (!NumberUtil.isZero(num)) {
                            totalMoney = decimalFormat.format(num);
                        } else {
                            totalMoney = getString(R.string.default_price);
                        }
                        setTotalMoneyText(totalMoney);
                    }
                }
            }
        } catch (Exception e) {
            // A parse failure is only logged, and the total shown before it stays on screen.
            Logger.error("FuelChargingActivity", e);
        }
    }

    /**
     * 设置加油总金额的值
     */
    private void setTotalMoneyText(String totalMoney) {
        SpannableString spannableString;
        if (moneyType == 1) {
            spannableString = new SpannableString(String.format(getString(R.string.fuel_charge_total_money), totalMoney));
            // The blue span starts at character 4 and ends one character (RMB) or two (any other
            // type) before the end. The first four and last one or two characters stay uncoloured,
            // so the format strings must be long enough for these offsets.
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_blue)), 4, spannableString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString = new SpannableString(String.format(getString(R.string.fuel_charge_total_money_hk), totalMoney));
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_blue)), 4, spannableString.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        totalMoneyTextView.setText(spannableString);
    }

    /**
     * 检查里程数
     */
    private boolean checkMileage() {
        String mileage = getMileageText();
        if (TextUtils.isEmpty(mileage)) {
            ToastUtil.show(R.string.fuel_mileage_is_null);
            return false;
        }

        // A bare point gets its own message before the general format check.
        if (".".equals(mileage)) {
            ToastUtil.show(R.string.fuel_mileage_not_error);
            return false;
        }

        // Mileage uses the same amount rule: digits with at most two decimals and no leading zero.
        if (isInvalidAmount(mileage)) {
            ToastUtil.show(R.string.fuel_price_prompt);
            return false;
        }

        return true;
    }

    /**
     * 检查单价
     */
    private boolean checkUnitPrice() {
        String unitPrice = getUnitPriceText();

        if (TextUtils.isEmpty(unitPrice)) {
            ToastUtil.show(R.string.unit_price_is_null);
            return false;
        }

        if (".".equals(unitPrice)) {
            ToastUtil.show(R.string.price_number_outof_scope);
            return false;
        }

        if (isInvalidAmount(unitPrice)) {
            ToastUtil.show(R.string.price_number_outof_scope);
            return false;
        }

        // isInvalidAmount has already accepted the format, so parsing succeeds here.
        double price = Double.parseDouble(unitPrice);
        // An RMB price must lie in 3 to 10 inclusive. For example, 2.50 is rejected for RMB but
        // accepted for HKD, whose only bounds are above 0 and at most 10.
        if (moneyType == 1 && (price < 3 || price > 10)) {
            ToastUtil.show(R.string.price_number_outof_scope);
            return false;
        }

        if (moneyType == 2 && (price <= 0 || price > 10)) {
            ToastUtil.show(R.string.price_number_outof_scope);
            return false;
        }

        return true;
    }

    /**
     * 检查升数
     */
    private boolean checkLiters() {
        String liters = getLitersText();

        if (TextUtils.isEmpty(liters)) {
            ToastUtil.show(R.string.liters_number_is_null);
            return false;
        }

        if (".".equals(liters)) {
            ToastUtil.show(R.string.liters_number_not_error);
            return false;
        }

        // Parsed before the format check, so text like 1.234 passes the range but fails
        // isInvalidAmount with the same message. The range is 1 up to but excluding 1000: 999.99
        // passes, 1000 fails.
        double litersNum = Double.parseDouble(liters);
        if (litersNum < 1 || litersNum >= 1000 || isInvalidAmount(liters)) {
            ToastUtil.show(R.string.liters_number_scope_error);
            return false;
        }

        return true;
    }

    /**
     * 金额格式不合法时返回 true：最多两位小数，范围 0 ~ 9999999.99
     */
    public boolean isInvalidAmount(String amount) {
        if (amount == null) {
            return true;
        }

        amount = amount.trim();

        // Integer part is 0 or has no leading zero, with one or two optional decimals: 0, 12 and
        // 12.5 match; 012, 3.456, 5., -1 and 1e3 do not.
        String regex = "^(?:[1-9]\\d*|0)(?:\\.\\d{1,2})?$";
        Matcher justDigital = Pattern.compile(regex).matcher(amount);
        if (!justDigital.find()) {
            return true;
        }
        double ss = Double.valueOf(amount);
        // The regex admits no sign, so the upper bound does the work here: 9999999.99 is accepted,
        // 10000000 rejected.
        if (ss < 0 || ss > 9999999.99) {  
            return true;
        }

        return false;
    }

    private String getMileageText() {
        return fuelMilesEditText.getText().toString().trim();
    }

    private String getUnitPriceText() {
        return unitPriceEditText.getText().toString().trim();
    }

    private String getLitersText() {
        return fuelLitterEditText.getText().toString().trim();
    }

    @Override
    protected int getTitleResId() {
        return R.string.furl_charge;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_activity_fuel_charge;
    }

    @Override
    protected int getNavigationBarResId() {
        return R.id.navigation_bar;
    }

    private void submitRefuel() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            return;
        }

        if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
            new MaterialDialog.Builder(this).title(R.string.tips).content(R.string.check_the_network_available).positiveText(R.string.confirm)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }}).show();
            return;
        }

        final DriveVehicleDetail vehicleDetail = new DriveVehicleDetail();

        // 加油来源是任务
        if (usesTaskId()) {
            vehicleDetail.setTaskId(taskId);
        }
        else {
            vehicleDetail.setTaskSerial(taskSerial);
        }

        // Mileage is truncated to an int: 12345.67 is stored as 12345.
        vehicleDetail.setFuelChargingMileage((int) Double.parseDouble(getMileageText())); // 加油时的里程数
        vehicleDetail.setUsername(DriverPrefs.getUserName(getApplicationContext()));
        vehicleDetail.setUnitPrice(Double.parseDouble(unitPriceEditText.getText().toString().trim()));
        vehicleDetail.setLitersNumber(Double.parseDouble(getLitersText()));
        // Unlike the fields above, the total is not re-read from the inputs; it is the product
        // last computed by updateTotalMoney.
        vehicleDetail.setTotalAmount(totalAmount);
        vehicleDetail.setIsFuelPoint(imageButton.isChecked() ? 0 : 1);  // 是否定点加油 0 是 1 不是
		vehicleDetail.setOperationType(OperationType.REFUEL.ordinal());
        vehicleDetail.setOperationTime(TimeUtil.getCurrentDate());
		vehicleDetail.setVehicleCode(vehicleCode);
        vehicleDetail.setAppVersion(AppUtil.getVersionName(getApplicationContext()));
		vehicleDetail.setVehicleSerial(vehicleSerial);
        vehicleDetail.setIsSf(ownVehicleFlag);
        // The relative id is always the taskId text, so it is 0 when the task serial is used
        // instead.
        vehicleDetail.setRelativeId(String.valueOf(taskId));
        vehicleDetail.setDeptCode(departmentCode);
        vehicleDetail.setWeather(null);
        vehicleDetail.setMoneyType(moneyType);	//金额类型  1 人民币  2  港币

        // The dialog shows the raw field text, with the total formatted to two decimals: 130
        // becomes 130.00.
        progressDialog.setFixedPoint(imageButton.isChecked() ? getString(R.string.yes) : getString(R.string.no));
        progressDialog.setMileage(getMileageText());
        progressDialog.setLiters(getLitersText());
        progressDialog.setUnitPrice(getUnitPriceText());
        progressDialog.setTotalMoney(new DecimalFormat("0.00").format(totalAmount));
        progressDialog.setMoneyType(moneyType);

        // Nothing is uploaded until the user confirms in the dialog. Each tap on the main button
        // replaces this listener along with the captured vehicleDetail.
        progressDialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressDialog.dismiss();

                DriveVehicleDetailRequest request = new DriveVehicleDetailRequest(getApplicationContext());
                request.setDetail(vehicleDetail.constructDriveVehicleDetailDto())
                        .withProgressMessage(getResources().getString(R.string.commiting_please_wait), FuelChargingActivity.this)
                        .withSuccessListener(new SuccessListener() {
                            @Override
                            public void onSuccess(Response response) {
                                vehicleDetail.setUploadStatus(UploadStatus.Success);
                                // Stored locally only after the server accepts it, and marked
                                // Success.
                                DaoManager.getInstance().saveDriveVehicleDetail(vehicleDetail);

                                RefuelSuccessDialog successDialog = new RefuelSuccessDialog();
                                successDialog.show(getSupportFragmentManager(), "FuelChargingActivity");

                                // The result and finish wait 3000 ms so the success dialog stays
                                // visible.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        Intent intent = new Intent();

                                        setResult(RESULT_OK, intent);
                                        FuelChargingActivity.this.finish();
                                    }
                                }, 3000);

                                Logger.debug("FuelChargingActivity", "Refuel success!");
                            }
                        }).withFailedListener(new FailedListener() {
                    @Override
                    public void onFailed(String errorCode, String message) {
                        // Failures keep the screen open with the entered values, so another
                        // submission reuses the same vehicleSerial.
                        RequestFailDialog successDialog = new RequestFailDialog();
                        successDialog.showMessage(getSupportFragmentManager(), getString(R.string.req_fail), message);
                    }
                })
                        .withNetworkErrorListener(new NetworkErrorListener() {
                            @Override
                            public void onNetworkError(String errorCode, String message) {
                                RequestFailDialog dialog = new RequestFailDialog();
                                dialog.showMessage(getSupportFragmentManager(), getString(R.string.req_fail), message);
                            }
                        }).sendRequest();
            }
        });

        progressDialog.show(getSupportFragmentManager(), "FuelChargingActivity");
    }

    /**
     * Flag 0 chooses taskId mode; any other value uses taskSerial.
     */
    private boolean usesTaskId() {
        return ownVehicleFlag == 0;
    }
}
