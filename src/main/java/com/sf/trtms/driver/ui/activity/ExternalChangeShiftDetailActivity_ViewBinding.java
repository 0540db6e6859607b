/*
 * Binds the two driver-name text views of ExternalChangeShiftDetailActivity from a root view and
 * clears them on unbind; each lookup throws if its id is missing or is not a TextView.
 */
package com.sf.trtms.driver.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.trtms.driver.R;

public class ExternalChangeShiftDetailActivity_ViewBinding implements Unbinder {
  private ExternalChangeShiftDetailActivity target;

  public ExternalChangeShiftDetailActivity_ViewBinding(
      ExternalChangeShiftDetailActivity target, View source) {
    this.target = target;

    target.tvFinishedDriver = Utils.findRequiredViewAsType(source, R.id.tv_finished_driver, "field 'tvFinishedDriver'", TextView.class);
    target.tvReceiveDriver = Utils.findRequiredViewAsType(source, R.id.tv_receive_driver, "field 'tvReceiveDriver'", TextView.class);
  }

  @Override
  public void unbind() {
    ExternalChangeShiftDetailActivity target = this.target;
    // A second unbind fails here, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFinishedDriver = null;
    target.tvReceiveDriver = null;
  }
}
