/*
 * Scans a QR code as proof of being inside a GPS scope, uploads it, and returns RESULT_OK to the
 * caller once the server accepts it. onCreate takes an optional proof object from the intent and
 * switches the scan screen into proof mode by hiding the out-of-scope text, manual input and
 * divider. Each scan goes to onScanResult, which decrypts the code and checks its fields and
 * timestamp. It then fills the proof through buildGpsScopeProof and sends it with
 * uploadGpsScopeProof. A rejected scan or a failed upload shows a message and calls restartScan,
 * so the user stays on the scanner until an upload succeeds.
 */
package com.sf.trtms.driver.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.response.Response;
import com.sf.library.util.common.CipherUtil;
import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.common.KeyUtil;
import com.sf.library.util.common.TimeUtil;
import com.sf.library.util.log.Logger;
import com.sf.scan.activity.BaseScanActivity;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.base.TransitApplication;
import com.sf.trtms.driver.model.GpsScopeProof;
import com.sf.trtms.driver.model.LocationInfo;
import com.sf.trtms.driver.request.GpsScopeProofUploadRequest;

public class GpsScopeProofScanActivity extends BaseScanActivity {

    private GpsScopeProof gpsScopeProof;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gpsScopeProof = (GpsScopeProof) getIntent().getSerializableExtra("gps_scope_proof");
        textOutOfGpsScope.setVisibility(View.GONE);
        manualInput.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        gpsScopeProofText.setVisibility(View.VISIBLE);
    }

    /**
     * Every raw code is accepted at this stage; the real checks run on the decrypted text in
     * onScanResult.
     */
    @Override
    protected boolean checkScanResult(String qrcodeString) {
        return true;
    }

    /**
     * Left empty because the manual input view is hidden in onCreate.
     */
    @Override
    protected void onManualInput() {

    }

    @Override
    protected void onScanResult(String qrcodeString, int qrcodeFormat) {
        String realCode = CipherUtil.decrypt(qrcodeString,
                KeyUtil.getKey(this), "", "");
        Logger.debug("GpsScopeProofScanActivi", "扫码结果:" + realCode);
        // Field 0 becomes the scan code, field 1 the scan value and field 2 the code time, so text
        // with fewer than three comma-separated fields goes straight to the failure toast.
        String[] strTmp = realCode.split(",");
        if (strTmp.length >= 3) {
            // 二维码中的时间与本机时间相差不超过十分钟
            long timeDimen;
            try {
                // An unparsable time becomes Long.MAX_VALUE, whose absolute value is far above the
                // limit, so it falls through to the failure path instead of throwing.
                timeDimen = Long.decode(strTmp[2]) - TimeUtil.currentTimeMillis();
            } catch (NumberFormatException e) {
                timeDimen = Long.MAX_VALUE;
            }
            // The limit is 10 * 60 * 1000 = 600000 ms in either direction; for example, a code
            // time 700000 ms ahead of or behind the device clock is rejected.
            if (Math.abs(timeDimen) <= 10 * 60 * 1000) {
                uploadGpsScopeProof(buildGpsScopeProof(strTmp));
                return;
            }
        }
        Toast.makeText(this, R.string.gps_scope_proof_scan_failed, Toast.LENGTH_LONG).show();
        restartScan();
    }

    private GpsScopeProof buildGpsScopeProof(String[] strTmp) {
        // When the intent carried no proof, a fresh one is created; otherwise the object passed in
        // is filled in place and returned.
        if (gpsScopeProof == null) {
            gpsScopeProof = new GpsScopeProof();
            Logger.warn("GpsScopeProofScanActivi", "GpsScopeProofBean is null");
        }
        gpsScopeProof.setScanCode(strTmp[0]);
        gpsScopeProof.setScanValue(strTmp[1]);
        gpsScopeProof.setCodeTime(Long.decode(strTmp[2]));
        gpsScopeProof.setScanTime(TimeUtil.currentTimeMillis());
        gpsScopeProof.setUserId(DriverPrefs.getUserId(this));
        LocationInfo locationInfo = TransitApplication.getInstance().getUserInfo();
        // Without a successful fix, an empty LocationInfo is attached instead of the last reported
        // one.
        if (locationInfo.isLocateSuccess()) {
            gpsScopeProof.setLocation(locationInfo);
        } else {
            gpsScopeProof.setLocation(new LocationInfo());
        }
        return gpsScopeProof;
    }

    private void uploadGpsScopeProof(GpsScopeProof gpsScopeProof) {
        new GpsScopeProofUploadRequest(this)
                .setProof(gpsScopeProof)
                .withProgressMessage(getString(R.string.uploading_gps_scope_proof), this)
                .withSuccessListener(new SuccessListener() {
                    @Override
                    public void onSuccess(Response response) {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                })
                .withFailedListener(new FailedListener() {
                    @Override
                    public void onFailed(String code, String message) {
                        Toast.makeText(GpsScopeProofScanActivity.this, message, Toast.LENGTH_SHORT).show();
                        restartScan();
                    }
                })
                .sendRequest();
    }
}
