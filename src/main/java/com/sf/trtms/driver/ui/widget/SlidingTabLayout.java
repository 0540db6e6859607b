package com.sf.trtms.driver.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 的标题栏：每页一个标题（由 setTabView 给出的布局显示），点击切换页面，选中的标题标为选中，
 * 下方画宽 tabStripWidth 的指示条
 */
public class SlidingTabLayout extends LinearLayout {
    private final Paint stripPaint = new Paint();
    private int selectedColor;
    private int normalColor;
    private int tabLayoutRes;
    private int tabTextViewId;
    private int tabStripWidth;
    private boolean distributeEvenly;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private ViewPager viewPager;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setTitleColors(int selectedColor, int normalColor) {
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
        stripPaint.setColor(selectedColor);
    }

    public void setTabView(int layoutRes, int textViewId) {
        tabLayoutRes = layoutRes;
        tabTextViewId = textViewId;
    }

    public void setTabStripWidth(int width) {
        tabStripWidth = width;
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setViewPager(final ViewPager pager) {
        viewPager = pager;
        removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            View tab = LayoutInflater.from(getContext()).inflate(tabLayoutRes, this, false);
            ((TextView) tab.findViewById(tabTextViewId)).setText(pager.getAdapter().getPageTitle(i));
            if (distributeEvenly) {
                tab.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            addView(tab);
        }
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        selectTab(pager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(i == position);
            ((TextView) tab.findViewById(tabTextViewId)).setTextColor(i == position ? selectedColor : normalColor);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tabStripWidth > 0 && viewPager != null && getChildCount() > 0) {
            View tab = getChildAt(viewPager.getCurrentItem());
            float left = (tab.getLeft() + tab.getRight() - tabStripWidth) / 2f;
            canvas.drawRect(left, getHeight() - 4, left + tabStripWidth, getHeight(), stripPaint);
        }
    }
}
