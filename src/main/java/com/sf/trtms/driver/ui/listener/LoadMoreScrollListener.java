package com.sf.trtms.driver.ui.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 列表滚到底（最后一项露出）时请求下一页，每多出一批数据只请求一次
 */
public abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    private final LinearLayoutManager layoutManager;
    private int currentPage = 1;
    private int requestedAtCount;

    public LoadMoreScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public abstract void onLoadMore(int current_page);

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int count = layoutManager.getItemCount();
        if (dy > 0 && count > requestedAtCount && layoutManager.findLastVisibleItemPosition() >= count - 1) {
            requestedAtCount = count;
            onLoadMore(++currentPage);
        }
    }

    /** 从第一页重新开始 */
    public void reset() {
        currentPage = 1;
        requestedAtCount = 0;
    }
}
