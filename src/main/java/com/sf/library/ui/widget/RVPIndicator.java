package com.sf.library.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sf.library.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab strip for a ViewPager: one tab per title (or custom tab view), the current one selected and
 * underlined; a tab click shows its page.
 */
public class RVPIndicator extends LinearLayout {

    public interface PageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private final List<View> tabViews = new ArrayList<>();
    private final Paint paint = new Paint();
    private ViewPager viewPager;
    private PageChangeListener listener;
    private int position;
    private float positionOffset;

    public RVPIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        paint.setColor(ContextCompat.getColor(context, R.color.app_blue));
    }

    public void setTabItemTitles(List<String> titles) {
        for (String title : titles) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(title);
            addTabView(tab);
        }
    }

    public void addTabView(View view) {
        tabViews.add(view);
        addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    public List<View> getCustomTabViewLists() {
        return tabViews;
    }

    public void setOnPageChangeListener(PageChangeListener listener) {
        this.listener = listener;
    }

    public void setViewPager(ViewPager viewPager, int position) {
        this.viewPager = viewPager;
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                RVPIndicator.this.position = position;
                RVPIndicator.this.positionOffset = positionOffset;
                invalidate();
                if (listener != null) {
                    listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
                if (listener != null) {
                    listener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (listener != null) {
                    listener.onPageScrollStateChanged(state);
                }
            }
        });
        for (int i = 0; i < tabViews.size(); i++) {
            final int page = i;
            tabViews.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    RVPIndicator.this.viewPager.setCurrentItem(page);
                }
            });
        }
        viewPager.setCurrentItem(position);
        select(position);
    }

    private void select(int selected) {
        position = selected;
        positionOffset = 0;
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setSelected(i == selected);
            if (tabViews.get(i) instanceof TextView) {
                ((TextView) tabViews.get(i)).setTextColor(i == selected ? paint.getColor() : 0xFF666666);
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (tabViews.isEmpty()) {
            return;
        }
        float tabWidth = getWidth() / (float) tabViews.size();
        float left = (position + positionOffset) * tabWidth;
        canvas.drawRect(left, getHeight() - 2 * getResources().getDisplayMetrics().density, left + tabWidth, getHeight(), paint);
    }
}
