/*
 * ButterKnife binding for ElectricChargeDetailActivity: the constructor assigns the four TextView
 * fields from the given root view, failing if an id is missing or is not a TextView, and unbind
 * sets them back to null.
 */
package com.sf.trtms.driver.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.trtms.driver.R;

public class ElectricChargeDetailActivity_ViewBinding implements Unbinder {
  private ElectricChargeDetailActivity target;

  public ElectricChargeDetailActivity_ViewBinding(ElectricChargeDetailActivity target,
      View source) {
    this.target = target;

    target.tvMileage = Utils.findRequiredViewAsType(source, R.id.tv_mileage, "field 'tvMileage'", TextView.class);
    target.tvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_unit_price, "field 'tvUnitPrice'", TextView.class);
    target.tvLiterNum = Utils.findRequiredViewAsType(source, R.id.tv_liter_num, "field 'tvLiterNum'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
  }

  @Override
  public void unbind() {
    ElectricChargeDetailActivity target = this.target;
    // unbind can run only once; the target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMileage = null;
    target.tvUnitPrice = null;
    target.tvLiterNum = null;
    target.tvTotalMoney = null;
  }
}
