/*
 * Binds the copilot phone and name text views and the confirm button of
 * ExternalChangeShiftActivity from a root view, and nulls them on unbind. Each lookup throws if
 * its id is missing or the view has another type.
 */
package com.sf.trtms.driver.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.trtms.driver.R;

public class ExternalChangeShiftActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run.
   */
  private ExternalChangeShiftActivity target;

  public ExternalChangeShiftActivity_ViewBinding(ExternalChangeShiftActivity target,
      View source) {
    this.target = target;

    target.tvChangeShiftDriverPhone = Utils.findRequiredViewAsType(source, R.id.tv_change_shift_driver_phone, "field 'tvChangeShiftDriverPhone'", TextView.class);
    target.tvChangeShiftDriverName = Utils.findRequiredViewAsType(source, R.id.tv_change_shift_driver_name, "field 'tvChangeShiftDriverName'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
  }

  @Override
  public void unbind() {
    ExternalChangeShiftActivity target = this.target;
    // Guards against a second unbind; the target reference is dropped before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChangeShiftDriverPhone = null;
    target.tvChangeShiftDriverName = null;
    target.btnConfirm = null;
  }
}
