package com.sf.scan.adapter;

import com.sf.library.ui.widget.recyclerview.BaseRecyclerAdapter;
import com.sf.library.ui.widget.recyclerview.RecyclerViewHolder;
import com.sf.scan.R;

/** Grid cells of short texts: the recently used plates, or the province prefixes. */
public class CommonVehicleAdapter extends BaseRecyclerAdapter<String, RecyclerViewHolder> {

    @Override
    protected int getLayoutResourceId(int viewType) {
        return R.layout.ui_item_common_vehicle;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        holder.setText(R.id.vehicle_code_text, getItem(position));
    }
}
