package com.sf.trtms.driver.ui.activity.adapter;

import android.content.Context;

import com.sf.library.ui.widget.recyclerview.BaseRecyclerAdapter;
import com.sf.library.ui.widget.recyclerview.RecyclerViewHolder;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.model.SelectableItem;

/**
 * 单选网格：每项图标与名称，已选的一项标为选中
 */
public class SingleSelectAdapter<T extends SelectableItem> extends BaseRecyclerAdapter<T, RecyclerViewHolder> {
    private int selectedPosition = -1;

    public SingleSelectAdapter(Context context) {
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    protected int getLayoutResourceId(int viewType) {
        return R.layout.item_single_select;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        holder.setImageResource(R.id.iv_select_icon, getItem(position).getIconRes());
        holder.setText(R.id.tv_select_name, getItem(position).getName());
        holder.itemView.setSelected(position == selectedPosition);
    }
}
