package com.sf.library.util.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sf.library.base.app.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class DriverPrefsTest {

    @Test
    public void valuesSurviveANewContext() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DriverPrefs.getPreferences(context).edit().putString(DriverPrefs.KEY_ACCOUNT, "01234567")
                .putString(DriverPrefs.KEY_TOKEN, "t0k").putBoolean(DriverPrefs.KEY_EMPLOYEE, true).apply();
        DriverPrefs.savePassword(context, "abcde12345");
        DriverPrefs.saveFenceLongitude(context, 113.934527);
        DriverPrefs.saveFenceAddress(context, "深圳");
        DriverPrefs.setGpsScopeReminderEnabled(true);

        Context fresh = context.createPackageContext(context.getPackageName(), 0);
        assertEquals("01234567", DriverPrefs.getDriverAccount(fresh));
        assertTrue(DriverPrefs.isEmployeeAccount(fresh));
        assertEquals(DriverPrefs.digestPassword(fresh, "abcde12345"), DriverPrefs.getPassword(fresh));
        assertEquals(113.934527, DriverPrefs.getFenceLongitude(fresh), 0);
        assertTrue(DriverPrefs.isGpsScopeReminderEnabled());

        DriverPrefs.clearLoginInfo(fresh);
        DriverPrefs.clearFenceInfo(fresh);
        assertEquals("01234567", DriverPrefs.getDriverAccount(context));
        assertEquals("", DriverPrefs.getPassword(context));
        assertEquals("", DriverPrefs.getToken(context));
        assertEquals(0, DriverPrefs.getFenceLongitude(context), 0);
        assertEquals("", DriverPrefs.getFenceAddress(context));
        assertTrue(DriverPrefs.shouldShowTaskGuide(context));
        assertFalse(DriverPrefs.isLoggedIn(context));
    }
}
