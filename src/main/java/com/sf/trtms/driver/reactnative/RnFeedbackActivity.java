/*
 * Hosts the React Native "feedback" screen and passes it a single JSON launch option named
 * "originParams". The delegate made in createDelegate asks for launch options when the page loads,
 * and buildFeedbackJson supplies them. That JSON comes from a FeedbackParams object filled with
 * the build type, server host, login token, account details, app version, device details and an
 * optional screenshot path.
 */
package com.sf.trtms.driver.reactnative;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.sf.library.util.tool.ConfigUtil;
import com.sf.library.util.common.AppUtil;
import com.sf.library.util.common.DeviceUtil;
import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.common.JsonUtil;
import com.sf.library.util.log.Logger;
import com.sf.react.codepush.base.RnActivityDelegate;
import com.sf.react.codepush.base.RnBaseActivity;
import com.sf.trtms.driver.support.bean.FeedbackParams;

/**
 * Title: 问题反馈页<br>
 * Description: Rn页面
  */
public class RnFeedbackActivity extends RnBaseActivity {
    /**
     * Returned by getMainComponentName, which createDelegate uses to pick the React Native
     * component to mount.
     */
    private static final String COMPONENT_NAME = "feedback";

    @Override
    protected RnActivityDelegate createDelegate() {
        return new RnActivityDelegate(this, getMainComponentName()){
            @Override
            protected Bundle getLaunchOptions() {
                Bundle bundle = new Bundle();
                bundle.putString("originParams", buildFeedbackJson());
                return bundle;
            }
        };
    }

    @Override
    protected String getMainComponentName() {
        return COMPONENT_NAME;
    }


    @Override
    public void initialize() {

    }

    /**
     * 构建用户反馈客户端要求的特定数据结构
     */
    private String buildFeedbackJson() {

        FeedbackParams feedbackParams = new FeedbackParams();
        feedbackParams.setDebug(AppUtil.isDebuggable(this));
        // Host, base host and image host all take the same configured server host.
        feedbackParams.setHost(ConfigUtil.getServerHost(this));
        feedbackParams.setBaseHost(ConfigUtil.getServerHost(this));
        feedbackParams.setImageHost(ConfigUtil.getServerHost(this));
        feedbackParams.setToken(DriverPrefs.getToken(this));
        feedbackParams.setApiVerssion("5.2");
        feedbackParams.setAppUserName(DriverPrefs.getUserName(this));
        // Employee accounts are recorded as the owner under their own user name; all other
        // accounts get the fixed owner value.
        feedbackParams.setOwner(DriverPrefs.isEmployeeAccount(this)
                ? DriverPrefs.getUserName(this)
                : "CLBZUSR");
        feedbackParams.setChannelid(AppUtil.getChannelId(this));
        feedbackParams.setModule("Driver");
        feedbackParams.setFeedbackUser(DriverPrefs.getUserName(this));
        feedbackParams.setPageSize(6);
        feedbackParams.setVersion("android-" + AppUtil.getVersionName(this));
        feedbackParams.setDeviceId(DeviceUtil.getDeviceId(this));
        // Combines model and OS release with a dash, e.g. model "X1" on release "10" gives
        // "X1-10".
        feedbackParams.setDeviceType(Build.MODEL + "-" + Build.VERSION.RELEASE);

        //设置意见反馈截屏数据
        String screenShotImagePath = getIntent().getStringExtra("feedback_photo_path");
        // A missing or empty "feedback_photo_path" extra leaves the screenshot path unset rather
        // than empty.
        if (!TextUtils.isEmpty(screenShotImagePath)) {
            feedbackParams.setScreenShotImagePath(screenShotImagePath);
        }

        // Only non-employee accounts get the phone field shown and prefilled with the login
        // mobile; employee accounts leave both at their defaults.
        if (!DriverPrefs.isEmployeeAccount(this)) {
            //是否显示电话输入框，如果是外协司机，则显示输入框  外协：true
            feedbackParams.setShowMobleEdit(true);
            feedbackParams.setMobile(DriverPrefs.getLoginMobile(this));
        }

        String constructJson = JsonUtil.toJson(feedbackParams);
        Logger.debug("RnFeedbackActivity", "constructJson=" + constructJson);
        return constructJson;
    }
}
