/*
 * Scans a vehicle plate code for inspection and routes to the dispatch or collect inspection
 * screen. checkScanResult rejects codes that fail ValidateUtil.isVehicleCodeValid and restarts
 * scanning. onScanResult looks the code up on the server with the stored driver account. The
 * inspection type read in onCreate is forwarded to the manual entry screen and also decides which
 * inspection screen opens on success.
 */
package com.sf.threecheck.activity;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.sf.library.common.toast.ToastUtil;
import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.NetworkErrorListener;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.response.Response;
import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.common.JsonUtil;
import com.sf.library.util.common.ValidateUtil;
import com.sf.scan.activity.BaseScanActivity;
import com.sf.threecheck.R;
import com.sf.threecheck.request.VehicleCodeQueryRequest;
import com.sf.threecheck.other.SFVehicle;
import com.sf.threecheck.other.VehicleCodeCacheManager;

/**
 * Desc: 车辆检查车牌扫描
 * <p>
 */
public class VehicleInspectVehiclePlateScanActivity extends BaseScanActivity {

    /**
     * 0 means dispatch and any other value means collect; it defaults to 0 when the extra is
     * absent.
     */
    private int inspectType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inspectType = getIntent().getIntExtra("vehicleInspectType", 0);
    }

    @Override
    protected boolean checkScanResult(String scan) {
        boolean flag = true;

        if (!ValidateUtil.isVehicleCodeValid(scan)) {
            ToastUtil.show(R.string.swapped_vehicle_number_scan_error);
            restartScan();
            flag = false;
        }

        return flag;
    }

    @Override
    protected void onManualInput() {
        // Manual entry opens on top of the scanner, which stays open, and it receives the same
        // inspection type so it routes the same way.
        Intent intent = new Intent(VehicleInspectVehiclePlateScanActivity.this, VehicleInspectVehiclePlateActivity.class);
        intent.putExtra("vehicleInspectType", inspectType);
        startActivity(intent);
    }

    @Override
    protected void onScanResult(final String scan, int scanType) {

        new VehicleCodeQueryRequest(getApplicationContext(), DriverPrefs.getDriverAccount(getApplicationContext()), scan).withProgressMessage(getString(R.string.querying_vehicle_information), this).withSuccessListener(new SuccessListener() {
            @Override
            public void onSuccess(Response response) {
                SFVehicle carInfo = (SFVehicle) JsonUtil.fromJson(response.data, TypeToken.get(SFVehicle.class));
                // Unlike manual entry, this caches and passes on the vehicle code from the server
                // reply, not the scanned text.
                VehicleCodeCacheManager.putVehicleCode(getApplicationContext(), carInfo.getVehicleCode());
                Intent intent;
                if (inspectType == 0) {
                    intent = new Intent(VehicleInspectVehiclePlateScanActivity.this, DispatchVehicleInspectActivity.class);
                } else {
                    intent = new Intent(VehicleInspectVehiclePlateScanActivity.this, CollectVehicleInspectActivity.class);
                }
                intent.putExtra("vehicle_code", carInfo.getVehicleCode());
                intent.putExtra("vehicle_type", carInfo.getVehicleType());
                startActivity(intent);
                // The scanner finishes after routing, so going back from the inspection screen
                // skips it.
                finish();
            }
        }).withFailedListener(new FailedListener() {
            @Override
            public void onFailed(String errorCode, String errorReason) {
                ToastUtil.show(errorReason);
                // Scanning restarts after a server failure or network error, so another plate can
                // be scanned without leaving the screen.
                VehicleInspectVehiclePlateScanActivity.this.restartScan();
            }
        }).withNetworkErrorListener(new NetworkErrorListener() {
            @Override
            public void onNetworkError(String e, String s) {
                ToastUtil.show(s);
                VehicleInspectVehiclePlateScanActivity.this.restartScan();
            }
        }).sendRequest();

    }
}
