/*
 * Lets the user pick one of two vehicle-swap reasons and returns it to the caller. The current
 * choice arrives and leaves as a localized display string under the same
 * "abnormal_swap_vehicle_reason_option" key. onCreate binds the two containers first, because the
 * click setup and the initial selection both use them. Tapping either container finishes at once
 * with RESULT_OK, so no separate confirm step exists. Backing out sends no result, and the caller
 * keeps its earlier value.
 */
package com.sf.trtms.driver.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.sf.library.ui.base.BaseActivity2;
import com.sf.trtms.driver.R;

public class AbnormalSwapVehicleReasonOptionActivity extends BaseActivity2 {
    private RelativeLayout trafficAccidentContainer;
    private RelativeLayout vehicleFailureContainer;

    /**
     * Holds the incoming option; the result always comes from the tapped container instead.
     */
    private String reasonOption;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bindViews();
        bindClickListeners();
        initSelection();
    }

    @Override
    protected int getTitleResId() {
        return R.string.abnormal_swap_vehicle_reason_title;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_abnormal_swap_vehicle_reason_type;
    }

    @Override
    protected int getNavigationBarResId() {
        return R.id.navigation_bar;
    }

    private void bindViews() {
        trafficAccidentContainer = (RelativeLayout) findViewById(R.id.traffic_accident_container);
        vehicleFailureContainer = (RelativeLayout) findViewById(R.id.vehicle_failure_container);
    }

    private void initSelection() {
        Intent intent = getIntent();
        reasonOption = intent.getStringExtra("abnormal_swap_vehicle_reason_option");

        // The option is matched against the localized strings. Comparing from the resource side
        // handles a null extra, which leaves both containers unselected, as does any unknown text.
        if (getString(R.string.traffic_accident_text).equals(reasonOption)) {
            trafficAccidentContainer.setSelected(true);
            vehicleFailureContainer.setSelected(false);
        } else if (getString(R.string.vehicle_failure_text).equals(reasonOption)) {
            trafficAccidentContainer.setSelected(false);
            vehicleFailureContainer.setSelected(true);
        } else {
            trafficAccidentContainer.setSelected(false);
            vehicleFailureContainer.setSelected(false);
        }
    }

    private void bindClickListeners() {
        trafficAccidentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithOption(getString(R.string.traffic_accident_text));
            }
        });

        vehicleFailureContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithOption(getString(R.string.vehicle_failure_text));
            }
        });
    }

    /**
     * Uses the input key for the result, so the returned value can be passed straight back in on
     * the next launch.
     */
    private void finishWithOption(String reasonOption) {
        Intent data = new Intent();
        data.putExtra("abnormal_swap_vehicle_reason_option", reasonOption);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
