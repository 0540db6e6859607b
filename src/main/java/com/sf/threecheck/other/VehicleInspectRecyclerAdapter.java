/*
 * Lists VehicleInspectItem rows, each showing the item name, its content text and an optional
 * remark box. Clicks report the bound position to the registered listener. Each bind swaps the
 * remark box's TextWatcher for one tied to the current item, and keeps it as a view tag. That way,
 * typed text always goes to the right item, even as the RecyclerView reuses views while scrolling.
 */
package com.sf.threecheck.other;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.sf.library.common.util.ResourceUtil;
import com.sf.library.util.common.StringUtils;
import com.sf.library.ui.base.SimpleTextWatcher;
import com.sf.library.ui.widget.recyclerview.BaseRecyclerAdapter;
import com.sf.library.ui.widget.recyclerview.RecyclerViewHolder;
import com.sf.threecheck.R;

public class VehicleInspectRecyclerAdapter extends BaseRecyclerAdapter<VehicleInspectItem, RecyclerViewHolder> {

    private Context context;

    private OnItemClickListener onItemClickListener = null;


    public VehicleInspectRecyclerAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected int getLayoutResourceId(int viewType) {
        return R.layout.item_vehicle_inspect_project;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        final VehicleInspectItem vehicleInspectItem = getItem(position);
        final View itemView = holder.getView(R.id.vehicle_inspect_item_view);
        holder.setText(R.id.inspect_item_text_view, vehicleInspectItem.getItemName());
        String itemContent = vehicleInspectItem.getItemContent();
        holder.setText(R.id.abnormal_item_text_view,StringUtils.isNotEmpty(itemContent) ? itemContent : "");
        // The remark box shows only when the content text contains the
        // vehicle_inspect_type_is_other string.
        holder.setVisible(R.id.inspect_remarks_view,StringUtils.isNotEmpty(itemContent) &&
                itemContent.contains(ResourceUtil.getString(R.string.vehicle_inspect_type_is_other)));
        holder.setHint(R.id.Inspect_remarks_edit,context.getString(R.string.vehicle_inspect_item_hint
                ,vehicleInspectItem.getItemName()));
        // A reused holder still carries the watcher from its previous item, so it is removed
        // first. Otherwise, setting this item's remark would be written into that old item.
        Object oldWatcher = holder.getView(R.id.Inspect_remarks_edit).getTag(R.id.Inspect_remarks_edit);
        if (oldWatcher instanceof TextWatcher) {
            ((EditText) holder.getView(R.id.Inspect_remarks_edit)).removeTextChangedListener((TextWatcher) oldWatcher);
        }
        // This happens after the old watcher is removed and before the new one is added, so
        // filling the box fires no afterTextChanged.
        holder.setText(R.id.Inspect_remarks_edit,vehicleInspectItem.getRemark());

        EditText remarkEdit = (EditText) holder.getView(R.id.Inspect_remarks_edit);
        // Visibility is read back after setVisible, so only rows whose remark box is shown ask for
        // focus.
        if (holder.getView(R.id.inspect_remarks_view).getVisibility() == View.VISIBLE) {
            remarkEdit.requestFocus();
        }
        initListener(position,vehicleInspectItem,itemView, remarkEdit);
    }

    private void initListener(final int position, final VehicleInspectItem vehicleInspectItem,
                              View itemView, EditText remarkEdit) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener!=null){
                    // Reports the position captured when the row was bound.
                    onItemClickListener.onClicked(position);
                }
            }
        });

        // A new watcher is made on every bind and tied to this item. It is stored as a tag below
        // so that the next bind can remove it.
        TextWatcher remarkWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed text is written back into the item, so the item rather than the view
                // holds the remark across scrolling.
                vehicleInspectItem.setRemark(s.toString().trim());
            }
        };
        remarkEdit.addTextChangedListener(remarkWatcher);
        remarkEdit.setTag(R.id.Inspect_remarks_edit, remarkWatcher);

    }



    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClicked(int position);
    }



}
