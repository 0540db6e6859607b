package com.sf.trtms.driver.request;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.sf.library.net.request.BaseRequest;

import java.util.Map;

/**
 * 检查新版本：{updateType(0 已是最新, 1 可选更新, 2 强制更新), version, url, description}
 */
public class AppVersionRequest extends BaseRequest {

    public AppVersionRequest(Context context) {
        super(context);
    }

    @Override
    protected String initUrl() {
        return "/resource/appVersion/queryLatest";
    }

    @Override
    protected Map<String, Object> initParameters() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            parameters.put("versionCode", info.versionCode);
            parameters.put("versionName", info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return parameters;
    }
}
