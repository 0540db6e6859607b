/*
 * Drives a vehicle inspection screen: it loads a checklist from a raw JSON resource picked by the
 * subclass's check type, shows it in a RecyclerView, collects two scanned barcodes and, for some
 * check and vehicle types, a cooling-machine work time, then uploads the result. onCreate reads
 * the vehicle type and code from the Intent, builds the views, starts the background load and then
 * wires the click handlers. Item taps and barcode taps open other activities with request codes
 * 100, 111 and 222, and onActivityResult writes their answers back into the adapter or the barcode
 * labels. The confirm button validates input and, if it passes, sends a ThreeCheckUploadRequest
 * whose success shows a dialog and then closes this screen and two earlier ones.
 */
package com.sf.threecheck.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.sf.library.app.helper.ActivityStackManager;
import com.sf.library.common.toast.ToastUtil;
import com.sf.library.net.listener.NetworkErrorListener;
import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.response.Response;
import com.sf.library.util.log.Logger;
import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.common.JsonUtil;
import com.sf.library.util.common.TimeUtil;
import com.sf.library.util.common.NumberUtil;
import com.sf.library.util.common.StringUtils;
import com.sf.library.ui.base.BaseActivity2;
import com.sf.threecheck.R;
import com.sf.threecheck.dialog.InspectSuccessDialog;
import com.sf.threecheck.other.ThreeCheck;
import com.sf.threecheck.other.ThreeCheckItem;
import com.sf.threecheck.other.ThreeCheckResultItem;
import com.sf.threecheck.other.ThreeCheckUtil;
import com.sf.threecheck.other.VehicleInspectItem;
import com.sf.threecheck.other.VehicleInspectItemDetail;
import com.sf.threecheck.other.VehicleInspectRecyclerAdapter;
import com.sf.threecheck.request.ThreeCheckUploadRequest;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

public abstract class BaseVehicleInspectActivity extends BaseActivity2 {

    private String vehicleType;
    private String vehicleCode;
    /**
     * Elapsed-realtime mark taken when the Intent is read; submitInspection subtracts it to get
     * the seconds spent on the screen, so it does not jump if the wall clock is changed.
     */
    private long startElapsedTime;

    @BindView(R.id.vehicle_plate_number_tv)
    TextView vehiclePlateNumberTv;

    @BindView(R.id.bar_code_first_view)
    View barCodeFirstView;
    @BindView(R.id.bar_code_first_text)
    TextView barCodeFirstText;

    @BindView(R.id.bar_code_second_view)
    View barCodeSecondView;
    @BindView(R.id.bar_code_second_text)
    TextView barCodeSecondText;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    VehicleInspectRecyclerAdapter recyclerAdapter;
    private VehicleInspectItem selectedItem;

    @BindView(R.id.cold_conveyor_function_time)
    View coldConveyorFunctionTimeView;
    @BindView(R.id.function_hours_edit_text)
    EditText functionHoursEditText;
    @BindView(R.id.function_minute_edit_text)
    EditText functionMinuteEditText;

    @BindView(R.id.confirm_button)
    Button confirmButton;

    ProgressDialog loadingDialog;

    /**
     * Starts empty and is replaced by the background load; it holds the same list handed to the
     * adapter, which validateInput and buildResultItems read later.
     */
    List<VehicleInspectItem> checkItems = new ArrayList<>();

    /**
     * Keys are adapter positions whose selected content contains the "other" text; only these
     * positions must carry a non-empty remark before submitting.
     */
    private Map<Integer, Boolean> otherItemFlags = new HashMap<>();

    @BindView(R.id.three_check_code_layout)
    LinearLayout threeCheckCodeLayout;

    /**
     * Stays -1 until an item is tapped; onActivityResult uses it to know which adapter row the
     * returned selection belongs to.
     */
    int selectedPosition = -1;

    @Override
    protected int getTitleResId() {
        return 0;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_base_vehicle_inspect;
    }

    @Override
    protected int getNavigationBarResId() {
        return R.id.navigation_bar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extras must be read before initViews, because view visibility depends on vehicleType and
        // the plate label on vehicleCode.
        readIntentExtras();
        initViews();
        loadCheckData();
        // The adapter is created in initViews, so listeners can only be bound after it exists.
        bindClickListeners();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        vehicleType = intent.getStringExtra("vehicle_type");
        vehicleCode = intent.getStringExtra("vehicle_code");

        startElapsedTime = SystemClock.elapsedRealtime();
    }

