package com.sf.library.util.common;

import android.content.Context;
import android.os.SystemClock;

import com.sf.library.base.app.AppContext;
import com.sf.library.common.util.PreferenceUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具。当前时间取服务器时间：同步时记下的服务器时间（server_time）加上自同步时刻
 * （local_booted_time，开机计时）以来经过的时长；尚未同步时取本机时间。
 */
public class TimeUtil {
    public static final String KEY_SERVER_TIME = "server_time";
    public static final String KEY_LOCAL_BOOTED_TIME = "local_booted_time";

    public static long currentTimeMillis() {
        Context context = AppContext.getContext();
        if (context != null) {
            long serverTime = parseMillis(PreferenceUtil.getString(context, KEY_SERVER_TIME));
            String booted = PreferenceUtil.getString(context, KEY_LOCAL_BOOTED_TIME);
            if (serverTime > 0 && !booted.isEmpty()) {
                // Both values are milliseconds, and elapsedRealtime counts since boot, so changes
                // to the device clock do not shift the result. Example: server time 1,000,000
                // saved when booted was 5,000; at elapsedRealtime 65,000 this returns 1,060,000.
                return serverTime + SystemClock.elapsedRealtime() - Long.parseLong(booted);
            }
        }
        return System.currentTimeMillis();
    }

    public static Date getCurrentDate() {
        return new Date(currentTimeMillis());
    }

    /**
     * 今天零点
     */
    public static Date getToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public static Date addDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    public static String formatDate(Date date) {
        return format(date, "yyyy-MM-dd");
    }

    /**
     * 日期或毫秒数，到分钟；空值为 ""
     */
    public static String formatTime(Object time) {
        // Accepts a Date or a Number of millis, since SimpleDateFormat.format takes either.
        return time == null ? "" : format(time, "yyyy-MM-dd HH:mm");
    }

    public static String formatDateTime(Date date) {
        return format(date, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 可作文件名的时间
     */
    public static String format(Date date) {
        return format(date, "yyyyMMddHHmmss");
    }

    private static String format(Object time, String pattern) {
        // SimpleDateFormat is not thread-safe, so a new instance is made on every call rather than
        // shared.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(time);
    }

    /**
     * 两个日期（毫秒数或 yyyy-MM-dd 开头的文本）之间相隔的天数
     */
    public static int daysBetween(String from, String to) {
        // Both ends are moved to local midnight first, so the time of day does not count: 23:00
        // one day to 01:00 the next gives 1. Unparsable text counts as 0 millis.
        long days = (startOfDay(parseMillis(to)) - startOfDay(parseMillis(from))) / (24 * 3600 * 1000L);
        return (int) days;
    }

    public static int secondsBetween(Date from, Date to) {
        // Truncates toward zero; a negative result means to is before from.
        return (int) ((to.getTime() - from.getTime()) / 1000);
    }

    private static long startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 毫秒数或 "yyyy-MM-dd[ HH:mm:ss]" 文本；无法解析时为 0
     */
    static long parseMillis(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        text = text.trim();
        // All-digit text is taken as epoch milliseconds.
        if (text.matches("\\d+")) {
            return Long.parseLong(text);
        }
        // Text longer than 10 characters is read as date and time, shorter text as a date only.
        String pattern = text.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
