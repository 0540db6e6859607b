/*
 * Adds the day picker binding for TaskDateScreenPopup to the base binding. unbind clears the
 * picker, then lets the parent clear the shadow view and its own target.
 */
package com.sf.trtms.driver.ui.popwindow;

import android.view.View;

import butterknife.internal.Utils;

import com.sf.trtms.driver.R;
import com.sf.trtms.driver.ui.widget.calendarview.DayPickerView;

public class TaskDateScreenPopup_ViewBinding extends BaseHistoryPopup_ViewBinding {
  private TaskDateScreenPopup target;

  public TaskDateScreenPopup_ViewBinding(TaskDateScreenPopup target, View source) {
    super(target, source);

    this.target = target;

    target.dayPickerView = Utils.findRequiredViewAsType(source, R.id.day_picker_view, "field 'dayPickerView'", DayPickerView.class);
  }

  @Override
  public void unbind() {
    TaskDateScreenPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dayPickerView = null;

    super.unbind();
  }
}
