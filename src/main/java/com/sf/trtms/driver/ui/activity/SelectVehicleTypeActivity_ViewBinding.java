/*
 * Binds the activity's listView to the R.id.list_view view inside the source view, failing if that
 * view is missing or not a ListView. unbind nulls the stored target before clearing the field, so
 * a second call throws IllegalStateException.
 */
package com.sf.trtms.driver.ui.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.trtms.driver.R;

public class SelectVehicleTypeActivity_ViewBinding implements Unbinder {
  private SelectVehicleTypeActivity target;

  public SelectVehicleTypeActivity_ViewBinding(SelectVehicleTypeActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    SelectVehicleTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
