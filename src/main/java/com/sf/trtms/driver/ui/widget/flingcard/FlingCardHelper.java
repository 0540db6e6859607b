package com.sf.trtms.driver.ui.widget.flingcard;

import android.support.v7.widget.RecyclerView;

/**
 * 跟踪卡片列表滑到了第几张卡片
 */
public class FlingCardHelper {
    private int selectedPosition;
    private FlingCardPositionListener positionListener;

    public interface FlingCardPositionListener {
        void onPositionChanged(int position);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setPositionListener(FlingCardPositionListener positionListener) {
        this.positionListener = positionListener;
    }

    public void attach(FlingCardView cardView) {
        cardView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int scrollX;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollX += dx;
                int position = recyclerView.getWidth() == 0 ? 0 : Math.round((float) scrollX / recyclerView.getWidth());
                if (position != selectedPosition) {
                    selectedPosition = position;
                    if (positionListener != null) {
                        positionListener.onPositionChanged(position);
                    }
                }
            }
        });
    }
}
