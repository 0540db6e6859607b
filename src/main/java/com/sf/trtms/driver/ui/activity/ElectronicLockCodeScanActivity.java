/*
 * Scanner screen for electronic lock or seal codes that accepts only codes passing SealCodeUtil's
 * checks and returns them to the caller. The caller passes an operate type and a GPS scope flag; a
 * non-zero flag shows a warning, and the flag is sent back with every result. A scanned code
 * returns with result_string, result_type and gps_scope. The manual-entry path starts another
 * screen and relays its result_string and gps_scope.
 */
package com.sf.trtms.driver.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sf.library.common.toast.ToastUtil;
import com.sf.library.util.common.SealCodeUtil;
import com.sf.scan.activity.BaseScanActivity;
import com.sf.trtms.driver.R;

public class ElectronicLockCodeScanActivity extends BaseScanActivity {

    int gpsScope;   // 0-合格；1-不在GPS围栏范围内；其他-发车点校验失败
    int operateType;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras leave gpsScope and operateType at 0, so no warning is shown.
        if (getIntent().getExtras() != null) {
            operateType = getIntent().getExtras().getInt("from_operate_type");
            gpsScope = getIntent().getExtras().getInt("gps_scope");
            if (0 != gpsScope) {
                textOutOfGpsScope.setText(
                    gpsScope == 1 ? R.string.out_of_gps_circle_scope : R.string.check_depart_radiate_failed_);
                textOutOfGpsScope.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected boolean checkScanResult(String code) {

        // Both rejections restart scanning and return false, so the screen stays open until a
        // valid code is read.
        if (SealCodeUtil.isEmptyCode(code)) {
            ToastUtil.show(R.string.pls_scan_correct_seal_code);
            restartScan();
            return false;
        }

        if (!SealCodeUtil.isValidCode(code)) {
            ToastUtil.show(R.string.pls_scan_correct_seal_code);
            restartScan();
            return false;
        }

        return true;
    }

    @Override
    protected void onManualInput() {
        Intent intent = new Intent(this, InputElectronicLockOrSealCodeActivity.class);
        intent.putExtra("scan_type", operateType);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the manual-input request. Any returned data is relayed whatever
        // the resultCode, and no result_type is included on this path.
        if (requestCode == 0 && data != null) {
            String result_string = data.getExtras().getString("result_string");
            Intent newIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("result_string", result_string);
            bundle.putInt("gps_scope", gpsScope);
            newIntent.putExtras(bundle);
            setResult(Activity.RESULT_OK, newIntent);
            finish();
        }
    }

    @Override
    protected void onScanResult(String code, int resultType) {
        Intent newIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("result_type", resultType);
        bundle.putInt("gps_scope", gpsScope);
        bundle.putString("result_string", code);
        newIntent.putExtras(bundle);
        setResult(Activity.RESULT_OK, newIntent);
        finish();
    }
}
