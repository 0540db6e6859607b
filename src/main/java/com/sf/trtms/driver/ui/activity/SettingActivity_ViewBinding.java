/*
 * Looks up containerView and btn_exit in the source view and assigns them to the SettingActivity
 * target, failing if either id is missing or of another type. unbind nulls the stored target
 * first, so a second call throws IllegalStateException, and then clears both fields.
 */
package com.sf.trtms.driver.ui.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.library.ui.widget.rowview.ContainerView;
import com.sf.trtms.driver.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.containerView = Utils.findRequiredViewAsType(source, R.id.containerView, "field 'containerView'", ContainerView.class);
    target.btn_exit = Utils.findRequiredViewAsType(source, R.id.btn_exit, "field 'btn_exit'", Button.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerView = null;
    target.btn_exit = null;
  }
}
