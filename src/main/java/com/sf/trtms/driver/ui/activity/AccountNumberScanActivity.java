/*
 * Scan screen for an account number. checkScanResult rejects any barcode that ValidateUtil does
 * not accept as an account number and restarts scanning once the notice is confirmed.
 * onManualInput offers a typed entry instead, which must be 6 to 15 digits. A valid typed number
 * is returned as "result_string" with RESULT_OK and the screen finishes. An invalid one shows an
 * error dialog and restarts scanning.
 */
package com.sf.trtms.driver.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sf.library.util.common.ValidateUtil;
import com.sf.library.util.common.StringUtils;
import com.sf.scan.activity.BaseScanActivity;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.ui.dialog.ConfirmDialog;
import com.sf.trtms.driver.ui.dialog.MessageDialog;
import com.sf.trtms.driver.ui.dialog.InputDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AccountNumberScanActivity extends BaseScanActivity {

    private InputDialog driverNumberDialog;

    @Override
    protected boolean checkScanResult(String barcode) {
        // Returning false rejects the scan. The scan restarts only when the notice is confirmed.
        if (!ValidateUtil.isAccountNumber(barcode)) {
            ConfirmDialog.createNoticeDialog(getString(R.string.success_scan_driver_number), getString(R.string.scan_correct_driver_number), new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    restartScan();
                }
            }).showDialog(getSupportFragmentManager());
            return false;
        }
        return true;
    }

    @Override
    protected void onManualInput() {
        // The application context is used to build both the input dialog and the error dialog.
        final Context mContext = getApplicationContext();
        driverNumberDialog = ConfirmDialog.createInputDialog(mContext, R.string.dialog_title, R.string.change_shifts_driver_number, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = driverNumberDialog.getInputText();
                // Empty input becomes "0", which fails the digit-length check below, so an empty
                // field leads to the error dialog.
                if (!StringUtils.isNotEmpty(content)) {
                    content = "0";
                }
                // The pattern is anchored at both ends, so find() requires the whole text to
                // match. For example, "12345" fails and "123456" passes.
                Pattern pattern = Pattern.compile("^[0-9]{6,15}$");
                Matcher matcher = pattern.matcher(content);
                if (!matcher.find()) {
                    final MessageDialog dialog = ConfirmDialog.createMessageDialog(mContext, R.string.dialog_title, R.string.shifts_number_error);
                    dialog.setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Scanning restarts before the error dialog closes, so the camera
                            // resumes after a rejected entry.
                            restartScan();
                            dialog.dismiss();
                        }
                    });
                    dialog.showDialog(getSupportFragmentManager());
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("result_string", content);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        driverNumberDialog.showDialog(getSupportFragmentManager());
    }
}
