/*
 * Configures the shared inspection screen for check type "02": collect title, hidden code layout,
 * and no barcode or cooling-time validation.
 */
package com.sf.threecheck.activity;

import com.sf.threecheck.R;

public class CollectVehicleInspectActivity extends BaseVehicleInspectActivity {

    @Override
    protected int getTitleResId() {
        return R.string.collect_vehicle_inspect;
    }

    @Override
    protected String getCheckType() {
        return "02";
    }

    @Override
    protected Boolean isColdConveyorShown() {
        return false;
    }
}
