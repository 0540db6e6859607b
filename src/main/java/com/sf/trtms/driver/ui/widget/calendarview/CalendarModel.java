package com.sf.trtms.driver.ui.widget.calendarview;

import com.sf.library.util.common.TimeUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * 日历的数据：某一天（CalendarDay，月份从 0 起）与选中的一天或一段日期（DaySelection）
 */
public class CalendarModel {

    public static class CalendarDay {
        final int year;
        final int month;
        final int day;

        /** 今天 */
        public CalendarDay() {
            this(TimeUtil.currentTimeMillis());
        }

        public CalendarDay(long timeInMillis) {
            this(calendarOf(timeInMillis));
        }

        public CalendarDay(Calendar calendar) {
            this(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }

        public CalendarDay(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        private static Calendar calendarOf(long timeInMillis) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeInMillis);
            return calendar;
        }

        /** 这一天的零点 */
        public Date getDate() {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(year, month, day);
            return calendar.getTime();
        }

        /** yyyy-MM-dd */
        @Override
        public String toString() {
            return TimeUtil.formatDate(getDate());
        }
    }

    public static class DaySelection<K> {
        private K first;
        private K last;

        public K getFirst() {
            return first;
        }

        public void setFirst(K first) {
            this.first = first;
        }

        public K getLast() {
            return last;
        }

        public void setLast(K last) {
            this.last = last;
        }
    }
}
