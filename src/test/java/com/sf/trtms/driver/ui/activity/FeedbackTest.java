package com.sf.trtms.driver.ui.activity;

import static com.sf.scan.Screens.await;
import static com.sf.trtms.driver.ui.activity.AccountFlowsTest.confirmDialog;
import static com.sf.trtms.driver.ui.activity.AccountFlowsTest.getString;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sf.library.util.common.ClickUtil;
import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.tool.ConfigUtil;
import com.sf.trtms.backend.BackendServer;
import com.sf.trtms.driver.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        server.addAccount("01234567", "pass123456", "张三");
        ConfigUtil.setServerHost(RuntimeEnvironment.getApplication(), server.host());
        // The screens read the logged-in account from these prefs, so it must match the account
        // added to the backend above.
        DriverPrefs.getPreferences(RuntimeEnvironment.getApplication()).edit().putString(DriverPrefs.KEY_ACCOUNT, "01234567").commit();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // the double-click guard remembers our late clock; later tests start their clocks anew
        Field last = ClickUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // The field is static, so without the reset it outlives this test and holds the advanced
        // time.
        last.setLong(null, 0);
    }

    @Test
    public void driverSendsFeedbackAndListsItEmptyTextRefused() throws Exception {
        FragmentActivity screen = Robolectric.buildActivity(OldFeedBackActivity.class).setup().get();
        // Nothing is chosen yet, so this checks that the type is required before the content.
        submit(screen);
        assertEquals(getString(R.string.please_choice_suggest_type), ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.feedBack_type_view).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.type_suggest).performClick();
        assertEquals("工作建议", ((TextView) screen.findViewById(R.id.feedBack_type_content)).getText().toString());
        submit(screen);
        assertEquals(getString(R.string.please_input_suggest_content), ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.suggestion_text_view)).setText("车辆GPS定位不准");
        ((EditText) screen.findViewById(R.id.mobile_text_view)).setText("13800138000");
        ((RadioButton) screen.findViewById(R.id.level_1)).setChecked(true);
        submit(screen);
        assertEquals(getString(R.string.feedback_success), confirmDialog(screen, "ResultDialog"));
        assertTrue(screen.isFinishing());
        // This expects the submit to be the first request the backend received in this test.
        JsonObject sent = server.received.get(0).getAsJsonObject("params");
        // Choosing 工作建议 is sent as type 1, and the level_1 radio as level 1.
        assertEquals(1, sent.get("type").getAsInt());
        assertEquals(1, sent.get("level").getAsInt());

        FragmentActivity history = Robolectric.buildActivity(OldFeedbackHistoryActivity.class).setup().get();
        ListView list = (ListView) history.findViewById(R.id.history_list_view);
        // The history loads in the background, so wait for the one row before reading it.
        await(() -> list.getAdapter().getCount() == 1);
        TextView content = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.feedback_content_text);
        assertEquals("车辆GPS定位不准", content.getText().toString());
    }

    /** Taps submit, past the double-click guard. */
    private static void submit(FragmentActivity screen) {
        // Each tap must look an hour after the last one, or the second and third submit in one
        // test would be dropped as a double click.
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        screen.findViewById(R.id.confirm_button).performClick();
    }
}
