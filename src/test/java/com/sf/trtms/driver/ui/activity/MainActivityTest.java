package com.sf.trtms.driver.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.common.TimeUtil;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.dao.DaoManager;
import com.sf.trtms.driver.dao.entity.PushMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** MainActivity and its four tabs, for the SF driver 01234567 logged in, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ProfScreens {
    /**
     * 24 × 3600 × 1000 = 86,400,000 ms.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @Before
    public void logIn() {
        server.accounts.get("01234567").addProperty("userRoleType", 6);
        DriverPrefs.getPreferences(app).edit().putString(DriverPrefs.KEY_ACCOUNT, "01234567")
                .putBoolean(DriverPrefs.KEY_EMPLOYEE, true).putBoolean(DriverPrefs.KEY_LOGGED_IN, true).commit();
    }

    private JsonObject task(long id, int state, long day, String from, String to) {
        // The task time is TimeUtil.getToday() plus the given number of days plus 10 hours. For
        // example, day -3 gives 10 hours past the getToday() time three days ago.
        JsonObject base = server.addTask(id, "01234567", state, TimeUtil.getToday().getTime() + day * DAY + 10 * 3600 * 1000L)
                .getAsJsonObject("baseInfo");
        base.addProperty("originAddress", from);
        base.addProperty("destinationAddress", to);
        return base;
    }

    private View page(int index) {
        // The four tab buttons are listed in pager order, 0 to 3.
        main.findViewById(new int[]{R.id.rl_task, R.id.rl_task_history, R.id.rl_message, R.id.rl_me}[index]).performClick();
        assertEquals(index, ((android.support.v4.view.ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_content + ":" + index).getView();
    }

    /** The texts the view shows, in order. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Hidden views and everything under them add nothing, so a check for absence ignores
        // hidden leftovers.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Empty texts are skipped, so they never appear in the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    private static View popup() {
        // Idle first, so a popup shown by a posted task is already on screen.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    private static void tap(View list, int row) {
        // Without measuring and laying out, every row has a top and height of 0, and the touch
        // below would land on no row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // The rows are taken from two levels under the list's first child, so this relies on that
        // layout.
        View item = ((ViewGroup) ((ViewGroup) ((ViewGroup) list).getChildAt(0)).getChildAt(0)).getChildAt(row);
        long now = SystemClock.uptimeMillis();
        float y = item.getTop() + item.getHeight() / 2f;
        // The row is chosen by a real touch: down, then up 50 ms later, at x 10 and the row's
        // vertical middle.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
    }

    private void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void taskTabListsTheTasksOfTheChosenDay() throws Exception {
        task(1, 1, 0, "深圳", "广州");
        task(2, 1, 1, "深圳", "东莞");
        start();
        final View tasks = page(0);
        await(() -> texts(tasks).contains("广州"));
        assertFalse(texts(tasks).contains("东莞"));
        // The "1" is today's pending count, taken from the backend.
        assertTrue(texts(tasks).contains("1")); // pending today, badge from the backend's count

        tasks.findViewById(R.id.ll_next).performClick(); // tomorrow
        await(() -> texts(tasks).contains("东莞") && !texts(tasks).contains("广州"));

        tasks.findViewById(R.id.ll_today).performClick(); // the calendar: back to today
        // The calendar tags its day cells with TimeUtil.formatDate of the day.
        popup().findViewWithTag(TimeUtil.formatDate(TimeUtil.getToday())).performClick();
        await(() -> texts(tasks).contains("广州") && !texts(tasks).contains("东莞"));

        tasks.findViewById(R.id.cardView).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(TaskStartDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1L, detail.getLongExtra("driverTaskId", 0));
    }

    @Test
    public void historyTabListsFinishedTasksByTypeAndDate() throws Exception {
        task(3, 3, -3, "深圳", "惠州");
        // Only task 4 is marked abnormal, so the 异常任务 filter keeps it alone.
        task(4, 3, -5, "深圳", "珠海").addProperty("isAbnormal", 1);
        start();
        final View history = page(1);
        await(() -> texts(history).containsAll(Arrays.asList("深圳 - 惠州", "深圳 - 珠海", "共完成2个任务")));

        history.findViewById(R.id.ll_task_type).performClick();
        tap(popup().findViewById(R.id.recycler_view), 2); // 异常任务
        await(() -> !texts(history).contains("深圳 - 惠州") && texts(history).contains("共完成1个任务"));
        assertEquals("异常任务", ((TextView) history.findViewById(R.id.tv_task_type_screen_text)).getText().toString());

        history.findViewById(R.id.ll_task_type).performClick();
        tap(popup().findViewById(R.id.recycler_view), 0); // 全部任务
        history.findViewById(R.id.ll_task_date).performClick();
        View calendar = popup();
        // Picking four days ago and then today sets the range. Task 3, three days back, falls
        // inside it; task 4, five days back, does not.
        calendar.findViewWithTag(TimeUtil.formatDate(TimeUtil.addDays(TimeUtil.getToday(), -4))).performClick();
        calendar.findViewWithTag(TimeUtil.formatDate(TimeUtil.getToday())).performClick();
        calendar.findViewById(R.id.tv_confirm_button).performClick();
        await(() -> texts(history).contains("深圳 - 惠州") && !texts(history).contains("深圳 - 珠海"));
        // The last request received is the filtered query, and its startDate is the first day
        // picked.
        JsonObject sent = server.received.get(server.received.size() - 1).getAsJsonObject("params");
        assertEquals(TimeUtil.addDays(TimeUtil.getToday(), -4).getTime(), sent.get("startDate").getAsLong());
    }

    @Test
    public void messageTabListsStoredMessagesMarksReadAndDeletesChecked() throws Exception {
        DaoManager.getInstance().savePushMessage(new PushMessage(null, "01234567", 1L, "20001", "755A", 0,
                false, new Date(), "新任务", "深圳-广州", ""));
        DaoManager.getInstance().savePushMessage(new PushMessage(null, "01234567", 2L, "20001", "755A", 0,
                true, new Date(System.currentTimeMillis() - DAY), "任务变更", "深圳-东莞", ""));
        start();
        final View messages = page(2);
        await(() -> texts(messages).containsAll(Arrays.asList("新任务", "任务变更")));
        assertEquals(View.VISIBLE, main.v_unread_symbol.getVisibility());

        View list = messages.findViewById(R.id.recycleview);
        ((ViewGroup) ((ViewGroup) ((ViewGroup) list).getChildAt(0)).getChildAt(0)).getChildAt(0).performClick();
        // Row 0 and the first stored result are the newer message. Opening it clears the unread
        // mark on the tab.
        assertTrue(DaoManager.getInstance().queryPushMessages(0).get(0).getIsRead());
        assertEquals(View.INVISIBLE, main.v_unread_symbol.getVisibility());

        messages.findViewById(R.id.tv_task_edit).performClick();
        // Edit mode hides the bottom bar until the delete is done.
        assertEquals(View.GONE, main.findViewById(R.id.layout_bottom_bar).getVisibility());
        list.findViewById(R.id.cb_message_delete).performClick(); // the newest one
        messages.findViewById(R.id.tv_task_delete).performClick();
        // Deleting updates the database and the list in the background.
        await(() -> DaoManager.getInstance().queryPushMessages(0).size() == 1 && !texts(messages).contains("新任务"));
        assertEquals("任务变更", DaoManager.getInstance().queryPushMessages(0).get(0).getTitle());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_bottom_bar).getVisibility());
    }

    @Test
    public void meTabShowsTheDriverAndOpensItsEntries() throws Exception {
        start();
        View me = page(3);
        assertEquals("42", ((TextView) me.findViewById(R.id.userid)).getText().toString());
        for (String[] row : new String[][]{{"设置", SettingActivity.class.getName()},
                {"车辆维修", VehicleMaintenanceActivity.class.getName()}}) {
            ArrayList<View> found = new ArrayList<>();
            me.findViewById(R.id.containerView).findViewsWithText(found, row[0], View.FIND_VIEWS_WITH_TEXT);
            View clickable = found.get(0);
            while (!clickable.hasOnClickListeners()) {
                clickable = (View) clickable.getParent();
            }
            clickable.performClick();
            assertEquals(row[1], shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        page(0);
        // Going back to the first tab colours its label app_blue.
        assertEquals(app.getResources().getColor(R.color.app_blue), ((TextView) main.findViewById(R.id.textView1)).getCurrentTextColor());
    }
}
