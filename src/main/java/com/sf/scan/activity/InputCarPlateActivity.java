/*
 * Lets a driver enter a vehicle plate, checks it against the server and returns the accepted plate
 * to the caller as an activity result. The plate is split between a province field, filled from
 * SelectProvinceActivity through onActivityResult, and a free-text tail field. Taps on the
 * assigned-vehicle label or on a saved common vehicle fill both fields through fillPlateInput.
 * Changes to the tail field, and the fills from those taps and from the province selector, go
 * through updateConfirmButton, which enables confirm by length and province rules. Confirm builds
 * plateNumber and sends CheckVehicleRequest; handleCheckResult then either finishes with the plate
 * or shows the server's message or a contact dialog.
 */
package com.sf.scan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.sf.library.base.app.AppContext;
import com.sf.library.common.toast.ToastUtil;
import com.sf.library.net.request.BaseRequest;
import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.NetworkErrorListener;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.response.Response;
import com.sf.library.util.common.ClickUtil;
import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.common.JsonUtil;
import com.sf.library.common.util.PreferenceStore;
import com.sf.library.util.common.StringUtils;
import com.sf.library.util.common.ValidateUtil;
import com.sf.library.ui.activity.BaseActivity;
import com.sf.library.ui.text.NoOpTransformation;
import com.sf.library.ui.base.SimpleTextWatcher;
import com.sf.library.ui.widget.recyclerview.OnItemClickListener;
import com.sf.scan.R;
import com.sf.scan.adapter.CommonVehicleAdapter;
import com.sf.scan.bean.ContactBean;
import com.sf.scan.dialog.ContactDialog;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 车牌号录入
 */
public class InputCarPlateActivity extends BaseActivity {
    @BindView(R.id.input_tips)
    protected TextView inputTips;
    @BindView(R.id.back_view)
    LinearLayout backView;
    @BindView(R.id.edit_chinese)
    protected EditText vehiclePlateProvince;
    @BindView(R.id.edit_english_num)
    EditText vehiclePlateTailNumber;
    @BindView(R.id.confirm_button)
    Button confirmButton;
    //-----------------车辆分配-------------------
    @BindView(R.id.car_assign_view)
    protected View carAssignView;
    @BindView(R.id.task_assign_vehicle_textview)
    TextView taskAssignVehicleTextView;
    @BindView(R.id.recycler_view) protected RecyclerView commonVehicleRecyclerView;
    @BindView(R.id.common_vehicle_title) protected View commVehicleTitle;
    private CommonVehicleAdapter commonVehicleAdapter;

