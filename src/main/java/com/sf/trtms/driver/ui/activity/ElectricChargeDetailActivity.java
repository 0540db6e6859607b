/*
 * Shows one TaskBusinessInfo passed under "charge_detail": its mileage, unit price, quantity and
 * total amount, each followed by its unit string resource.
 */
package com.sf.trtms.driver.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.sf.library.ui.base.BaseActivity2;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.support.bean.TaskBusinessInfo;

public class ElectricChargeDetailActivity extends BaseActivity2 {
    @BindView(R.id.tv_mileage)
    TextView tvMileage;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_liter_num)
    TextView tvLiterNum;
    @BindView(R.id.tv_unit_price)
    TextView tvUnitPrice;
    private TaskBusinessInfo chargeDetail;


    @Override
    protected int getTitleResId() {
        return R.string.electric_charge_detail;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_activity_electric_charge_detail;
    }

    @Override
    protected int getNavigationBarResId() {
        return R.id.navigation_bar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the extra is missing, chargeDetail stays null and showDetail leaves the four views
        // as the layout defines them.
        chargeDetail = (TaskBusinessInfo) getIntent().getSerializableExtra("charge_detail");
        showDetail();
    }

    private void showDetail() {
        if (chargeDetail != null) {
            // Each value is joined to its unit by string concatenation, e.g. a mileage of 120
            // followed by the kilometre string.
            tvMileage.setText(chargeDetail.getFuelChargingMileage() + getString(R.string.kilometre));
            tvUnitPrice.setText(chargeDetail.getUnitPrice() +getString(R.string.price_degree));
            tvLiterNum.setText(chargeDetail.getLitersNumber() + getString(R.string.electric_degree));
            tvTotalMoney.setText(chargeDetail.getTotalAmount() + getString(R.string.rmb));
        }
    }
}
