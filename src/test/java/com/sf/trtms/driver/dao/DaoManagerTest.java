package com.sf.trtms.driver.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sf.trtms.driver.dao.entity.AppLog;
import com.sf.trtms.driver.dao.entity.CustomizeTask;
import com.sf.trtms.driver.dao.entity.CustomizeTaskLog;
import com.sf.trtms.driver.dao.entity.CustomizeTaskTemplate;
import com.sf.trtms.driver.dao.entity.DriveVehicleDetail;
import com.sf.trtms.driver.dao.entity.DriverTaskLocal;
import com.sf.trtms.driver.dao.entity.DriverTaskLog;
import com.sf.trtms.driver.dao.entity.GpsModel;
import com.sf.trtms.driver.dao.entity.PushMessage;
import com.sf.trtms.driver.model.EventType;
import com.sf.trtms.driver.model.LocationInfo;
import com.sf.trtms.driver.model.TaskState;
import com.sf.trtms.driver.model.UploadStatus;
import com.sf.trtms.driver.support.util.EventTracker;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DaoManagerTest {
    private DaoManager dao;

    @Before
    public void setUp() {
        dao = DaoManager.getInstance();
    }

    /**
     * Every helper task and log uses the department code "755A", because the queries below filter
     * by task id and department together.
     */
    private static DriverTaskLocal task(long id, TaskState state) {
        DriverTaskLocal task = new DriverTaskLocal();
        task.setId(id);
        task.setDeptCode("755A");
        task.setState(state.type);
        task.setCreateDate(new Date());
        return task;
    }

    private static DriverTaskLog log(long taskId) {
        DriverTaskLog log = new DriverTaskLog();
        log.setDriverTaskId(taskId);
        log.setDeptCode("755A");
        log.setStatus(UploadStatus.Pending);
        log.setOperateTime(new Date());
        return log;
    }

    @Test
    public void driverTasksAndTheirLogs() {
        // The test relies on an empty task table at the start.
        assertFalse(dao.hasPendingTask() || dao.hasExecutingTask() || dao.hasUnfinishedTask());
        dao.updateTask(task(1, TaskState.Pending));
        assertTrue(dao.hasPendingTask() && dao.hasUnfinishedTask());
        assertFalse(dao.hasExecutingTask());
        dao.updateTask(task(1, TaskState.Running)); // the same task is stored once
        assertEquals(1, dao.queryDriverTaskLocals().size());
        // Changing the state from Pending to Running moves the task from the pending check to the
        // executing check.
        assertTrue(dao.hasExecutingTask());
        assertFalse(dao.hasPendingTask());

        DriverTaskLog first = log(1);
        // insertTaskLog returns the new row id, which is always positive once stored.
        assertTrue(dao.insertTaskLog(first) > 0);
        dao.insertTaskLog(log(1));
        dao.insertTaskLog(log(2));
        // Three logs were inserted, and two of them belong to task 1.
        assertEquals(2, dao.queryTaskLogs(1, "755A").size());
        dao.markUploaded(first);
        // Three were inserted and one was uploaded, so 2 are still pending: one for task 1 and one
        // for task 2.
        assertEquals(2, dao.getPendingDriverTaskLogs().size());
        // Only Finish tasks are listed, so the Running task is not included yet.
        assertTrue(dao.getFinishedNotUploadedTasks().isEmpty());
        dao.updateTask(task(1, TaskState.Finish));
        assertFalse(dao.hasUnfinishedTask());
        assertEquals(1, dao.getFinishedNotUploadedTasks().get(0).getId());

        dao.discardTaskLogs(1, "755A");
        dao.discardTask(1, "755A");
        assertTrue(dao.queryTaskLogs(1, "755A").isEmpty());
        assertTrue(dao.queryDriverTaskLocals().isEmpty());
        // Discarding task 1 leaves only task 2's pending log.
        assertEquals(1, dao.getPendingDriverTaskLogs().size());
    }

    @Test
    public void customizeTasksLogsAndTemplates() {
        CustomizeTaskTemplate template = new CustomizeTaskTemplate();
        template.setSerial("T1");
        template.setTaskRemakes("shuttle");
        template.setCreatedDateTime(new Date());
        dao.insertTemplate(template);
        // updateTemplate finds the row by serial. The new object has no id and no creation time,
        // but there is still one template afterwards.
        CustomizeTaskTemplate modified = new CustomizeTaskTemplate();
        modified.setSerial("T1");
        modified.setTaskRemakes("night shuttle");
        dao.updateTemplate(modified);
        List<CustomizeTaskTemplate> templates = dao.getCustomizeTaskTemplates();
        assertEquals(1, templates.size());
        assertEquals("night shuttle", templates.get(0).getTaskRemakes());

        CustomizeTask task = CustomizeTask.buildFromTemplateAndMakeItRunning(templates.get(0), "粤B12345");
        dao.saveCustomizeTask(task);
        dao.saveCustomizeTask(task); // stored once per serial
        assertEquals(1, dao.queryCustomizeTasks().size());
        assertTrue(dao.hasExecutingCustomTask());
        // A finished custom task stops counting as executing and becomes a candidate for upload.
        task.setTaskStateType(TaskState.Finish);
        dao.saveCustomizeTask(task);
        assertFalse(dao.hasExecutingCustomTask());
        assertEquals(task.getSerial(), dao.getFinishedNotUploadedCustomTasks().get(0).getSerial());

        CustomizeTaskLog log = new CustomizeTaskLog();
        log.setSerial(task.getSerial());
        log.setTaskOperateType(com.sf.trtms.driver.model.OperationType.Finish.getValue()); // the return log
        log.setUploadStatus(UploadStatus.Pending);
        dao.saveCustomizeTaskLog(log);
        assertEquals(log.getId(), dao.queryCustomizeTaskLog(task.getSerial()).getId());
        assertEquals(1, dao.getPendingCustomizeTaskLogs().size());
        dao.updateUploadStatus(log, UploadStatus.Success);
        assertTrue(dao.getPendingCustomizeTaskLogs().isEmpty());

        // Deleting by serial removes both the task and its log.
        dao.deleteTaskCache(task.getSerial());
        assertTrue(dao.queryCustomizeTasks().isEmpty());
        assertNull(dao.queryCustomizeTaskLog(task.getSerial()));
        dao.deleteCustomizeTaskTemplate(templates.get(0));
        assertTrue(dao.getCustomizeTaskTemplates().isEmpty());
    }

    @Test
    public void vehicleDetailsUntilUploaded() {
        DriveVehicleDetail start = new DriveVehicleDetail();
        start.setTaskId(7);
        start.setDeptCode("755A");
        start.setOperationType(0);
        start.setWeather(2);
        start.setUploadStatus(UploadStatus.Pending);
        // The start detail is keyed by task id, operation type and department. The finish detail
        // below is keyed by task serial and operation type.
        dao.saveDriveVehicleDetail(start);
        DriveVehicleDetail finish = new DriveVehicleDetail();
        finish.setTaskSerial("S1");
        finish.setOperationType(3);
        finish.setEndMileage(120);
        finish.setUploadStatus(UploadStatus.Success);
        dao.saveDriveVehicleDetail(finish);

        assertEquals(Integer.valueOf(2), dao.getVehicleDetail(7, 0, "755A").getWeather());
        assertNull(dao.getVehicleDetail(7, 3, "755A"));
        assertEquals(120, dao.queryDriveVehicleDetail("S1", 3).getEndMileage());
        // Only details not yet uploaded are returned. The finish detail is already Success, so it
        // is left out.
        List<DriveVehicleDetail> pending = dao.queryVehicleDetailResults();
        assertEquals(1, pending.size());
        // The DTO sent to the server carries no local id.
        assertNull(pending.get(0).constructDriveVehicleDetailDto().getId());
        dao.markFailed(pending.get(0));
        // Failed details are still returned so they can be retried.
        assertEquals(UploadStatus.Failed, dao.queryVehicleDetailResults().get(0).getUploadStatus());
        dao.delete(pending.get(0));
        assertTrue(dao.queryVehicleDetailResults().isEmpty());
    }

    @Test
    public void gpsPointsUntilUploaded() {
        LocationInfo location = new LocationInfo();
        location.setLatitude(22.5);
        location.setLongitude(114.0);
        GpsModel gps = GpsModel.generateGpsModel("粤B12345", "driver", 1, location, 1, 2, "755A", "S1");
        GpsModelDao.getInstance().save(gps);
        List<GpsModel> pending = GpsModelDao.getInstance().queryPending();
        assertEquals(22.5, pending.get(0).getLatitude(), 0);
        GpsModelDao.getInstance().markFailed(gps.getUuid());
        // A point marked Failed still counts as pending.
        assertEquals(UploadStatus.Failed, GpsModelDao.getInstance().queryPending().get(0).getStatus());
        GpsModelDao.getInstance().deleteByUuid(gps.getUuid());
        assertTrue(GpsModelDao.getInstance().queryPending().isEmpty());
    }

    @Test
    public void pushMessagesReadAndDeletedInBackground() throws Exception {
        // This stores one message of type 0 and one of type 1. queryPushMessages filters by type.
        for (int type = 0; type < 2; type++) {
            PushMessage message = new PushMessage();
            message.setMessageType(type);
            message.setCreateTime(new Date());
            dao.savePushMessage(message);
        }
        List<PushMessage> taskMessages = dao.queryPushMessages(0);
        assertEquals(1, taskMessages.size());
        dao.updateMessageStatus(taskMessages.get(0).getId());
        assertTrue(dao.queryPushMessages(0).get(0).getIsRead());

        final List<AsyncOperation> done = new ArrayList<>();
        // Deletion is asynchronous, and the listener is called back on the main looper.
        dao.deletePushMessages(taskMessages, new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                done.add(operation);
            }
        });
        // This waits up to 200 × 10 ms = 2 s, idling the main looper so the posted callback can
        // run. On timeout, done.get(0) throws and the test fails.
        for (int i = 0; i < 200 && done.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(done.get(0).isFailed());
        assertTrue(dao.queryPushMessages(0).isEmpty());
        // Only the type 0 message was deleted.
        assertEquals(1, dao.queryPushMessages(1).size());
    }

    @Test
    public void trackedEventsWaitForUpload() {
        dao.deleteAppLogs(dao.getPendingAppLogs());
        EventTracker.trackEvent(EventType.NET_OFF);
        List<AppLog> logs = dao.getPendingAppLogs();
        assertEquals("NET_OFF", logs.get(0).getType());
        dao.deleteAppLogs(logs);
        assertTrue(dao.getPendingAppLogs().isEmpty());
    }
}
