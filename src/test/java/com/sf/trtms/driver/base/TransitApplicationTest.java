package com.sf.trtms.driver.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.sf.trtms.driver.dao.DaoManager;
import com.sf.trtms.driver.model.UserRole;
import com.sf.trtms.driver.service.task.ClearDataTask;
import com.sf.trtms.driver.support.helper.StartupHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TransitApplicationTest {

    @Test
    public void startsFromTheManifest() {
        TransitApplication app = (TransitApplication) RuntimeEnvironment.getApplication();
        assertSame(app, TransitApplication.getInstance());
        // 后台清理过期数据
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ClearDataTask.class.getName(), service.getStringExtra("taskClass"));
        // 心跳广播与每分钟的唤醒闹钟
        assertEquals(StartupHelper.ACTION_APP_START, shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
        assertEquals("APP_CREATED", DaoManager.getInstance().getPendingAppLogs().get(0).getType());
        // 未登录时角色取自 manifest 的 ROLE_CODE
        assertEquals(UserRole.DriverRole.SF_driver, app.getUserRole());
        assertNotNull(app.getReactHost());
    }
}