    /**
     * Vehicle assigned to the task, read from the "vehicle_code" extra and shown as a tappable
     * shortcut only in assign mode.
     */
    protected String vehicleCode;
    /**
     * Read with a default of 0, so a missing "driverTaskId" extra turns assign mode off and sends
     * 0 to the server.
     */
    protected Long driverTaskId;
    /**
     * Last plate submitted by the confirm button: the province text plus the upper-cased tail.
     */
    protected String plateNumber;
    protected String deptCode;
    /**
     * Saved common vehicles, reread from preferences in loadIntentExtras and shown two per row.
     */
    private List<String> vehicleCodeList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras must be read before initViews, because initViews decides assign mode from them.
        loadIntentExtras();
        initViews();
        bindListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads the saved vehicle list each time the screen becomes visible, so entries changed
        // while this activity was stopped appear; on first launch this repeats the load done in
        // onCreate.
        loadIntentExtras();
        commonVehicleAdapter.setNewData(vehicleCodeList);
    }

    protected void initViews(){
        // Every view field used below belongs to this layout.
        setContentView(R.layout.ui_activity_input_carplate);
        // Assign mode needs a vehicle code, a department code and a non-zero task id; for example,
        // a missing "dept_Code" extra hides the assign row even when a vehicle code is present.
        boolean assignMode = !TextUtils.isEmpty(vehicleCode) && !TextUtils.isEmpty(deptCode) && driverTaskId != 0;
        carAssignView.setVisibility(assignMode ? View.VISIBLE : View.GONE);
        if(assignMode){
            taskAssignVehicleTextView.setText(vehicleCode);
        }
        vehiclePlateTailNumber.setTransformationMethod(new NoOpTransformation());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        commonVehicleRecyclerView.setLayoutManager(gridLayoutManager);
        commonVehicleAdapter = new CommonVehicleAdapter();
        commonVehicleAdapter.setNewData(vehicleCodeList);
        commonVehicleRecyclerView.setAdapter(commonVehicleAdapter);
    }

    private void loadIntentExtras(){
        vehicleCode = getIntent().getStringExtra("vehicle_code");
        driverTaskId = getIntent().getLongExtra("driverTaskId", 0);
        deptCode = getIntent().getStringExtra("dept_Code");
        // The list comes from the "vehicle_code_list" entry of the "vehicle_serial" preference
        // store, not from the intent.
        vehicleCodeList = new PreferenceStore(this, "vehicle_serial").getStringList("vehicle_code_list");
    }

    private void bindListeners(){
        // Only the tail field is watched; province changes arrive through onActivityResult and
        // fillPlateInput, and those paths refresh the button themselves.
        vehiclePlateTailNumber.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateConfirmButton();
            }
        });
        // 返回按钮监听
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //省份简称选择
        vehiclePlateProvince.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProvinceSelector();
            }
        });
        //确认按钮监听
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Rapid repeat taps are rejected with a toast before any request is built.
                if(ClickUtil.isFastDoubleClick()){
                    ToastUtil.show(R.string.click_fast_tip);
                    return;
                }
                plateNumber = vehiclePlateProvince.getText().toString() + getPlateTailInput();
                // The format check runs only while the province field is visible; once it is
                // hidden, the plate is just the tail, limited to 3 to 10 characters by
                // updateConfirmButton.
                if(vehiclePlateProvince.getVisibility() == View.VISIBLE && !ValidateUtil.isVehicleCodeValid(plateNumber)){//判断输入车牌号
                    ToastUtil.show(R.string.pls_input_vehicle_code);
                    return;
                }
                checkVehicle(plateNumber);
            }
        });
        taskAssignVehicleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fillPlateInput(taskAssignVehicleTextView.getText().toString());
                updateConfirmButton();
            }
        });
        commonVehicleRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                fillPlateInput(commonVehicleAdapter.getItem(position));
                updateConfirmButton();
            }
        });
    }

    /**
     * Because && binds tighter than ||, the button is enabled in two cases: the province field is
     * visible, holds a valid province and the tail has at least 5 characters; or the province
     * field is hidden and the tail has 3 to 10 characters. For example, a hidden province with
     * tail "ab1" (3 characters) enables it, while a visible valid province with tail "ab12" (4
     * characters) does not.
     */
    private void updateConfirmButton(){
        if (vehiclePlateProvince.getVisibility() == View.VISIBLE
                && StringUtils.isValidProvince(vehiclePlateProvince.getText().toString()) && getPlateTailInput().length() >= 5
                    || vehiclePlateProvince.getVisibility() != View.VISIBLE && (getPlateTailInput().length() >= 3 && getPlateTailInput().length() <= 10)) {
            confirmButton.setEnabled(true);
            confirmButton.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_activity_button_valid));
        } else {
            confirmButton.setEnabled(false);
            confirmButton.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_activity_button_invalid));
        }
    }

    /**
     * Request code 0 is not compared in onActivityResult, which accepts any returned data.
     */
    private void openProvinceSelector(){
        Intent intent = new Intent(this, SelectProvinceActivity.class);
        this.startActivityForResult(intent, 0);
    }

    /**
     * The plate is passed in rather than read from the fields again, so the success handler
     * returns exactly the value that was checked.
     */
    protected void checkVehicle(final String plateNumber){
        new CheckVehicleRequest(getApplicationContext())
                .setDriverTaskId(driverTaskId)
                .setVehicleCode(plateNumber)
                .setDeptCode(deptCode)
                .withProgressMessage(getString(R.string.checking), this)
                .withSuccessListener(new SuccessListener() {
                    @Override
                    public void onSuccess(Response result) {
                        handleCheckResult(plateNumber, result);
                    }
                })
                .withNetworkErrorListener(new NetworkErrorListener() {
                    @Override
                    public void onNetworkError(String code, String message) {
                        ToastUtil.show(R.string.net_error);
                    }
                })
                .withFailedListener(new FailedListener() {
                    // Server-reported failures show the message text as received, while network
                    // errors above show a fixed string.
                    @Override
                    public void onFailed(String code, String message) {
                        ToastUtil.show(message);
                    }
                })
                .sendRequest();
    }

    @SuppressWarnings("unchecked")
    private void handleCheckResult(String plateNumber, Response result){
        // On success the plate goes back to the caller under "result_string" with RESULT_OK, and
        // this screen closes.
        if(result.success){
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("result_string", plateNumber);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }else{
            // A failed response carries a code before the first comma. For message "101,text" the
            // code is 101 and "text" is toasted, while code 102 reads a contact list from
            // result.data instead; any other code shows nothing.
            String[] temp = result.message.split(",");
            String code = temp[0];
            if("101".equals(code)){
                ToastUtil.show(result.message.split(",")[1]);
            }
            if("102".equals(code)){
                List<ContactBean> contacts = JsonUtil.fromJsonList(result.data,
                        TypeToken.get(ContactBean[].class));
                showContactDialog(contacts);
            }
        }
    }

    /**
     * Shows the first contact in a dialog; its "more" action opens MoreContactActivity with the
     * whole list under the "contacts" key, which that activity reads back in onCreate.
     */
    private void showContactDialog(final List<ContactBean> contacts){
        ContactDialog contactDialog = new ContactDialog();
        contactDialog.setContact(contacts.get(0));
        contactDialog.setOnMoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(InputCarPlateActivity.this, MoreContactActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("contacts", (Serializable) contacts);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        contactDialog.show(getSupportFragmentManager(), "InputCarPlateActivity");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the presence of data is checked, not the request or result code.
        if(data != null){
            String prov = data.getStringExtra("province");
            // Choosing the other2 entry clears and hides the province field, switching the confirm
            // checks and fillPlateInput to tail-only mode; nothing in this class makes the field
            // visible again.
            if(!prov.equals(getString(R.string.other2))){
                vehiclePlateProvince.setText(data.getStringExtra("province"));
            }else{
                vehiclePlateProvince.setText("");
                vehiclePlateProvince.setVisibility(View.GONE);
            }
            updateConfirmButton();
        }
    }

    /**
     * With the province field hidden, the whole plate goes into the tail; otherwise its first
     * character becomes the province and the rest the tail, so "X12345" gives "X" and "12345".
     */
    private void fillPlateInput(String plate){
        if(vehiclePlateProvince.getVisibility() == View.GONE){
            vehiclePlateTailNumber.setText(plate);
        }else{
            vehiclePlateProvince.setText(plate.substring(0,1));
            vehiclePlateTailNumber.setText(plate.substring(1, plate.length()));
        }
    }

    /**
     * Upper-casing here means both the button rules and the submitted plate see "b12345" as
     * "B12345".
     */
    private String getPlateTailInput(){
        return vehiclePlateTailNumber.getText().toString().toUpperCase();
    }

    /**
     * Holds the three check parameters, set through chained setters that return this; the two
     * overrides below supply the request's URL and parameters.
     */
    private class CheckVehicleRequest extends BaseRequest {
        private Long driverTaskId;
        private String vehicleCode;
        private String deptCode;

        public CheckVehicleRequest(Context context) {
            super(context);
        }

        public CheckVehicleRequest setDriverTaskId(Long driverTaskId) {
            this.driverTaskId = driverTaskId;
            return this;
        }

        public CheckVehicleRequest setDeptCode(String deptCode) {
            this.deptCode = deptCode;
            return this;
        }

        public CheckVehicleRequest setVehicleCode(String vehicleCode) {
            this.vehicleCode = vehicleCode;
            return this;
        }

        @Override
        protected String initUrl() {
            // Employee accounts are checked against the sfVehicle endpoint and all other accounts
            // against myVehicle.
            return DriverPrefs.isEmployeeAccount(AppContext.getContext()) ? "/resource/driverTaskLog/check/sfVehicle" : "/resource/driverTaskLog/check/myVehicle";
        }

        @Override
        protected Map<String, Object> initParameters() {
            // Fills the inherited parameters map with exactly the values given to the setters.
            parameters.put("driverTaskId", driverTaskId);
            parameters.put("vehicleCode", vehicleCode);
            parameters.put("deptCode", deptCode);
            return parameters;
        }
    }
}
