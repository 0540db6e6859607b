package com.sf.library.util.tool;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.sf.library.common.util.PreferenceUtil;
import com.sf.library.util.common.UrlConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigUtilTest {

    @Test
    public void serverHostSettingAndServerConfigValues() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("127.0.0.1:8080", ConfigUtil.getServerHost(context));
        ConfigUtil.setServerHost(context, "127.0.0.1:5123");
        assertEquals("127.0.0.1:5123", ConfigUtil.getServerHost(context));
        // URLs are built from the stored host, so changing the host changes them.
        assertEquals("http://127.0.0.1:5123/base/appHtmlDefine/getHtmlByAppId.pub?appHtml.appId=4&appHtml.htmlType=4",
                UrlConfig.getSfDriverFaqUrl(context));

        // Without a stored value the fallback comes back. Once an int is stored under the same
        // key, it wins.
        assertEquals(72, ConfigUtil.getInt(context, "TASK_OVERDUE_TIME", 72));
        PreferenceUtil.putInt(context, "TASK_OVERDUE_TIME", 48);
        assertEquals(48, ConfigUtil.getInt(context, "TASK_OVERDUE_TIME", 72));
    }
}
