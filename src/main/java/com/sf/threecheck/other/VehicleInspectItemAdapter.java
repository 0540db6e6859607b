/*
 * Shows VehicleInspectItemDetail choices as tiles. Each tile carries the detail's icon, its name
 * and a checked marker. Tile height is worked out once in the constructor, so that three rows fill
 * the space below the status bar and the title bar.
 */
package com.sf.threecheck.other;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.sf.library.app.util.DisplayUtil;
import com.sf.library.common.util.StatusBarUtil;
import com.sf.library.ui.widget.recyclerview.BaseRecyclerAdapter;
import com.sf.library.ui.widget.recyclerview.RecyclerViewHolder;
import com.sf.threecheck.R;

public class VehicleInspectItemAdapter extends BaseRecyclerAdapter<VehicleInspectItemDetail,RecyclerViewHolder> {

    private Activity activity;
    private final int rowHeight;

    public VehicleInspectItemAdapter(Activity activity) {
        this.activity = activity;
        // Space is the screen height minus the status bar minus dpToPx(title_bar_height + 3). For
        // example, 1920 − 60 − 200 = 1660, and integer division gives a rowHeight of 553.
        int screenHeight = DisplayUtil.getScreenHeight(activity)-StatusBarUtil.getStatusBarHeight(activity)
                -DisplayUtil.dpToPx(activity,activity.getResources().getDimensionPixelSize(R.dimen.title_bar_height)+3);
        rowHeight = screenHeight/3;
    }

    @Override
    protected int getLayoutResourceId(int viewType) {
        return R.layout.ui_item_vehicle_inspect_detail;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        VehicleInspectItemDetail itemDetail = getItem(position);
        // The drawable is looked up by name from getIconName at bind time; getIdentifier returns 0
        // when no drawable has that name.
        int resId = activity.getResources().getIdentifier(itemDetail.getIconName(),"drawable",
                activity.getPackageName());
        holder.setImageResource(R.id.select_image_view,resId);
        holder.setText(R.id.abnormal_type_text,itemDetail.getItemName());
        holder.setShown(R.id.img_min,itemDetail.isCheck());
        View rlSubscribe = holder.getView(R.id.rl_subscribe);
        // The checked state drives both the marker and the background: select_blue when checked,
        // comm_white when not.
        rlSubscribe.setBackgroundResource(itemDetail.isCheck() ? R.color.select_blue : R.color.comm_white);
        ViewGroup.LayoutParams layoutParams = rlSubscribe.getLayoutParams();
        // The height is set on every bind so that a reused view always gets the computed row
        // height.
        layoutParams.height = rowHeight;
        rlSubscribe.setLayoutParams(layoutParams);
    }
}
