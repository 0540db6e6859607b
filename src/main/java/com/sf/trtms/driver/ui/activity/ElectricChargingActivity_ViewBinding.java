/*
 * Binds the activity's five input and display views by id from the given root view and assigns
 * them to its fields; unbind sets those fields back to null.
 */
package com.sf.trtms.driver.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.trtms.driver.R;

public class ElectricChargingActivity_ViewBinding implements Unbinder {
    private ElectricChargingActivity target;

    /**
     * Each lookup is required, so construction fails if the layout lacks any of these ids or holds
     * a view of a different type there.
     */
    public ElectricChargingActivity_ViewBinding(ElectricChargingActivity target, View source) {
        this.target = target;

        target.electricMilesEditText = Utils.findRequiredViewAsType(source, R.id.et_electric_charge_before, "field 'electricMilesEditText'", EditText.class);
        target.unitPriceEditText = Utils.findRequiredViewAsType(source, R.id.et_electric_charge_unit_price, "field 'unitPriceEditText'", EditText.class);
        target.electricLitterEditText = Utils.findRequiredViewAsType(source, R.id.et_electric_charge_liter, "field 'electricLitterEditText'", EditText.class);
        target.totalMoneyTextView = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'totalMoneyTextView'", TextView.class);
        target.confirmButton = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'confirmButton'", Button.class);
    }

    @Override
    public void unbind() {
        ElectricChargingActivity target = this.target;
        // Clearing target on the first unbind makes any second call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.electricMilesEditText = null;
        target.unitPriceEditText = null;
        target.electricLitterEditText = null;
        target.totalMoneyTextView = null;
        target.confirmButton = null;
    }
}
