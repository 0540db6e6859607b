package com.sf.trtms.driver.model;

import android.content.Context;

import com.sf.library.util.log.Logger;
import com.sf.trtms.driver.dao.DaoManager;
import com.sf.trtms.driver.dao.entity.DriveVehicleDetail;
import com.sf.trtms.driver.service.BackgroundTaskService;
import com.sf.trtms.driver.service.task.UploadDriverVehicleDetailTask;

/**
 * 保存一条行车明细：存入本地（待上传）后交给后台任务上传到服务器；存不进本地时返回 false
 */
public class VehicleDetailSaver {

    public boolean save(Context context, DriveVehicleDetail detail) {
        try {
            detail.setUploadStatus(UploadStatus.Pending);
            DaoManager.getInstance().saveDriveVehicleDetail(detail);
        } catch (RuntimeException e) {
            Logger.error("VehicleDetailSaver", e);
            return false;
        }
        BackgroundTaskService.startTask(UploadDriverVehicleDetailTask.class, context);
        return true;
    }
}
