package com.sf.library.support.util;

import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/** Gives a pull-to-refresh layout its header and its refresh callback. */
public final class RefreshLayoutUtil {

    private RefreshLayoutUtil() {
    }

    public static void setupRefreshLayout(TwinklingRefreshLayout refreshLayout, IHeaderView headerView,
                                          RefreshListenerAdapter listener) {
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setOnRefreshListener(listener);
    }
}
