package com.sf.trtms.driver.ui.activity;

import static com.sf.scan.Screens.item;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.tool.ConfigUtil;
import com.sf.trtms.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MeScreensTest extends ProfScreens {
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Adds a task of state 3 for driver 01234567 on the given day and sets its miles on the task's
     * own baseInfo, which the server keeps and serves.
     */
    private void finishedTask(long id, Calendar day, double miles) {
        server.addTask(id, "01234567", 3, day.getTimeInMillis()).getAsJsonObject("baseInfo").addProperty("totalMiles", miles);
    }

    @Test
    public void mileageListsTheMonthByDayWithItsTotalAndRefreshes() throws Exception {
        DriverPrefs.getPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean(DriverPrefs.KEY_EMPLOYEE, true).commit();
        Calendar first = Calendar.getInstance();
        // Day 1 keeps the test inside the current month, and "second" (day 2) always exists in it.
        // The hour of 10 keeps both days clear of midnight.
        first.set(Calendar.DAY_OF_MONTH, 1);
        first.set(Calendar.HOUR_OF_DAY, 10);
        finishedTask(1, first, 100);
        finishedTask(2, first, 20.5);

        final FragmentActivity screen = Robolectric.buildActivity(MyMileageActivity.class,
                MyMileageActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        // The month total sums every task: 100 + 20.5 = 120.5.
        await(() -> "120.5".equals(text(screen, R.id.tv_mileage)));
        // Calendar.MONTH counts from 0, so one is added to match the title.
        assertEquals(first.get(Calendar.YEAR) + "年" + (first.get(Calendar.MONTH) + 1) + "月", text(screen, R.id.title_view));
        View list = screen.findViewById(R.id.recycleview);
        View day = item(list, 0, -1);
        // %tF prints yyyy-MM-dd. Both tasks fall on the same day, so they share one row: 120.5
        // miles and a count of 2.
        assertEquals(String.format("%tF 120.5 完成任务2个", first), text(day, R.id.tv_mileage_date) + " "
                + text(day, R.id.tv_day_mileage) + " " + text(day, R.id.tv_task_count));

        Calendar second = (Calendar) first.clone();
        second.add(Calendar.DAY_OF_MONTH, 1);
        finishedTask(5, second, 30);
        ((TwinklingRefreshLayout) screen.findViewById(R.id.refreshLayout)).startRefresh();
        // The refresh reloads the month: 120.5 + 30 = 150.5. The new day becomes row 1, after day
        // 1.
        await(() -> "150.5".equals(text(screen, R.id.tv_mileage)));
        assertEquals(String.format("%tF", second), text(item(list, 1, -1), R.id.tv_mileage_date));
    }

    @Test
    public void financeListsTheIncomeAndShowsAnItemsDetail() throws Exception {
        JsonArray bills = new JsonArray();
        bills.add(bill(1001, 350.5));
        bills.add(bill(1002, -20));
        // The bills are read from the logged-in account, 01234567.
        server.accounts.get("01234567").add("bills", bills);

        FragmentActivity screen = Robolectric.buildActivity(MyFinanceActivity.class).setup().get();
        final ListView list = (ListView) screen.findViewById(R.id.finance_list_view);
        await(() -> list.getAdapter().getCount() == 2);
        View first = list.getAdapter().getView(0, null, list);
        // An income row prints a positive amount with a leading "+".
        assertEquals("1001 +350.5", text(first, R.id.trade_number) + " " + text(first, R.id.income_view));
        // A negative amount comes out as the double's text, so -20 reads "-20.0".
        assertEquals("-20.0", text(list.getAdapter().getView(1, null, list), R.id.income_view));

        list.performItemClick(first, 0, 0);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        // Clicking a row opens the detail for that bill's driverTaskId.
        assertEquals(1001, opened.getLongExtra("driverTaskId", 0));
        FragmentActivity detail = Robolectric.buildActivity(FinanceDetailActivity.class, opened).setup().get();
        final GridView grid = (GridView) detail.findViewById(R.id.finance_detail_grid);
        // The detail grid has 7 cells. Cell 3 is the line level, built from lineLevel and
        // pricingManner.
        await(() -> grid.getAdapter().getCount() == 7);
        assertEquals("350.5", text(detail, R.id.income_value));
        View level = grid.getAdapter().getView(3, null, grid);
        assertEquals("线路等级：一级运输(按里程计费)", text(level, R.id.item_tip) + text(level, R.id.item_value));

        // No bill has id 9, so the detail reports that the bill does not exist.
        Robolectric.buildActivity(FinanceDetailActivity.class,
                new Intent().putExtra("driverTaskId", 9L)).setup().get();
        await(() -> "账单不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static JsonObject bill(long driverTaskId, double amount) {
        JsonObject bill = new JsonObject();
        bill.addProperty("driverTaskId", driverTaskId);
        bill.addProperty("amount", amount);
        bill.addProperty("lineLevel", 1);
        bill.addProperty("pricingManner", 2);
        return bill;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void qrCodeScreenShowsTheDriversCode() throws Exception {
        FragmentActivity screen = Robolectric.buildActivity(ShareQrCodeActivity.class).setup().get();
        Bitmap code = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.image_qrcode)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        // Pixels are copied row by row, with the stride equal to the width, as RGBLuminanceSource
        // expects.
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String read = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        assertEquals(ConfigUtil.getShareQrContent(screen), read);

        FragmentActivity requireId = Robolectric.buildActivity(RequireIdActivity.class,
                new Intent().putExtra("requireId", 123456789L)).setup().get();
        await(() -> ((ImageView) requireId.findViewById(R.id.require_id_image_view)).getDrawable() != null);
        // 123456789 is shown in groups of four, with nine spaces between groups: "1234", "5678",
        // "9".
        assertEquals("1234         5678         9", text(requireId, R.id.rotate_require_id));
    }
}
