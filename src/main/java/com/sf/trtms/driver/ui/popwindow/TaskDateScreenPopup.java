/*
 * Shows a day picker for choosing a single day; tapping a day reports it to a listener and
 * dismisses the popup. selectedDays starts with its first day set to a no-argument CalendarDay and
 * is handed to the picker in the constructor. Each tap replaces its first day and passes that same
 * object to the listener. setSelectedDays gives the picker a new selection but leaves the field
 * unchanged, so taps keep updating the object made at construction.
 */
package com.sf.trtms.driver.ui.popwindow;

import android.content.Context;

import butterknife.BindView;

import com.sf.trtms.driver.R;
import com.sf.trtms.driver.ui.widget.calendarview.CalendarModel.CalendarDay;
import com.sf.trtms.driver.ui.widget.calendarview.CalendarModel.DaySelection;
import com.sf.trtms.driver.ui.widget.calendarview.DayPickerListener;
import com.sf.trtms.driver.ui.widget.calendarview.DayPickerView;
import com.sf.trtms.driver.ui.widget.calendarview.DayPickerView.DayStyle;

import java.util.HashMap;

public class TaskDateScreenPopup extends BaseHistoryPopup {
  private TaskDateSelectListener listener;
  @BindView(R.id.day_picker_view) DayPickerView dayPickerView;
  // 默认选中当天
  private DaySelection<CalendarDay> selectedDays = defaultSelectedDays();

  public TaskDateScreenPopup(Context context) {
    super(context);
    setUpListeners();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.popup_task_date_screen;
  }

  private void setUpListeners() {
    dayPickerView.setDayPickerListener(new DayPickerListener() {
      @Override
      public void onDayOfMonthSelected(int year, int month, int day) {
        // Only the first day is set. Each call passes the same shared instance, so a listener that
        // keeps the object will see later taps change it.
        selectedDays.setFirst(new CalendarDay(year, month, day));
        if (listener != null) {
          listener.onDatesSelected(selectedDays);
        }
        // The popup dismisses even when no listener is set.
        dismiss();
      }

      @Override
      public void onDateRangeSelected(DaySelection<CalendarDay> selectedDays) {

      }
    }, 0);
    // Java runs the field initializer once super(context) returns, so selectedDays is already
    // non-null by the time this line runs.
    dayPickerView.setSelectedDays(selectedDays);
  }

  public TaskDateScreenPopup setSelectedDays(
      DaySelection<CalendarDay> selectedDays) {
    // A null argument is ignored and the picker keeps its current selection.
    if (selectedDays != null) {
      dayPickerView.setSelectedDays(selectedDays);
    }
    return this;
  }

  public TaskDateScreenPopup setListener(TaskDateSelectListener listener) {
    this.listener = listener;
    return this;
  }

  public void setDayStates(HashMap<String, DayStyle> dayStates) {
    dayPickerView.setDayStates(dayStates);
  }

  public static DaySelection<CalendarDay> defaultSelectedDays() {
    DaySelection<CalendarDay> daySelection = new DaySelection<>();
    daySelection.setFirst(new CalendarDay());
    return daySelection;
  }

  /**
   * 由给定的时间创建选定日期
   */
  public static DaySelection<CalendarDay> createSelectionFromMillis(Long timeInMillis){
    DaySelection<CalendarDay> daySelection = new DaySelection<>();
    // timeInMillis is unboxed here, so a null argument throws NullPointerException.
    daySelection.setFirst(new CalendarDay(timeInMillis.longValue()));
    return daySelection;
  }

  public interface TaskDateSelectListener {
    /**
     * 选定日期后的回调
     *
     * @param daySelection 选定日期
     */
    void onDatesSelected(
        DaySelection<CalendarDay> daySelection);
  }
}
