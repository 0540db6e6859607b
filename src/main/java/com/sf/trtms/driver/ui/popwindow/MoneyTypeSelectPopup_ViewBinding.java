/*
 * Binds the wheel, buttons, panels and shadow of MoneyTypeSelectPopup after the base binding has
 * run. On unbind it clears these six fields before delegating to the parent. The popup's
 * setUpListeners dereferences every one of them except the shadow, so they must be assigned before
 * it runs.
 */
package com.sf.trtms.driver.ui.popwindow;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sf.trtms.driver.R;
import com.sf.trtms.driver.ui.widget.calendarview.MoneyTypeSelectView;

public class MoneyTypeSelectPopup_ViewBinding extends BaseHistoryPopup_ViewBinding {
  private MoneyTypeSelectPopup target;

  public MoneyTypeSelectPopup_ViewBinding(MoneyTypeSelectPopup target, View source) {
    super(target, source);

    this.target = target;

    // The transparent background, content panel and confirm button use the untyped lookup and stay
    // plain Views. The cancel button and the wheel are checked against their classes.
    target.transparentBackground = Utils.findRequiredView(source, R.id.transparent_background, "field 'transparentBackground'");
    target.contentPanel = Utils.findRequiredView(source, R.id.content_panel, "field 'contentPanel'");
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", TextView.class);
    target.confirmButton = Utils.findRequiredView(source, R.id.confirm_button, "field 'confirmButton'");
    target.moneyTypeSelectWheel = Utils.findRequiredViewAsType(source, R.id.money_type_select_wheel_view, "field 'moneyTypeSelectWheel'", MoneyTypeSelectView.class);
    // Assigns the popup's own shadowView, which hides the field of the same name that the parent
    // binding fills.
    target.shadowView = Utils.findRequiredView(source, R.id.shadow, "field 'shadowView'");
  }

  @Override
  public void unbind() {
    MoneyTypeSelectPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.transparentBackground = null;
    target.contentPanel = null;
    target.cancelButton = null;
    target.confirmButton = null;
    target.moneyTypeSelectWheel = null;
    target.shadowView = null;

    super.unbind();
  }
}
