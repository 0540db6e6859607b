/*
 * Binds the ten view fields of FuelChargingActivity to views in a layout and later releases them,
 * through Butterknife's Unbinder contract. The constructor looks up each id inside the given
 * source view and casts it to the field's widget type. unbind() undoes the constructor once: it
 * drops the target reference and sets every bound field back to null, so the activity stops
 * holding the views.
 */
package com.sf.trtms.driver.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.trtms.driver.R;

public class FuelChargingActivity_ViewBinding implements Unbinder {
  private FuelChargingActivity target;

  public FuelChargingActivity_ViewBinding(FuelChargingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when an id is missing from the
    // source view, so removing one of these ids from the layout breaks binding as soon as this
    // constructor runs.
    target.imageButton = Utils.findRequiredViewAsType(source, R.id.image_btn, "field 'imageButton'", CheckedTextView.class);
    target.fuelMilesEditText = Utils.findRequiredViewAsType(source, R.id.et_furl_charge_before, "field 'fuelMilesEditText'", EditText.class);
    target.unitPriceEditText = Utils.findRequiredViewAsType(source, R.id.et_furl_charge_unit_price, "field 'unitPriceEditText'", EditText.class);
    target.fuelLitterEditText = Utils.findRequiredViewAsType(source, R.id.et_furl_charge_liter, "field 'fuelLitterEditText'", EditText.class);
    target.totalMoneyTextView = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'totalMoneyTextView'", TextView.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'confirmButton'", Button.class);
    target.priceUnitTextView = Utils.findRequiredViewAsType(source, R.id.price_unit, "field 'priceUnitTextView'", TextView.class);
    target.priceTypeTextView = Utils.findRequiredViewAsType(source, R.id.tv_price_type_value, "field 'priceTypeTextView'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
    target.llPriceType = Utils.findRequiredViewAsType(source, R.id.ll_price_type, "field 'llPriceType'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FuelChargingActivity target = this.target;
    // Once the target has been cleared, a second unbind() throws, so each binding may be unbound
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageButton = null;
    target.fuelMilesEditText = null;
    target.unitPriceEditText = null;
    target.fuelLitterEditText = null;
    target.totalMoneyTextView = null;
    target.confirmButton = null;
    target.priceUnitTextView = null;
    target.priceTypeTextView = null;
    target.arrow = null;
    target.llPriceType = null;
  }
}
