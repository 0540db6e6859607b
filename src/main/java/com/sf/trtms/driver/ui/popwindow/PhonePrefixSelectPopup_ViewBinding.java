/*
 * Binds the wheel, buttons, panels and shadow of PhonePrefixSelectPopup on top of the base
 * binding. On unbind it nulls these six fields and then delegates to the parent. Every field
 * except the shadow is dereferenced by the popup's setUpListeners, so all of them must be set
 * before it runs.
 */
package com.sf.trtms.driver.ui.popwindow;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sf.trtms.driver.R;
import com.sf.trtms.driver.ui.widget.calendarview.PhonePrefixSelectView;

public class PhonePrefixSelectPopup_ViewBinding extends BaseHistoryPopup_ViewBinding {
  private PhonePrefixSelectPopup target;

  public PhonePrefixSelectPopup_ViewBinding(PhonePrefixSelectPopup target, View source) {
    super(target, source);

    this.target = target;

    // The background, content panel and confirm button are fetched as plain Views. Only the cancel
    // button and the wheel are type-checked.
    target.transparentBackground = Utils.findRequiredView(source, R.id.transparent_background, "field 'transparentBackground'");
    target.contentPanel = Utils.findRequiredView(source, R.id.content_panel, "field 'contentPanel'");
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", TextView.class);
    target.confirmButton = Utils.findRequiredView(source, R.id.confirm_button, "field 'confirmButton'");
    target.phonePrefixSelectWheel = Utils.findRequiredViewAsType(source, R.id.phone_prefix_select_wheel_view, "field 'phonePrefixSelectWheel'", PhonePrefixSelectView.class);
    // Fills the popup's own shadowView, which hides the base class field that the parent binding
    // assigns.
    target.shadowView = Utils.findRequiredView(source, R.id.shadow, "field 'shadowView'");
  }

  @Override
  public void unbind() {
    PhonePrefixSelectPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.transparentBackground = null;
    target.contentPanel = null;
    target.cancelButton = null;
    target.confirmButton = null;
    target.phonePrefixSelectWheel = null;
    target.shadowView = null;

    super.unbind();
  }
}
