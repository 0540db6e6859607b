/*
 * Scans a vehicle code for a driver task and returns it to the caller. A scanned code first passes
 * a local format check. It is then sent to the server with the task id and department code. On
 * success, finishWithResult caches the code and returns it under "result_string" with RESULT_OK.
 * Manual entry opens a plate input screen with request code 0, and its answer ends through the
 * same finishWithResult path. Every other outcome shows a toast and restarts scanning, except the
 * contact case, which opens a dialog instead.
 */
package com.sf.trtms.driver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.sf.library.common.toast.ToastUtil;
import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.NetworkErrorListener;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.response.Response;
import com.sf.library.util.common.JsonUtil;
import com.sf.library.util.common.ValidateUtil;
import com.sf.scan.activity.BaseScanActivity;
import com.sf.scan.activity.InputCarPlateActivity;
import com.sf.scan.activity.MoreContactActivity;
import com.sf.scan.bean.ContactBean;
import com.sf.scan.dialog.ContactDialog;
import com.sf.threecheck.other.VehicleCodeCacheManager;
import com.sf.threecheck.request.VehicleCheckRequest;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.dao.entity.DriverTaskLocal;

import java.io.Serializable;
import java.util.List;

public class VehicleCodeScanActivity extends BaseScanActivity {
    /**
     * Read from the "driver_task_local" extra; onManualInput and onScanResult dereference it, so
     * the caller must supply it.
     */
    DriverTaskLocal driverTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        driverTask = (DriverTaskLocal) getIntent().getSerializableExtra("driver_task_local");
    }

    @Override
    protected boolean checkScanResult(String code) {
        // 校验车辆编码格式
        boolean result = ValidateUtil.isVehicleCodeValid(code);
        // A code in the wrong format never reaches the server; returning false after restartScan
        // keeps the scanner running.
        if (!result) {
            ToastUtil.show(R.string.pls_scan_vehicle_code);
            restartScan();
            return false;
        }
        return true;
    }

    @Override
    protected void onManualInput() {
        Intent intent = new Intent(VehicleCodeScanActivity.this, InputCarPlateActivity.class);
        intent.putExtra("driverTaskId", driverTask.getId());
        intent.putExtra("vehicle_code", driverTask.getVehicleNumber());
        intent.putExtra("dept_Code", driverTask.getDeptCode());
        // Request code 0 is the value onActivityResult checks for.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onScanResult(final String code, int position) {
        VehicleCheckRequest request =
                new VehicleCheckRequest(getApplicationContext()).setDriverTaskId(driverTask.getId())
                        .setVehicleCode(code)
                        .setDeptCode(driverTask.getDeptCode());
        // Network errors and failed responses both toast and resume scanning. Only a success
        // response reaches handleScanResult, which still checks response.success.
        request.withProgressMessage(getString(R.string.checking), this)
                .withSuccessListener(new SuccessListener() {
                    @Override
                    public void onSuccess(Response response) {
                        handleScanResult(code, response);
                    }
                })
                .withNetworkErrorListener(new NetworkErrorListener() {
                    @Override
                    public void onNetworkError(String error, String message) {
                        ToastUtil.show(R.string.net_error);
                        restartScan();
                    }
                })
                .withFailedListener(new FailedListener() {
                    @Override
                    public void onFailed(String error, String message) {
                        ToastUtil.show(message);
                        restartScan();
                    }
                })
                .sendRequest();
    }

    private void handleScanResult(String code, Response response) {
        if (response.success) {
            finishWithResult(code);
        } else {
            // A rejection message is a flag and text separated by a comma, such as "101,<text>":
            // t[0] is the flag and t[1] is the text to show.
            String[] t = response.message.split(",");
            String retFlag = t[0];
            //错误
            if ("101".equals(retFlag)) {
                ToastUtil.show(t[1]);
            }
            //弹出联系人列表
            if ("102".equals(retFlag)) {
                List<ContactBean> contacts = JsonUtil.fromJsonList(response.data,
                        TypeToken.get(ContactBean[].class));
                showContactChoices(contacts);
            } else {
                restartScan();
            }
        }
    }

    private void showContactChoices(final List<ContactBean> contacts) {
        ContactDialog dialog = new ContactDialog();
        // The dialog shows only the first contact; the "more" button opens the whole list in
        // MoreContactActivity under the "contacts" extra.
        dialog.setContact(contacts.get(0));
        dialog.setOnMoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VehicleCodeScanActivity.this, MoreContactActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("contacts", (Serializable) contacts);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        dialog.show(getSupportFragmentManager(), "VehicleCodeScanActivity");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 0) {
            // A null intent, such as when the input screen is left without a result, keeps the
            // scanner open.
            if (intent != null) {
                String car_number = intent.getExtras().getString("result_string");
                finishWithResult(car_number);
            }
        }
    }

    private void finishWithResult(String data) {
        // Caches the code before returning it, so a value returned from manual entry is cached the
        // same way as a scanned one.
        VehicleCodeCacheManager.putVehicleCode(getApplicationContext(), data);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("result_string", data);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
}