    private void initViews() {
        // The barcode section is shown only when the subclass asks for it; the work-time inputs
        // need both the check type "0102" and a listed vehicle type.
        threeCheckCodeLayout.setVisibility(isColdConveyorShown() ? View.VISIBLE : View.GONE);
        coldConveyorFunctionTimeView.setVisibility((isFridayCheck() && isColdConveyorVehicle() ? View.VISIBLE : View.GONE));
        vehiclePlateNumberTv.setText(formatPlateNumber(vehicleCode));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerAdapter = new VehicleInspectRecyclerAdapter(this);
        recyclerView.setAdapter(recyclerAdapter);
    }

    private static String formatPlateNumber(String number){
        // Inserts a middle dot after the first two characters, e.g. "AB12345" becomes "AB·12345";
        // the code must be at least two characters long or substring throws.
        return number.substring(0,2)+ "·" + number.substring(2,number.length());
    }

    private void bindClickListeners() {
        barCodeFirstView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request code tells onActivityResult which of the two barcode labels gets the
                // scan result.
                startBarCodeScan(111);
            }
        });

        barCodeSecondView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBarCodeScan(222);
            }
        });

        recyclerAdapter.setOnItemClickListener(new VehicleInspectRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onClicked(int position) {
                selectedPosition = position;
                selectedItem = recyclerAdapter.getItem(position);
                Intent intent = new Intent(BaseVehicleInspectActivity.this, VehicleInspectItemSelectActivity.class);
                // The tapped item is sent to the selection screen, which returns the edited item
                // under the same key with request code 100.
                intent.putExtra("vehicleInspectItem", selectedItem);
                startActivityForResult(intent, 100);
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateInput()) {
                    submitInspection();
                }
            }
        });
    }

    private void startBarCodeScan(int requestCode) {
        Intent intent = new Intent(this, VehicleInspectBarCodeScanActivity.class);
        intent.putExtra("scan_type", getString(R.string.three_check));
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or empty results are ignored, so a label or row keeps its earlier value.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 100) {
                // Should only has one items for "Other" item, so clear map for the new selection
                otherItemFlags.clear();

                // A new VehicleInspectItem is built from the returned fields rather than storing
                // the deserialized object directly before it replaces the row at selectedPosition.
                VehicleInspectItem resultItem = ((VehicleInspectItem) data.getSerializableExtra("vehicleInspectItem"));
                selectedItem = new VehicleInspectItem(resultItem.getItemCode(),
                        resultItem.getItemName(), resultItem.getItemContent(),
                        resultItem.getItems(), resultItem.getRemark());

                // Only the most recent selection is flagged: the map was just cleared, so if the
                // new content lacks the "other" text, no position needs a remark.
                boolean containsOther = selectedItem.getItemContent()
                        .contains(getString(R.string.vehicle_inspect_type_is_other));
                if (containsOther) {
                    otherItemFlags.put(selectedPosition, containsOther);
                }
                recyclerAdapter.setData(selectedPosition, selectedItem);
            } else if (requestCode == 111) {
                barCodeFirstText.setText(data.getStringExtra("result_string"));
            } else if (requestCode == 222) {
                barCodeSecondText.setText(data.getStringExtra("result_string"));
            }
        }
    }

    private void loadCheckData() {
        // Reads and parses the checklist off the main thread while a progress dialog blocks the
        // screen; onPostExecute then hands the result to the adapter on the main thread.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                loadingDialog = new ProgressDialog(BaseVehicleInspectActivity.this);
                loadingDialog.setMessage(getString(R.string.loading_data));
                loadingDialog.show();
            }

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // The resource name is built from the check type, e.g. type "02" looks up
                    // raw/checkdata_02; if no such resource exists the lookup fails, the exception
                    // is logged and checkItems keeps its earlier list.
                    String rawName = "checkdata_" + getCheckType();
                    Resources resources = getResources();
                    InputStream inputStream = resources.openRawResource(
                            resources.getIdentifier(rawName, "raw", getPackageName()));

                    StringBuilder builder = new StringBuilder();

                    Scanner scanner = new Scanner(inputStream);
                    while (scanner.hasNextLine()) {
                        String line = scanner.nextLine();
                        // Lines are joined without separators, which is harmless for JSON whose
                        // line breaks sit only between tokens.
                        builder.append(line);
                    }

                    checkItems = parseCheckItems(builder.toString());
                } catch (Exception e) {
                    Logger.log("BaseVehicleInspectActivity", "load check data fail " + e);
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                super.onPostExecute(v);
                loadingDialog.dismiss();
                recyclerAdapter.setNewData(checkItems);
            }
        }.execute();
    }

    private ArrayList<VehicleInspectItem> parseCheckItems(String jsonData) {
        // An empty file yields an empty list instead of being passed to the JSON parser.
        return (StringUtils.isNotEmpty(jsonData)
                ? JsonUtil.fromJson(jsonData, TypeToken.get(ThreeCheckItem.class)).getItems()
                : new ArrayList<VehicleInspectItem>());
    }

    private boolean validateInput() {
        String firstCode = barCodeFirstText.getText().toString().trim();
        String secondCode = barCodeSecondText.getText().toString().trim();
        boolean result = true;
        // Barcode and work-time checks apply to every check type except "02"; for "02" only the
        // remark rule below is enforced.
        if (!isCollectCheck()) {
            if (ThreeCheckUtil.isBarcodeEmpty(firstCode)) {
                ToastUtil.show(R.string.vehicle_inspect_bar_code_first_error);
                return false;
            } else if (ThreeCheckUtil.isBarcodeEmpty(secondCode)) {
                ToastUtil.show(R.string.vehicle_inspect_bar_code_second_error);
                return false;
            } else if (ThreeCheckUtil.isBarCodeSame(firstCode, secondCode)) {
                ToastUtil.show(R.string.three_check_barcode_same);
                return false;
            } else if (isFridayCheck() && !validateFunctionTime()) {
                return false;
            }
        }

        // Validate all other items 's remark shouldn't be empty
        for (int position : otherItemFlags.keySet()) {
            // The first flagged position with an empty remark stops the loop and blocks
            // submission.
            if (StringUtils.isEmpty(checkItems.get(position).getRemark())) {
                ToastUtil.show(R.string.pls_input_inspect_remark);
                result = false;
                break;
            }
        }

        return result;
    }

    private void submitInspection() {
        ThreeCheck threeCheck = new ThreeCheck();
        threeCheck.setCheckTime(new Date(TimeUtil.currentTimeMillis()));
        // Dividing the millisecond difference by 1000 gives whole seconds, e.g. 95 400 ms becomes
        // 95.
        threeCheck.setTimeSpan(Math.abs(SystemClock.elapsedRealtime() -
                startElapsedTime) / 1000);
        // Both barcodes go into one field, separated by a semicolon.
        threeCheck.setBarcode(getBarcodeText());
        threeCheck.setUserCode(DriverPrefs.getUserCode(getApplicationContext()));
        threeCheck.setVehicleCode(vehicleCode);
        threeCheck.setCheckType(getCheckType());
        threeCheck.setCoolMachineWorkTime(calcCoolMachineWorkTime());
        threeCheck.setItems(buildResultItems());
        // A fresh random id is generated on each submit, so two taps of confirm produce two
        // different ids.
        threeCheck.setRelativeId(UUID.randomUUID().toString());

        new ThreeCheckUploadRequest(getApplicationContext(), threeCheck)
                .withProgressMessage(getString(R.string.uploading_data), this)
                .withSuccessListener(new SuccessListener() {
                    @Override
                    public void onSuccess(Response response) {
                        // Only a successful upload leads to the dialog and exit; failures and
                        // network errors just show their message and leave the screen open for
                        // another try.
                        showSuccessAndExit();
                    }
                })
                .withFailedListener(new FailedListener() {
                    @Override
                    public void onFailed(String requestCode, String message) {
                        ToastUtil.show(message);
                    }
                })
                .withNetworkErrorListener(new NetworkErrorListener() {
                    @Override
                    public void onNetworkError(String requestCode, String message) {
                        ToastUtil.show(message);
                    }
                })
                .sendRequest();
    }

    private void showSuccessAndExit() {
        final InspectSuccessDialog successDialog = new InspectSuccessDialog();
        successDialog.setIcon(R.mipmap.vehicle_inspect_success);
        String title = isCollectCheck() ?
                getString(R.string.collect_vehicle_inspect)
                : getString(R.string.dispatch_vehicle_inspect);
        successDialog.setTitle(title);
        successDialog.setContent(vehicleCode);
        successDialog.show(getSupportFragmentManager(), "vehicleInspect");

        // The dialog stays visible for two seconds before this activity and the plate entry and
        // plate scan activities are closed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (successDialog.isAdded()) { // 已被返回键关掉或界面已销毁时不再移除
                    getSupportFragmentManager().beginTransaction().remove(successDialog).commitAllowingStateLoss();
                }
                finish();

                ActivityStackManager.getInstance().finishActivity(VehicleInspectVehiclePlateScanActivity.class);
                ActivityStackManager.getInstance().finishActivity(VehicleInspectVehiclePlateActivity.class);
            }
        }, 2000);
    }

    private List<ThreeCheckResultItem> buildResultItems() {
        List<ThreeCheckResultItem> checkedItems = new ArrayList<>();
        // Flattens every group into result items, keeping only details marked as checked; each
        // detail is cast to VehicleInspectItemDetail.
        for (int i = 0; i < checkItems.size(); i++) {
            VehicleInspectItem inspectItemGroup = checkItems.get(i);
            for (int j = 0; j < inspectItemGroup.getItems().size(); j++) {
                VehicleInspectItemDetail inspectItem =
                        (VehicleInspectItemDetail) inspectItemGroup.getItems().get(j);
                if (inspectItem.isChecked) {
                    String remark = "";
                    // A remark is sent only with a checked detail whose name contains the "other"
                    // text, and it is the remark of that detail's group; every other checked item
                    // gets an empty remark.
                    if (inspectItem.getItemName().contains(
                            getString(R.string.vehicle_inspect_type_is_other))) {
                        remark = inspectItemGroup.getRemark();
                    }
                    ThreeCheckResultItem resultItem = new ThreeCheckResultItem(
                            inspectItem.getItemCode(), remark);
                    checkedItems.add(resultItem);
                }
            }
        }

        return checkedItems;
    }

    private boolean validateFunctionTime() {
        boolean result = false;
        String minuteStr = getFunctionMinuteText();
        String hoursStr = getFunctionHoursText();

        // The empty check fires only for listed vehicle types; for any other type, leaving both
        // fields empty passes validation.
        if (isColdConveyorVehicle() && (StringUtils.isEmpty(minuteStr) && StringUtils.isEmpty(hoursStr))) {
            ToastUtil.show(R.string.cold_conveyor_function_time_empty);
        } else if ((StringUtils.isNotEmpty(hoursStr) || StringUtils.isNotEmpty(minuteStr))
                && NumberUtil.parseInt(minuteStr, 0) + NumberUtil.parseInt(hoursStr, 0) <= 0) {
            ToastUtil.show(R.string.cold_conveyor_function_time_too_short);
        } else if ((StringUtils.isNotEmpty(hoursStr) && StringUtils.isNotEmpty(minuteStr))
                && ((NumberUtil.parseInt(hoursStr, Integer.MAX_VALUE) >= 10000) && (NumberUtil.parseInt(minuteStr, 0) > 0))) {
            ToastUtil.show(R.string.cold_conveyor_function_time_too_long);
        } else {
            result = true;
        }

        return result;
    }

    /**
     * The subclass's code drives the raw resource name, the "0102" and "02" branches and the
     * uploaded check type.
     */
    protected abstract String getCheckType();

    /**
     * Controls only whether the barcode section is visible; validation of barcodes depends on the
     * check type instead.
     */
    protected abstract Boolean isColdConveyorShown();

    private boolean isColdConveyorVehicle() {
        // Vehicle types listed here get the work-time inputs and the empty-time check.
        List<String> coldConveyors = Arrays.asList("002004", "002005",
                "002006", "002013", "002018", "002019");
        return coldConveyors.contains(vehicleType);
    }

    private String getFunctionMinuteText() {
        return functionMinuteEditText.getText().toString();
    }

    String getFunctionHoursText() {
        return functionHoursEditText.getText().toString();
    }

    /**
     * Returns an empty string unless the check type is "0102" and at least one time field is
     * filled.
     */
    private String calcCoolMachineWorkTime() {
        String hour = "";
        if (isFridayCheck()) {
            String hourStr = getFunctionHoursText();
            String minuteStr = getFunctionMinuteText();
            if (StringUtils.isNotEmpty(hourStr) || StringUtils.isNotEmpty(minuteStr)) {
                // hours plus one more when minutes reach 30
                int totalHours = (StringUtils.isNotEmpty(hourStr) ? NumberUtil.parseInt(hourStr, 0) : 0) +
                        (StringUtils.isNotEmpty(minuteStr) ? (NumberUtil.parseInt(minuteStr, 0) >= 30 ? 60 : 0) : 0) / 60;
                hour = String.valueOf(totalHours);
            }
        }

        return hour;
    }

    private String getBarcodeText() {
        String firstCode = barCodeFirstText.getText().toString();
        String secondCode = barCodeSecondText.getText().toString();
        return stripSpecialChars(firstCode) + ";" + stripSpecialChars(secondCode);
    }

    private static String stripSpecialChars(String code) {
        // Every letter s or f in either case is removed, not only a prefix, e.g. "SF12f3" becomes
        // "123".
        return code.replaceAll("[sS]", "").replaceAll("[fF]", "");
    }

    private boolean isFridayCheck() {
        // Check type "0102" enables the work-time inputs, their validation and the uploaded work
        // time.
        return "0102".equals(getCheckType());
    }

    private boolean isCollectCheck() {
        // Check type "02" skips barcode and work-time validation and picks the collect title for
        // the success dialog.
        return "02".equals(getCheckType());
    }
}
