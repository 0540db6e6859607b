package com.sf.trtms.driver.support.util;

import com.sf.library.base.app.AppContext;
import com.sf.library.util.common.DriverPrefs;
import com.sf.trtms.driver.dao.entity.DriverTaskLog;
import com.sf.trtms.driver.model.LocationInfo;
import com.sf.trtms.driver.model.UploadStatus;

import java.util.Date;

/**
 * 任务操作日志（DriverTaskLog）的构建：操作类型 0 出车、1 出发、2 到达、3 离开、4 收车、5 靠边停靠
 */
public final class StartTaskRequestFactory {

    private StartTaskRequestFactory() {
    }

    /**
     * @param serial            操作编码（封签号、电子锁码或备注）
     * @param executionSequence 执行顺序
     * @param location          操作时的定位
     */
    public static DriverTaskLog createLog(long taskId, String deptCode, String serial, int executionSequence,
                                          String userCode, int operateType, Date operateTime, LocationInfo location) {
        DriverTaskLog log = new DriverTaskLog();
        log.setDriverTaskId(taskId);
        log.setDeptCode(deptCode);
        log.setSerial(serial);
        log.setExecutionSequence(executionSequence);
        log.setUserCode(userCode);
        log.setOperateType(operateType);
        log.setOperateTime(operateTime);
        log.setCreateTime(operateTime);
        if (location != null) {
            log.setLatitude(location.getLatitude());
            log.setLongitude(location.getLongitude());
            log.setCityName(location.getCityName());
            log.setAddress(location.getAddress());
        }
        return log;
    }

    /**
     * 带子任务、前后网点与车牌的日志（出车、靠边停靠），待上传
     */
    public static DriverTaskLog createStartLog(long taskId, String serial, int operateType, Date operateTime,
                                               long childTaskId, String previousDeptCode, String nextDeptCode,
                                               String vehicleCode, String deptCode, LocationInfo location,
                                               String addressId) {
        DriverTaskLog log = createLog(taskId, deptCode, serial, 0,
                DriverPrefs.getDriverAccount(AppContext.getContext()), operateType, operateTime, location);
        log.setChildTaskId(childTaskId);
        log.setPreviousDepartmentCode(previousDeptCode);
        log.setNextDepartmentCode(nextDeptCode);
        log.setVehicleCode(vehicleCode);
        log.setAddressId(addressId);
        log.setStatus(UploadStatus.Pending);
        return log;
    }
}
