package com.sf.trtms.driver.service.task;

import android.content.Context;

import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.response.Response;
import com.sf.library.util.common.DriverPrefs;
import com.sf.library.common.util.ResourceUtil;
import com.sf.library.util.log.Logger;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.model.LocationInfo;
import com.sf.trtms.driver.model.NearestRouteNode;
import com.sf.trtms.driver.request.EleFenceUploadRequest;
import com.sf.trtms.driver.request.RouteFileUtil;
import com.sf.trtms.driver.base.TransitApplication;
import com.sf.trtms.driver.service.base.BackgroundTask;
import com.sf.trtms.driver.support.util.AppInitializer;
import com.sf.trtms.driver.support.util.ExecutingTaskManager;
import com.sf.trtms.driver.support.util.GeoUtils;
import com.sf.trtms.driver.support.bean.RouteInfo;
import com.sf.trtms.driver.support.bean.RouteNode;

import java.util.List;

/**
 * Description: 进入、离开电子围栏，进行语音播报
 */
public class SpeakLocationTask extends BackgroundTask {
    public static final String TAG = "SpeakLocationTask";

    public SpeakLocationTask(Context context) {
        super(context);
    }

    @Override
    public void execute() {
        // 获取本地保存的路由信息
        RouteInfo executingTaskInfo = (RouteInfo) RouteFileUtil.readObject("routeInfo.txt");
        LocationInfo locationInfo = TransitApplication.getInstance().getUserInfo();
        if (null == executingTaskInfo) {
            Logger.info(TAG, "no executing task route info");
            return;
        }
        int code = checkAndSpeak(executingTaskInfo, locationInfo);
        if (2 == code && !ExecutingTaskManager.hasSpeakingTask()) {
            DriverPrefs.clearFenceInfo(context);
            RouteFileUtil.deleteFile("routeInfo.txt");
        }
    }

    /**
     * 进行电子围栏的判断，并进行播报
     * 依据是否进入路由详情，当前位置是否在路由节点信息经纬度的1000米范围内为判断依据
     * 进入：在路由节点信息中判断是否是同一经纬度
     * 离开：离开经纬度为进入电子围栏的经纬度
     *
     * @return 1 进入电子围栏 2 离开电子围栏
     */
    private int checkAndSpeak(RouteInfo executingTaskInfo, LocationInfo userInfo) {
        NearestRouteNode nearestRouteNodeInfo = findNearestRouteNodeInfo(executingTaskInfo, userInfo);
        if (null == nearestRouteNodeInfo) {
            Logger.info(TAG, "not find nearestRouteNodeInfo");
            return 0;
        }

        RouteNode currentRouteNode = nearestRouteNodeInfo.getRouteNode();
        double routeDistance = nearestRouteNodeInfo.getDistance();
        double leaveDistance = GeoUtils.getDistance(userInfo.getLatitude(), userInfo.getLongitude(),
                DriverPrefs.getFenceLatitude(context), DriverPrefs.getFenceLongitude(context));

        if (null == currentRouteNode.getLongitude() || null == currentRouteNode.getLatitude()) {
            Logger.info(TAG, "nearest route node no longitude or latitude");
            return 0;
        }
        int type = checkInOrOutLocationType(currentRouteNode, routeDistance, leaveDistance);
        String speakContent = "";
        double uploadRefLongitude = currentRouteNode.getLongitude();
        double uploadRefLatitude = currentRouteNode.getLatitude();
        String deptCode = currentRouteNode.getDeptCode();
        String childTaskId = currentRouteNode.getChildTaskId();

        if (type == 1) { //进入电子围栏
            DriverPrefs.setFenceReset(context, false);
            speakContent = String.format(ResourceUtil.getString(R.string.is_in_one_km), currentRouteNode.getAddress());
            // 保存最近进入电子围栏的经度、纬度信息
            DriverPrefs.saveFenceLongitude(context, currentRouteNode.getLongitude());
            DriverPrefs.saveFenceLatitude(context, currentRouteNode.getLatitude());
            DriverPrefs.saveFenceAddress(context, currentRouteNode.getAddress());
            DriverPrefs.saveFenceDeptCode(context, currentRouteNode.getDeptCode());
            DriverPrefs.saveFenceChildTaskId(context, currentRouteNode.getChildTaskId());
        } else if (type == 2) { //离开电子围栏
            routeDistance = leaveDistance;
            uploadRefLongitude = DriverPrefs.getFenceLongitude(context);
            uploadRefLatitude = DriverPrefs.getFenceLatitude(context);
            deptCode = DriverPrefs.getFenceDeptCode(context);
            childTaskId = DriverPrefs.getFenceChildTaskId(context);
            speakContent = String.format(ResourceUtil.getString(R.string.is_out_one_km), DriverPrefs.getFenceAddress(context));
            DriverPrefs.clearFenceInfo(context);
        }

        // 播放语音通知，并将操作记录到任务日志
        if (0 != type) {
            if (DriverPrefs.isGpsScopeReminderEnabled()) {
                AppInitializer.speak(speakContent);
            }
            upLoadEntryLeaveEleFence(executingTaskInfo, userInfo, routeDistance, uploadRefLongitude,
                    uploadRefLatitude, deptCode, childTaskId, type);
            Logger.info(TAG, speakContent
                    + String.format(ResourceUtil.getString(R.string.longitude_and_latitude),
                    userInfo.getLongitude(), userInfo.getLatitude()) + String.format(ResourceUtil.getString(R.string.task_id),
                    String.valueOf(executingTaskInfo.baseInfo.getId())));
        }
        return type;
    }

