package com.sf.library.util.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 毫秒时间的显示与解析
 */
public class DateFormatter {
    private static final String TIMESTAMP_PATTERN = "yyyy-MM-dd HH:mm";

    public static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * 到分钟的时间；空值为 ""
     */
    public static String formatTimestamp(Long time) {
        return time == null ? "" : format(time, TIMESTAMP_PATTERN);
    }

    /**
     * formatTimestamp 的逆运算；无法解析时为 0
     */
    public static long parseTime(String text) {
        try {
            return new SimpleDateFormat(TIMESTAMP_PATTERN, Locale.getDefault()).parse(text).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * 时长，如 "2小时5分钟"
     */
    public static String formatDuration(long millis) {
        long minutes = Math.max(0, millis) / 60000;
        return minutes >= 60 ? minutes / 60 + "小时" + minutes % 60 + "分钟" : minutes + "分钟";
    }
}
