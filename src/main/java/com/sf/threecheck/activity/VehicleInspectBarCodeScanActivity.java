/*
 * Barcode scanner for vehicle inspection with manual entry removed: the manual input control and
 * its line are hidden, and onManualInput does nothing. checkScanResult returns true only for codes
 * that ThreeCheckUtil.isSfBarCodeValid accepts. For any other code it shows an error toast, logs
 * the code, restarts scanning and returns false.
 */
package com.sf.threecheck.activity;

import android.os.Bundle;
import android.view.View;

import com.sf.library.common.toast.ToastUtil;
import com.sf.library.util.log.Logger;
import com.sf.scan.activity.BaseScanActivity;
import com.sf.threecheck.R;
import com.sf.threecheck.other.ThreeCheckUtil;

/**
 * Desc: 车辆检查条形码扫描
 * <p>
 */
public class VehicleInspectBarCodeScanActivity extends BaseScanActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        manualInput.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
    }

    @Override
    protected void onManualInput() {

    }

    @Override
    protected boolean checkScanResult(String scan) {
        boolean flag = true;

        if (!ThreeCheckUtil.isSfBarCodeValid(scan)) {
            ToastUtil.show(R.string.vehicle_inspect_bar_code_error);
            Logger.log("three check code error：" + scan);
            restartScan();
            flag = false;
        }

        return flag;
    }
}
