package com.sf.trtms.driver.ui.adapter;

import com.sf.library.ui.widget.recyclerview.BaseRecyclerAdapter;
import com.sf.library.ui.widget.recyclerview.RecyclerViewHolder;
import com.sf.trtms.driver.R;

/**
 * 历史任务的类型列表，选中的一项高亮
 */
public class TypeListAdapter extends BaseRecyclerAdapter<String, RecyclerViewHolder> {
    private int selectedPosition;

    @Override
    protected int getLayoutResourceId(int viewType) {
        return R.layout.ui_item_type_list;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        holder.setText(R.id.tv_type_name, getItem(position));
        holder.setTextColor(R.id.tv_type_name, holder.itemView.getResources()
                .getColor(position == selectedPosition ? R.color.app_blue : R.color.comm_black));
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
