/*
 * Extends the parent screen's binding: the parent constructor binds the inherited views, then the
 * mileage header layout is looked up. unbind clears this class's field first, then lets the parent
 * clear its own, and throws if called twice.
 */
package com.sf.trtms.driver.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.sf.trtms.driver.R;

public class ExternalTaskStartDetailActivity_ViewBinding extends TaskStartDetailActivity_ViewBinding {
  /**
   * Null once unbind has run.
   */
  private ExternalTaskStartDetailActivity target;

  public ExternalTaskStartDetailActivity_ViewBinding(ExternalTaskStartDetailActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.llMileRoll = Utils.findRequiredViewAsType(source, R.id.ll_head_mid, "field 'llMileRoll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ExternalTaskStartDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMileRoll = null;

    super.unbind();
  }
}
