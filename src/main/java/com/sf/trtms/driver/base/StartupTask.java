package com.sf.trtms.driver.base;

import com.sf.trtms.driver.support.helper.StartupHelper;

/**
 * 应用启动时要做的事：启动后台心跳
 */
public class StartupTask implements Runnable {
    @Override
    public void run() {
        StartupHelper.init();
    }
}
