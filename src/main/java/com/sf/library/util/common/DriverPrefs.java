package com.sf.library.util.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.sf.library.base.app.AppContext;
import com.sf.library.bean.user.PersonalInformation;
import com.sf.library.common.util.StorageUtil;
import com.sf.network.security.Digest;

/**
 * 司机的账号、角色、开关与缓存值，保存在一个 SharedPreferences 文件中。
 * 登录时按下列 KEY_* 写入 getPreferences(context)。
 */
public class DriverPrefs {
    public static final String FILE_NAME = "driver_prefs";
    public static final String KEY_ACCOUNT = "account";
    public static final String KEY_USER_NAME = "user_name";
    public static final String KEY_USER_CODE = "user_code";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_ACCOUNT_ID = "account_id";
    public static final String KEY_MOBILE = "mobile";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_ROLE = "login_user_role";
    public static final String KEY_EMPLOYEE = "employee";
    public static final String KEY_ADMIN = "admin";
    public static final String KEY_MILEAGE_REQUIRED = "mileage_required";
    public static final String KEY_LOGGED_IN = "logged_in";
    public static final String KEY_LOGIN_NUM = "login_num";
    public static final String KEY_RESOURCE_DOWNLOAD_ID = "resource_download_id";
    private static final String KEY_PENDING_LOG = "pending_log_info";
    private static final String KEY_FENCE_LONGITUDE = "fence_longitude";
    private static final String KEY_FENCE_LATITUDE = "fence_latitude";
    private static final String KEY_FENCE_ADDRESS = "fence_address";
    private static final String KEY_FENCE_DEPT_CODE = "fence_dept_code";
    private static final String KEY_FENCE_CHILD_TASK_ID = "fence_child_task_id";
    private static final String KEY_FENCE_RESET = "fence_reset";

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static String getString(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    private static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    private static SharedPreferences.Editor edit(Context context) {
        return getPreferences(context).edit();
    }

    public static String getDriverAccount(Context context) {
        return getString(context, KEY_ACCOUNT);
    }

    public static String getUserName(Context context) {
        return getString(context, KEY_USER_NAME);
    }

    public static String getUserCode(Context context) {
        return getString(context, KEY_USER_CODE);
    }

    public static String getUserId(Context context) {
        return getString(context, KEY_USER_ID);
    }

    public static String getAccountId(Context context) {
        return getString(context, KEY_ACCOUNT_ID);
    }

    public static String getLoginMobile(Context context) {
        return getString(context, KEY_MOBILE);
    }

    public static void saveMobile(Context context, String mobile) {
        edit(context).putString(KEY_MOBILE, mobile).apply();
    }

    public static String getToken(Context context) {
        return getString(context, KEY_TOKEN);
    }

    public static String getPassword(Context context) {
        return getString(context, KEY_PASSWORD);
    }

    public static void savePassword(Context context, String password) {
        edit(context).putString(KEY_PASSWORD, digestPassword(context, password)).apply();
    }

    /**
     * 只存密码的摘要（以账号加盐），核对旧密码时比对摘要
     */
    public static String digestPassword(Context context, String password) {
        return new Digest("SHA-256").digest(getDriverAccount(context) + password);
    }

    public static int getLoginUserRole(Context context) {
        return getPreferences(context).getInt(KEY_ROLE, 0);
    }

    public static String getLoginNum(Context context) {
        return getPreferences(context).getString(KEY_LOGIN_NUM, "");
    }

    public static boolean isEmployeeAccount(Context context) {
        return getBoolean(context, KEY_EMPLOYEE, false);
    }

    public static boolean isAdmin(Context context) {
        return getBoolean(context, KEY_ADMIN, false);
    }

    /**
     * 出车与收车时录入里程；任务详情页按录入的起始里程显示，默认需要录入
     */
    public static boolean isMileageRequired(Context context) {
        return getBoolean(context, KEY_MILEAGE_REQUIRED, true);
    }

    public static boolean isLoggedIn(Context context) {
        return getBoolean(context, KEY_LOGGED_IN, false);
    }

    public static void setLoggedIn(Context context, boolean loggedIn) {
        edit(context).putBoolean(KEY_LOGGED_IN, loggedIn).apply();
    }

    /**
     * 清除登录凭据（密码与 token），账号保留
     */
    public static void clearLoginInfo(Context context) {
        edit(context).remove(KEY_PASSWORD).remove(KEY_TOKEN).apply();
    }

    public static int getPwdErrorCount(Context context) {
        return getPreferences(context).getInt("pwd_error_count", 0);
    }

    public static void setPwdErrorCount(Context context, int count) {
        edit(context).putInt("pwd_error_count", count).apply();
    }

    public static long getLockTime(Context context) {
        return getPreferences(context).getLong("lock_time", 0);
    }

    public static void setLockTime(Context context, long time) {
        edit(context).putLong("lock_time", time).apply();
    }

    /**
     * 待上传日志的时间段，"开始,结束"；为空表示没有
     */
    public static String getPendingLogInfo(Context context) {
        return getString(context, KEY_PENDING_LOG);
    }

    public static void save(Context context, String pendingLogInfo) {
        edit(context).putString(KEY_PENDING_LOG, pendingLogInfo).apply();
    }

    public static long getLastTaskRunTime(Context context) {
        return getPreferences(context).getLong("heartbeat_time", 0);
    }

    public static void updateHeartbeatTime(Context context) {
        edit(context).putLong("heartbeat_time", TimeUtil.currentTimeMillis()).apply();
    }

    public static long getVersionUpdateTime(Context context) {
        return getPreferences(context).getLong("version_update_time", 0);
    }

    public static void saveApkDownloadTime(Context context, long time) {
        edit(context).putLong("version_update_time", time).apply();
    }

    public static long getResourceDownloadId(Context context) {
        return getPreferences(context).getLong(KEY_RESOURCE_DOWNLOAD_ID, -1);
    }

    public static String getRecordDir(Context context) {
        return Environment.getExternalStorageDirectory() + "/" + StorageUtil.getAppDirName() + "/record/";
    }

    public static void savePersonalInformation(Context context, PersonalInformation info) {
        edit(context).putString("personal_information", JsonUtil.toJson(info)).apply();
    }

    public static void setIdentityCardAdded(Context context, boolean added) {
        edit(context).putBoolean("identity_card_added", added).apply();
    }

    public static void setTaskAccepted(Context context, boolean accepted) {
        edit(context).putBoolean("task_accepted", accepted).apply();
    }

    public static void setMainPageOpened(Context context, boolean opened) {
        edit(context).putBoolean("main_page_opened", opened).apply();
    }

    public static void resetEndMileage(Context context) {
        edit(context).remove("end_mileage").apply();
    }

    public static boolean isGuideEnabled(Context context) {
        return getBoolean(context, "guide_enabled", true);
    }

    public static void setGuideEnabled(Context context, boolean enabled) {
        edit(context).putBoolean("guide_enabled", enabled).apply();
    }

    public static boolean shouldShowTaskGuide(Context context) {
        return getBoolean(context, "show_task_guide", true);
    }

    public static void setShowTaskGuide(Context context, boolean show) {
        edit(context).putBoolean("show_task_guide", show).apply();
    }

    public static void setShowTaskDoingGuide(Context context, boolean show) {
        edit(context).putBoolean("show_task_doing_guide", show).apply();
    }

    public static boolean shouldShowHistoryGuide(Context context) {
        return getBoolean(context, "show_history_guide", true);
    }

    public static void setShowHistoryGuide(Context context, boolean show) {
        edit(context).putBoolean("show_history_guide", show).apply();
    }

    public static boolean shouldShowMeGuide(Context context) {
        return getBoolean(context, "show_me_guide", true);
    }

    public static void setShowMeGuide(Context context, boolean show) {
        edit(context).putBoolean("show_me_guide", show).apply();
    }

    public static boolean isTaskMessageReminderEnabled() {
        return getBoolean(AppContext.getContext(), "task_message_reminder", false);
    }

    public static void setTaskMessageReminderEnabled(boolean enabled) {
        edit(AppContext.getContext()).putBoolean("task_message_reminder", enabled).apply();
    }

    public static boolean isAppExitReminderEnabled() {
        return getBoolean(AppContext.getContext(), "app_exit_reminder", true);
    }

    public static void setAppExitReminderEnabled(boolean enabled) {
        edit(AppContext.getContext()).putBoolean("app_exit_reminder", enabled).apply();
    }

    public static boolean isGpsScopeReminderEnabled() {
        return getBoolean(AppContext.getContext(), "gps_scope_reminder", false);
    }

    public static void setGpsScopeReminderEnabled(boolean enabled) {
        edit(AppContext.getContext()).putBoolean("gps_scope_reminder", enabled).apply();
    }

    public static double getFenceLongitude(Context context) {
        return Double.longBitsToDouble(getPreferences(context).getLong(KEY_FENCE_LONGITUDE, 0));
    }

    public static void saveFenceLongitude(Context context, double longitude) {
        edit(context).putLong(KEY_FENCE_LONGITUDE, Double.doubleToLongBits(longitude)).apply();
    }

    public static double getFenceLatitude(Context context) {
        return Double.longBitsToDouble(getPreferences(context).getLong(KEY_FENCE_LATITUDE, 0));
    }

    public static void saveFenceLatitude(Context context, double latitude) {
        edit(context).putLong(KEY_FENCE_LATITUDE, Double.doubleToLongBits(latitude)).apply();
    }

    public static String getFenceAddress(Context context) {
        return getString(context, KEY_FENCE_ADDRESS);
    }

    public static void saveFenceAddress(Context context, String address) {
        edit(context).putString(KEY_FENCE_ADDRESS, address).apply();
    }

    public static String getFenceDeptCode(Context context) {
        return getString(context, KEY_FENCE_DEPT_CODE);
    }

    public static void saveFenceDeptCode(Context context, String deptCode) {
        edit(context).putString(KEY_FENCE_DEPT_CODE, deptCode).apply();
    }

    public static String getFenceChildTaskId(Context context) {
        return getString(context, KEY_FENCE_CHILD_TASK_ID);
    }

    public static void saveFenceChildTaskId(Context context, String childTaskId) {
        edit(context).putString(KEY_FENCE_CHILD_TASK_ID, childTaskId).apply();
    }

    public static boolean isFenceReset(Context context) {
        return getBoolean(context, KEY_FENCE_RESET, false);
    }

    public static void setFenceReset(Context context, boolean reset) {
        edit(context).putBoolean(KEY_FENCE_RESET, reset).apply();
    }

    public static void clearFenceInfo(Context context) {
        edit(context).remove(KEY_FENCE_LONGITUDE).remove(KEY_FENCE_LATITUDE).remove(KEY_FENCE_ADDRESS)
                .remove(KEY_FENCE_DEPT_CODE).remove(KEY_FENCE_CHILD_TASK_ID).apply();
    }
}
