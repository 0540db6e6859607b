package com.sf.trtms.driver.ui.widget.dialog;

import com.sf.trtms.driver.R;

/**
 * 充电提交前的确认：里程、单价、度数与总金额
 */
public class ElectricChargeDialog extends RefuelConfirmDialog {

    @Override
    protected String buildContent() {
        return getString(R.string.electric_confirm_content, mileage, unitPrice + getString(R.string.price_degree),
                liters + getString(R.string.electric_degree), totalMoney + getString(R.string.rmb));
    }
}
