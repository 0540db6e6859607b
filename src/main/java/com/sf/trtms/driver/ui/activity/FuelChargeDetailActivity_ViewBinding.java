/*
 * Connects FuelChargeDetailActivity's annotated TextView fields to views in a layout. The
 * constructor looks up five ids in source and stores them on the target. unbind nulls the same
 * five fields and drops the target. unbind may be called once; a second call throws
 * IllegalStateException.
 */
package com.sf.trtms.driver.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.trtms.driver.R;

public class FuelChargeDetailActivity_ViewBinding implements Unbinder {
  private FuelChargeDetailActivity target;

  public FuelChargeDetailActivity_ViewBinding(FuelChargeDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent from source or is not
    // a TextView, so the layout must contain all five.
    target.tv_is_fixed_point_add_fuel = Utils.findRequiredViewAsType(source, R.id.tv_is_fixed_point_add_fuel, "field 'tv_is_fixed_point_add_fuel'", TextView.class);
    target.tv_mileage = Utils.findRequiredViewAsType(source, R.id.tv_mileage, "field 'tv_mileage'", TextView.class);
    target.tv_unit_price = Utils.findRequiredViewAsType(source, R.id.tv_unit_price, "field 'tv_unit_price'", TextView.class);
    target.tv_liter_num = Utils.findRequiredViewAsType(source, R.id.tv_liter_num, "field 'tv_liter_num'", TextView.class);
    target.tv_total_money = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tv_total_money'", TextView.class);
  }

  @Override
  public void unbind() {
    FuelChargeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind fails at the null check above.
    this.target = null;

    target.tv_is_fixed_point_add_fuel = null;
    target.tv_mileage = null;
    target.tv_unit_price = null;
    target.tv_liter_num = null;
    target.tv_total_money = null;
  }
}
