/*
 * Shows a day picker for choosing a date range and reports the choice to a listener. The
 * constructor attaches handlers right after super(context) and dereferences the bound views, so
 * those views must already be set by then. Confirm passes the picker's current selection with
 * isAll false. The all-dates button passes the default range with isAll true. Callers preset the
 * picker through setSelectedDays and setDayStates and register a listener through the chained
 * setters.
 */
package com.sf.trtms.driver.ui.popwindow;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.sf.trtms.driver.R;
import com.sf.trtms.driver.ui.widget.calendarview.CalendarModel.CalendarDay;
import com.sf.trtms.driver.ui.widget.calendarview.CalendarModel.DaySelection;
import com.sf.trtms.driver.ui.widget.calendarview.DayPickerListener;
import com.sf.trtms.driver.ui.widget.calendarview.DayPickerView;
import com.sf.trtms.driver.ui.widget.calendarview.DayPickerView.DayStyle;

import java.util.Calendar;
import java.util.HashMap;

public class HistoryTaskDateScreenPopup extends BaseHistoryPopup {
  @BindView(R.id.tv_all_dates_button) TextView allDatesBtn;
  @BindView(R.id.tv_confirm_button) TextView confirmBtn;
  @BindView(R.id.day_picker_view) DayPickerView dayPickerView;
  private HistoryDateSelectListener listener;

  public HistoryTaskDateScreenPopup(Context context) {
    super(context);
    setUpListeners();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.popup_history_task_date_screen;
  }

  private void setUpListeners() {
    // Both picker callbacks are empty, so the selection is read from the picker only when confirm
    // is pressed.
    dayPickerView.setDayPickerListener(new DayPickerListener() {
      @Override
      public void onDayOfMonthSelected(int year, int month, int day) {

      }

      @Override
      public void onDateRangeSelected(DaySelection<CalendarDay> selectedDays) {

      }
    }, 1);
    confirmBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        notifyListener(dayPickerView.getSelectedDays(), false);
      }
    });
    allDatesBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        notifyListener(defaultSelectedDays(), true);
      }
    });
  }

  /**
   * With no listener set, the event is silently dropped.
   */
  private void notifyListener(DaySelection<CalendarDay> selectedDays, boolean isAll) {
    if (listener != null) {
      listener.onDatesSelected(selectedDays, isAll);
    }
  }

  /**
   * A null selection resets the picker to defaultSelectedDays instead of keeping its previous
   * range. The method returns this for chaining.
   */
  public HistoryTaskDateScreenPopup setSelectedDays(DaySelection<CalendarDay> daySelection) {
    if (daySelection != null) {
      dayPickerView.setSelectedDays(daySelection);
    } else {
      // set to default
      dayPickerView.setSelectedDays(defaultSelectedDays());
    }
    return this;
  }

  /**
   * Calendar.add rolls back across month boundaries, so the start is always 30 days before the
   * current day; for example, on the 40th day of a year the range starts on the 10th. The end is a
   * CalendarDay built with no arguments.
   */
  public static DaySelection<CalendarDay> defaultSelectedDays() {
    DaySelection<CalendarDay> daySelection = new DaySelection<>();
    Calendar today = Calendar.getInstance();
    today.add(Calendar.DAY_OF_MONTH, -30);
    daySelection.setFirst(new CalendarDay(today));
    daySelection.setLast(new CalendarDay());
    return daySelection;
  }

  public HistoryTaskDateScreenPopup setListener(HistoryDateSelectListener listener) {
    this.listener = listener;
    return this;
  }

  public void setDayStates(HashMap<String, DayStyle> dayStates) {
    dayPickerView.setDayStates(dayStates);
  }

  public interface HistoryDateSelectListener {
    /**
     * 选定日期后的回调
     *
     * @param daySelection 选定日期
     * @param isAll 是否选择全部日期
     */
    void onDatesSelected(DaySelection<CalendarDay> daySelection, boolean isAll);
  }
}
