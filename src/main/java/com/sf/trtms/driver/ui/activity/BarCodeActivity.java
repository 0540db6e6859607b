package com.sf.trtms.driver.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.sf.library.ui.base.BaseActivity2;
import com.sf.library.util.tool.QrCodeUtil;
import com.sf.trtms.driver.R;

/**
 * 车牌号的条码，供交接时扫描
 */
public class BarCodeActivity extends BaseActivity2 {

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_activity_run_info;
    }

    @Override
    protected int getTitleResId() {
        return R.string.vehicle_bar_code;
    }

    @Override
    protected int getNavigationBarResId() {
        return R.id.navigation_bar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String vehicleNumber = getIntent().getStringExtra("vehicleNumber");
        ((TextView) findViewById(R.id.info_text)).setText(vehicleNumber);
        try {
            ((ImageView) findViewById(R.id.info_image)).setImageBitmap(QrCodeUtil.createQrCode(vehicleNumber, null));
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
