package com.sf.trtms.driver.ui.widget.flingcard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.sf.trtms.driver.R;

/**
 * 卡片列表下方的圆点，当前卡片的点高亮
 */
public class FlingCardIndicator extends LinearLayout {

    public FlingCardIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(FlingCardView cardView) {
        removeAllViews();
        int count = cardView.getAdapter() == null ? 0 : cardView.getAdapter().getItemCount();
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            dot.setBackgroundResource(R.drawable.indicator_dot);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        setCurrent(0, 0);
    }

    /**
     * @param offset 滑向下一张的偏移（圆点不随之移动）
     */
    public void setCurrent(int position, int offset) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
