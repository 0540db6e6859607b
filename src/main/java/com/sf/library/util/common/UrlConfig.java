package com.sf.library.util.common;

import android.content.Context;

import com.sf.library.util.tool.ConfigUtil;

/**
 * 网页地址，均在服务器地址设置之上
 */
public class UrlConfig {
    private static final String HTML_DEFINE = "/base/appHtmlDefine/getHtmlByAppId.pub?appHtml.appId=%d&appHtml.htmlType=%d";
    private static final int GUIDE_HTML = 3;
    private static final int FAQ_HTML = 4;
    private static final int ENTERPRISE_DRIVER = 1;
    private static final int SF_DRIVER = 4;
    private static final int PERSONAL = 5;

    public static String build(Context context, String path) {
        return "http://" + ConfigUtil.getServerHost(context) + path;
    }

    private static String html(Context context, int appId, int htmlType) {
        return build(context, String.format(HTML_DEFINE, appId, htmlType));
    }

    public static String getSfDriverFaqUrl(Context context) {
        return html(context, SF_DRIVER, FAQ_HTML);
    }

    public static String getEnterpriseDriverFaqUrl(Context context) {
        return html(context, ENTERPRISE_DRIVER, FAQ_HTML);
    }

    public static String getPersonalFaqUrl(Context context) {
        return html(context, PERSONAL, FAQ_HTML);
    }

    public static String getEmployeeGuideUrl(Context context) {
        return html(context, SF_DRIVER, GUIDE_HTML);
    }

    public static String getDefaultGuideUrl(Context context) {
        return html(context, ENTERPRISE_DRIVER, GUIDE_HTML);
    }

    public static String getVehicleMaintenanceUrl(Context context) {
        return build(context, "/h5/vehicleMaintenance/index.html");
    }

    public static String getKnowledgeWebsiteUrl(Context context) {
        return build(context, "/h5/knowledge/index.html");
    }
}
