package com.sf.trtms.driver.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.sf.library.ui.base.BaseActivity2;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.support.bean.TaskBusinessInfo;

/**
 * 换班详情：交班、接班司机的工号与换班时的里程
 */
public class ChangeShiftsDetailsActivity extends BaseActivity2 {

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_activity_run_info;
    }

    @Override
    protected int getTitleResId() {
        return R.string.change_shift_detail;
    }

    @Override
    protected int getNavigationBarResId() {
        return R.id.navigation_bar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TaskBusinessInfo info = (TaskBusinessInfo) getIntent().getSerializableExtra("change_shift_detail");
        ((TextView) findViewById(R.id.info_text)).setText(getString(R.string.change_shift_detail_format,
                info.getOldEmpCode(), info.getNewEmpCode(), info.getChangeMiles()));
    }
}
