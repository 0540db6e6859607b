// Stand-in for com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout (not on Maven Central): a pull-down
// refresh layout with a header view. Built on the SwipeRefreshLayout stand-in's pull gesture.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends SwipeRefreshLayout {

    private IHeaderView headerView;
    private RefreshListenerAdapter listener;

    public TwinklingRefreshLayout(Context context) {
        super(context);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeaderView(IHeaderView headerView) {
        if (this.headerView != null) {
            removeView(this.headerView.getView());
        }
        this.headerView = headerView;
        headerView.getView().setVisibility(View.GONE);
        addView(headerView.getView(), 0, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    @Override
    protected void onPulledToRefresh() {
        startRefresh();
    }

    public void startRefresh() {
        setRefreshing(true);
        if (headerView != null) {
            headerView.getView().setVisibility(View.VISIBLE);
            headerView.startAnim();
        }
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    public void finishRefreshing() {
        setRefreshing(false);
        if (headerView != null) {
            headerView.onFinish();
            headerView.getView().setVisibility(View.GONE);
        }
    }
}
