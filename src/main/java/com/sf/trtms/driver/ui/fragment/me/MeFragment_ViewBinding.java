/*
 * Fills MeFragment's four annotated view fields from a root view and clears them on unbind. A
 * second unbind throws because target is already null.
 */
package com.sf.trtms.driver.ui.fragment.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.library.ui.widget.rowview.ContainerView;
import com.sf.trtms.driver.R;

public class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;

  /**
   * Each lookup throws, naming the field, when its id is absent from the view tree or the view is
   * of another type.
   */
  public MeFragment_ViewBinding(MeFragment target, View source) {
    this.target = target;

    target.containerView = Utils.findRequiredViewAsType(source, R.id.containerView, "field 'containerView'", ContainerView.class);
    target.userIdTextView = Utils.findRequiredViewAsType(source, R.id.userid, "field 'userIdTextView'", TextView.class);
    target.roleSwitchView = Utils.findRequiredViewAsType(source, R.id.switchrole, "field 'roleSwitchView'", TextView.class);
    target.accountId = Utils.findRequiredViewAsType(source, R.id.account_id, "field 'accountId'", TextView.class);
  }

  @Override
  public void unbind() {
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, which is what makes a repeated unbind fail.
    this.target = null;

    target.containerView = null;
    target.userIdTextView = null;
    target.roleSwitchView = null;
    target.accountId = null;
  }
}
