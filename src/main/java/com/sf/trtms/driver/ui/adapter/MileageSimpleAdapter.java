package com.sf.trtms.driver.ui.adapter;

import com.sf.library.ui.widget.recyclerview.LoadMoreAdapter;
import com.sf.library.ui.widget.recyclerview.RecyclerViewHolder;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.support.bean.MileageResult;

import java.text.DecimalFormat;

/**
 * 外部司机的按天里程：日期与当天里程
 */
public class MileageSimpleAdapter extends LoadMoreAdapter<MileageResult, RecyclerViewHolder> {

    @Override
    protected int getLayoutResourceId(int viewType) {
        return R.layout.item_mileage_simple;
    }

    @Override
    protected void convert(RecyclerViewHolder holder, MileageResult item) {
        holder.setText(R.id.tv_mileage_date, item.getDate());
        holder.setText(R.id.tv_day_mileage, new DecimalFormat("0.##").format(item.getMileage()));
    }
}
