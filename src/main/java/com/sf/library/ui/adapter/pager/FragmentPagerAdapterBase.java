package com.sf.library.ui.adapter.pager;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/** Fragment pager whose page titles come from getTabTitle. */
public abstract class FragmentPagerAdapterBase extends FragmentPagerAdapter {

    public FragmentPagerAdapterBase(FragmentManager fm) {
        super(fm);
    }

    protected abstract String getTabTitle(int position);

    @Override
    public CharSequence getPageTitle(int position) {
        return getTabTitle(position);
    }
}
