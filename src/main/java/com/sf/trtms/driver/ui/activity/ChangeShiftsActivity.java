package com.sf.trtms.driver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.sf.library.common.toast.ToastUtil;
import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.NetworkErrorListener;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.response.Response;
import com.sf.library.ui.base.BaseActivity2;
import com.sf.library.util.common.JsonUtil;
import com.sf.library.util.common.TimeUtil;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.request.ChangeShiftsRequest;
import com.sf.trtms.driver.support.bean.ChangeShifts;
import com.sf.trtms.driver.support.bean.ChangeShiftsResult;

/**
 * 换班：填写接班司机的工号与当前里程，提交后回到（接班后的）任务详情
 */
public class ChangeShiftsActivity extends BaseActivity2 {
    private ChangeShifts shifts;
    private EditText account;
    private EditText mileage;

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_activity_run_form;
    }

    @Override
    protected int getTitleResId() {
        return R.string.change_shift;
    }

    @Override
    protected int getNavigationBarResId() {
        return R.id.navigation_bar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shifts = (ChangeShifts) getIntent().getSerializableExtra("shifts");
        account = (EditText) findViewById(R.id.form_first);
        account.setHint(R.string.new_driver_account_hint);
        account.setText(shifts.getNewEmpCode());
        mileage = (EditText) findViewById(R.id.form_second);
        mileage.setHint(R.string.current_mileage_hint);
        mileage.setVisibility(View.VISIBLE);
        findViewById(R.id.form_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(account.getText().toString().trim())) {
                    ToastUtil.show(R.string.new_driver_account_hint);
                } else if (TextUtils.isEmpty(mileage.getText().toString())) {
                    ToastUtil.show(R.string.current_mileage_hint);
                } else {
                    submit();
                }
            }
        });
    }

    private void submit() {
        shifts.setNewEmpCode(account.getText().toString());
        shifts.setChangeMilesNew(Integer.parseInt(mileage.getText().toString()));
        shifts.setOperateTime(TimeUtil.getCurrentDate());
        new ChangeShiftsRequest(this).setShifts(shifts)
                .withProgressMessage(getString(R.string.please_wait), this)
                .withSuccessListener(new SuccessListener() {
                    @Override
                    public void onSuccess(Response response) {
                        ChangeShiftsResult result = JsonUtil.fromJson(response.data, TypeToken.get(ChangeShiftsResult.class));
                        Intent data = new Intent();
                        data.putExtra("driverTaskId", result.getTaskId());
                        data.putExtra("department_code", result.getDeptCode());
                        setResult(RESULT_OK, data);
                        finish();
                    }
                })
                .withFailedListener(new FailedListener() {
                    @Override
                    public void onFailed(String code, String message) {
                        ToastUtil.show(message);
                    }
                })
                .withNetworkErrorListener(new NetworkErrorListener() {
                    @Override
                    public void onNetworkError(String code, String message) {
                        ToastUtil.show(message);
                    }
                }).sendRequest();
    }
}
