package com.sf.trtms.driver.ui.widget.calendarview;

import com.sf.trtms.driver.ui.widget.calendarview.CalendarModel.CalendarDay;
import com.sf.trtms.driver.ui.widget.calendarview.CalendarModel.DaySelection;

/**
 * 日历上选中日期的回调
 */
public interface DayPickerListener {
    /** 选中一天（月份从 0 起） */
    void onDayOfMonthSelected(int year, int month, int day);

    /** 选定一段日期的最后一天 */
    void onDateRangeSelected(DaySelection<CalendarDay> selectedDays);
}
