package com.sf.keepalive;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class KeepAliveUtils {

    // 是否打开调试，默认关闭
    public static final boolean DEBUG = false;

    private static final String TAG = "KeepAliveUtils";

    private static final String ACTION_DEMON_SERVICE = "cn.sfpush.android.intent.DaemonService";

    private static final String ACTION_WAKE_UP = "com.sf.android.intent.action.WAKE_UP";

    // 只允许存在一个浮动窗口
    private static View view;

    private static BroadcastReceiver broadcastReceiver;

    private static Timer timer;

    private KeepAliveUtils() {

    }

    public static void setForegroundService(Service service) {
        Notification notification = new Notification(0x0, "", System.currentTimeMillis());
        notification.flags = Notification.FLAG_SHOW_LIGHTS;
        service.startForeground(1, notification);
    }


    public static void setFloatWindow(Context context) {
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                    1,
                    1,
                    WindowManager.LayoutParams.TYPE_TOAST,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.x = 0;
            layoutParams.y = 0;

            if (view == null) {
                view = new View(context.getApplicationContext());
                windowManager.addView(view, layoutParams);
            } else {
                windowManager.removeView(view);
                windowManager.addView(view, layoutParams);
            }

        } catch (Exception e) {
            LogUtils.log(e);
        }
    }

    private static int wakeUPAllSuccess = 0;

    public static void sendAliveBroadcast(final Context context, final List<String> packageNames) {
        if (packageNames.isEmpty()) {
            return;
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {// 7.0 以上版本
            if (timer == null) {
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        updateTime(context, packageNames);
                    }
                }, 1 * 60 * 1000, 1 * 60 * 1000);
            }
        } else { // 7.0 及以下版本
            // 监听每分钟的时间广播和时间设置广播
            if (broadcastReceiver == null) {
                broadcastReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context ctx, Intent intent) {
                        if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                            updateTime(ctx, packageNames);
                        }
                    }
                };
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(Intent.ACTION_TIME_TICK);
                intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
                context.registerReceiver(broadcastReceiver, intentFilter);
            }

        }
    }

    private static void updateTime (Context context, List<String> packageNames) {
        try {
            int failedWakeUp = 0; // 未执行拉活（已在运行）的应用数量
            for (String packageName : packageNames) {
                if (!wakeUpApp(context, packageName)) {
                    failedWakeUp ++;
                }
            }

            if (failedWakeUp == packageNames.size()) { // 所有应用都未执行拉活时额外计数
                wakeUPAllSuccess ++;
            }

            wakeUPAllSuccess ++;
            // 计数超过 100 后停止定时拉活
            if (wakeUPAllSuccess > 100) {
                wakeUPAllSuccess = 0;
                if (broadcastReceiver != null) {
                    context.unregisterReceiver(broadcastReceiver);
                    broadcastReceiver = null;
                }
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            }

        } catch (Exception e) {
            LogUtils.log(e);
        }
    }


    // 是否执行了唤醒
    private static boolean wakeUpApp(Context context, String packageName) {
        if (isAlive(context, packageName)) {
            return false;
        }
        try {// 应用未运行，则唤起应用
            Intent demonService = new Intent(ACTION_DEMON_SERVICE);
            String className = DemonService.class.getName();
            ComponentName component = new ComponentName(packageName, className);
            demonService.setComponent(component);
            demonService.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            demonService.setPackage(packageName);
            context.startService(demonService);
        } catch (Exception e) {
            LogUtils.log(e);
        }

        try {
            Intent action = new Intent(ACTION_WAKE_UP);
            action.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            action.setPackage(packageName);
            context.sendBroadcast(action);
        } catch (Exception e) {
            LogUtils.log(e);
        }
        return true;
    }

    private static boolean isAlive(Context context, String packageName) {
        boolean isAlive = false;
        ActivityManager mActivityManager = (ActivityManager)context.
                getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> mServiceList = mActivityManager.getRunningServices(100);
        for(ActivityManager.RunningServiceInfo s : mServiceList) {
            isAlive = s.process.equals(packageName) ? true : isAlive;
        }
        return isAlive;
    }

    /**
     * 判断应用是否存在
     */
    public static boolean isPackageExit(Context context, String packageName) {
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            if (info == null) {
                return false;
            } else {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
           LogUtils.log(e);
        }
        return false;
    }

    /**
     * 过滤掉一些不存在的应用
     */
    public static List<String> getWakeUpPackages(Context context, String wakeUpPackages) {
        List<String> list = new ArrayList<>();
        String[] packages = wakeUpPackages.split(",");
        if (packages != null) {
            for (String packageName : packages) {
                if (isPackageExit(context, packageName)) {
                    list.add(packageName);
                }
            }
        }
        return list;
    }

    public static String getWakeUpPackages(Context context) {
        String wakeUpPackageName = null;
        try {
            ApplicationInfo appInfo = getApplicationInfo(context);
            if (appInfo != null) {
                wakeUpPackageName = appInfo.metaData
                        .getString("AlivePackages");
            }
        } catch (Exception e) {
            LogUtils.log(e);
        }
        return wakeUpPackageName;
    }

    public static ApplicationInfo getApplicationInfo(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                PackageManager.GET_META_DATA);
    }

    public static void setOmmAdjLower(Service service) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                //  Android 4.3 以下版本
                setForegroundService(service);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                //  Android 4.3 ~ 6.0 版本
                // 设置前台服务
                setForegroundService(service);
                // 开启保活进程服务
                AssistantService.start(service.getApplicationContext());
            }
            // 设置浮动窗口
            setFloatWindow(service.getApplicationContext());
        } catch (Exception e) {
            LogUtils.log(e);
        }
    }

    public static void removeFloatWindow(Context context) {
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (view != null) {
                windowManager.removeView(view);
            }
        } catch (Exception e) {
            LogUtils.log(e);
        }
    }

    public static void removeKeepAlive(Service service) {
        try {
            removeFloatWindow(service.getApplicationContext());
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // Android 4.3 以下版本
                service.stopService(new Intent(service.getApplicationContext(), DemonService.class));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                // Android 4.3 ~ 6.0 版本
                service.stopService(new Intent(service.getApplicationContext(), DemonService.class));
                service.stopService(new Intent(service.getApplicationContext(), AssistantService.class));
            }
        } catch (Exception e) {
            LogUtils.log(e);
        }
    }
}
