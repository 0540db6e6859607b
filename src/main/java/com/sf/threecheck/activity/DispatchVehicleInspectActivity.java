/*
 * Configures the shared inspection screen for dispatch: check type "0102" when
 * ThreeCheckUtil.isFriDay() is true, otherwise "0101", with the code layout shown.
 */
package com.sf.threecheck.activity;

import com.sf.threecheck.R;
import com.sf.threecheck.other.ThreeCheckUtil;

public class DispatchVehicleInspectActivity extends BaseVehicleInspectActivity {

    @Override
    protected String getCheckType() {
        return ThreeCheckUtil.isFriDay() ? "0102" : "0101";
    }

    @Override
    protected int getTitleResId() {
        return R.string.dispatch_vehicle_inspect;
    }

    @Override
    protected Boolean isColdConveyorShown() {
        return true;
    }
}
