package com.sf.library.util.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.sf.library.base.app.AppContext;
import com.sf.library.common.util.PreferenceUtil;

import java.time.Duration;
import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class TimeUtilTest {

    /**
     * commit clears the stored server time so other tests fall back to the device clock.
     */
    @After
    public void forgetServerTime() {
        PreferenceUtil.getPreferences(AppContext.getContext()).edit().clear().commit();
    }

    @Test
    public void serverTimeRunsOnFromTheSync() {
        long before = System.currentTimeMillis();
        // With no stored server time, the clock follows the system clock to within 5 s.
        assertTrue(Math.abs(TimeUtil.currentTimeMillis() - before) < 5000);

        // The time is the server time plus the elapsed realtime since the stored boot reading.
        // Advancing 90 s gives server + 90000.
        long server = 1500000000000L;
        PreferenceUtil.putString(AppContext.getContext(), TimeUtil.KEY_SERVER_TIME, String.valueOf(server));
        PreferenceUtil.putString(AppContext.getContext(), TimeUtil.KEY_LOCAL_BOOTED_TIME, "" + SystemClock.elapsedRealtime());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(90));
        assertEquals(server + 90000, TimeUtil.currentTimeMillis());
        assertEquals(server + 90000, TimeUtil.getCurrentDate().getTime());

        // The server time is also accepted as "yyyy-MM-dd HH:mm:ss". The 90 s since sync still
        // apply, so the clock reads 10:01:30 local time.
        PreferenceUtil.putString(AppContext.getContext(), TimeUtil.KEY_SERVER_TIME, "2017-07-14 10:00:00");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(TimeUtil.currentTimeMillis());
        assertEquals(10, calendar.get(Calendar.HOUR_OF_DAY));
        assertEquals(1, calendar.get(Calendar.MINUTE));
        assertEquals(30, calendar.get(Calendar.SECOND));
        assertEquals("2017-07-14", TimeUtil.formatDate(TimeUtil.getToday()));
    }

    @Test
    public void dateFormatting() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.set leaves the current milliseconds, so they are zeroed for the exact
        // comparisons below.
        calendar.set(2019, Calendar.MARCH, 5, 8, 7, 6);
        calendar.set(Calendar.MILLISECOND, 0);
        long time = calendar.getTimeInMillis();
        assertEquals("2019-03-05", TimeUtil.formatDate(calendar.getTime()));
        assertEquals("2019-03-05 08:07", TimeUtil.formatTime(time));
        assertEquals("", TimeUtil.formatTime(null));
        assertEquals("2019-03-05 08:07:06", TimeUtil.formatDateTime(calendar.getTime()));
        assertEquals("20190305080706", TimeUtil.format(calendar.getTime()));
        assertEquals("2019-03-04", TimeUtil.formatDate(TimeUtil.addDays(calendar.getTime(), -1)));
        // Only calendar dates count, not the hour. Mar 5 to Apr 1 is 26 days left in March plus 1,
        // which is 27. By hours it would be 26.
        assertEquals(27, TimeUtil.daysBetween("2019-03-05 23:00:00", "2019-04-01"));
        // The sign is second argument minus first: a date 3 s earlier gives -3.
        assertEquals(-3, TimeUtil.secondsBetween(calendar.getTime(), new java.util.Date(time - 3000)));

        assertEquals("2019-03-05 08:07", DateFormatter.formatTimestamp(time));
        // The timestamp format drops seconds, so parsing it back loses the 6 s (time - 6000).
        assertEquals(time - 6000, DateFormatter.parseTime(DateFormatter.formatTimestamp(time)));
        assertEquals(0, DateFormatter.parseTime("bad"));
        assertEquals("08:07", DateFormatter.format(time, "HH:mm"));
        // 125 min gives 2 h 5 min. Leftover seconds are dropped, not rounded: 59 min 59 s gives 59
        // min.
        assertEquals("2小时5分钟", DateFormatter.formatDuration(125 * 60000L));
        assertEquals("59分钟", DateFormatter.formatDuration(59 * 60000L + 59000));
    }
}
