package com.sf.trtms.driver.ui.widget.flingcard;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 横向滑动的卡片列表（执行中的任务一张一张）
 */
public class FlingCardView extends RecyclerView {

    public FlingCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clearCards() {
        setAdapter(null);
    }
}
