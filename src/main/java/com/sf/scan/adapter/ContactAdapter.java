/*
 * Shows a list of contacts in a RecyclerView, one row per ContactBean with its username. Each row
 * gets a background by its place in the list (only row, first, middle or last), and the separator
 * is hidden on the only or last row. Clicks on a row's item_root view come back to this adapter,
 * which reads the row position from the view's tag and passes it to the registered
 * ItemClickListener. setContacts must run before the RecyclerView asks for the item count, since
 * every count and lookup reads contacts.
 */
package com.sf.scan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sf.scan.R;
import com.sf.scan.bean.ContactBean;

import java.util.List;

/**
 * The adapter is its own click listener, so one listener instance is shared by every row.
 */
public class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Set only through setContacts; the list is held as given, not copied.
     */
    private List<ContactBean> contacts;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.ui_item_contact, parent, false);

        //给其设置点击监听
        view.findViewById(R.id.item_root).setOnClickListener(this);

        // The background is set once, when the holder is created. This works because RecyclerView
        // reuses a holder only for rows of the same view type, and the type alone decides the
        // background.
        if (viewType == -1) {
            view.setBackgroundResource(R.drawable.bg_custom_task_item);
        } else if (viewType == -2) {
            view.setBackgroundResource(R.drawable.section_recycler_item_first);
        } else if (viewType == -3) {
            view.setBackgroundResource(R.drawable.section_recycler_item_mid);
        } else if (viewType == -4) {
            view.setBackgroundResource(R.drawable.section_recycler_item_last);
        }
        ContactAdapter.ContactHolder customHolder = new ContactAdapter.ContactHolder(view,viewType);
        return customHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position is stored as the tag of item_root, the view that has the click listener, so
        // onClick can read it back. It is rewritten on every bind because a recycled row may now
        // show a different position.
        if (holder instanceof ContactHolder) {
            ((ContactHolder) holder).itemView.findViewById(R.id.item_root).setTag(position);
            ((ContactHolder) holder).name.setText(contacts.get(position).getUsername());
        }
    }

    //按位置区分单项、首项、中间项和末项，用于选择背景
    @Override
    public int getItemViewType(int position) {

        // Worked case: with 3 contacts, positions 0, 1 and 2 get -2, -3 and -4. With 1 contact,
        // position 0 gets -1 and is never treated as first or last.
        if (contacts.size() == 1) {
            return -1;
        }
        if (position == 0) {
            return -2;
        }
        // For a list of 2, position 1 is the last item, so no row gets the middle type -3.
        if (position == contacts.size() - 1) {
            return -4;
        }
        return -3;
    }

    class ContactHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.contact_name)
        TextView name;
        @BindView(R.id.separator)
        View separator;

        public ContactHolder(View view, int viewType) {
            super(view);
            ButterKnife.bind(this, view);

            // The view type is passed in so the holder can hide the separator under the only row
            // (-1) and the last row (-4). Rows of other types keep the separator the layout gives
            // them.
            if (separator != null && (viewType == -1  || viewType == -4)) {
                separator.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    public void setContacts(List<ContactBean> contacts) {
        this.contacts = contacts;
        // Refreshes every row. This is needed because each row's background and separator depend
        // on the list size, not only on its own item.
        notifyDataSetChanged();
    }

    /**
     * Optional. When it is null, clicks are ignored.
     */
    private ItemClickListener clickListener;

    @Override
    public void onClick(View v) {
        if (clickListener!=null) {
            // The tag is the position stored in onBindViewHolder. It is only set on item_root,
            // which is the only view this adapter listens to.
            clickListener.onItemClick(v,(Integer)v.getTag());
        }
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
