/*
 * Binds the shadow view of a BaseHistoryPopup and clears it on unbind. Each popup binding below
 * extends this class, calls its constructor first and calls its unbind last.
 */
package com.sf.trtms.driver.ui.popwindow;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.trtms.driver.R;

public class BaseHistoryPopup_ViewBinding implements Unbinder {
  private BaseHistoryPopup target;

  public BaseHistoryPopup_ViewBinding(BaseHistoryPopup target, View source) {
    this.target = target;

    target.shadowView = Utils.findRequiredView(source, R.id.shadow, "field 'shadowView'");
  }

  @Override
  public void unbind() {
    BaseHistoryPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shadowView = null;
  }
}
