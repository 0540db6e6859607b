package com.sf.trtms.driver.model;

import android.content.Context;

import com.sf.trtms.driver.dao.DaoManager;
import com.sf.trtms.driver.dao.entity.DriveVehicleDetail;
import com.sf.trtms.driver.service.BackgroundTaskService;
import com.sf.trtms.driver.service.task.UploadDriverVehicleDetailTask;

/**
 * 保存行车明细（待上传）并在后台上传
 */
public class VehicleDetailSaver {

    /**
     * @return 是否已存入本地
     */
    public boolean save(Context context, DriveVehicleDetail detail) {
        DaoManager.getInstance().saveDriveVehicleDetail(detail);
        BackgroundTaskService.startTask(UploadDriverVehicleDetailTask.class, context);
        return detail.getId() != null;
    }
}
