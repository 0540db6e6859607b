package com.sf.trtms.driver.ui.adapter;

import android.view.View;

import com.sf.library.ui.widget.recyclerview.BaseRecyclerAdapter;
import com.sf.library.ui.widget.recyclerview.RecyclerViewHolder;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.dao.entity.CustomizeTaskTemplate;
import com.sf.trtms.driver.model.TaskType2;

/**
 * 自定义任务模板列表：类型、起点与终点；点一项接单，另有编辑与删除
 */
public class CustomTaskTemplateAdapter extends BaseRecyclerAdapter<CustomizeTaskTemplate, RecyclerViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemActionListener {
        void onAction(int position);
    }

    private OnItemClickListener itemClickListener;
    private OnItemActionListener editListener;
    private OnItemActionListener deleteListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnEditListener(OnItemActionListener listener) {
        this.editListener = listener;
    }

    public void setOnDeleteListener(OnItemActionListener listener) {
        this.deleteListener = listener;
    }

    @Override
    protected int getLayoutResourceId(int viewType) {
        return R.layout.item_custom_task_template;
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
        CustomizeTaskTemplate template = getItem(position);
        holder.setText(R.id.task_type_text, TaskType2.fromCode(template.getTaskType()).getDisplayName());
        holder.setText(R.id.origin_text, template.getOriginCode() + " " + template.getOriginAddress());
        holder.setText(R.id.destination_text, template.getDestinationCode() + " " + template.getDestinationAddress());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        holder.getView(R.id.edit_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editListener.onAction(holder.getAdapterPosition());
            }
        });
        holder.getView(R.id.delete_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteListener.onAction(holder.getAdapterPosition());
            }
        });
    }
}
