/*
 * Offers six fixed task types for single selection in a grid, with the type passed in through the
 * intent preselected. loadData builds the list and keeps it in taskTypes. getSelectedPosition then
 * scans that list to turn the incoming TaskType into a list index, so it relies on loadData having
 * run first. The inner decoration spaces the cells apart but leaves no gap on the outer left edge
 * or under the bottom row.
 */
package com.sf.trtms.driver.ui.activity;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sf.trtms.driver.R;
import com.sf.trtms.driver.model.TaskType;
import com.sf.trtms.driver.ui.activity.adapter.SingleSelectAdapter;

import java.util.ArrayList;
import java.util.List;

public class TaskTypeActivity extends SingleSelectActivity<TaskType> {
	private ArrayList<TaskType> taskTypes;
	// 通过Intent传入的已选任务类型
	private TaskType selectedItem;
	/**
	 * Column count passed to the spacing decoration; it must equal the grid's column count, or the
	 * first-column and last-row checks land on the wrong cells.
	 */
	public final int spanCount2 = 3;

	@Override
	protected int getTitleResId() {
		return R.string.task_type;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.ui_task_type_activity;
	}

	@Override
	protected int getNavigationBarResId() {
		return R.id.navigation_bar;
	}

	@Override
	protected List<TaskType> loadData() {
		// Rebuilt on every call; each entry starts unselected and is matched later only by its
		// numeric code.
		taskTypes = new ArrayList<>();
		taskTypes.add(new TaskType(27, getString(R.string.empty_driving_load), R.drawable.pic_empty_driving_load, false));
		taskTypes.add(new TaskType(28, getString(R.string.unload_return), R.drawable.pic_unload_return, false));
		taskTypes.add(new TaskType(9, getString(R.string.refuel), R.drawable.pic_refuel, false));
		taskTypes.add(new TaskType(10, getString(R.string.fix), R.drawable.pic_fix, false));
		taskTypes.add(new TaskType(11, getString(R.string.approving), R.drawable.pic_apporving, false));
		taskTypes.add(new TaskType(33, getString(R.string.charge), R.drawable.pic_charge, false));
		return taskTypes;
	}

	@Override
	protected SingleSelectAdapter<TaskType> createAdapter() {
		// The spacing of 3 is a pixel offset, because ItemDecoration offsets are in pixels.
		taskTypeRecyclerView.addItemDecoration(new SpacingItemDecoration(spanCount2, 3));
		return new SingleSelectAdapter<>(this);
	}


	@Override
	protected void readIntent() {
		selectedItem = (TaskType) getIntent().getSerializableExtra("select_item");
	}


	@Override
	protected int getSelectedPosition() {
		// Returns -1 when nothing was passed in or its code is -1, and falls back to the first
		// entry when the code is unknown. Example: code 9 gives 2, and code 99 gives 0.
		int startPosition = -1;
		if (selectedItem != null && selectedItem.getCode() != -1) {
			for (int i = 0; i < taskTypes.size(); i++) {
				if (taskTypes.get(i).getCode() == selectedItem.getCode()) {
					startPosition = i;
				}
			}
			if (startPosition == -1) {
				startPosition = 0;
			}
		}
		return startPosition;
	}


	// 每行第一列不留左边距，最后一行不留下边距
	public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

		private int spanCount;
		private int spacing;

		public SpacingItemDecoration(int spanCount, int spacing) {
			this.spanCount = spanCount;
			this.spacing = spacing;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			outRect.left = spacing;
			outRect.bottom = spacing;
			int index = parent.getChildAdapterPosition(view);
			// With these six items and three columns, positions 0 and 3 get no left offset.
			if (index % spanCount == 0) {
				outRect.left = 0;
			}
			// Positions from itemCount minus spanCount upward count as the last row; with six
			// items that is 3, 4 and 5.
			if (parent.getChildAdapterPosition(view) >= parent.getAdapter().getItemCount() - spanCount) {
				outRect.bottom = 0;
			}
		}
	}
}
