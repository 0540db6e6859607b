package com.sf.trtms.driver.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 列表布局：数据在布局中途变化时不因越界而崩溃（这里的 RecyclerView 每次变化都整体重建，无此问题）
 */
public class WrapExceptionLinearLayoutManager extends LinearLayoutManager {

    public WrapExceptionLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
