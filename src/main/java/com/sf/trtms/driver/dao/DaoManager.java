package com.sf.trtms.driver.dao;

import android.content.Context;

import com.sf.library.base.app.AppContext;
import com.sf.library.util.common.TimeUtil;
import com.sf.trtms.driver.dao.entity.AppLog;
import com.sf.trtms.driver.dao.entity.AppLogDao;
import com.sf.trtms.driver.dao.entity.CustomizeTask;
import com.sf.trtms.driver.dao.entity.CustomizeTaskDao;
import com.sf.trtms.driver.dao.entity.CustomizeTaskLog;
import com.sf.trtms.driver.dao.entity.CustomizeTaskLogDao;
import com.sf.trtms.driver.dao.entity.CustomizeTaskTemplate;
import com.sf.trtms.driver.dao.entity.CustomizeTaskTemplateDao;
import com.sf.trtms.driver.dao.entity.DaoMaster;
import com.sf.trtms.driver.dao.entity.DaoSession;
import com.sf.trtms.driver.dao.entity.DriveVehicleDetail;
import com.sf.trtms.driver.dao.entity.DriveVehicleDetailDao;
import com.sf.trtms.driver.dao.entity.DriverTaskLocal;
import com.sf.trtms.driver.dao.entity.DriverTaskLocalDao;
import com.sf.trtms.driver.dao.entity.DriverTaskLog;
import com.sf.trtms.driver.dao.entity.DriverTaskLogDao;
import com.sf.trtms.driver.dao.entity.PushMessage;
import com.sf.trtms.driver.dao.entity.PushMessageDao;
import com.sf.trtms.driver.model.OperationType;
import com.sf.trtms.driver.model.TaskState;
import com.sf.trtms.driver.model.UploadStatus;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 本地数据库的全部读写：任务、任务日志、定制任务及模板、行车明细、推送消息、应用日志
 */
public class DaoManager {
    public static final String DB_NAME = "trtms_driver.db";
    /**
     * 历史数据的保留天数
     */
    public static final int KEEP_DAYS = 7;

    private static DaoManager instance;
    private final Context context;
    private final DaoSession daoSession;

    private DaoManager(Context context) {
        this.context = context;
        daoSession = new DaoMaster(new DaoMaster.OpenHelper(context, DB_NAME).getWritableDb()).newSession();
    }

