/*
 * Uploads all pending GPS points in a single batch request, then deletes or marks them according
 * to the result. execute reads the pending list from GpsModelDao. When the list is empty nothing
 * is sent, and ExecutingTaskManager is cleared unless a task is still executing. Otherwise the
 * task registers one unit with TaskTracker and sends the whole list through the inner
 * UploadGpsModelHelper. On success it deletes every point by uuid, and on a failure or network
 * error it marks every point failed, before reporting the single outcome to TaskTracker.
 */
package com.sf.trtms.driver.service.task;

import android.content.Context;

import com.sf.library.network.request.BaseRequestHelper;
import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.NetworkErrorListener;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.response.Response;
import com.sf.library.util.log.Logger;
import com.sf.trtms.driver.dao.GpsModelDao;
import com.sf.trtms.driver.dao.entity.GpsModel;
import com.sf.trtms.driver.service.base.BackgroundTask;
import com.sf.trtms.driver.service.base.TaskTracker;
import com.sf.trtms.driver.support.util.ExecutingTaskManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 后台任务上传GPS <br/>
 */
public class UploadGpsTask extends BackgroundTask {
    public static final String TAG = "UploadGpsTask";

    public UploadGpsTask(Context context) {
        super(context);
    }

    @Override
    public void execute() {
        //上传GPS数据
        tryUploadGps();
    }

    private void tryUploadGps() {
        // The listeners capture this same list object, so the rows updated after the response are
        // exactly the ones that were sent, even if new points are stored in the meantime.
        final List<GpsModel> gpsModelResultList = GpsModelDao.getInstance().queryPending();
        if (gpsModelResultList.isEmpty()) { //GPS数据为空
            Logger.debug(TAG, "service | 没有采集到GPS数据,不需要上传");
            if (!ExecutingTaskManager.isTaskExecuting()) { // 执行中的任务继续定位
                ExecutingTaskManager.clear();
            }
        } else { //GPS数据不为空，尝试上传
            Logger.info(TAG, String.format("service | 上传数据 %s", gpsModelResultList.size()));
            // The count is 1 because the entire list goes out as one request, which is matched by
            // a single callback from whichever listener fires below.
            TaskTracker.getInstance().register(UploadGpsTask.this, 1);
            new UploadGpsModelHelper(context).withGpsModelResultList(gpsModelResultList).withSuccessListener(new SuccessListener() {
                @Override
                public void onSuccess(Response response) { // 上传成功
                    updateAsSuccess(gpsModelResultList);
                    TaskTracker.getInstance().onTaskSuccess(UploadGpsTask.this);
                }
            }).withFailedListener(new FailedListener() {
                @Override
                public void onFailed(String errCode, String result) {
                    updateAsFailed(gpsModelResultList, " handle error "); // 上传失败, 处理错误
                    TaskTracker.getInstance().onTaskFailed(UploadGpsTask.this);
                }
            }).withNetworkErrorListener(new NetworkErrorListener() {
                @Override
                public void onNetworkError(String errCode, String result) {
                    updateAsFailed(gpsModelResultList, " network error "); // 上传失败, 网络不通
                    TaskTracker.getInstance().onTaskFailed(UploadGpsTask.this);
                }
            }).sendRequest();
        }
    }

    /**
     * Deletes row by row using each point's uuid. For example, three points sent means three
     * deleteByUuid calls.
     */
    private void updateAsSuccess(List<GpsModel> list) {
        for (GpsModel gpsModel : list) {
            Date createTime = gpsModel.getCreateTime();
            Logger.debug(TAG, String.format("service | GPS上传成功 %s, %s", new org.joda.time.DateTime(createTime).toString("yyyy-MM-dd HH:mm:ss"), gpsModel.getUuid()));
            GpsModelDao.getInstance().deleteByUuid(gpsModel.getUuid());
        }
    }

    /**
     * Rows are kept but marked failed rather than deleted. Each one is logged with its creation
     * time, formatted through Joda-Time.
     */
    private void updateAsFailed(List<GpsModel> list, String errormsg) {
        for (GpsModel gpsModel : list) {
            Date createTime = gpsModel.getCreateTime();
            Logger.debug(TAG, String.format("service | GPS上传失败 %s, %s", new org.joda.time.DateTime(createTime).toString("yyyy-MM-dd HH:mm:ss"), gpsModel.getUuid()));
            GpsModelDao.getInstance().markFailed(gpsModel.getUuid());
        }
    }

    /**
     * Request helper whose body is the pending list. withGpsModelResultList must be called before
     * the request is sent, because initParameters iterates the list and a null list would throw
     * NullPointerException.
     */
    public class UploadGpsModelHelper extends BaseRequestHelper {

        private List<GpsModel> gpsModelResultList;

        public UploadGpsModelHelper(Context context) {
            super(context);
        }

        @Override
        protected String initUrl() {
            return "/appGps/appGps/upload";
        }

        @Override
        protected Map<String, Object> initParameters() {
            // Each point becomes its own JSON object, and all of them are collected under the
            // single key dataList. For example, two points give {dataList: [obj1, obj2]}.
            List<Object> mapList = new ArrayList<>();
            for (GpsModel gpsModel : gpsModelResultList) {
                mapList.add(gpsModel.convertToJsonObject());

            }
            Map<String, Object> parameters = new HashMap<>();
            parameters.put("dataList", mapList);
            return parameters;
        }

        public BaseRequestHelper withGpsModelResultList(List<GpsModel> gpsModelResultList) {
            this.gpsModelResultList = gpsModelResultList;
            return this;
        }
    }
}
