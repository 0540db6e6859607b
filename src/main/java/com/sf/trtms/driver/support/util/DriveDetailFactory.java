package com.sf.trtms.driver.support.util;

import android.content.Context;

import com.sf.library.util.common.AppUtil;
import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.common.TimeUtil;
import com.sf.trtms.driver.dao.entity.DriveVehicleDetail;
import com.sf.trtms.driver.dao.entity.DriverTaskLocal;
import com.sf.trtms.driver.model.OperationType;
import com.sf.trtms.driver.model.UploadStatus;

import java.util.UUID;

/**
 * 行车明细的构建：出车时的起始里程与天气，收车时的结束里程与路桥费
 */
public final class DriveDetailFactory {

    private DriveDetailFactory() {
    }

    /**
     * 出车明细
     */
    public static DriveVehicleDetail create(Context context, long taskId, String vehicleCode, String startDistance,
                                            int maxMileage, int weather, String deptCode) {
        DriveVehicleDetail detail = create(context, taskId, vehicleCode, OperationType.START, weather, deptCode);
        detail.setStartMileage(Integer.parseInt(startDistance));
        detail.setMaxMileage(maxMileage);
        return detail;
    }

    /**
     * 收车明细
     */
    public static DriveVehicleDetail create(Context context, DriverTaskLocal task, int startDistance, int endDistance,
                                            double roadToll, int weather) {
        DriveVehicleDetail detail = create(context, task.getId(), task.getVehicleNumber(), OperationType.Finish,
                weather, task.getDeptCode());
        detail.setStartMileage(startDistance);
        detail.setEndMileage(endDistance);
        detail.setActualMiles(endDistance - startDistance);
        detail.setRoadToll(roadToll);
        detail.setMaxMileage((int) task.getTotalMiles());
        return detail;
    }

    private static DriveVehicleDetail create(Context context, long taskId, String vehicleCode, OperationType type,
                                             int weather, String deptCode) {
        DriveVehicleDetail detail = new DriveVehicleDetail();
        detail.setTaskId(taskId);
        detail.setRelativeId(String.valueOf(taskId));
        detail.setUsername(DriverPrefs.getDriverAccount(context));
        detail.setVehicleCode(vehicleCode);
        detail.setWeather(weather);
        detail.setOperationType(type.getValue());
        detail.setOperationTime(TimeUtil.getCurrentDate());
        detail.setAppVersion(AppUtil.getVersionName(context));
        detail.setVehicleSerial(UUID.randomUUID().toString());
        detail.setDeptCode(deptCode);
        detail.setUploadStatus(UploadStatus.Pending);
        return detail;
    }
}
