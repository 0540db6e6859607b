/*
 * Sets up the app process once at start. onCreate stores the singleton, configures logging over a
 * lazily created disk cache, and initialises the SDK and network client only in the main process.
 * It then resolves the driver role, runs the startup and background tasks, and finally builds the
 * React Native host that getReactHost hands out. The role and last-location fields are
 * process-wide state that other code reads and writes through the singleton. Order in onCreate
 * matters: instance must be set before initUserRole, which reaches the app through getInstance,
 * and logging is ready before the later steps log.
 */
package com.sf.trtms.driver.base;

import android.os.Process;
import android.text.TextUtils;

import com.facebook.soloader.SoLoader;
import com.sf.SdkConfig;
import com.sf.SdkManager;
import com.sf.library.base.app.AppContext;
import com.sf.library.util.common.AppUtil;
import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.common.StringUtils;
import com.sf.library.util.log.DiskLogCache;
import com.sf.library.util.log.LogCache;
import com.sf.library.util.log.LogConfig;
import com.sf.library.util.log.LogPrinter;
import com.sf.library.util.log.Logger;
import com.sf.network.core.NetworkClient;
import com.sf.react.codepush.core.CodePushManager;
import com.sf.react.codepush.core.ReactHost;
import com.sf.react.codepush.core.ReactHostProvider;
import com.sf.trtms.driver.model.EventType;
import com.sf.trtms.driver.model.LocationInfo;
import com.sf.trtms.driver.model.UserRole;
import com.sf.trtms.driver.reactnative.RnFeedbackActivity;
import com.sf.trtms.driver.reactnative.ReactNativeHost;
import com.sf.trtms.driver.service.BackgroundTaskService;
import com.sf.trtms.driver.service.task.ClearDataTask;
import com.sf.trtms.driver.support.util.EventTracker;
import com.sf.trtms.driver.ui.lifecycle.ActivityLifecycleTracker;

/**
 * 带SDK的网络请求框架的应用程序。
 */
public class TransitApplication extends AppContext implements ReactHostProvider {
    /**
     * Assigned in onCreate, so getInstance returns null until the Application has been created in
     * this process.
     */
    protected static TransitApplication instance;
    /**
     * Starts as an empty LocationInfo rather than null, so getUserInfo returns an object until a
     * caller sets null.
     */
    private LocationInfo userInfo = new LocationInfo(); //用户上一次的坐标
    /**
     * Static, so one disk cache is shared across the process; it is created on the first
     * getSharedCache call.
     */
    private static DiskLogCache sharedCache; //缓存工具
    private UserRole.DriverRole userRole = UserRole.DriverRole.SF_driver; //当前Android APP所支持的司机角色
    /**
     * Stays null until initReactNative runs at the end of onCreate; getReactHost returns it as is.
     */
    private ReactNativeHost reactHost = null;

    public static TransitApplication getInstance() {
        return instance;
    }


    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        // Runs first so the logger, backed by the shared disk cache, is ready before the later
        // steps call Logger.log.
        initLogger();
        initSdkModules();
        initUserRole();
        initStartupTasks();

        //在后台清除数据
        BackgroundTaskService.startTask(ClearDataTask.class, this);

        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());

        EventTracker.trackEvent(EventType.APP_CREATED);

        // Until this runs, getReactHost returns null.
        initReactNative();

    }

    private void initReactNative() {
        reactHost = new ReactNativeHost(this);
        CodePushManager.init(this);
        CodePushManager.register(this, reactHost, RnFeedbackActivity.class, "feedback.android");
        SoLoader.init(this, false);
    }

    @Override
    public ReactHost getReactHost() {
        return this.reactHost;
    }

    private void initLogger() {
        LogConfig config = new LogConfig.Builder()
                .debug(true)
                .level(3)
                .cache(getSharedCache())
                .build();

        Logger.get()
                .tag("TransitApplication")
                .printer(new LogPrinter(3))
                .init(config);
    }

    private void initSdkModules() {
        // Android runs Application.onCreate in every process of the app. Comparing the current
        // process name with the package name limits SDK and network setup to the main process, and
        // an empty name skips it too.
        final String processName = AppUtil.getProcessName(this, Process.myPid());
        if (TextUtils.isEmpty(processName)) {
            return;
        }

        if (!processName.equals(getPackageName())) {
            return;
        }

        // One debuggable flag drives the SDK debug mode and both the first and the last
        // NetworkClient boolean arguments.
        final boolean isDebug = AppUtil.isDebuggable(getApplicationContext());

        SdkManager.getInstance().init(this, new SdkConfig.Builder()
                .debug(isDebug)
                .environment(AppUtil.getEnvironment(getApplicationContext()))
                .build());

        NetworkClient.getInstance().init(this, isDebug, 2, isDebug);
    }

    /**
     * Double-checked creation: the outer null test avoids locking once the cache exists, and the
     * inner one stops two threads that both saw null from building two caches.
     */
    protected LogCache getSharedCache() {
        if (sharedCache == null) {
            synchronized (this) {
                if (sharedCache == null) {
                    sharedCache = new DiskLogCache(getApplicationContext());
                }
            }
        }

        return sharedCache;
    }

    /**
     * Reads the static field directly, so it depends on getSharedCache having run first, which
     * initLogger does during onCreate.
     */
    public String getCacheDirectory() {
        return sharedCache.getDirectory();
    }

    /**
     * 设置用户上一次的位置信息
     */
    public void setUserInfo(LocationInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * 获取用户上一次的位置信息
     */
    public LocationInfo getUserInfo() {
        return userInfo;
    }

    public void setLoginRoleCode(final int currentRole) {
    }

    public void setUserRole(UserRole.DriverRole userRole) {
        this.userRole = userRole;
    }

    public UserRole.DriverRole getUserRole() {
        // Logs the role on every call before returning it.
        Logger.log("TransitApplication", "userType=" + userRole);
        return userRole;
    }

    private void initStartupTasks() {
        new StartupTask().run();
    }

    /**
     * 初始化用户的类型，是否司机or副司机
     */
    private void initUserRole() {
        // When a driver account is stored, the role comes from the saved login role code through
        // UserRole.fromCode; otherwise it comes from AppUtil.getRoleCode.
        final TransitApplication app = getInstance();
        if (StringUtils.isNotEmpty(DriverPrefs.getDriverAccount(this))) {
            final int loginUserRole = DriverPrefs.getLoginUserRole(this);
            final UserRole.DriverRole driverRole = UserRole.fromCode(loginUserRole);

            Logger.log("TransitApplication", "loginUserRole=" + loginUserRole
                    + " isSf=" + driverRole.isSf + " isDriver=" + driverRole.isDriver);
            app.setUserRole(driverRole);
        } else {
            final int roleCode = AppUtil.getRoleCode(getApplicationContext());
            // The code is used as a position in DriverRole declaration order: 0 picks the first
            // declared role, and a value outside 0 to values().length-1 throws
            // ArrayIndexOutOfBoundsException.
            app.setUserRole(UserRole.DriverRole.values()[roleCode]);
            Logger.log("TransitApplication", "role=" + roleCode);

        }
    }

}
