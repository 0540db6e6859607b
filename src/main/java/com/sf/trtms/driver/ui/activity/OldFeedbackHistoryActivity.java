/*
 * Shows the user's past feedback entries in a list with pull-to-refresh. onCreate wires the list
 * to a FeedbackHistoryAdapter and the refresh gesture, then loads once, and each refresh runs the
 * same FeedbackHistoryRequest again. A successful response is parsed from JSON into a list that
 * replaces the adapter's items; every other outcome goes through showError, which toasts a
 * message. Each path that ends a load stops the refresh indicator.
 */
package com.sf.trtms.driver.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.sf.library.common.toast.ToastUtil;
import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.NetworkErrorListener;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.response.Response;
import com.sf.library.util.common.JsonUtil;
import com.sf.library.ui.base.BaseActivity2;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.request.FeedbackHistoryRequest;
import com.sf.trtms.driver.support.bean.FeedbackInformation;
import com.sf.trtms.driver.ui.adapter.FeedbackHistoryAdapter;

import java.util.List;

public class OldFeedbackHistoryActivity extends BaseActivity2{
    private SwipeRefreshLayout refreshLayout;
    private FeedbackHistoryAdapter historyAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter and refreshLayout must be assigned before initRefresh and loadHistory use
        // them.
        initListView();

        initRefresh();

        loadHistory();
    }

    private void initListView() {
        ListView listView = (ListView) findViewById(R.id.history_list_view);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        historyAdapter = new FeedbackHistoryAdapter(this);
        listView.setAdapter(historyAdapter);
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadHistory();
            }
        });
    }

    private void loadHistory() {
        FeedbackHistoryRequest request = new FeedbackHistoryRequest(getApplicationContext());
        request.withProgressMessage(getString(R.string.loading),this)
                .withSuccessListener(new SuccessListener() {
                    @Override
                    public void onSuccess(Response response) {
                        if(response.success){
                            // The TypeToken carries the generic element type so JsonUtil can build
                            // FeedbackInformation items; the result is then cast to the list type.
                            List<FeedbackInformation> information = (List<FeedbackInformation>)
                                    JsonUtil.fromJson(response.data, new TypeToken<List<FeedbackInformation>>(){});
                            // The new list replaces the shown items, and the list is told to
                            // redraw.
                            historyAdapter.setItems(information);
                            historyAdapter.notifyDataSetChanged();
                            refreshLayout.setRefreshing(false);
                        }else {
                            // A response flagged as unsuccessful shows the server's own message.
                            showError(response.message);
                        }
                    }
                })
                .withFailedListener(new FailedListener() {
                    @Override
                    public void onFailed(String code, String message) {
                        showError(getString(R.string.request_fail));
                    }
                })
                .withNetworkErrorListener(new NetworkErrorListener() {
                    @Override
                    public void onNetworkError(String code, String message) {
                        showError(getString(R.string.net_error));
                    }
                })
                .sendRequest();
    }

    /**
     * Stops the pull-to-refresh spinner before toasting, so a failed load never leaves it running.
     */
    private void showError(String messate) {
        refreshLayout.setRefreshing(false);
        ToastUtil.show(messate);
    }

    @Override
    protected int getTitleResId() {
        return R.string.feedback_history_title;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_feedback_history;
    }

    @Override
    protected int getNavigationBarResId() {
        return R.id.navigation_bar;
    }
}
