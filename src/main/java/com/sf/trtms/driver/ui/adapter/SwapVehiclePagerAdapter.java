package com.sf.trtms.driver.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.sf.trtms.driver.ui.adapter.swap.BaseSwapPage;

/**
 * 换车界面的页面（正常换车、异常换车），标题即页面的标题
 */
public class SwapVehiclePagerAdapter extends PagerAdapter {
    private final SparseArray<BaseSwapPage> pages;

    public SwapVehiclePagerAdapter(Context context, SparseArray<BaseSwapPage> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pages.get(position).getView();
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).getTitle();
    }
}
