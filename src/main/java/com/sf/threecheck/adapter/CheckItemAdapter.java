package com.sf.threecheck.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.sf.library.ui.widget.recyclerview.RecyclerViewHolder;
import com.sf.library.util.common.StringUtils;
import com.sf.threecheck.R;
import com.sf.threecheck.other.CheckItem;

import java.util.LinkedHashMap;
import java.util.List;

/** One row per inspected part: its name and, a line each, the abnormal items found on it with their remarks. */
public class CheckItemAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

    private final List<String> itemNames;
    private final List<List<CheckItem>> groupedCheckItems;
    private final LinkedHashMap<Integer, List<CheckItem>> checkItemMap;

    public CheckItemAdapter(List<String> itemNames, List<List<CheckItem>> groupedCheckItems,
                            LinkedHashMap<Integer, List<CheckItem>> checkItemMap) {
        this.itemNames = itemNames;
        this.groupedCheckItems = groupedCheckItems;
        this.checkItemMap = checkItemMap;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_check_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        StringBuilder detail = new StringBuilder();
        for (CheckItem checkItem : checkItemMap.get(position)) {
            detail.append(detail.length() == 0 ? "" : "\n").append(checkItem.getItemName());
            if (StringUtils.isNotEmpty(checkItem.getRemark())) {
                detail.append("：").append(checkItem.getRemark());
            }
        }
        holder.setText(R.id.tv_item_name, itemNames.get(position));
        holder.setText(R.id.tv_item_detail, detail);
    }

    @Override
    public int getItemCount() {
        return groupedCheckItems.size();
    }
}
