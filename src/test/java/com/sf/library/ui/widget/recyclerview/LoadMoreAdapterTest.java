package com.sf.library.ui.widget.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.library.R;
import com.sf.library.ui.widget.recyclerview.loadmore.SimpleLoadMoreView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoadMoreAdapterTest {

    static class NameAdapter extends LoadMoreAdapter<String, RecyclerViewHolder> {
        @Override
        protected int getLayoutResourceId(int viewType) {
            return R.layout.ui_row_item;
        }

        @Override
        protected void convert(RecyclerViewHolder holder, String item) {
            holder.setText(R.id.row_title, item);
        }
    }

    /**
     * Assumes all rows sit under the RecyclerView's first child's first child. A row with no
     * row_title view is reported as "footer".
     */
    private static List<String> shownTitles(RecyclerView recyclerView) {
        List<String> titles = new ArrayList<>();
        ViewGroup content = (ViewGroup) ((ViewGroup) recyclerView.getChildAt(0)).getChildAt(0);
        for (int i = 0; i < content.getChildCount(); i++) {
            TextView title = (TextView) content.getChildAt(i).findViewById(R.id.row_title);
            titles.add(title != null ? title.getText().toString() : "footer");
        }
        return titles;
    }

    @Test
    public void showsABoundHolderPerItemAndFollowsDataChanges() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        activity.setContentView(recyclerView);
        NameAdapter adapter = new NameAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        final List<Integer> clicked = new ArrayList<>();
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                clicked.add(position);
            }
        });

        adapter.setNewData(new ArrayList<>(Arrays.asList("粤B12345", "粤B67890")));
        assertEquals(Arrays.asList("粤B12345", "粤B67890"), shownTitles(recyclerView));

        // Changing mData directly shows nothing until notifyDataSetChanged is called.
        adapter.mData.add("粤B00001");
        adapter.notifyDataSetChanged();
        assertEquals(Arrays.asList("粤B12345", "粤B67890", "粤B00001"), shownTitles(recyclerView));

        // Runs pending main-looper work so row positions and sizes are laid out before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        View second = ((ViewGroup) ((ViewGroup) recyclerView.getChildAt(0)).getChildAt(0)).getChildAt(1);
        // x assumes the row starts at the left edge. y adds the row's top to reach the middle of
        // the second row.
        float x = second.getWidth() / 2f;
        float y = second.getTop() + second.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // DOWN and UP at the same point 50 ms apart count as one tap. Position 1 is the second
        // row.
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(Arrays.asList(1), clicked);
    }

    @Test
    public void asksForTheNextPageUntilAShortPageEndsTheList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        activity.setContentView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        final NameAdapter adapter = new NameAdapter();
        final List<String> requests = new ArrayList<>();
        adapter.setLoadMoreView(new SimpleLoadMoreView());
        // A first page of 2 items fills the page size, so the adapter asks for the next page.
        adapter.setPageSize(2);
        adapter.setOnLoadMoreListener(new BaseRecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The label comes from the current count: 2 items give 2 / 2 + 1, which is "page
                // 2".
                requests.add("page " + (adapter.getDataCount() / 2 + 1));
            }
        });
        recyclerView.setAdapter(adapter);

        adapter.setNewData(new ArrayList<>(Arrays.asList("a", "b")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("a", "b", "footer"), shownTitles(recyclerView));
        assertEquals(Arrays.asList("page 2"), requests);

        // After a failure no new request is made until the footer is clicked.
        adapter.loadMoreFail();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("page 2"), requests);
        View footer = ((ViewGroup) ((ViewGroup) recyclerView.getChildAt(0)).getChildAt(0)).getChildAt(2);
        assertEquals(View.VISIBLE, footer.findViewById(R.id.load_more_fail).getVisibility());
        // The retry asks again while the count is still 2, so the label repeats "page 2".
        footer.performClick(); // retry
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("page 2", "page 2"), requests);

        // One item is fewer than the page size of 2, so the list ends. The footer at index 3 shows
        // the no-more text and no request follows.
        adapter.addLoadMoreData(Arrays.asList("c"), 2);
        shadowOf(Looper.getMainLooper()).idle();
        footer = ((ViewGroup) ((ViewGroup) recyclerView.getChildAt(0)).getChildAt(0)).getChildAt(3);
        assertEquals(View.VISIBLE, footer.findViewById(R.id.tv_no_more_text).getVisibility());
        assertEquals(Arrays.asList("page 2", "page 2"), requests);
    }
}
