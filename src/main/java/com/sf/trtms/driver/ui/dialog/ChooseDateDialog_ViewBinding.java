/*
 * Finds the date picker by id in the dialog's root view and stores it in the dialog's field, then
 * clears that field on unbind. The target is nulled first, so a second unbind throws
 * IllegalStateException.
 */
package com.sf.trtms.driver.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.trtms.driver.R;
import com.sf.trtms.driver.ui.widget.calendarview.DatePickerView;

public class ChooseDateDialog_ViewBinding implements Unbinder {
  private ChooseDateDialog target;

  public ChooseDateDialog_ViewBinding(ChooseDateDialog target, View source) {
    this.target = target;

    target.mPickerView = Utils.findRequiredViewAsType(source, R.id.date_view, "field 'mPickerView'", DatePickerView.class);
  }

  @Override
  public void unbind() {
    ChooseDateDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPickerView = null;
  }
}
