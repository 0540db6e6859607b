package com.sf.library.ui.widget;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sf.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NavigationBarTest {

    @Test
    public void showsTitleAndCallsBackOnItsButtons() {
        // The bar is taken from the inflated title layout so that it has its XML child views, such
        // as back_button and title_view.
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.ui_base_title_layout, null);
        NavigationBar bar = (NavigationBar) root.findViewById(R.id.navigation_bar);
        final List<String> clicks = new ArrayList<>();

        bar.setTitle("任务详情");
        bar.setOnBackButtonClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks.add("back");
            }
        });
        bar.setOnRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks.add("right");
            }
        });
        bar.setRightButtonText(R.string.ui_no_more);
        bar.findViewById(R.id.back_button).performClick();
        bar.getLLRightButton().performClick();

        assertEquals("任务详情", ((TextView) bar.findViewById(R.id.title_view)).getText().toString());
        assertEquals(View.VISIBLE, bar.getLLRightButton().getVisibility());
        assertEquals(View.GONE, bar.getRightButton().getVisibility());
        assertEquals("没有更多数据了", bar.getMoreTextView().getText().toString());
        // Each click fires its listener exactly once, in click order.
        assertEquals("[back, right]", clicks.toString());
    }
}
