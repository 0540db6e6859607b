/*
 * Shows a driver's total mileage and a paged list of mileage records for one chosen month. A
 * pull-to-refresh sends two requests, one for page 1 and one for the total, through a shared
 * RequestManager. Their success callbacks only store results in fields. The manager's completion
 * callback then calls refreshList, which pushes the stored data into the adapter and the total
 * text. Scrolling to the end requests the next page, and its rows are appended. Tapping the
 * navigation title opens a month picker; picking a different month resets queryMonthMillis and
 * refreshes. The nested request classes read driverName, queryMonthMillis and pageSize from the
 * activity when they build their parameters.
 */
package com.sf.trtms.driver.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.sf.library.common.toast.ToastUtil;
import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.common.JsonUtil;
import com.sf.library.support.util.RefreshLayoutUtil;
import com.sf.library.net.request.BaseRequest;
import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.NetworkErrorListener;
import com.sf.library.net.request.RequestManager;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.response.Response;
import com.sf.library.ui.base.BaseActivity2;
import com.sf.library.ui.widget.RefreshHeaderView;
import com.sf.library.ui.widget.recyclerview.EmptyRecyclerView;
import com.sf.library.ui.widget.recyclerview.LoadMoreAdapter;
import com.sf.library.ui.widget.recyclerview.loadmore.SimpleLoadMoreView;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.support.bean.MileageResult;
import com.sf.trtms.driver.ui.adapter.MileageAdapter;
import com.sf.trtms.driver.ui.adapter.MileageSimpleAdapter;
import com.sf.trtms.driver.ui.dialog.ChooseDateDialog;
import com.sf.trtms.driver.ui.dialog.MileageInstructionsDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyMileageActivity extends BaseActivity2 implements View.OnClickListener, LoadMoreAdapter.OnLoadMoreListener {

    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.recycleview)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.layoutEmpty)
    View mLayoutEmpty;
    @BindView(R.id.tv_mileage)
    TextView mMyMileage;
    @BindView(R.id.tv_mileage_instructions)
    TextView mMileageInstructions;

    /**
     * Set by setMonthStart and sent as queryDate by both requests.
     */
    private long queryMonthMillis; // 查询的月份毫秒值

    private String driverName;
    /**
     * Text from the last successful total request, shown by refreshList. No failure handler
     * touches it, so a failed request leaves the old value.
     */
    private String totalMileage;

    private List<MileageResult> latestList = new ArrayList<>(0); // 第一页数据
    /**
     * A null value means the last list result was page 1, which refreshList takes as "replace"
     * rather than "append".
     */
    private List<MileageResult> mileageList; // 加载的更多数据

    private LoadMoreAdapter adapter;
    private final int pageSize = 5;
    /**
     * The last page merged into the list. A refresh resets it to 1, and each non-empty load-more
     * page advances it by one. For example, after page 2 returns 5 rows it becomes 2, and the next
     * load-more asks for page 3.
     */
    private int currentPage = 1;

    /**
     * Both requests are registered with this manager. The completion listener set in
     * checkNetworkThenLoad is what updates the screen.
     */
    private RequestManager requestManager = new RequestManager();

    public static Intent createIntent(Context context){
        return new Intent(context,MyMileageActivity.class);
    }

    @Override
    protected int getTitleResId() {
        return R.string.my_mileage;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_mileage;
    }

    @Override
    protected int getNavigationBarResId() {
        return R.id.navigation_bar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters. initTitle sets queryMonthMillis and initViews creates the adapter before
        // the completion listener can use them. startRefresh then triggers the first load through
        // the refresh listener.
        initTitle();
        initViews();
        checkNetworkThenLoad();
        mRefreshLayout.startRefresh();
    }

    /**
     * Sends the total request and the list request for one page. isloadMore decides whether the
     * list result replaces the rows or is appended to them.
     */
    private void loadPage(int page, final boolean isloadMore) {
        requestTotalMileage();
        requestMileageList(page, isloadMore);
    }

    private void requestMileageList(int page, final boolean isLoadMore) {
        new MileageListRequest(this)
                .setPage(page)
                .withManager(requestManager)
                .withSuccessListener(new SuccessListener() {
                    @Override
                    public void onSuccess(Response response) {
                        List<MileageResult> list = JsonUtil.fromJson(response.data, new TypeToken<List<MileageResult>>() {
                        });
                        // A refresh stores page 1 in latestList and clears mileageList, so
                        // refreshList replaces the data. A load-more leaves latestList alone.
                        if (isLoadMore) {
                            mileageList = list;
                        } else {
                            latestList = list;
                            mileageList = null;
                        }
                        if (isLoadMore) {
                            // An empty page does not advance currentPage, so the next load-more
                            // asks for the same page number again.
                            if (list.size() > 0) {
                                currentPage++;
                            }
                        }
                    }
                })
                .withNetworkErrorListener(new NetworkErrorListener() {
                    @Override
                    public void onNetworkError(String serverCode, String description) {
                        // Only load-more failures are reported to the adapter; a failed refresh
                        // keeps the current rows.
                        if (isLoadMore) {
                            adapter.loadMoreFail();
                        }
                    }
                })
                .withFailedListener(new FailedListener() {
                    @Override
                    public void onFailed(String serverCode, String description) {
                        if (isLoadMore) {
                            adapter.loadMoreFail();
                        }
                    }
                })
                .sendRequest();
    }

    private void requestTotalMileage() {
        new MileageTotalRequest(this)
                .withManager(requestManager)
                .withSuccessListener(new SuccessListener() {
                    @Override
                    public void onSuccess(Response response) {
                        totalMileage = response.data;
                    }
                })
                .sendRequest();
    }

    /**
     * Sends nothing itself. It reads the user name that both requests use and installs the
     * completion callback that shows results. When the network flag is false, a failure toast is
     * shown instead.
     */
    private void checkNetworkThenLoad() {
        driverName = DriverPrefs.getUserName(this);
        requestManager.setListener(new RequestManager.CompletionListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(boolean networkAvailable) {
                if (networkAvailable) {
                    refreshList();
                } else {
                    ToastUtil.show(R.string.request_fail);
                }
            }
        });
    }

    private void refreshList() {
        if (mileageList != null) {  // 有加载的更多页数据
            // Load-more rows are appended to what is shown, while a refresh hands the adapter page
            // 1 as a whole new data set.
            adapter.addLoadMoreData(mileageList, pageSize);
        } else {
            adapter.setNewData(latestList);
        }

        // 刷新我的里程
        mMyMileage.setText(totalMileage);
    }

    private void initTitle() {
        TextView titleView = getNavigationBar().getTitle();
        Drawable drawable = android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.down_arror);
        float density = getResources().getDisplayMetrics().density;
        // Leaves an 8dp gap between the title text and the down arrow, converted with screen
        // density; at density 2 that is 16px.
        titleView.setCompoundDrawablePadding((int) (8 * density));
        titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        titleView.setOnClickListener(this);

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);  // 0为1月,1为2月，依次类推
        String yearText = String.format(getString(R.string.year_of), String.valueOf(year));
        // For March, MONTH gives 2, the title shows 3 and setMonthStart receives 2.
        String monthText = String.format(getString(R.string.month_of), String.valueOf(month + 1));
        getNavigationBar().setTitle(yearText + monthText);

        // 设置月初时间
        setMonthStart(year, month);
    }

    private void initViews() {
        RefreshLayoutUtil.setupRefreshLayout(mRefreshLayout, new RefreshHeaderView(this, "MyMileageActivity"), new com.lcodecore.tkrefreshlayout.RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Resets paging before reloading page 1. finishRefreshing is called right after
                // the requests are sent, not when they complete.
                currentPage = 1;
                loadPage(1, false);
                refreshLayout.finishRefreshing();
            }
        });

        ((TextView)mLayoutEmpty.findViewById(R.id.tv_empty)).setText(getString(R.string.mileage_empty_tips));

        // Employee accounts get different instruction text, a different instructions dialog, and
        // MileageAdapter instead of MileageSimpleAdapter.
        if (DriverPrefs.isEmployeeAccount(this)){
            mMileageInstructions.setText(getResources().getString(R.string.mileage_instructions));
        }else{
            mMileageInstructions.setText(getResources().getString(R.string.mileage_external_instructions));
        }

        mMileageInstructions.setOnClickListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new MileageItemDecoration());
        mRecyclerView.setEmptyView(mLayoutEmpty);

        // Placeholder shown until the first total arrives.
        mMyMileage.setText("0");

        if(DriverPrefs.isEmployeeAccount(this)){
            adapter = new MileageAdapter();
        }else {
            adapter = new MileageSimpleAdapter();
        }

        // The load-more footer reuses SimpleLoadMoreView but replaces its end-of-list text.
        adapter.setLoadMoreView(new SimpleLoadMoreView() {
            @Override
            public void initView(View loadMoreView) {
                super.initView(loadMoreView);
                ((TextView) loadMoreView.findViewById(R.id.tv_no_more_text)).setText(R.string.no_more);
            }
        });
        // The adapter uses the same page size that the list request sends.
        adapter.setPageSize(pageSize);
        adapter.setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    private void setMonthStart(int year, int monthOfYear) {
        Calendar calendar = Calendar.getInstance();
        // Only year, month and day are set, so the current hour, minute and second stay in
        // queryMonthMillis.
        calendar.set(year, monthOfYear, 1);  // 月初
        queryMonthMillis = calendar.getTimeInMillis();
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for the page after the last merged one. currentPage itself changes only when that
        // page comes back non-empty.
        loadPage(currentPage + 1, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clicks on the navigation title arrive here with this id, because initTitle
            // registered this activity as the title's listener.
            case R.id.title_view:
                showDatePicker();
                break;
            case R.id.tv_mileage_instructions:
                showInstructionsDialog();
                break;
        }
    }

    private void showInstructionsDialog() {
        // Tells the dialog which account type's instructions to show.
        MileageInstructionsDialog dialog = MileageInstructionsDialog.newInstance(DriverPrefs.isEmployeeAccount(this));
        dialog.show(getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }

    private void showDatePicker() {
        // 选择日期
        ChooseDateDialog dialog = new ChooseDateDialog();
        dialog.show(getSupportFragmentManager(), dialog.getClass().getSimpleName());
        // The listener is attached right after show, which is enough because it only fires once
        // the user picks a date.
        dialog.setListener(new ChooseDateDialog.DateSelectListener() {
            @Override
            public void onDateSelected(int year, int monthOfYear) {
                String yearText = String.format(getString(R.string.year_of), String.valueOf(year));
                // The picker's month is shown as is and reduced by one for Calendar, so it is
                // 1-based. Picking 7 shows 7 and queries Calendar month 6.
                String monthText = String.format(getString(R.string.month_of), String.valueOf(monthOfYear));
                // Picking the month already shown does nothing, which avoids a needless refresh.
                if (!getNavigationBar().getTitle().getText().toString().equals(yearText + monthText)) {
                    setMonthStart(year, monthOfYear - 1);
                    getNavigationBar().setTitle(yearText + monthText);
                    mRefreshLayout.startRefresh();   // 刷新界面
                }
            }
        });
    }

    /**
     * Adds 10dp of space around each row. Only the first row gets a top gap, so neighbouring rows
     * are separated by one bottom gap, not two. At density 3 each gap is 30px.
     */
    class MileageItemDecoration extends RecyclerView.ItemDecoration {
        private final int spacing;

        {
            // Computed in an instance initializer from the outer activity's resources, so the
            // decoration must be created from an activity instance.
            spacing = (int) (10 * getResources().getDisplayMetrics().density);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing;
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = spacing;
            }
        }
    }

    /**
     * Builds the list query. The page is set with setPage before sending, while the other
     * parameters are read from the activity when initParameters runs.
     */
    class MileageListRequest extends BaseRequest {
        private int page;

        MileageListRequest(Context context) {
            super(context);
        }

        MileageListRequest setPage(int page) {
            this.page = page;
            // Returns itself so setPage can sit in the builder chain.
            return MileageListRequest.this;
        }

        @Override
        protected String initUrl() {
            return "/resource/allDriver/taskMilesDetailList";
        }

        @Override
        protected Map<String, Object> initParameters() {
            Map<String, Object> params = new HashMap<>();
            params.put("username", driverName);
            params.put("queryDate", queryMonthMillis);
            params.put("page", page);
            params.put("pageSize", pageSize);
            return params;
        }
    }

    /**
     * Queries the same user and month as the list request, but without paging.
     */
    class MileageTotalRequest extends BaseRequest {

        MileageTotalRequest(Context context) {
            super(context);
        }

        @Override
        protected String initUrl() {
            return "/resource/allDriver/taskMilesCount";
        }

        @Override
        protected Map<String, Object> initParameters() {
            Map<String, Object> params = new HashMap<>();
            params.put("username", driverName);
            params.put("queryDate", queryMonthMillis);
            return params;
        }
    }
}
