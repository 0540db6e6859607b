/*
 * Extends the base binding for HistoryTaskDateScreenPopup. The parent constructor binds the shadow
 * view first; this class then binds the day picker and both buttons. unbind clears these three
 * fields before delegating to the parent unbind.
 */
package com.sf.trtms.driver.ui.popwindow;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sf.trtms.driver.R;
import com.sf.trtms.driver.ui.widget.calendarview.DayPickerView;

public class HistoryTaskDateScreenPopup_ViewBinding extends BaseHistoryPopup_ViewBinding {
  /**
   * This class keeps its own target separate from the parent's. After it is cleared here,
   * super.unbind still checks and clears the parent's reference.
   */
  private HistoryTaskDateScreenPopup target;

  public HistoryTaskDateScreenPopup_ViewBinding(HistoryTaskDateScreenPopup target, View source) {
    super(target, source);

    this.target = target;

    target.dayPickerView = Utils.findRequiredViewAsType(source, R.id.day_picker_view, "field 'dayPickerView'", DayPickerView.class);
    target.allDatesBtn = Utils.findRequiredViewAsType(source, R.id.tv_all_dates_button, "field 'allDatesBtn'", TextView.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.tv_confirm_button, "field 'confirmBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryTaskDateScreenPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dayPickerView = null;
    target.allDatesBtn = null;
    target.confirmBtn = null;

    super.unbind();
  }
}
