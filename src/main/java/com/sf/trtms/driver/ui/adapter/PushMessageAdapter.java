package com.sf.trtms.driver.ui.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.sf.library.ui.widget.recyclerview.BaseRecyclerAdapter;
import com.sf.library.ui.widget.recyclerview.RecyclerViewHolder;
import com.sf.library.util.common.DateFormatter;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.dao.DaoManager;
import com.sf.trtms.driver.dao.entity.PushMessage;

import java.util.List;

/**
 * 推送消息列表：未读的带红点，点一条即标为已读；编辑时每条带勾选框，勾选变化时告知是否全选、能否删除
 */
public class PushMessageAdapter extends BaseRecyclerAdapter<PushMessage, RecyclerViewHolder> {

    public interface SelectionListener {
        void onAllCheckedChanged(boolean isChecked);

        void onDeleteEnabledChanged(boolean isEnabled);
    }

    /** 列表中是否还有未读消息 */
    public interface ItemCheckListener {
        void onItemCheckChanged(boolean hasUnread);
    }

    public SelectionListener selectionListener;
    public ItemCheckListener itemCheckListener;
    private int checkedCount;

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setItemCheckListener(ItemCheckListener itemCheckListener) {
        this.itemCheckListener = itemCheckListener;
    }

    public void setCheckedCount(int checkedCount) {
        this.checkedCount = checkedCount;
    }

    @Override
    public void setNewData(List<PushMessage> data) {
        super.setNewData(data);
        checkedCount = 0;
        notifyUnread();
    }

    private void notifyUnread() {
        boolean hasUnread = false;
        for (PushMessage message : mData) {
            hasUnread |= !message.getIsRead();
        }
        itemCheckListener.onItemCheckChanged(hasUnread);
    }

    @Override
    protected int getLayoutResourceId(int viewType) {
        return R.layout.ui_item_push_message;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        final PushMessage message = getItem(position);
        holder.setText(R.id.tv_message_title, message.getTitle());
        holder.setText(R.id.tv_message_content, message.getMessage());
        holder.setText(R.id.tv_message_time, DateFormatter.format(message.getCreateTime().getTime(), "yyyy-MM-dd HH:mm"));
        holder.setShown(R.id.v_unread_symbol, !message.getIsRead());
        final CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_message_delete);
        checkBox.setVisibility(message.isShowDeleteCb() ? View.VISIBLE : View.GONE);
        checkBox.setChecked(message.isChecked());
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                message.setChecked(checkBox.isChecked());
                checkedCount += checkBox.isChecked() ? 1 : -1;
                selectionListener.onAllCheckedChanged(checkedCount == mData.size());
                selectionListener.onDeleteEnabledChanged(checkedCount > 0);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!message.getIsRead()) {
                    DaoManager.getInstance().updateMessageStatus(message.getId());
                    message.setIsRead(true);
                    notifyDataSetChanged();
                    notifyUnread();
                }
            }
        });
    }
}
