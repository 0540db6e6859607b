package com.sf.trtms.driver.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;

import com.sf.library.util.common.DriverPrefs;
import com.sf.trtms.driver.service.task.MinutelyTask;
import com.sf.trtms.driver.support.helper.StartupHelper;
import com.sf.trtms.driver.support.util.ExecutingTaskManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs against Robolectric's main looper, so broadcasts and posted work run only when the test
 * idles the looper.
 */
@RunWith(RobolectricTestRunner.class)
public class WakeUpReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void wakeUpRestartsTheStoppedServiceAndTheLocationOfTheExecutingTask() {
        // Cleared before idling, so the next started service can only come from the start
        // broadcast.
        shadowOf(app).clearStartedServices();
        shadowOf(Looper.getMainLooper()).idle(); // the application's start broadcast
        // The start broadcast starts the minutely task as a service named by its "taskClass"
        // extra, and it schedules an alarm.
        assertEquals(MinutelyTask.class.getName(), shadowOf(app).getNextStartedService().getStringExtra("taskClass"));
        assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());

        // the minutely task ran within the minute: nothing to restart; an executing task not yet located is restored
        DriverPrefs.updateHeartbeatTime(app);
        // A saved executing task with no location updates running yet.
        ExecutingTaskManager.saveExecutingTask("粤B12345", 1, "755A", 11, "");
        app.sendBroadcast(new Intent(StartupHelper.ACTION_APP_START).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        // A fresh heartbeat means the broadcast restarts no service.
        assertNull(shadowOf(app).getNextStartedService());
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Exactly one listener, so restoring the location does not register it twice.
        assertEquals(1, shadowOf(locationManager).getLocationUpdateListeners().size());
        // The executing task is kept outside the application, so it is cleared here.
        ExecutingTaskManager.clear();
    }
}
