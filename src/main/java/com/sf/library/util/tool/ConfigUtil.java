package com.sf.library.util.tool;

import android.content.Context;

import com.sf.library.R;
import com.sf.library.common.util.PreferenceUtil;
import com.sf.library.util.common.UrlConfig;

/**
 * 应用配置：服务器地址（host[:port]，请求地址为 http://host + path）与服务器下发的配置项。
 * 服务器地址默认取字符串资源 server_host，可用 setServerHost 改写（保存在配置文件中）。
 */
public class ConfigUtil {
    private static final String KEY_SERVER_HOST = "server_host";
    private static final String KEY_PUSH_HOST = "push_host";

    public static String getServerHost(Context context) {
        String host = PreferenceUtil.getString(context, KEY_SERVER_HOST);
        return host.isEmpty() ? context.getString(R.string.server_host) : host;
    }

    /**
     * 推送服务器地址 "host:port"，默认取字符串资源 push_host
     */
    public static String getPushHost(Context context) {
        String host = PreferenceUtil.getString(context, KEY_PUSH_HOST);
        return host.isEmpty() ? context.getString(R.string.push_host) : host;
    }

    public static void setServerHost(Context context, String host) {
        PreferenceUtil.getPreferences(context).edit().putString(KEY_SERVER_HOST, host).commit();
    }

    /**
     * 服务器下发的整型配置项（如 TASK_OVERDUE_TIME）
     */
    public static int getInt(Context context, String key, int defValue) {
        return PreferenceUtil.getInt(context, key, defValue);
    }

    public static String getWxAppId(Context context) {
        return context.getString(R.string.wx_app_id);
    }

    /**
     * 分享二维码的内容：应用下载页
     */
    public static String getShareQrContent(Context context) {
        return UrlConfig.build(context, "/h5/download/index.html");
    }

    /**
     * 熄屏操作教程页
     */
    public static String getCourseUrl(Context context) {
        return UrlConfig.build(context, "/h5/course/index.html");
    }
}
