package com.sf.trtms.driver.ui.widget.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sf.library.util.common.TimeUtil;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.ui.widget.calendarview.CalendarModel.CalendarDay;
import com.sf.trtms.driver.ui.widget.calendarview.CalendarModel.DaySelection;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 日历：前两个月到下个月，每天一格（标签为 yyyy-MM-dd），格中带当天的作业数；
 * 单选模式（0）点一天即选中，区间模式（1）先点起始日、再点结束日。
 */
public class DayPickerView extends ScrollView implements View.OnClickListener {

    /** 一天的显示：作业数，是否已过去 */
    public static class DayStyle {
        public int count;
        public boolean past;

        public DayStyle(int count, boolean past) {
            this.count = count;
            this.past = past;
        }
    }

    /**
     * dayViews and days are parallel: index i in one is the same day in the other. onClick and
     * render depend on this.
     */
    private final List<TextView> dayViews = new ArrayList<>();
    private final List<CalendarDay> days = new ArrayList<>();
    private DaySelection<CalendarDay> selectedDays = new DaySelection<>();
    private HashMap<String, DayStyle> dayStates = new HashMap<>();
    private DayPickerListener listener;
    private int mode;

    public DayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout months = new LinearLayout(context);
        months.setOrientation(LinearLayout.VERTICAL);
        addView(months);
        Calendar month = Calendar.getInstance();
        // Day 1 is set before stepping back two months, so a 31st can't roll over into the wrong
        // month.
        month.setTimeInMillis(TimeUtil.currentTimeMillis());
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.add(Calendar.MONTH, -2);
        // Four months: two before the current one, the current one, and the next.
        for (int i = 0; i < 4; i++, month.add(Calendar.MONTH, 1)) {
            addMonth(months, month);
        }
    }

    private void addMonth(LinearLayout months, Calendar month) {
        TextView title = new TextView(getContext());
        title.setGravity(Gravity.CENTER);
        title.setText(month.get(Calendar.YEAR) + "-" + (month.get(Calendar.MONTH) + 1));
        months.addView(title);
        GridLayout grid = new GridLayout(getContext());
        grid.setColumnCount(7);
        // DAY_OF_WEEK runs 1 (Sunday) to 7, so Sunday is column 0. A month starting on Wednesday
        // (4) gets 3 blank cells.
        for (int i = 1; i < month.get(Calendar.DAY_OF_WEEK); i++) {
            grid.addView(new TextView(getContext()));
        }
        for (int day = 1; day <= month.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            TextView dayView = new TextView(getContext());
            dayView.setGravity(Gravity.CENTER);
            dayView.setMinWidth(getResources().getDisplayMetrics().widthPixels / 7);
            CalendarDay calendarDay = new CalendarDay(month.get(Calendar.YEAR), month.get(Calendar.MONTH), day);
            // Tags are compared as strings in onClick and render. Date order holds only while
            // toString sorts like the date, as a zero-padded yyyy-MM-dd does.
            dayView.setTag(calendarDay.toString());
            days.add(calendarDay);
            dayView.setOnClickListener(this);
            grid.addView(dayView);
            dayViews.add(dayView);
        }
        months.addView(grid);
    }

    public void setDayPickerListener(DayPickerListener listener, int mode) {
        this.listener = listener;
        this.mode = mode;
    }

    public void setSelectedDays(DaySelection<CalendarDay> selectedDays) {
        // Copied, so later changes to the caller's object don't move this view's selection.
        this.selectedDays = new DaySelection<>();
        this.selectedDays.setFirst(selectedDays.getFirst());
        this.selectedDays.setLast(selectedDays.getLast());
        render();
    }

    public DaySelection<CalendarDay> getSelectedDays() {
        return selectedDays;
    }

    public void setDayStates(HashMap<String, DayStyle> dayStates) {
        this.dayStates = dayStates;
        render();
    }

    @Override
    public void onClick(View v) {
        CalendarDay day = days.get(dayViews.indexOf(v));
        CalendarDay first = selectedDays.getFirst();
        // Range mode: a click on or after the start day closes an open range. A click on an
        // earlier day, or any click after a closed range, starts a new range.
        if (mode == 1 && first != null && selectedDays.getLast() == null
                && day.toString().compareTo(first.toString()) >= 0) {
            selectedDays.setLast(day);
            render();
            listener.onDateRangeSelected(selectedDays);
            return;
        }
        selectedDays.setFirst(day);
        selectedDays.setLast(null);
        render();
        // Range mode notifies only when the range closes, not on the first click.
        if (mode == 0) {
            listener.onDayOfMonthSelected(day.year, day.month, day.day);
        }
    }

    private void render() {
        String first = selectedDays.getFirst() == null ? "" : selectedDays.getFirst().toString();
        // An open range (no last day yet) highlights only the first day.
        String last = selectedDays.getLast() == null ? first : selectedDays.getLast().toString();
        for (int i = 0; i < dayViews.size(); i++) {
            TextView dayView = dayViews.get(i);
            String key = (String) dayView.getTag();
            DayStyle style = dayStates.get(key);
            boolean selected = key.compareTo(first) >= 0 && key.compareTo(last) <= 0;
            // The count goes on a second line only when positive.
            dayView.setText(days.get(i).day
                    + (style != null && style.count > 0 ? "\n" + style.count : ""));
            dayView.setBackgroundResource(selected ? R.color.select_blue : android.R.color.transparent);
        }
    }
}
