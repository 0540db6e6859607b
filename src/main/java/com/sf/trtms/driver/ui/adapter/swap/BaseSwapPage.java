package com.sf.trtms.driver.ui.adapter.swap;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.NetworkErrorListener;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.response.Response;
import com.sf.library.ui.base.SimpleTextWatcher;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.request.SwapVehicleRequest;
import com.sf.trtms.driver.support.bean.SwapRequestParam;
import com.sf.trtms.driver.ui.activity.SwapVehicleActivity;
import com.sf.trtms.driver.ui.dialog.RequestFailDialog;

/**
 * 换车界面的一页：它的视图、能否提交（确认按钮随之更新）、从它打开的界面带回的结果、提交
 */
public abstract class BaseSwapPage {
    protected final SwapVehicleActivity activity;
    protected final int position;
    private final int titleRes;
    private final View view;

    protected BaseSwapPage(SwapVehicleActivity activity, int position, int layoutRes, int titleRes) {
        this.activity = activity;
        this.position = position;
        this.titleRes = titleRes;
        view = activity.getLayoutInflater().inflate(layoutRes, null);
    }

    public View getView() {
        return view;
    }

    public CharSequence getTitle() {
        return activity.getString(titleRes);
    }

    public abstract boolean canSubmit();

    public abstract void handleActivityResult(int requestCode, Intent data);

    protected TextView find(int id) {
        return (TextView) view.findViewById(id);
    }

    protected String text(int id) {
        return find(id).getText().toString().trim();
    }

    protected void updateConfirmButton() {
        activity.updateConfirmButton(canSubmit(), position);
    }

    /**
     * 输入变化时更新确认按钮
     */
    protected void watch(int id) {
        find(id).addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmButton();
            }
        });
    }

    /**
     * 提交换车，成功后关闭换车界面
     */
    protected void submit(SwapRequestParam param) {
        new SwapVehicleRequest(activity, param)
                .withProgressMessage(activity.getString(R.string.committing_message), activity)
                .withSuccessListener(new SuccessListener() {
                    @Override
                    public void onSuccess(Response response) {
                        activity.setResult(Activity.RESULT_OK, new Intent());
                        activity.finish();
                    }
                })
                .withFailedListener(new FailedListener() {
                    @Override
                    public void onFailed(String code, String message) {
                        showFailure(message);
                    }
                })
                .withNetworkErrorListener(new NetworkErrorListener() {
                    @Override
                    public void onNetworkError(String code, String message) {
                        showFailure(message);
                    }
                })
                .sendRequest();
    }

    private void showFailure(String message) {
        new RequestFailDialog().showMessage(activity.getSupportFragmentManager(),
                activity.getString(R.string.swap_vehicle_failed), message);
    }
}
