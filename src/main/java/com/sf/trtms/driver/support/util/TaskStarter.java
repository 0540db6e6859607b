package com.sf.trtms.driver.support.util;

import android.content.Context;
import android.text.TextUtils;

import com.sf.library.base.app.AppContext;
import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.common.TimeUtil;
import com.sf.trtms.driver.dao.DaoManager;
import com.sf.trtms.driver.dao.entity.CustomizeTask;
import com.sf.trtms.driver.dao.entity.CustomizeTaskLog;
import com.sf.trtms.driver.dao.entity.DriveVehicleDetail;
import com.sf.trtms.driver.model.LocationInfo;
import com.sf.trtms.driver.model.OperationType;
import com.sf.trtms.driver.model.UploadStatus;
import com.sf.trtms.driver.model.VehicleDetailSaver;
import com.sf.trtms.driver.service.BackgroundTaskService;
import com.sf.trtms.driver.service.task.UploadCustomizeTaskLogTask;

import java.util.UUID;

/**
 * 开始一个定制任务：存下任务、出车日志与出车明细（起始里程、天气），并在后台上传
 */
public final class TaskStarter {

    private TaskStarter() {
    }

    /**
     * @return 出车日志与明细是否都已存入本地
     */
    public static boolean start(CustomizeTask task, LocationInfo location, String vehicleCode, String startDistance,
                                int weatherCode) {
        Context context = AppContext.getContext();
        DaoManager.getInstance().saveCustomizeTask(task);

        CustomizeTaskLog log = new CustomizeTaskLog();
        log.setSerial(task.getSerial());
        log.setLogSerial(UUID.randomUUID().toString());
        if (location.isLocateSuccess()) {
            log.setLatitude(location.getLatitude());
            log.setLongitude(location.getLongitude());
            log.setProvince(location.getProvince());
            log.setCityName(location.getCityName());
            log.setAddress(location.getAddress());
        }
        log.setTaskOperateType(OperationType.START.getValue());
        log.setCreatedDateTime(TimeUtil.getCurrentDate());
        log.setUsername(DriverPrefs.getUserName(context));
        log.setTaskType(task.getTaskType());
        log.setMiles(task.getMiles());
        log.setDeptCode(task.getDeptCode());
        log.setUploadStatus(UploadStatus.Pending);
        DaoManager.getInstance().saveCustomizeTaskLog(log);
        BackgroundTaskService.startTask(UploadCustomizeTaskLogTask.class, context);

        DriveVehicleDetail detail = DriveDetailFactory.create(context, 0, vehicleCode,
                TextUtils.isEmpty(startDistance) ? "0" : startDistance, task.getMiles(), weatherCode, task.getDeptCode());
        detail.setTaskSerial(task.getSerial());
        detail.setRelativeId(task.getSerial());
        detail.setUsername(DriverPrefs.getUserName(context));
        detail.setTaskOperateType(task.getTaskType());
        detail.setIsSf(1);
        detail.setStartTime(TimeUtil.currentTimeMillis());
        detail.setStartPlace(task.getOriginCode());
        detail.setStartLatitude(location.getLatitude());
        detail.setStartLongitude(location.getLongitude());
        return new VehicleDetailSaver().save(context, detail) && log.getId() != null;
    }
}
