/*
 * Writes the RouteInfo given to setParams to routeInfo.txt through RouteFileUtil;
 * SpeakLocationTask reads and deletes that same file.
 */
package com.sf.trtms.driver.service.task;

import android.content.Context;

import com.sf.trtms.driver.request.RouteFileUtil;
import com.sf.trtms.driver.service.base.BackgroundTask;
import com.sf.trtms.driver.support.bean.RouteInfo;

public class SaveObjectToFileTask extends BackgroundTask {
    public static final String TAG = "SaveObjectToFileTask";
    private RouteInfo param;

    public SaveObjectToFileTask(Context context) {
        super(context);
    }

    @Override
    public void setParams(BackgroundTask.TaskParams params) {
        // Only a RouteInfo is accepted; any other TaskParams type throws here.
        if (!(params instanceof RouteInfo)) {
            throw new IllegalArgumentException("Save the route info parameters for SaveObjectParam object");
        }
        this.param = (RouteInfo) params;
    }

    @Override
    public void execute() {
        RouteFileUtil.saveObject(param, "routeInfo.txt");
    }
}
