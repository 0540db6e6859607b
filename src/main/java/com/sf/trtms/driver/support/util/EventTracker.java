package com.sf.trtms.driver.support.util;

import android.content.Context;

import com.sf.library.base.app.AppContext;
import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.common.TimeUtil;
import com.sf.library.util.log.Logger;
import com.sf.trtms.driver.dao.DaoManager;
import com.sf.trtms.driver.dao.entity.AppLog;
import com.sf.trtms.driver.model.EventType;

/**
 * 埋点：事件存为应用日志，由 UploadAppLogTask 上传
 */
public class EventTracker {

    public static void trackEvent(EventType type) {
        save(AppContext.getContext(), type.name(), type.description);
    }

    public static void onEvent(Context context, String category, String action, String label) {
        save(context, category + "_" + action, label);
    }

    private static void save(Context context, String type, String content) {
        Logger.info("EventTracker", type + " " + content);
        DaoManager.getInstance().saveAppLog(new AppLog(null, DriverPrefs.getUserName(context), type, content,
                TimeUtil.getCurrentDate()));
    }
}
