/*
 * Binds the remark row and remark text of the activity by id after the parent binding has done its
 * own views; unbind nulls both before the parent unbinds.
 */
package com.sf.trtms.driver.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sf.trtms.driver.R;

public class CustomTaskInputDistanceActivity_ViewBinding extends InputDistanceActivity_ViewBinding {
  private CustomTaskInputDistanceActivity target;

  public CustomTaskInputDistanceActivity_ViewBinding(CustomTaskInputDistanceActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.llRemark = Utils.findRequiredView(source, R.id.ll_remark, "field 'llRemark'");
    // findRequiredViewAsType also casts the view to TextView.
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomTaskInputDistanceActivity target = this.target;
    // A second unbind throws, because the target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRemark = null;
    target.tv_remark = null;

    super.unbind();
  }
}
