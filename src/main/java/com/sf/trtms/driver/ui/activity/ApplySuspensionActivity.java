package com.sf.trtms.driver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.sf.library.common.toast.ToastUtil;
import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.NetworkErrorListener;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.response.Response;
import com.sf.library.ui.base.BaseActivity2;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.request.ApplySuspensionRequest;

/**
 * 申请停运：填写原因提交审批，成功后回到任务详情
 */
public class ApplySuspensionActivity extends BaseActivity2 {

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_activity_run_form;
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
        final EditText reason = (EditText) findViewById(R.id.form_first);
        reason.setHint(R.string.suspension_reason_hint);
        findViewById(R.id.form_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(reason.getText().toString().trim())) {
                    ToastUtil.show(R.string.suspension_reason_hint);
                } else {
                    submit(reason.getText().toString().trim());
                }
            }
        });
    }

    private void submit(String reason) {
        Intent intent = getIntent();
        new ApplySuspensionRequest(this).setParams(intent.getLongExtra("driverTaskId", 0),
                intent.getStringExtra("dept_Code"), intent.getStringExtra("next_department"),
                intent.getIntExtra("operateType", 0), reason)
                .withProgressMessage(getString(R.string.please_wait), this)
                .withSuccessListener(new SuccessListener() {
                    @Override
                    public void onSuccess(Response response) {
                        setResult(RESULT_OK, new Intent());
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
