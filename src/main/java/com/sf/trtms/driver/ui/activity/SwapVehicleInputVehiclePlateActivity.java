/*
 * Reuses the car plate input screen, but returns the entered plate to the caller with RESULT_OK
 * and closes, instead of checking the vehicle.
 */
package com.sf.trtms.driver.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sf.scan.activity.InputCarPlateActivity;

public class SwapVehicleInputVehiclePlateActivity extends InputCarPlateActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The plate goes back under "result_string", the key that SwapVehicleInfoFillActivity reads
     * from its scan result.
     */
    @Override
    protected void checkVehicle(String mVehicleNumStr) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("result_string", mVehicleNumStr);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
