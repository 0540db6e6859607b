package com.sf.trtms.driver.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.sf.library.common.toast.ToastUtil;
import com.sf.library.ui.base.BaseActivity2;
import com.sf.library.util.common.PhoneUtil;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.support.bean.TaskBusinessInfo;

public class ExternalChangeShiftDetailActivity extends BaseActivity2 {

    @BindView(R.id.tv_finished_driver)
    TextView tvFinishedDriver;

    @BindView(R.id.tv_receive_driver)
    TextView tvReceiveDriver;

    private TaskBusinessInfo taskInfo;

    @Override
    protected int getTitleRes() {
        return 0;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.ui_activity_external_change_shift_detail;
    }

    @Override
    protected int getNavigationBarId() {
        return R.id.navigation_bar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readTaskInfo();
        showDriverInfo();
        setupPhoneClicks();
    }

    private void setupPhoneClicks() {
        tvFinishedDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(taskInfo.getHandOverDriverPhone())) {
                    ToastUtil.show(R.string.phone_is_empty_tips);
                    return;
                }
                dialPhone(taskInfo.getHandOverDriverPhone());
            }
        });

        tvReceiveDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(taskInfo.getTakeOverDriverPhone())) {
                    ToastUtil.show(R.string.phone_is_empty_tips);
                    return;
                }
                dialPhone(taskInfo.getTakeOverDriverPhone());
            }
        });
    }

    private void dialPhone(String phone) {
        PhoneUtil.callPhone(this, phone);
    }

    private void readTaskInfo() {
        taskInfo = (TaskBusinessInfo) getIntent().getSerializableExtra("change_take_shift_detail");
    }

    private void showDriverInfo() {
        tvFinishedDriver.setText(taskInfo.getHandOverDriverName());
        tvReceiveDriver.setText(taskInfo.getTakeOverDriverName());
        setTitleText(taskInfo.getHandStatus().intValue() == 2 ?
                getString(R.string.take_shift_detail) :
                getString(R.string.change_shift_detail));
    }
}
