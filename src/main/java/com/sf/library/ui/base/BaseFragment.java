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

import com.sf.library.R;
import com.sf.library.net.request.BaseRequest;

import java.util.Map;

/**
 * Base page: inflates getLayoutId(), binds the subclass's views to it, then hands over to onInitView
 * and initWidget; loads its data once its activity is there (loadData) and refreshes it on each resume
 * (refreshData).
 */
public abstract class BaseFragment extends Fragment {

    /** A request of the page, sending the parameters its initParameters() puts. */
    public abstract static class Request extends BaseRequest {
        public Request(Context context) {
            super(context);
        }

        @Override
        protected Map<String, Object> initParameters() {
            return parameters;
        }
    }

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

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    /** Loads the page's data, first when the page is set up. */
    public void loadData() {
    }

    /** Shows the page's data anew, each time the page resumes. */
    public void refreshData() {
    }

    /** The hosting activity: r7's Fragment predates getContext(). */
    public Context getContext() {
        return getActivity();
    }

    /** r7 has no nested fragments: a page's own pages live in the activity's fragment manager. */
    public FragmentManager getChildFragmentManager() {
        return getFragmentManager();
    }

    /** Shows the page's empty view (id layoutEmpty) when there is nothing to list. */
    protected void showEmpty(boolean empty) {
        getView().findViewById(R.id.layoutEmpty).setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /** Returns true when the page handled the back press itself. */
    public boolean onBackPressed() {
        return false;
    }

    protected void showToast(CharSequence text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }
}