    /**
     * 判断是进入还是离开
     *
     * @param currentRouteNode 当前路由节点实体
     * @param routeDistance    到路由节点的距离
     * @param leaveDistance    到离开上次电子围栏经纬度的距离
     * @return 1 进入, 2离开, 或者 0
     */
    private int checkInOrOutLocationType(RouteNode currentRouteNode, double routeDistance, double leaveDistance) {
        int type = 0;
        if (routeDistance <= 1000.0
                && (DriverPrefs.isFenceReset(context) ||
                currentRouteNode.getLongitude() != DriverPrefs.getFenceLongitude(context) ||
                        currentRouteNode.getLatitude() != DriverPrefs.getFenceLatitude(context))) {//进入
            type = 1;
        } else if (DriverPrefs.getFenceLongitude(context) != 0
                && DriverPrefs.getFenceLatitude(context) != 0
                && leaveDistance > 1000.0) {//离开
            type = 2;
        }
        return type;
    }

    /**
     * 计算所有节点到当前位置的距离，搜索最接近的路由节点
     *
     * @return 最接近的路由节点
     */
    private NearestRouteNode findNearestRouteNodeInfo(RouteInfo routeInfo, LocationInfo locationInfo) {
        List<RouteNode> routeDetails = routeInfo.getPlanRouteDetails();
        if (null == routeDetails || routeDetails.isEmpty()) {
            Logger.info(TAG, "plan RouteNode list empty");
            return null;
        }
        NearestRouteNode nearestRouteNodeInfo = new NearestRouteNode();
        RouteNode nearestRouteNode = routeDetails.get(0);
        if (null == nearestRouteNode.getLatitude() || null == nearestRouteNode.getLongitude()) {
            return null;
        }

        double nearestD = GeoUtils.getDistance(locationInfo.getLatitude(), locationInfo.getLongitude(),
                nearestRouteNode.getLatitude(), nearestRouteNode.getLongitude());
        double d;
        for (int i = 1; i < routeDetails.size(); i++) {
            if (null == routeDetails.get(i).getLatitude() || null == routeDetails.get(i).getLongitude()) {
                continue;
            }
            d = GeoUtils.getDistance(locationInfo.getLatitude(), locationInfo.getLongitude(),
                    routeDetails.get(i).getLatitude(), routeDetails.get(i).getLongitude());
            if (d <= nearestD) {
                nearestRouteNode = routeDetails.get(i);
                nearestD = d;
            }
        }
        nearestRouteNodeInfo.setDistance(nearestD);
        nearestRouteNodeInfo.setRouteNode(nearestRouteNode);
        return nearestRouteNodeInfo;
    }

    /**
     * 上传进入/离开电子围栏
     */
    private void upLoadEntryLeaveEleFence(RouteInfo executingTaskInfo, LocationInfo userInfo,
                                          double routeDistance, double refLongitude, double refLatitude,
                                          String deptCode, String childTaskId, int pointType) {
        int results = Double.valueOf(routeDistance).intValue();
        new EleFenceUploadRequest(context)
                .setFenceParams(executingTaskInfo,
                        userInfo.getLongitude(),
                        userInfo.getLatitude(),
                        results,
                        refLongitude,
                        refLatitude,
                        userInfo.getLocateTime(),
                        deptCode,
                        childTaskId,
                        pointType)
                .withSuccessListener(new SuccessListener() {
                    @Override
                    public void onSuccess(Response response) {
                        Logger.info(TAG, "upload entry leave elfFence success");
                    }
                })
                .withFailedListener(new FailedListener() {
                    @Override
                    public void onFailed(String errorCode, String message) {
                        Logger.info(TAG, "upload entry leave elfFence fail");
                    }
                })
                .sendRequest();
    }
}
