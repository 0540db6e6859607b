/*
 * Read-only view of one recorded refuel. onCreate takes a TaskBusinessInfo and a money type from
 * the intent, and fillViews writes each field with its unit into the bound text views. Money type
 * 2 switches the price and total units to the Hong Kong dollar strings. Any other value, including
 * the default 1, uses the RMB ones.
 */
package com.sf.trtms.driver.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.sf.library.ui.base.BaseActivity2;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.support.bean.TaskBusinessInfo;

/**
 * 加油详情页面
 */

public class FuelChargeDetailActivity extends BaseActivity2 {
	private TaskBusinessInfo businessInfo;
	private int moneyType;
	/**
	 * Assigned by FuelChargeDetailActivity_ViewBinding, which looks each view up by the same id.
	 */
	@BindView(R.id.tv_is_fixed_point_add_fuel)
	TextView tv_is_fixed_point_add_fuel;
	@BindView(R.id.tv_mileage)
	TextView tv_mileage;
	@BindView(R.id.tv_unit_price)
	TextView tv_unit_price;
	@BindView(R.id.tv_liter_num)
	TextView tv_liter_num;
	@BindView(R.id.tv_total_money)
	TextView tv_total_money;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		businessInfo = (TaskBusinessInfo) getIntent().getSerializableExtra("refuel_detail");
		moneyType = getIntent().getIntExtra("money_type",1);
		fillViews();
	}

	private void fillViews() {
		// Without a refuel_detail extra, every field keeps its layout text.
		if(businessInfo!=null){
			// 0 means fixed-point refuelling, matching FuelChargingActivity, which stores a
			// checked box as 0.
			tv_is_fixed_point_add_fuel.setText(businessInfo.getIsFuelPoint() == 0 ? R.string.yes : R.string.no);
			tv_mileage.setText(businessInfo.getFuelChargingMileage() + getString(R.string.kilometre));
			String unitPrice = businessInfo.getUnitPrice() + (moneyType == 2 ? getString(R.string.hk_price_miter) : getString(R.string.price_miter));
			tv_unit_price.setText(unitPrice);
			tv_liter_num.setText(businessInfo.getLitersNumber() + getString(R.string.liter));
			String totalMoney = businessInfo.getTotalAmount() + (moneyType == 2 ? getString(R.string.gangyuan) : getString(R.string.rmb));
			tv_total_money.setText(totalMoney);
		}
	}

	@Override
	protected int getTitleResId() {
		return R.string.fuel_charge_detail;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.ui_activity_fuel_charge_detail;
	}

	@Override
	protected int getNavigationBarResId() {
		return R.id.navigation_bar;
	}
}
