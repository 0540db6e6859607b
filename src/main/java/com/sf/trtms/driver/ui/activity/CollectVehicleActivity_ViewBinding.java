/*
 * Binds the collect-vehicle activity's six view fields by looking up each required view by id in
 * the given root and casting it to EditText or TextView. unbind clears the held target and those
 * six fields; a second call throws IllegalStateException, so binding and unbinding must happen
 * once each.
 */
package com.sf.trtms.driver.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.trtms.driver.R;

public class CollectVehicleActivity_ViewBinding implements Unbinder {
  private CollectVehicleActivity target;

  public CollectVehicleActivity_ViewBinding(CollectVehicleActivity target, View view) {
    this.target = target;
    // findRequiredViewAsType fails with an error naming the field if the view is absent or of
    // another type.
    target.editDistance = Utils.findRequiredViewAsType(view, R.id.collect_distance, "field 'editDistance'", EditText.class);
    target.editLuqiaoFee = Utils.findRequiredViewAsType(view, R.id.luqiao_fee, "field 'editLuqiaoFee'", EditText.class);
    target.textViewStartDis = Utils.findRequiredViewAsType(view, R.id.start_mileage, "field 'textViewStartDis'", TextView.class);
    target.textViewKiloNum = Utils.findRequiredViewAsType(view, R.id.kilometer_num, "field 'textViewKiloNum'", TextView.class);
    target.btnSure = Utils.findRequiredViewAsType(view, R.id.btnSure, "field 'btnSure'", TextView.class);
    target.textOutOfGpsScope = Utils.findRequiredViewAsType(view, R.id.text_out_of_gps_scope, "field 'textOutOfGpsScope'", TextView.class);
  }

  @Override
  public void unbind() {
    CollectVehicleActivity target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so a repeat unbind hits the exception above.
    this.target = null;
    target.editDistance = null;
    target.editLuqiaoFee = null;
    target.textViewStartDis = null;
    target.textViewKiloNum = null;
    target.btnSure = null;
    target.textOutOfGpsScope = null;
  }
}
