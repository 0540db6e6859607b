package com.sf.library.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import com.sf.library.R;
import com.sf.library.ui.activity.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * TitledScreen gives BaseActivity2 only a layout, a title resource and a navigation bar id.
     * The test checks that the bar's title and back button come from these three overrides.
     */
    public static class TitledScreen extends BaseActivity2 {
        @Override
        protected int getLayoutResId() {
            return R.layout.ui_base_title_layout;
        }

        @Override
        protected int getTitleResId() {
            return R.string.ui_no_more;
        }

        @Override
        protected int getNavigationBarResId() {
            return R.id.navigation_bar;
        }
    }

    public static class PlainScreen extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.ui_load_more_view);
            setTitle("我的里程");
        }
    }

    /**
     * Assumes the navigation bar holds a TextView with id title_view. A bar without one fails here
     * with a NullPointerException.
     */
    private static String titleOf(BaseActivity activity) {
        return ((TextView) activity.getNavigationBar().findViewById(R.id.title_view)).getText().toString();
    }

    @Test
    public void baseActivity2ShowsItsTitleAndItsBackButtonClosesIt() {
        TitledScreen activity = Robolectric.buildActivity(TitledScreen.class).setup().get();

        // This is the text of R.string.ui_no_more, the resource returned by getTitleResId.
        assertEquals("没有更多数据了", titleOf(activity));
        assertFalse(activity.isFinishing());
        activity.getNavigationBar().findViewById(R.id.back_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void baseActivityPutsANavigationBarAboveItsLayout() {
        PlainScreen activity = Robolectric.buildActivity(PlainScreen.class).setup().get();

        assertEquals("我的里程", titleOf(activity));
        // tv_no_more_text comes from ui_load_more_view, so the screen's own layout is inflated
        // alongside the bar.
        assertTrue(activity.findViewById(R.id.tv_no_more_text) != null);
        activity.getNavigationBar().findViewById(R.id.back_button).performClick();
        assertTrue(activity.isFinishing());
    }
}
