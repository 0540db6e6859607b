package com.sf.trtms.driver.ui.adapter;

import com.sf.library.ui.widget.recyclerview.RecyclerViewHolder;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.support.bean.MileageResult;

/**
 * 顺丰员工的按天里程：日期、当天里程与完成的任务数
 */
public class MileageAdapter extends MileageSimpleAdapter {

    @Override
    protected int getLayoutResourceId(int viewType) {
        return R.layout.item_mileage;
    }

    @Override
    protected void convert(RecyclerViewHolder holder, MileageResult item) {
        super.convert(holder, item);
        holder.setText(R.id.tv_task_count, holder.itemView.getContext().getString(R.string.mileage_task_count, item.getTaskCount()));
    }
}
