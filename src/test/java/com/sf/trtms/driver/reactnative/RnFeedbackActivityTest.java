package com.sf.trtms.driver.reactnative;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sf.library.util.tool.ConfigUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RnFeedbackActivityTest {

    @Test
    public void feedbackPageGetsTheServerHostSetting() {
        // The host must be set before the activity is created, because the page gets its
        // parameters at creation.
        ConfigUtil.setServerHost(RuntimeEnvironment.getApplication(), "127.0.0.1:8089");
        RnFeedbackActivity activity = Robolectric.buildActivity(RnFeedbackActivity.class).setup().get();
        // The React root view is the first child of the content view.
        ReactRootView root = (ReactRootView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("feedback", root.getJSModuleName());
        // originParams is a JSON string inside the props bundle. Both host and imageHost come from
        // the single server host setting.
        JsonObject params = JsonParser.parseString(root.getAppProperties().getString("originParams")).getAsJsonObject();
        assertEquals("127.0.0.1:8089", params.get("host").getAsString());
        assertEquals("127.0.0.1:8089", params.get("imageHost").getAsString());
    }
}
