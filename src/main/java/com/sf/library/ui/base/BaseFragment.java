package com.sf.library.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

/**
 * Base page: inflates getLayoutId(), binds the subclass's views to it, then hands over to onInitView
 * and initWidget.
 */
public abstract class BaseFragment extends Fragment {

    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        onInitView(inflater, savedInstanceState);
        initWidget();
        return view;
    }

    protected void onInitView(LayoutInflater inflater, Bundle savedInstanceState) {
    }

    /** Second hook after the views are bound, for setting up widgets. */
    protected void initWidget() {
    }

    /** The hosting activity: r7's Fragment predates getContext(). */
    public Context getContext() {
        return getActivity();
    }

    /** r7 has no nested fragments: a page's own pages live in the activity's fragment manager. */
    public FragmentManager getChildFragmentManager() {
        return getFragmentManager();
    }

    /** Returns true when the page handled the back press itself. */
    public boolean onBackPressed() {
        return false;
    }

    protected void showToast(CharSequence text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }
}
