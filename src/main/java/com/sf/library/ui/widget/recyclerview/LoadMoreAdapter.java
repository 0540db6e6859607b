package com.sf.library.ui.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sf.library.ui.widget.recyclerview.loadmore.SimpleLoadMoreView;

import java.util.List;

/**
 * Adapter that ends its list with a load-more footer: when the footer is shown the listener is asked for
 * the next page; a page shorter than the page size ends the list; a failed load shows a retry footer.
 */
public abstract class LoadMoreAdapter<T, VH extends RecyclerView.ViewHolder> extends BaseRecyclerAdapter<T, VH> {

    private static final int TYPE_LOAD_MORE = 0x10000111;

    private SimpleLoadMoreView loadMoreView;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loadMoreEnabled = true;
    private boolean loading;
    private int status = SimpleLoadMoreView.STATUS_DEFAULT;
    private int pageSize;

    protected abstract void convert(VH holder, T item);

    public void setLoadMoreView(SimpleLoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setEnableLoadMore(boolean enable) {
        loadMoreEnabled = enable;
        notifyDataSetChanged();
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getDataCount() {
        return mData.size();
    }

    @Override
    public void setNewData(List<T> data) {
        loading = false;
        status = data != null && data.size() < pageSize ? SimpleLoadMoreView.STATUS_END : SimpleLoadMoreView.STATUS_DEFAULT;
        super.setNewData(data);
    }

    public void addLoadMoreData(List<T> data, int pageSize) {
        mData.addAll(data);
        loading = false;
        status = data.size() < pageSize ? SimpleLoadMoreView.STATUS_END : SimpleLoadMoreView.STATUS_DEFAULT;
        notifyDataSetChanged();
    }

    public void loadMoreFail() {
        loading = false;
        status = SimpleLoadMoreView.STATUS_FAIL;
        notifyDataSetChanged();
    }

    private boolean hasFooter() {
        return loadMoreView != null && onLoadMoreListener != null && loadMoreEnabled && !mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        return mData.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < mData.size() ? 0 : TYPE_LOAD_MORE;
    }

    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_LOAD_MORE) {
            return super.onCreateViewHolder(parent, viewType);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(loadMoreView.getLayoutId(), parent, false);
        loadMoreView.initView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status == SimpleLoadMoreView.STATUS_FAIL) {
                    status = SimpleLoadMoreView.STATUS_DEFAULT;
                    notifyDataSetChanged();
                }
            }
        });
        return (VH) new RecyclerViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        if (getItemViewType(position) != TYPE_LOAD_MORE) {
            convert(holder, getItem(position));
            return;
        }
        loadMoreView.setStatus(status);
        if (status == SimpleLoadMoreView.STATUS_DEFAULT && !loading) {
            loading = true;
            holder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    onLoadMoreListener.onLoadMoreRequested();
                }
            });
        }
    }
}
