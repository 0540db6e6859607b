package com.sf.trtms.driver.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.sf.library.ui.base.BaseActivity2;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.support.bean.TaskBusinessInfo;

/**
 * 停运申请详情：原因与审批状态
 */
public class ApplySuspensionDetailActivity extends BaseActivity2 {

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_activity_run_info;
    }

    @Override
    protected int getTitleResId() {
        return R.string.apply_suspension;
    }

    @Override
    protected int getNavigationBarResId() {
        return R.id.navigation_bar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TaskBusinessInfo info = (TaskBusinessInfo) getIntent().getSerializableExtra("apply_stop_detail");
        ((TextView) findViewById(R.id.info_text)).setText(info.getDescription() + "\n"
                + getResources().getStringArray(R.array.apply_stop_description_list)[info.getApprovalStatus()]);
    }
}
