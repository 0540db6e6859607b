/*
 * Gets a vehicle number by scanning or by typing it on SwapVehicleInputVehiclePlateActivity, and
 * returns it to the caller. Scans that fail vehicle-code validation show an error and restart the
 * scanner. Accepted or typed values are stored in the vehicle code cache, then returned under
 * result_string with RESULT_OK.
 */
package com.sf.trtms.driver.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.sf.library.common.toast.ToastUtil;
import com.sf.library.util.common.ValidateUtil;
import com.sf.scan.activity.BaseScanActivity;
import com.sf.threecheck.other.VehicleCodeCacheManager;
import com.sf.trtms.driver.R;

public class SwapScanVehicleNumberActivity extends BaseScanActivity {

    @Override
    protected boolean checkScanResult(String scanResult) {

        boolean isOk = true;
        // An invalid code shows a toast, restarts the scanner and makes this method return false.
        if (!ValidateUtil.isVehicleCodeValid(scanResult)) {
            ToastUtil.show(R.string.swapped_vehicle_number_scan_error);
            restartScan();
            isOk = false;
        }

        return isOk;
    }

    @Override
    protected void onScanResult(String scanResult, int barCodeType) {
        returnResult(scanResult);
    }

    @Override
    protected void onManualInput() {
        Intent intent = new Intent(SwapScanVehicleNumberActivity.this, SwapVehicleInputVehiclePlateActivity.class);
        // Request code 120 ties this launch to the check in onActivityResult.
        startActivityForResult(intent, 120);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK reply with data from the manual-input screen is returned; a cancelled
        // reply keeps this activity running.
        if (requestCode == 120 && resultCode == RESULT_OK && data != null) {
            returnResult(data.getStringExtra("result_string"));
        }
    }

    private void returnResult(String scanResult) {
        // Both scanned and typed values are cached before the result is set and the activity
        // finishes.
        VehicleCodeCacheManager.putVehicleCode(getApplicationContext(), scanResult);

        Intent intent = new Intent();

        Bundle bundle = new Bundle();
        bundle.putString("result_string", scanResult);

        intent.putExtras(bundle);

        setResult(RESULT_OK, intent);
        finish();
    }
}
