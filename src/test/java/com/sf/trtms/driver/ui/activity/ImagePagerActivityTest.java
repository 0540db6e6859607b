package com.sf.trtms.driver.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.sf.trtms.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ImagePagerActivityTest {

    @Test
    public void opensAtTheTappedImageAndPagesThrough() {
        // as ExceptionDetailActivity opens it from its photo grid
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePagerActivity.class);
        intent.putStringArrayListExtra("image_urls", new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg", "/sdcard/c.jpg")));
        // The index is zero-based while the indicator counts from one, so index 1 of three shows
        // as "2/3".
        intent.putExtra("image_index", 1);
        intent.putExtra("is_local", true);
        ImagePagerActivity activity = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();

        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        TextView indicator = (TextView) activity.findViewById(R.id.indicator);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", indicator.getText().toString());

        // Passing false skips the smooth scroll, so the page and the indicator change at once.
        pager.setCurrentItem(2, false);
        assertEquals("3/3", indicator.getText().toString());

        intent = new Intent(activity, ImagePreviewActivity.class).putExtra("photo_path", "/sdcard/a.jpg");
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
        // A tap anywhere on the preview picture closes it.
        preview.findViewById(R.id.picture_preview).performClick();
        assertTrue(preview.isFinishing());
    }
}
