package com.sf.library.base.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ListActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class AppContextTest {

    @Test
    public void clearActivitiesFinishesTrackedScreensButTheExcluded() {
        // @Config makes AppContext the application under test.
        assertSame(RuntimeEnvironment.getApplication(), AppContext.getContext());
        ActivityController<Activity> plain = Robolectric.buildActivity(Activity.class).create();
        // Both activities are created first so AppContext is tracking them before clearActivities
        // runs.
        ActivityController<ListActivity> kept = Robolectric.buildActivity(ListActivity.class).create();
        List<Class> excluded = new ArrayList<>();
        excluded.add(ListActivity.class);

        AppContext.getInstance().clearActivities(excluded);

        assertTrue(plain.get().isFinishing());
        assertFalse(kept.get().isFinishing());
        // Destroyed so tracked activities don't carry over into other tests.
        plain.destroy();
        kept.destroy();
    }
}
