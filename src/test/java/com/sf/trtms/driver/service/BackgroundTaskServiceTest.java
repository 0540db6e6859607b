package com.sf.trtms.driver.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sf.trtms.driver.base.TransitApplication;
import com.sf.trtms.driver.dao.DaoManager;
import com.sf.trtms.driver.dao.GpsModelDao;
import com.sf.trtms.driver.dao.entity.DriverTaskLocal;
import com.sf.trtms.driver.dao.entity.GpsModel;
import com.sf.trtms.driver.dao.entity.PushMessage;
import com.sf.trtms.driver.model.LocationInfo;
import com.sf.trtms.driver.service.base.BackgroundTask;
import com.sf.trtms.driver.service.task.ClearDataTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.util.Date;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskServiceTest {
    static final BlockingQueue<Object[]> RUNS = new ArrayBlockingQueue<>(4);

    public static class Params implements BackgroundTask.TaskParams {
        final String value;

        Params(String value) {
            this.value = value;
        }
    }

    public static class RecordingTask extends BackgroundTask {
        private Params params;

        public RecordingTask(Context context) {
            super(context);
        }

        @Override
        public void setParams(TaskParams params) {
            this.params = (Params) params;
        }

        @Override
        public void execute() {
            RUNS.add(new Object[]{Thread.currentThread(), params == null ? null : params.value});
        }
    }

    @Test
    public void runsTheTaskClassFromTheIntentOnItsOwnThread() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        BackgroundTaskService.startTaskWithParams(RecordingTask.class, new Params("p1"), app);
        ShadowApplication started = shadowOf(RuntimeEnvironment.getApplication());
        started.getNextStartedService(); // ClearDataTask, started by the application
        BackgroundTaskService service = Robolectric.buildService(BackgroundTaskService.class,
                started.getNextStartedService()).create().startCommand(0, 1).get();
        Object[] run = RUNS.poll(5, TimeUnit.SECONDS);
        assertNotSame(Looper.getMainLooper().getThread(), run[0]);
        assertEquals("p1", run[1]);
        service.onStartCommand(BackgroundTaskService.createIntent(app, RecordingTask.class), 0, 2);
        assertNull(RUNS.poll(5, TimeUnit.SECONDS)[1]);
    }

    @Test
    public void clearDataTaskRemovesDataPastTheKeepPeriod() {
        Date old = new Date(System.currentTimeMillis() - (DaoManager.KEEP_DAYS + 1) * 24 * 3600 * 1000L);
        for (Date time : new Date[]{old, new Date()}) {
            DriverTaskLocal task = new DriverTaskLocal();
            task.setId(time.getTime());
            task.setDeptCode("755A");
            task.setCreateDate(time);
            DaoManager.getInstance().updateTask(task);
            PushMessage message = new PushMessage();
            message.setCreateTime(time);
            DaoManager.getInstance().savePushMessage(message);
            GpsModel gps = GpsModel.generateGpsModel("粤B1", "driver", 1, new LocationInfo(), 1, 1, "755A", "S1");
            gps.setCreateTime(time);
            GpsModelDao.getInstance().save(gps);
        }
        File cacheDir = new File(TransitApplication.getInstance().getCacheDirectory());
        cacheDir.mkdirs();
        File oldFile = new File(cacheDir, "old.log");
        File newFile = new File(cacheDir, "new.log");
        try {
            assertTrue(oldFile.createNewFile() && newFile.createNewFile());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        oldFile.setLastModified(old.getTime());

        new ClearDataTask(RuntimeEnvironment.getApplication()).execute();

        assertEquals(1, DaoManager.getInstance().queryDriverTaskLocals().size());
        assertEquals(1, DaoManager.getInstance().queryPushMessages(0).size());
        assertEquals(1, GpsModelDao.getInstance().queryPending().size());
        assertFalse(oldFile.exists());
        assertTrue(newFile.exists());
    }
}
