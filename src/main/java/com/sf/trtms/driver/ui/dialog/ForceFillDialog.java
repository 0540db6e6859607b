package com.sf.trtms.driver.ui.dialog;

import android.os.Bundle;
import android.view.View;

import com.sf.trtms.driver.R;

/**
 * 提醒临时司机填写资料；强制时不能取消，只能去填写
 */
public class ForceFillDialog extends MessageDialog {
    private boolean forced;
    private View.OnClickListener fillListener;

    public ForceFillDialog setForced(boolean forced) {
        this.forced = forced;
        return this;
    }

    public boolean isForced() {
        return forced;
    }

    public ForceFillDialog setOnFillClickListener(View.OnClickListener listener) {
        this.fillListener = listener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentText(getString(R.string.force_fill_information));
        setPositiveButton(getString(R.string.go_fill), fillListener);
        setCancelable(!forced);
        if (!forced) {
            setNegativeButton(null, null);
        }
    }
}
