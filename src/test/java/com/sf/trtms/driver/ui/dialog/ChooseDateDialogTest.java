package com.sf.trtms.driver.ui.dialog;

import static org.junit.Assert.assertArrayEquals;

import android.support.v4.app.FragmentActivity;

import com.sf.library.base.app.AppContext;
import com.sf.trtms.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class ChooseDateDialogTest {

    @Test
    public void okHandsTheChosenYearAndMonth() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        final int[] chosen = new int[2];
        ChooseDateDialog dialog = new ChooseDateDialog();
        dialog.setListener(new ChooseDateDialog.DateSelectListener() {
            @Override
            public void onDateSelected(int year, int month) {
                chosen[0] = year;
                chosen[1] = month;
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "date");
        // show() only queues the fragment transaction; without running it here, getView() below is
        // still null.
        activity.getSupportFragmentManager().executePendingTransactions();

        dialog.getView().findViewById(R.id.tv_ok).performClick();

        Calendar today = Calendar.getInstance();
        // Calendar months count from 0 and the listener's from 1, so January is 0 here and 1 in
        // chosen. Nothing is picked before OK, so the current month comes back.
        assertArrayEquals(new int[]{today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1}, chosen);
    }
}
