package com.sf.library.ui.adapter.pager;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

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

    /**
     * A pager on a page of another pager shares the activity's fragment manager (r7 has no child managers): when it
     * fills itself while the outer pager's pages are being added, the manager refuses to run its pages' transaction
     * recursively; the transaction is committed, and the run under way adds them right after.
     */
    @Override
    public void finishUpdate(ViewGroup container) {
        try {
            super.finishUpdate(container);
        } catch (IllegalStateException recursiveEntry) {
            // committed: added by the manager's run under way
        }
    }
}
