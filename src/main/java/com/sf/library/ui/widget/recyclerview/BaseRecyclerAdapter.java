package com.sf.library.ui.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** Adapter over a list of items, each shown in the layout getLayoutResourceId gives for its view type. */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public interface OnLoadMoreListener {
        void onLoadMoreRequested();
    }

    protected List<T> mData = new ArrayList<>();

    protected abstract int getLayoutResourceId(int viewType);

    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return (VH) new RecyclerViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(getLayoutResourceId(viewType), parent, false));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public List<T> getData() {
        return mData;
    }

    public void setNewData(List<T> data) {
        mData = data != null ? data : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public void setData(int position, T item) {
        mData.set(position, item);
        notifyItemChanged(position);
    }
}
