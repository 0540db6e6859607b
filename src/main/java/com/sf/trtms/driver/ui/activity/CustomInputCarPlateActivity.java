/*
 * Plate entry screen for starting a customised task. The task template arrives in the
 * "customize_task" extra, and a typed or scanned plate is checked against the server. On success
 * the task is marked started, the plate is cached, and the distance input screen opens with both
 * the template and the plate.
 */
package com.sf.trtms.driver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sf.library.common.toast.ToastUtil;
import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.NetworkErrorListener;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.response.Response;
import com.sf.scan.activity.InputCarPlateActivity;
import com.sf.threecheck.other.VehicleCodeCacheManager;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.request.CheckVehicleRequest;
import com.sf.trtms.driver.dao.entity.CustomizeTaskTemplate;
import com.sf.trtms.driver.support.util.ExecutingTaskManager;

public class CustomInputCarPlateActivity extends InputCarPlateActivity {

    private CustomizeTaskTemplate customizeTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        carAssignView.setVisibility(View.GONE);
        customizeTask = (CustomizeTaskTemplate) getIntent().getExtras().getSerializable("customize_task");
    }

    /**
     * Replaces the base class's vehicle check with the customised-task flow in fillPlateInput.
     */
    @Override
    protected void checkVehicle(String plate) {
        fillPlateInput(plate);
    }

    private void fillPlateInput(final String plate) {
        CheckVehicleRequest dataGetter = new CheckVehicleRequest(getApplicationContext());
        // The check runs behind a progress message, and only the success path moves on to the next
        // screen.
        dataGetter.setVehicleCode(plate).withProgressMessage(getString(R.string.checking), this).withSuccessListener(new SuccessListener() {
            @Override
            public void onSuccess(Response response) {
                // Without a template the check succeeds but nothing happens.
                if (customizeTask != null) {
                    ExecutingTaskManager.onTaskStart();
                    VehicleCodeCacheManager.putVehicleCode(getApplicationContext(), plate);

                    Intent intent = new Intent(CustomInputCarPlateActivity.this, CustomTaskInputDistanceActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("customize_task", customizeTask);
                    bundle.putString("vehicle_code", plate);
                    intent.putExtras(bundle);
                    // The template and the plate travel under the same "customize_task" and
                    // "vehicle_code" keys that the next screen reads.
                    startActivity(intent);
                }
            }
        }).withNetworkErrorListener(new NetworkErrorListener() {
            @Override
            public void onNetworkError(String code, String msg) {
                ToastUtil.show(R.string.net_error);
            }
        }).withFailedListener(new FailedListener() {
            // Server failures show the message returned with them, while network errors show a
            // fixed one.
            @Override
            public void onFailed(String code, String msg) {
                ToastUtil.show(msg);
            }
        }).sendRequest();
    }
}
