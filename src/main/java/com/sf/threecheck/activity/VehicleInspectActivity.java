/*
 * Entry screen of vehicle inspection. One tile starts a dispatch inspection and the other a
 * collect inspection, both by opening the plate scanner with an inspection type. A history icon in
 * the navigation bar opens the inspection history screen. The two tile fields are filled by
 * VehicleInspectActivity_ViewBinding, and setupViews dereferences them in onCreate.
 */
package com.sf.threecheck.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.sf.library.ui.base.BaseActivity2;
import com.sf.threecheck.R;

/**
 * Desc: 出车检查车辆检查
 * <p>
 */
public class VehicleInspectActivity extends BaseActivity2 {

    @BindView(R.id.dispatch_vehicle_inspect_view)
    View dispatchVehicleInspectView;
    @BindView(R.id.collect_vehicle_inspect_view)
    View collectVehicleInspectView;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        setupViews();
    }

    private void setupViews() {
        // 出车车辆检查
        dispatchVehicleInspectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startVehiclePlateScan(0);
            }
        });

        // 收车车辆检查
        collectVehicleInspectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startVehiclePlateScan(1);
            }
        });

        // 历史检查记录
        getNavigationBar().getLLRightButton().setVisibility(View.VISIBLE);
        // The text-style right action is hidden and the icon button is shown in the same right
        // slot to open the history screen.
        getNavigationBar().getMoreTextView().setVisibility(View.GONE);
        ImageView ivRight = getNavigationBar().getRightButton();
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.drawable.three_check_history_icon);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(VehicleInspectActivity.this, VehicleInspectHistoryActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Type 0 means dispatch and 1 means collect. The scanner forwards it as vehicleInspectType,
     * and it decides which inspection screen opens after the plate lookup. scan_type carries the
     * localized vehicle code label.
     */
    private void startVehiclePlateScan(int type) {
        Intent intent = new Intent(this, VehicleInspectVehiclePlateScanActivity.class);
        intent.putExtra("scan_type", getString(R.string.vehicle_code));
        intent.putExtra("vehicleInspectType", type);
        startActivity(intent);
    }

    @Override
    protected int getTitleResId() {
        return R.string.vehicle_inspect;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_activity_vehicle_inspect;
    }

    @Override
    protected int getNavigationBarResId() {
        return R.id.navigation_bar;
    }

}
