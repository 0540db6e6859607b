/*
 * A base screen that shows subclass-supplied items in a grid and returns the tapped one to the
 * caller. onCreate calls readIntent, then builds the grid from createAdapter, loadData and
 * getSelectedPosition, then attaches the tap listener. Subclasses can therefore rely on readIntent
 * having run before their data hooks. A tap puts the item under the TaskType extra, sets RESULT_OK
 * and finishes.
 */
package com.sf.trtms.driver.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.sf.library.ui.base.BaseActivity2;
import com.sf.library.ui.widget.recyclerview.OnItemClickListener;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.model.SelectableItem;
import com.sf.trtms.driver.ui.activity.adapter.SingleSelectAdapter;

import java.util.List;

public abstract class SingleSelectActivity<T extends SelectableItem> extends BaseActivity2 {

    @BindView(R.id.task_type_recycler_view)
    RecyclerView taskTypeRecyclerView;
    private T selectedItem;
    private SingleSelectAdapter<T> adapter;

    /**
     * The grid uses getSpanCount rather than this field; both give 3 unless getSpanCount is
     * overridden.
     */
    public final int spanCount = 3;

    @Override
    protected int getNavigationBarResId() {
        return R.id.navigation_bar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntent();
        setupRecyclerView();
        setupListener();
    }

    private void setupListener() {
        taskTypeRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                selectedItem = adapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("TaskType", selectedItem);
                setResult(RESULT_OK, intent);// 回传数据
                finish();
            }
        });
    }

    protected abstract void readIntent();

    private void setupRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, getSpanCount());
        taskTypeRecyclerView.setLayoutManager(gridLayoutManager);
        adapter = createAdapter();
        adapter.setNewData(loadData());
        int spacing = getSelectedPosition();
        // The selected position is set on the adapter before it is attached, so the first layout
        // already shows it.
        adapter.setSelectedPosition(spacing);
        taskTypeRecyclerView.setAdapter(adapter);
    }

    protected abstract int getSelectedPosition();

    protected abstract SingleSelectAdapter<T> createAdapter();

    protected abstract List<T> loadData();

    /**
     * Subclasses can override this to change the number of grid columns.
     */
    protected int getSpanCount() {
        return 3;
    }

    public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;
        private int spanCount;

        public ItemSpacingDecoration(int spanCount, int spacing) {
            this.spanCount = spanCount;
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every item gets spacing on its left and bottom; then first-column items lose the
            // left offset and the last spanCount positions lose the bottom offset. With spanCount
            // 3 and 7 items, positions 0, 3 and 6 get left 0. Positions 4, 5 and 6 get bottom 0,
            // since 7 - 3 = 4.
            outRect.left = spacing;
            outRect.bottom = spacing;
            if (parent.getChildAdapterPosition(view) % spanCount == 0) {
                outRect.left = 0;
            }
            if (parent.getChildAdapterPosition(view) >= parent.getAdapter().getItemCount() - spanCount) {
                outRect.bottom = 0;
            }
        }
    }
}
