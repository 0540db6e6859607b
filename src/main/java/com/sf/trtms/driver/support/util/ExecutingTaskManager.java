package com.sf.trtms.driver.support.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.sf.library.base.app.AppContext;
import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.common.TimeUtil;
import com.sf.library.util.log.Logger;
import com.sf.trtms.driver.base.TransitApplication;
import com.sf.trtms.driver.dao.GpsModelDao;
import com.sf.trtms.driver.dao.entity.GpsModel;
import com.sf.trtms.driver.model.LocationInfo;
import com.sf.trtms.driver.service.BackgroundTaskService;
import com.sf.trtms.driver.service.task.SpeakLocationTask;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * 执行中的任务：保存它（车牌、任务、网点、子任务、自定义任务流水号，存于 SharedPreferences，进程重启后仍在），
 * 定位；任务执行中每 GPS_INTERVAL 采一个 GPS 点存库（由 UploadGpsTask 上传），并检查电子围栏（SpeakLocationTask）。
 */
public class ExecutingTaskManager {
    public static final String TAG = "ExecutingTaskManager";
    public static final long GPS_INTERVAL = 30 * 1000L;
    public static final int GPS_TYPE_TASK = 1; // 任务执行中定时采集的点
    private static final String PREFS = "executing_task";

    /** 心跳：已采点的时间；下一个点在最近一个之后 GPS_INTERVAL 采 */
    private static final TreeSet<Long> heartbeats = new TreeSet<>();
    private static final List<LocateSuccessListener> locateListeners = new ArrayList<>();
    private static Listener listener;
    private static LocationManager locating; // 正在向它请求定位

    public interface Listener {
        void onLocationChanged(LocationInfo info);
    }

    public interface LocateSuccessListener {
        void onLocateSuccess(LocationInfo info);
    }

    private static final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            LocationInfo info = new LocationInfo();
            info.setLatitude(location.getLatitude());
            info.setLongitude(location.getLongitude());
            info.setSpeed(location.getSpeed());
            info.setLocateTime(location.getTime());
            onLocated(info);
        }
    };

    private static Context context() {
        return AppContext.getContext();
    }

    private static SharedPreferences prefs() {
        return context().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized void startLocation() {
        LocationManager manager = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        if (manager == locating) {
            return;
        }
        try {
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener, Looper.getMainLooper());
            locating = manager;
        } catch (RuntimeException e) { // 没有定位权限或没有 GPS
            Logger.warn(TAG, "start location failed: " + e);
        }
    }

    /**
     * 停止定位（上一次的位置随之作废，执行中的任务由 WakeUpReceiver 恢复定位），清空心跳
     */
    public static synchronized void clear() {
        ((LocationManager) context().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
        locating = null;
        heartbeats.clear();
        TransitApplication.getInstance().setUserInfo(new LocationInfo());
    }

    public static void init() {
        startLocation();
    }

    /**
     * 进程被杀后（定位已停）恢复执行中任务的定位与采点
     */
    public static void restoreExecutingTask() {
        Logger.info(TAG, "restore executing task " + prefs().getAll());
        refresh();
    }

    /**
     * 保存后立即按新任务采点
     */
    public static void refresh() {
        resetTimer();
        startLocation();
    }

    public static void requestLocation(LocateSuccessListener locateListener) {
        synchronized (locateListeners) {
            locateListeners.add(locateListener);
        }
        startLocation();
    }

    public static void setListener(Listener taskListener) {
        listener = taskListener;
    }

    public static void saveExecutingTask(String vehicleCode, long taskId, String deptCode, long childTaskId, String serial) {
        prefs().edit().putString("vehicleCode", vehicleCode).putLong("taskId", taskId).putString("deptCode", deptCode)
                .putLong("childTaskId", childTaskId).putString("serial", serial).putBoolean("executing", true).apply();
    }

    /**
     * 当前的子任务（最近完成的步骤）
     */
    public static void updateSteps(long childTaskId) {
        prefs().edit().putLong("childTaskId", childTaskId).apply();
    }

    public static void setExecuting(boolean executing) {
        prefs().edit().putBoolean("executing", executing).apply();
    }

    public static boolean isTaskExecuting() {
        return prefs().getBoolean("executing", false);
    }

    public static void onTaskStart() {
        setExecuting(true);
    }

    public static void finishExecutingTask() {
        setExecuting(false);
    }

    public static void finishChildTask(long childTaskId) {
        updateSteps(childTaskId);
        finishExecutingTask();
    }

    /**
     * 最近一次采点的时间，0 为下次定位即采点
     */
    public static synchronized void setTimestamp(long timestamp) {
        heartbeats.clear();
        if (timestamp > 0) {
            heartbeats.add(timestamp);
        }
    }

    public static void resetTimer() {
        setTimestamp(0L);
    }

    /**
     * 丢掉早于 now 一个采点间隔的心跳
     */
    public static synchronized void clearHandledHeartbeats(long now) {
        heartbeats.headSet(now - GPS_INTERVAL).clear();
    }

    private static void onLocated(LocationInfo info) {
        TransitApplication.getInstance().setUserInfo(info);
        List<LocateSuccessListener> waiting;
        synchronized (locateListeners) {
            waiting = new ArrayList<>(locateListeners);
            locateListeners.clear();
        }
        for (LocateSuccessListener locateListener : waiting) {
            locateListener.onLocateSuccess(info);
        }
        if (listener != null) {
            listener.onLocationChanged(info);
        }
        if (isTaskExecuting() && takeHeartbeat(TimeUtil.currentTimeMillis())) {
            SharedPreferences task = prefs();
            GpsModelDao.getInstance().save(GpsModel.generateGpsModel(task.getString("vehicleCode", ""),
                    DriverPrefs.getDriverAccount(context()), GPS_TYPE_TASK, info, task.getLong("taskId", 0),
                    task.getLong("childTaskId", 0), task.getString("deptCode", ""), task.getString("serial", "")));
            BackgroundTaskService.startTask(SpeakLocationTask.class, context());
        }
    }

    private static synchronized boolean takeHeartbeat(long now) {
        if (!heartbeats.isEmpty() && now - heartbeats.last() < GPS_INTERVAL) {
            return false;
        }
        heartbeats.add(now);
        return true;
    }
}
