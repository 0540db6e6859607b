/*
 * Manual plate entry for vehicle inspection, opened from the plate scanner. The inspection type
 * arrives as vehicleInspectType: 0 for dispatch, 1 for collect, and 0 if the extra is absent. When
 * the base screen calls checkVehicle with the typed plate, the plate is looked up on the server
 * with the stored driver account. A successful answer opens the dispatch or collect inspection
 * screen.
 */
package com.sf.threecheck.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.sf.library.common.toast.ToastUtil;
import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.NetworkErrorListener;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.response.Response;
import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.common.JsonUtil;
import com.sf.scan.activity.InputCarPlateActivity;
import com.sf.threecheck.R;
import com.sf.threecheck.request.VehicleCodeQueryRequest;
import com.sf.threecheck.other.SFVehicle;
import com.sf.threecheck.other.VehicleCodeCacheManager;

/**
 * Desc: 车辆检查手动输入车牌
 * <p>
 */
public class VehicleInspectVehiclePlateActivity extends InputCarPlateActivity {

    // 0-出车车辆检查，1-收车车辆检查
    private int inspectType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        carAssignView.setVisibility(View.GONE);
        inspectType = getIntent().getIntExtra("vehicleInspectType", 0);
    }

    @Override
    protected void checkVehicle(String carAndPlate) {
        fillPlateInput(carAndPlate);
    }

    private void fillPlateInput(final String plateNumber) {
        new VehicleCodeQueryRequest(getApplicationContext(), DriverPrefs.getDriverAccount(getApplicationContext()), plateNumber).withProgressMessage(getString(R.string.querying_vehicle_information), this).withSuccessListener(new SuccessListener() {
            @Override
            public void onSuccess(Response response) {
                // The plate as typed is cached rather than the code in the reply, and this screen
                // stays open beneath the inspection screen.
                VehicleCodeCacheManager.putVehicleCode(getApplicationContext(), plateNumber);
                SFVehicle carInfo = (SFVehicle) JsonUtil.fromJson(response.data, TypeToken.get(SFVehicle.class));
                Intent intent;
                // Any type other than 0 opens the collect inspection.
                if (inspectType == 0) {
                    intent = new Intent(VehicleInspectVehiclePlateActivity.this, DispatchVehicleInspectActivity.class);
                } else {
                    intent = new Intent(VehicleInspectVehiclePlateActivity.this, CollectVehicleInspectActivity.class);
                }
                intent.putExtra("vehicle_code", plateNumber);
                intent.putExtra("vehicle_type", carInfo.getVehicleType());
                startActivity(intent);
            }
        }).withFailedListener(new FailedListener() {
            @Override
            public void onFailed(String errorCode, String errorReason) {
                // Server failures and network errors only show the message, so the user stays here
                // to correct the plate.
                ToastUtil.show(errorReason);
            }
        }).withNetworkErrorListener(new NetworkErrorListener() {
            @Override
            public void onNetworkError(String e, String s) {
                ToastUtil.show(s);
            }
        }).sendRequest();
    }

}
