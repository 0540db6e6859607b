/*
 * Collects the settings for a feedback request: server hosts, source and system identifiers, user,
 * token, device and version values, a page size, a screenshot path, a contact number, and debug
 * and mobile-edit flags. Some fields start with defaults that their setters overwrite; the rest
 * stay null, false or 0 until set. The class declares setters only and no getters, and it checks
 * none of the values.
 */
package com.sf.trtms.driver.support.bean;

public class FeedbackParams {
    /**
     * This default applies only until setHost replaces it; baseHost and imageHost have no default
     * and stay null unless set.
     */
    private String host = "10.118.44.125";
    private String baseHost;
    private String imageHost;
    /**
     * source, sourceid and system also carry defaults, and each is replaced only by its own
     * setter.
     */
    private String source = "sgs-exp";
    private String sourceid = "18";
    private String system = "SHIVA-TRTMS-GROUND"; //必填
    private String owner;
    private String channelid;
    private String module;
    private String token;
    private String appUserName;
    private String feedbackUser;
    private String version;//版本
    /**
     * Primitive int, so it stays 0 until setPageSize is called; no range is enforced.
     */
    private int pageSize;
    private String apiVerssion;
    private String deviceId;
    private String deviceType;
    private boolean isDebug;
    private String screenShotImagePath; //截图的路径
    private String mobile; //联系电话
    private boolean isShowMobleEdit;


    /**
     * The two boolean setters, setDebug and setShowMobleEdit, drop the is prefix of their fields,
     * the usual bean naming for boolean properties.
     */
    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setImageHost(String imageHost) {
        this.imageHost = imageHost;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setFeedbackUser(String feedbackUser) {
        this.feedbackUser = feedbackUser;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setBaseHost(String baseHost) {
        this.baseHost = baseHost;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setApiVerssion(String apiVerssion) {
        this.apiVerssion = apiVerssion;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setAppUserName(String appUserName) {
        this.appUserName = appUserName;
    }

    public void setSourceid(String sourceid) {
        this.sourceid = sourceid;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setScreenShotImagePath(String screenShotImagePath) {
        this.screenShotImagePath = screenShotImagePath;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setShowMobleEdit(boolean showMobleEdit) {
        isShowMobleEdit = showMobleEdit;
    }
}
