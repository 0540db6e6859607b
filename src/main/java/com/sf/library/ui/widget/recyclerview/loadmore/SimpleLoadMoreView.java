package com.sf.library.ui.widget.recyclerview.loadmore;

import android.view.View;

import com.sf.library.R;

/** The load-more footer: a loading row, a tap-to-retry row after a failure, a no-more row at the end. */
public class SimpleLoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_FAIL = 2;
    public static final int STATUS_END = 3;

    private View loadingView;
    private View failView;
    private View endView;

    public int getLayoutId() {
        return R.layout.ui_load_more_view;
    }

    public void initView(View loadMoreView) {
        loadingView = loadMoreView.findViewById(R.id.load_more_loading);
        failView = loadMoreView.findViewById(R.id.load_more_fail);
        endView = loadMoreView.findViewById(R.id.tv_no_more_text);
    }

    public void setStatus(int status) {
        loadingView.setVisibility(status == STATUS_DEFAULT ? View.VISIBLE : View.GONE);
        failView.setVisibility(status == STATUS_FAIL ? View.VISIBLE : View.GONE);
        endView.setVisibility(status == STATUS_END ? View.VISIBLE : View.GONE);
    }
}
