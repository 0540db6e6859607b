package com.sf.trtms.driver.ui.adapter;

import com.sf.library.ui.widget.recyclerview.LoadMoreAdapter;
import com.sf.library.ui.widget.recyclerview.RecyclerViewHolder;
import com.sf.library.util.common.DateFormatter;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.support.bean.FinishedTaskResult;

/**
 * 历史任务：起讫地、车牌、发车时间，异常任务带标记
 */
public class HistoryTaskAdapter extends LoadMoreAdapter<FinishedTaskResult, RecyclerViewHolder> {

    @Override
    protected int getLayoutResourceId(int viewType) {
        return R.layout.ui_item_history_task;
    }

    @Override
    protected void convert(RecyclerViewHolder holder, FinishedTaskResult item) {
        holder.setText(R.id.tv_history_route, item.getOriginAddress() + " - " + item.getDestinationAddress());
        holder.setText(R.id.tv_history_vehicle, item.getVehicleNumber());
        Long time = item.getActualDepartureDate() != null ? item.getActualDepartureDate() : item.getPlanSendTime();
        holder.setText(R.id.tv_history_date, time == null ? "" : DateFormatter.format(time, "yyyy-MM-dd HH:mm"));
        holder.setVisible(R.id.tv_history_abnormal, item.getIsAbnormal() != null && item.getIsAbnormal() == 1);
    }
}
