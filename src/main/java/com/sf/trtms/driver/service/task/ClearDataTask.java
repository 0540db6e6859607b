/*
 * Purges aged records through the DAO singletons, then deletes old files from the cache directory
 * (7 days kept) and from the log and crash-log directories (14 days kept).
 */
package com.sf.trtms.driver.service.task;

import android.content.Context;

import com.sf.library.util.common.TimeUtil;
import com.sf.library.util.log.Logger;
import com.sf.trtms.driver.base.TransitApplication;
import com.sf.trtms.driver.dao.DaoManager;
import com.sf.trtms.driver.dao.GpsModelDao;
import com.sf.trtms.driver.service.base.BackgroundTask;
import com.sf.trtms.driver.support.util.AppDirs;

import java.io.File;

/**
 * Description: 清理逾期数据
 */
public class ClearDataTask extends BackgroundTask {
    public static final String TAG = "ClearDataTask";

    public ClearDataTask(Context context) {
        super(context);
    }

    @Override
    public void execute() {
        Logger.info(TAG, "delete history data");
        // The DAO purges run first and in this fixed sequence. What counts as history is decided
        // inside each DAO method, not here.
        DaoManager.getInstance().deleteHistoryTasks();
        DaoManager.getInstance().deleteHistoryChildTasks();
        DaoManager.getInstance().deleteHistoryRouteInfos();
        DaoManager.getInstance().deleteHistoryDriverTaskLogs();
        DaoManager.getInstance().deleteHistoryCustomizeTaskLogs();
        GpsModelDao.getInstance().deleteHistoryGpsModels();
        DaoManager.getInstance().deleteHistoryNotices();
        DaoManager.getInstance().deleteHistoryAppLogs();
        deleteOutOfDateFile(TransitApplication.getInstance().getCacheDirectory(), 7); //删除七天以前的文件
        deleteOutOfDateFile(AppDirs.getLogDirectory(), 14);   //删除14天以前的日志文件
        deleteOutOfDateFile(AppDirs.getCrashLogDirectory(), 14);
    }

    /**
     * Deletes each direct child of dirPath whose last-modified time is before now minus withDays
     * days. Subdirectories are not walked into. Example: withDays 7 with now at day 10 gives a
     * cutoff at day 3, so a file changed on day 2 is removed and one changed on day 4 stays.
     */
    private void deleteOutOfDateFile(String dirPath, int withDays) {
        File file = new File(dirPath);
        // listFiles returns null when the path is not a directory or cannot be read, so this guard
        // covers a missing path, a plain file and an unreadable directory alike.
        if (!file.exists() || file.listFiles() == null) {
            Logger.warn(TAG, dirPath + "no dir");
            return;
        }
        File[] files = file.listFiles();
        for (File child : files) {
            // 最后修改时间早于 withDays 天前的文件会被删除
            org.joda.time.DateTime withdaysDate = new org.joda.time.DateTime(TimeUtil.currentTimeMillis()).minusDays(withDays);
            // isAfter being true means the file is older than the cutoff. A file modified exactly
            // at the cutoff is kept.
            if (!withdaysDate.isAfter(child.lastModified())) continue;
            Logger.debug(TAG, "delete log " + child.getName());
            child.delete();
        }
    }

}
