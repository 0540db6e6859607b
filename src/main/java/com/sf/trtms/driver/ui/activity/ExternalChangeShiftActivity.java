/*
 * Lets an external driver hand the current task over to the copilot. onCreate reads the task's
 * base info from the intent, shows the copilot's name and phone, and wires the confirm button.
 * Confirming in a dialog sends a HandOverRequest, and on success the local executing task is
 * cleared and the screen closes with RESULT_OK after three seconds.
 * ExternalTaskStartDetailActivity starts this screen with request code 1066 and reloads its task
 * when it returns RESULT_OK.
 */
package com.sf.trtms.driver.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.sf.library.common.toast.ToastUtil;
import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.NetworkErrorListener;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.response.Response;
import com.sf.library.util.log.Logger;
import com.sf.library.ui.base.BaseActivity2;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.request.HandOverRequest;
import com.sf.trtms.driver.support.bean.RouteInfo;
import com.sf.trtms.driver.support.util.ExecutingTaskManager;
import com.sf.trtms.driver.ui.dialog.ChangeShiftConfirmDialog;
import com.sf.trtms.driver.ui.widget.dialog.SubmitSuccessDialog;

public class ExternalChangeShiftActivity extends BaseActivity2 {

    @BindView(R.id.tv_change_shift_driver_phone)
    TextView tvChangeShiftDriverPhone;

    @BindView(R.id.tv_change_shift_driver_name)
    TextView tvChangeShiftDriverName;

    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * Set once from the "intent_key_task_hand_over" extra; every later method reads from it, so
     * the caller must supply that extra.
     */
    private RouteInfo.BaseInfo handOverInfo;

    @Override
    protected int getTitleResId() {
        return R.string.zh_hk_mo_change_shift;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_activity_external_change_shift;
    }

    @Override
    protected int getNavigationBarResId() {
        return R.id.navigation_bar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readIntentInfo has to come before fillDriverInfo and before any click, since both read
        // handOverInfo.
        readIntentInfo();
        fillDriverInfo();

        setupConfirmButton();
    }

    private void setupConfirmButton() {
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent only from the dialog's confirm callback, so a tap on the
                // button alone never submits anything.
                new ChangeShiftConfirmDialog()
                        .setCopilot(handOverInfo.getCopilotMobilephone(), handOverInfo.getCopilotName())
                        .setOnConfirmClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                submitHandOver();
                            }
                        }).show(getSupportFragmentManager(), "anything");
            }
        });
    }

    private void submitHandOver() {
        // Identifies the hand-over by the task's department code and task id; the progress message
        // is shown while the request is in flight.
        new HandOverRequest(this).setParams(handOverInfo.getDeptCode(), handOverInfo.getId())
                .withProgressMessage(getString(R.string.please_wait), this)
                .withSuccessListener(new SuccessListener() {
                    @Override
                    public void onSuccess(Response response) {
                        // Clears the locally tracked executing task as soon as the server accepts
                        // the hand-over, before the delay starts.
                        ExecutingTaskManager.clear();
                        new SubmitSuccessDialog().setMessageRes(R.string.external_change_shift_success)
                                .show(getSupportFragmentManager(), "anything");

                        // The three-second delay keeps the success dialog visible before the
                        // result is set and the activity finishes.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setResult(RESULT_OK);
                                finish();
                            }
                        }, 3000);
                        Logger.log("ExternalChangeShiftActivity", "External driver task hand over success!");
                    }
                }).withFailedListener(new FailedListener() {
                    @Override
                    public void onFailed(String errorCode, String errorMessage) {
                        // Server failures and network errors both only show the returned message;
                        // the screen stays open so the driver can confirm again.
                        ToastUtil.show(errorMessage);
                    }
                }).withNetworkErrorListener(new NetworkErrorListener() {
                    @Override
                    public void onNetworkError(String errorCode, String errorMessage) {
                        ToastUtil.show(errorMessage);
                    }
                }).sendRequest();
    }

    private void fillDriverInfo() {
        tvChangeShiftDriverName.setText(handOverInfo.getCopilotName());
        tvChangeShiftDriverPhone.setText(handOverInfo.getCopilotMobilephone());
    }

    private void readIntentInfo() {
        handOverInfo = (RouteInfo.BaseInfo) getIntent().getSerializableExtra("intent_key_task_hand_over");
    }
}
