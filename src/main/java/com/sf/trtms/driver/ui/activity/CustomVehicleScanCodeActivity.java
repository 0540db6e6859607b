/*
 * Scans or accepts a vehicle plate code for a custom task and, once the server accepts the code,
 * moves on to distance input. The task template comes in through the customize_task extra. It is
 * passed along unchanged to both the manual plate input screen and the distance screen. Event bus
 * registration in onCreate is paired with unregistering in onDestroy.
 */
package com.sf.trtms.driver.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sf.library.base.util.EventBusManager;
import com.sf.library.common.toast.ToastUtil;
import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.NetworkErrorListener;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.response.Response;
import com.sf.library.util.common.StringUtils;
import com.sf.scan.activity.BaseScanActivity;
import com.sf.threecheck.other.VehicleCodeCacheManager;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.dao.entity.CustomizeTaskTemplate;
import com.sf.trtms.driver.request.CheckVehicleRequest;
import com.sf.trtms.driver.support.util.ExecutingTaskManager;

public class CustomVehicleScanCodeActivity extends BaseScanActivity {
    /**
     * Null if the extra is missing. In that case manual input still opens, but a successful plate
     * check does not move on, because the success handler proceeds only when this is set.
     */
    private CustomizeTaskTemplate customizeTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the bus does not keep a reference
        // after the screen is destroyed.
        EventBusManager.getInstance().register(this);
        customizeTask = (CustomizeTaskTemplate) getIntent().getSerializableExtra("customize_task");
    }

    @Override
    protected void showScanTexts() {
        scanTipText.setText(String.format(getString(R.string.scan_tip, getString(R.string.vehicle_code)))); // 显示扫描提示
        scanTypeText.setText(String.format(getString(R.string.scan_type), getString(R.string.vehicle_code))); //显示扫描类型
    }

    @Override
    protected boolean checkScanResult(String code) {
        // Blank codes are rejected with a toast and scanning restarts; returning false marks the
        // code as not accepted.
        if(!StringUtils.isNotBlank(code)){
            ToastUtil.show(R.string.pls_input_vehicle_code);
            restartScan();
            return false;
        }
        return true;
    }

    @Override
    protected void onManualInput() {
        Intent intent = new Intent(this, CustomInputCarPlateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("customize_task", customizeTask);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onScanResult(final String vehicleCode, int type) {
        // Only type 1 results are processed; any other type closes the screen.
        if(type == 1){
            if(StringUtils.isNotBlank(vehicleCode)){
                submitVehicleCode(vehicleCode);
            }else{
                // A blank code here gets a dialog, and scanning restarts only after the driver
                // confirms it.
                new MaterialDialog.Builder(this)
                        .title(R.string.tips)
                        .content(R.string.pls_input_vehicle_code)
                        .positiveText(R.string.confirm)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                                restartScan();
                            }
                        })
                        .show();
            }
        }else{
            finish();
        }
    }

    /**
     * 提交车牌
     */
    private void submitVehicleCode(final String vehicleCode) {
        // Asks the server to validate the plate. On success, the code clears ExecutingTaskManager
        // and caches the plate before it opens the distance screen with both the task and the
        // plate. Failures show a message and restart scanning so the driver can try again.
        new CheckVehicleRequest(getApplicationContext()).setVehicleCode(vehicleCode)
                .withProgressMessage(getString(R.string.checking), this)
                .withSuccessListener(new SuccessListener() {
                    @Override
                    public void onSuccess(Response response) {
                        if(customizeTask != null){
                            ExecutingTaskManager.clear();
                            VehicleCodeCacheManager.putVehicleCode(getApplicationContext(), vehicleCode);
                            Intent intent = new Intent(CustomVehicleScanCodeActivity.this, CustomTaskInputDistanceActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("customize_task", customizeTask);
                            bundle.putString("vehicle_code", vehicleCode);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                })
                .withNetworkErrorListener(new NetworkErrorListener() {
                    @Override
                    public void onNetworkError(String exception, String message) {
                        // A network error shows a fixed message rather than the server's text.
                        ToastUtil.show(R.string.net_error);
                        restartScan();
                    }
                })
                .withFailedListener(new FailedListener() {
                    @Override
                    public void onFailed(String code, String message) {
                        ToastUtil.show(message);
                        restartScan();
                    }
                })
                .sendRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }
}