    public static synchronized DaoManager getInstance() {
        Context context = AppContext.getContext();
        if (instance == null || instance.context != context) {
            if (instance != null) {
                instance.daoSession.getDatabase().close();
            }
            instance = new DaoManager(context);
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    static Date historyCutoff() {
        return new Date(TimeUtil.currentTimeMillis() - KEEP_DAYS * 24 * 3600 * 1000L);
    }

    static int code(UploadStatus status) {
        return status.ordinal();
    }

    static <T> T first(QueryBuilder<T> builder) {
        List<T> list = builder.limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    private <T> void deleteOlderThanKeepPeriod(Class<T> clazz, Property time) {
        daoSession.queryBuilder(clazz).where(time.lt(historyCutoff())).buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /* ---------------- 运输任务 ---------------- */

    private QueryBuilder<DriverTaskLocal> tasksInState(TaskState state) {
        return daoSession.queryBuilder(DriverTaskLocal.class).where(DriverTaskLocalDao.Properties.State.eq(state.type));
    }

    /**
     * 是否有已下达、未开始的任务
     */
    public boolean hasPendingTask() {
        return tasksInState(TaskState.Pending).count() > 0;
    }

    public boolean hasExecutingTask() {
        return tasksInState(TaskState.Running).count() > 0;
    }

    /**
     * 是否有未完成（待执行或执行中）的任务
     */
    public boolean hasUnfinishedTask() {
        return hasPendingTask() || hasExecutingTask();
    }

    public List<DriverTaskLocal> queryDriverTaskLocals() {
        return daoSession.loadAll(DriverTaskLocal.class);
    }

    /**
     * 保存任务；同一任务（任务id+网点）只存一条
     */
    public void updateTask(DriverTaskLocal task) {
        DriverTaskLocal stored = first(daoSession.queryBuilder(DriverTaskLocal.class).where(
                DriverTaskLocalDao.Properties.Id.eq(task.getId()), DriverTaskLocalDao.Properties.DeptCode.eq(task.getDeptCode())));
        if (stored != null) {
            task.setLocalId(stored.getLocalId());
        }
        daoSession.insertOrReplace(task);
    }

    /**
     * 已完成、但还有操作日志未上传的任务
     */
    public List<DriverTaskLocal> getFinishedNotUploadedTasks() {
        Set<String> pending = new HashSet<>();
        for (DriverTaskLog log : getPendingDriverTaskLogs()) {
            pending.add(log.getDriverTaskId() + "@" + log.getDeptCode());
        }
        List<DriverTaskLocal> tasks = new ArrayList<>();
        for (DriverTaskLocal task : tasksInState(TaskState.Finish).list()) {
            if (pending.contains(task.getId() + "@" + task.getDeptCode())) {
                tasks.add(task);
            }
        }
        return tasks;
    }

    /**
     * 任务已被重新指派：删除本地任务
     */
    public void discardTask(long taskId, String deptCode) {
        daoSession.queryBuilder(DriverTaskLocal.class).where(DriverTaskLocalDao.Properties.Id.eq(taskId),
                DriverTaskLocalDao.Properties.DeptCode.eq(deptCode)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void deleteHistoryTasks() {
        deleteOlderThanKeepPeriod(DriverTaskLocal.class, DriverTaskLocalDao.Properties.CreateDate);
    }

    /* ---------------- 任务操作日志 ---------------- */

    /**
     * @return 新记录的id
     */
    public long insertTaskLog(DriverTaskLog log) {
        return daoSession.insert(log);
    }

    public void updateTaskLog(DriverTaskLog log) {
        daoSession.insertOrReplace(log);
    }

    /**
     * 某任务的全部操作日志，按操作先后
     */
    public List<DriverTaskLog> queryTaskLogs(long taskId, String deptCode) {
        return daoSession.queryBuilder(DriverTaskLog.class).where(DriverTaskLogDao.Properties.DriverTaskId.eq(taskId),
                DriverTaskLogDao.Properties.DeptCode.eq(deptCode)).orderAsc(DriverTaskLogDao.Properties.Id).list();
    }

    /**
     * 未上传成功的操作日志，按操作先后
     */
    public List<DriverTaskLog> getPendingDriverTaskLogs() {
        return daoSession.queryBuilder(DriverTaskLog.class)
                .where(DriverTaskLogDao.Properties.Status.notEq(code(UploadStatus.Success)))
                .orderAsc(DriverTaskLogDao.Properties.Id).list();
    }

    public void markUploaded(DriverTaskLog log) {
        log.setStatus(UploadStatus.Success);
        daoSession.update(log);
    }

    public void markUploadFailed(DriverTaskLog log) {
        log.setStatus(UploadStatus.Failed);
        daoSession.update(log);
    }

    public void discardTaskLogs(long taskId, String deptCode) {
        daoSession.queryBuilder(DriverTaskLog.class).where(DriverTaskLogDao.Properties.DriverTaskId.eq(taskId),
                DriverTaskLogDao.Properties.DeptCode.eq(deptCode)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void deleteHistoryDriverTaskLogs() {
        deleteOlderThanKeepPeriod(DriverTaskLog.class, DriverTaskLogDao.Properties.OperateTime);
    }

    /* ---------------- 定制任务 ---------------- */

    public boolean hasExecutingCustomTask() {
        return daoSession.queryBuilder(CustomizeTask.class)
                .where(CustomizeTaskDao.Properties.TaskStateType.eq(TaskState.Running.type)).count() > 0;
    }

    public List<CustomizeTask> queryCustomizeTasks() {
        return daoSession.loadAll(CustomizeTask.class);
    }

    /**
     * 保存定制任务；同一流水号只存一条
     */
    public void saveCustomizeTask(CustomizeTask task) {
        CustomizeTask stored = first(daoSession.queryBuilder(CustomizeTask.class)
                .where(CustomizeTaskDao.Properties.Serial.eq(task.getSerial())));
        if (stored != null) {
            task.setId(stored.getId());
        }
        daoSession.insertOrReplace(task);
    }

    public List<CustomizeTask> getFinishedNotUploadedCustomTasks() {
        return daoSession.queryBuilder(CustomizeTask.class).where(
                CustomizeTaskDao.Properties.TaskStateType.eq(TaskState.Finish.type),
                CustomizeTaskDao.Properties.UploadState.notEq(code(UploadStatus.Success))).list();
    }

    /**
     * 清除某定制任务在本地的全部数据
     */
    public void deleteTaskCache(String serial) {
        daoSession.queryBuilder(CustomizeTask.class).where(CustomizeTaskDao.Properties.Serial.eq(serial))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        daoSession.queryBuilder(CustomizeTaskLog.class).where(CustomizeTaskLogDao.Properties.Serial.eq(serial))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        daoSession.queryBuilder(DriveVehicleDetail.class).where(DriveVehicleDetailDao.Properties.TaskSerial.eq(serial))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void deleteHistoryChildTasks() {
        deleteOlderThanKeepPeriod(CustomizeTask.class, CustomizeTaskDao.Properties.CreatedDateTime);
    }

    /* ---------------- 定制任务日志 ---------------- */

    public void saveCustomizeTaskLog(CustomizeTaskLog log) {
        daoSession.insertOrReplace(log);
    }

    /**
     * 某定制任务的还车（完成）日志，未完成时为 null
     */
    public CustomizeTaskLog queryCustomizeTaskLog(String serial) {
        return first(daoSession.queryBuilder(CustomizeTaskLog.class)
                .where(CustomizeTaskLogDao.Properties.Serial.eq(serial),
                        CustomizeTaskLogDao.Properties.TaskOperateType.eq(OperationType.Finish.getValue()))
                .orderDesc(CustomizeTaskLogDao.Properties.Id));
    }

    public List<CustomizeTaskLog> getPendingCustomizeTaskLogs() {
        return daoSession.queryBuilder(CustomizeTaskLog.class)
                .where(CustomizeTaskLogDao.Properties.UploadStatus.notEq(code(UploadStatus.Success)))
                .orderAsc(CustomizeTaskLogDao.Properties.Id).list();
    }

    public void updateUploadStatus(CustomizeTaskLog log, UploadStatus status) {
        log.setUploadStatus(status);
        daoSession.update(log);
    }

    public void deleteHistoryCustomizeTaskLogs() {
        deleteOlderThanKeepPeriod(CustomizeTaskLog.class, CustomizeTaskLogDao.Properties.CreatedDateTime);
    }

    /* ---------------- 定制任务模板 ---------------- */

    public List<CustomizeTaskTemplate> getCustomizeTaskTemplates() {
        return daoSession.queryBuilder(CustomizeTaskTemplate.class)
                .orderDesc(CustomizeTaskTemplateDao.Properties.CreatedDateTime).list();
    }

    public void saveCustomizeTaskTemplates(List<CustomizeTaskTemplate> templates) {
        for (CustomizeTaskTemplate template : templates) {
            updateTemplate(template);
        }
    }

    public void insertTemplate(CustomizeTaskTemplate template) {
        daoSession.insert(template);
    }

    /**
     * 按流水号更新模板，没有则新增
     */
    public void updateTemplate(CustomizeTaskTemplate template) {
        CustomizeTaskTemplate stored = first(daoSession.queryBuilder(CustomizeTaskTemplate.class)
                .where(CustomizeTaskTemplateDao.Properties.Serial.eq(template.getSerial())));
        template.setId(stored == null ? null : stored.getId());
        daoSession.insertOrReplace(template);
    }

    public void deleteCustomizeTaskTemplate(CustomizeTaskTemplate template) {
        daoSession.queryBuilder(CustomizeTaskTemplate.class)
                .where(CustomizeTaskTemplateDao.Properties.Serial.eq(template.getSerial()))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void clearCustomizeTaskTemplates() {
        daoSession.deleteAll(CustomizeTaskTemplate.class);
    }

    /* ---------------- 行车明细 ---------------- */

    public void saveDriveVehicleDetail(DriveVehicleDetail detail) {
        daoSession.insertOrReplace(detail);
    }

    /**
     * 某任务在某网点的某类操作（如出车）的最近一条明细
     */
    public DriveVehicleDetail getVehicleDetail(long taskId, int operationType, String deptCode) {
        return first(daoSession.queryBuilder(DriveVehicleDetail.class).where(
                DriveVehicleDetailDao.Properties.TaskId.eq(taskId),
                DriveVehicleDetailDao.Properties.OperationType.eq(operationType),
                DriveVehicleDetailDao.Properties.DeptCode.eq(deptCode)).orderDesc(DriveVehicleDetailDao.Properties.Id));
    }

    /**
     * 某定制任务的某类操作（如还车）的最近一条明细
     */
    public DriveVehicleDetail queryDriveVehicleDetail(String serial, int operationType) {
        return first(daoSession.queryBuilder(DriveVehicleDetail.class).where(
                DriveVehicleDetailDao.Properties.TaskSerial.eq(serial),
                DriveVehicleDetailDao.Properties.OperationType.eq(operationType)).orderDesc(DriveVehicleDetailDao.Properties.Id));
    }

    /**
     * 未上传成功的明细
     */
    public List<DriveVehicleDetail> queryVehicleDetailResults() {
        return daoSession.queryBuilder(DriveVehicleDetail.class)
                .where(DriveVehicleDetailDao.Properties.UploadStatus.notEq(code(UploadStatus.Success))).list();
    }

    public void delete(DriveVehicleDetail detail) {
        daoSession.delete(detail);
    }

    public void markFailed(DriveVehicleDetail detail) {
        detail.setUploadStatus(UploadStatus.Failed);
        daoSession.update(detail);
    }

    public void deleteHistoryRouteInfos() {
        deleteOlderThanKeepPeriod(DriveVehicleDetail.class, DriveVehicleDetailDao.Properties.OperationTime);
    }

    /* ---------------- 推送消息 ---------------- */

    /**
     * @return 消息的本地id
     */
    public long savePushMessage(PushMessage message) {
        return daoSession.insert(message);
    }

    /**
     * 某类消息，最新的在前
     */
    public List<PushMessage> queryPushMessages(int messageType) {
        return daoSession.queryBuilder(PushMessage.class).where(PushMessageDao.Properties.MessageType.eq(messageType))
                .orderDesc(PushMessageDao.Properties.CreateTime).list();
    }

    /**
     * 标记消息已读
     */
    public void updateMessageStatus(long messageLocalId) {
        PushMessage message = daoSession.load(PushMessage.class, messageLocalId);
        if (message != null) {
            message.setIsRead(true);
            daoSession.update(message);
        }
    }

    /**
     * 在后台删除消息，完成后在主线程回调
     */
    public void deletePushMessages(List<PushMessage> messages, AsyncOperationListener listener) {
        AsyncSession asyncSession = daoSession.startAsyncSession();
        asyncSession.setListenerMainThread(listener);
        asyncSession.deleteInTx(PushMessage.class, messages);
    }

    public void deleteHistoryNotices() {
        deleteOlderThanKeepPeriod(PushMessage.class, PushMessageDao.Properties.CreateTime);
    }

    /* ---------------- 应用日志 ---------------- */

    public void saveAppLog(AppLog log) {
        daoSession.insert(log);
    }

    public List<AppLog> getPendingAppLogs() {
        return daoSession.loadAll(AppLog.class);
    }

    public void deleteAppLogs(List<AppLog> logs) {
        for (AppLog log : logs) {
            daoSession.delete(log);
        }
    }

    public void deleteHistoryAppLogs() {
        deleteOlderThanKeepPeriod(AppLog.class, AppLogDao.Properties.CreateTime);
    }
}
