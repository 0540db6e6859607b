/*
 * Shows the user's finished tasks as a paged list, filtered by a task-state type and a date range
 * that two dropdown popups let the user change. loadData is the one reload path: it reads
 * finished-but-not-uploaded tasks from the local DaoManager, resets paging to page 1 and sends
 * three requests that share the filters from buildRequestParam. These are the per-day counts used
 * to style the calendar, the total count, and the first page of tasks. Local tasks are placed
 * ahead of the first server page and added into the shown total. Reaching the end of the list
 * requests the next page, and tapping a row opens a detail screen chosen by task kind and account
 * type.
 */
package com.sf.trtms.driver.ui.fragment.history;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.sf.library.common.toast.ToastUtil;
import com.sf.library.net.listener.OnFailedListener;
import com.sf.library.net.listener.OnNetworkErrorListener;
import com.sf.library.net.listener.OnSuccessListener;
import com.sf.library.net.response.BaseResponse;
import com.sf.library.ui.dialog.LoadingDialog;
import com.sf.library.ui.base.BaseFragment;
import com.sf.library.ui.widget.RefreshHeaderView;
import com.sf.library.ui.widget.recyclerview.BaseRecyclerAdapter;
import com.sf.library.ui.widget.recyclerview.OnItemClickListener;
import com.sf.library.ui.widget.recyclerview.loadmore.SimpleLoadMoreView;
import com.sf.library.util.common.TimeUtil;
import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.common.JsonUtil;
import com.sf.library.support.util.RefreshLayoutUtil;
import com.sf.library.util.log.Logger;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.constant.TaskStateFilter;
import com.sf.trtms.driver.dao.DaoManager;
import com.sf.trtms.driver.request.DayCountRequest;
import com.sf.trtms.driver.request.FinishedTaskListRequest;
import com.sf.trtms.driver.request.TaskCountRequest;
import com.sf.trtms.driver.support.bean.FinishedTaskReqParam;
import com.sf.trtms.driver.support.bean.FinishedTaskResult;
import com.sf.trtms.driver.ui.activity.CustomTaskStartDetailActivity;
import com.sf.trtms.driver.ui.activity.ExternalTaskStartDetailActivity;
import com.sf.trtms.driver.ui.activity.TaskStartDetailActivity;
import com.sf.trtms.driver.ui.adapter.HistoryTaskAdapter;
import com.sf.trtms.driver.ui.popwindow.HistoryTaskDateScreenPopup;
import com.sf.trtms.driver.ui.popwindow.HistoryTaskTypeScreenPopup;
import com.sf.trtms.driver.ui.widget.calendarview.CalendarModel;
import com.sf.trtms.driver.ui.widget.calendarview.DayPickerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class HistoryFragment extends BaseFragment {

    @BindView(R.id.tv_task_type_screen_text)
    TextView typeScreenText;

    @BindView(R.id.tv_task_date_screen_text)
    TextView dateScreenText;

    @BindView(R.id.ll_task_type)
    LinearLayout TypeScreenBtn;

    @BindView(R.id.ll_task_date)
    LinearLayout dateScreenBtn;

    @BindView(R.id.arrow_type)
    ImageView arrowTypeIV;

    @BindView(R.id.arrow_date)
    ImageView arrowDateIV;

    @BindView(R.id.tv_task_count)
    TextView taskCountTV;

    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;

    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;

    @BindView(R.id.tv_fail_text)
    TextView failTV;

    @BindView(R.id.empty_data_view_container)
    View emptyDataView;


    private HistoryTaskAdapter adapter;

    /**
     * Highest page that has returned items. It advances only when a page comes back non-empty, so
     * a load-more that fails or returns nothing asks for the same next page again.
     */
    private int pageNo;

    /**
     * Reloaded on every loadData. It is used twice: put ahead of the first server page, and added
     * to the server's total count.
     */
    private List<FinishedTaskResult> finishedTasks;

    /**
     * Current date filter. getEndDateMillis may fill in its last day in place, and the same object
     * is handed back to the date popup each time it opens.
     */
    private CalendarModel.DaySelection<CalendarModel.CalendarDay> dateRange;

    /**
     * Index into both the history_type_screen_list string array and TaskStateFilter.values(), so
     * the two must list the types in the same order.
     */
    private int typeIndex;

    private HistoryTaskDateScreenPopup dateScreenPopup;

    private HistoryTaskTypeScreenPopup typeScreenPopup;

    /**
     * Per-day counts keyed by day string. This is null until the first DayCountRequest succeeds,
     * and a later failed request keeps the previous map.
     */
    private HashMap<String, Integer> dayCountMap;

    @Override
    public int getLayoutId() {
        return R.layout.ui_fragment_history;
    }

    @Override
    protected void onInitView(LayoutInflater inflater, Bundle savedInstanceState) {
        // The order below matters. initDateScreen sets dateRange, which buildRequestParam reads.
        // initListeners creates the adapter that loadData uses at once.
        pageNo = 1;
        this.initTypeScreen();
        this.initDateScreen();
        this.initListeners();
        this.loadData();
    }

    private void initTypeScreen() {
        this.typeScreenPopup = new HistoryTaskTypeScreenPopup(getActivity());
        typeScreenPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                arrowTypeIV.setImageResource(R.drawable.arrow_down_white);
            }
        });
        typeScreenPopup.setListener(new HistoryTaskTypeScreenPopup.TypeSelectListener() {
            @Override
            public void onItemSelected(View view, int index) {
                // typeIndex is updated before loadData, so the new request already carries the new
                // state filter.
                typeIndex = index;
                typeScreenText.setText(getResources().getStringArray(R.array.history_type_screen_list)[index]);
                showLoading();
                loadData();
                // Dismissing fires the dismiss listener above, which turns the arrow back down.
                typeScreenPopup.dismiss();
            }
        });
    }

    private void initDateScreen() {
        // Start from the popup's default selection so the first loadData has a range to send.
        this.dateRange = HistoryTaskDateScreenPopup.defaultSelectedDays();
        this.dateScreenPopup = new HistoryTaskDateScreenPopup(getActivity())
                .setSelectedDays(dateRange)
                .setListener(new HistoryTaskDateScreenPopup.HistoryDateSelectListener() {
                    @Override
                    public void onDatesSelected(CalendarModel.DaySelection<CalendarModel.CalendarDay> selectDays, boolean all) {
                        dateRange = selectDays;
                        showLoading();
                        loadData();
                        dateScreenPopup.dismiss();
                        // all decides the label: the all-dates string in the larger text size, or
                        // the formatted range in the date-screen size.
                        if (all) {
                            dateScreenText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.activity_confirm_button_text_size));
                            dateScreenText.setText(getString(R.string.all_date));
                        } else {
                            dateScreenText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_date_screen));
                            dateScreenText.setText(formatDateRange(selectDays));
                        }
                    }
                });
        this.dateScreenPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                arrowDateIV.setImageResource(R.drawable.arrow_down_white);
            }
        });
    }

    private void initListeners() {
        TypeScreenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTypeScreen(v);
            }
        });

        dateScreenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The day styles are rebuilt from the latest counts on each click. If no counts
                // have arrived yet, the calendar gets an empty map.
                showDateScreen(v, buildDayCountMap(dayCountMap));
            }
        });

        adapter = new HistoryTaskAdapter();
        adapter.setLoadMoreView(new SimpleLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseRecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int index) {
                // Taps at positions at or beyond getDataCount are ignored, so only real task rows
                // open a detail screen.
                if (index < adapter.getDataCount()) {
                    openTaskDetail(adapter.getItem(index));
                }
            }
        });

        // Pull-to-refresh runs the full reload without the loading dialog. Each request path stops
        // the refresh animation when it finishes.
        RefreshLayoutUtil.setupRefreshLayout(refreshLayout, new RefreshHeaderView(getContext(), HistoryFragment.class.getSimpleName()), new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout tkRefreshLayout) {
                loadData();
            }
        });
    }

    public void loadData() {
        // This is read before the requests are sent, because the count and first-page callbacks
        // both use finishedTasks.
        this.finishedTasks = loadLocalFinishedTasks();

        // Load-more stays off until the first page arrives, so the list can't ask for a next page
        // that is counted from stale results.
        this.adapter.setEnableLoadMore(false);
        this.pageNo = 1;
        this.requestDayCounts();
        this.requestTaskCount();
        this.requestTasks(false, pageNo);
    }

    private void loadMore() {
        // Stops any running pull-to-refresh animation so the two loads don't overlap on screen.
        // The page asked for is one past the last page that returned items.
        this.refreshLayout.finishRefreshing();
        this.requestTasks(true, pageNo + 1);
    }

    /**
     * Shows a loading text, then replaces it with the server total plus the local task count. For
     * example, data "12" with 3 local tasks shows 15. Non-numeric data, a failure or a network
     * error all show the failed text instead.
     */
    private void requestTaskCount() {
        this.taskCountTV.setText(getString(R.string.load_task_count));
        new TaskCountRequest(getActivity())
                .withParam(this.buildPageParam(1))
                .withSuccessListener(new OnSuccessListener() {
                    @Override
                    public void onSuccess(final BaseResponse response) {
                        try {
                            String data = response.data;
                            taskCountTV.setText(getString(R.string.task_finished_count, "" + (Integer.parseInt(data) + finishedTasks.size())));
                        } catch (Exception e) {
                            Logger.logException("HistoryFragment", e);
                            taskCountTV.setText(getString(R.string.request_amount_failed));
                        }
                    }
                })
                .withFailedListener(new OnFailedListener() {
                    @Override
                    public void onFailed(String code, String msg) {
                        taskCountTV.setText(getString(R.string.request_amount_failed));
                    }
                })
                .withNetworkErrorListener(new OnNetworkErrorListener() {
                    @Override
                    public void onNetworkError(String code, String msg) {
                        taskCountTV.setText(getString(R.string.request_amount_failed));
                    }
                })
                .sendRequest();
    }

    /**
     * The pageNo parameter shadows the field. The field is written only when the page has items,
     * so an empty page leaves paging where it was.
     */
    private void requestTasks(final boolean loadMore, final int pageNo) {
        this.failTV.setVisibility(View.GONE);
        new FinishedTaskListRequest(getActivity())
                .withParam(this.buildPageParam(pageNo))
                .withSuccessListener(new OnSuccessListener() {
                    @Override
                    public void onSuccess(final BaseResponse response) {
                        // Any success turns load-more back on and clears both the refresh
                        // animation and the loading dialog, whether this was a first page or a
                        // next page.
                        adapter.setEnableLoadMore(true);
                        refreshLayout.finishRefreshing();
                        hideLoading();
                        List<FinishedTaskResult> taskResults = JsonUtil.fromJson(response.data, new TypeToken<List<FinishedTaskResult>>() {});
                        if (!taskResults.isEmpty()) {
                            HistoryFragment.this.pageNo = pageNo;
                        }
                        if (loadMore) {
                            // The 6 matches the page size set in buildPageParam.
                            adapter.addLoadMoreData(taskResults, 6);
                        } else {
                            // Locally finished tasks go ahead of the first server page
                            taskResults.addAll(0, finishedTasks);
                            // The empty view appears only when both the server page and the local
                            // list are empty, and the count text is hidden in that case.
                            emptyDataView.setVisibility(taskResults.isEmpty() ? View.VISIBLE : View.GONE);
                            taskCountTV.setVisibility(taskResults.isEmpty() ? View.GONE : View.VISIBLE);
                            adapter.setNewData(taskResults);
                        }
                    }
                })
                .withFailedListener(new OnFailedListener() {
                    @Override
                    public void onFailed(String code, String msg) {
                        onRequestFailed(msg, loadMore);
                    }
                })
                .withNetworkErrorListener(new OnNetworkErrorListener() {
                    @Override
                    public void onNetworkError(String code, String msg) {
                        onRequestFailed(msg, loadMore);
                    }
                })
                .sendRequest();
    }

    /**
     * Sent without paging. A success replaces dayCountMap, and a failure only shows a toast,
     * keeping any earlier counts.
     */
    private void requestDayCounts() {
        new DayCountRequest(getActivity())
                .withParam(this.buildRequestParam())
                .withSuccessListener(new OnSuccessListener() {
                    @Override
                    public void onSuccess(final BaseResponse response) {
                        dayCountMap = JsonUtil.fromJson(response.data, new TypeToken<HashMap<String, Integer>>(){});
                    }
                })
                .withFailedListener(new OnFailedListener() {
                    @Override
                    public void onFailed(String code, String msg) {
                        ToastUtil.show(msg);
                    }
                })
                .withNetworkErrorListener(new OnNetworkErrorListener() {
                    @Override
                    public void onNetworkError(String code, String msg) {
                        ToastUtil.show(msg);
                    }
                })
                .sendRequest();
    }

    /**
     * A failed next page keeps the rows already shown and marks the load-more footer failed. A
     * failed first page clears the list and shows the failure text, hiding both the count and the
     * empty view so only one state is visible.
     */
    private void onRequestFailed(String msg, boolean loadMore) {
        if (loadMore) {
            this.adapter.loadMoreFail();
        } else {
            this.adapter.setEnableLoadMore(false);
            this.adapter.setNewData(new ArrayList<FinishedTaskResult>());
            failTV.setVisibility(View.VISIBLE);
            taskCountTV.setVisibility(View.GONE);
            emptyDataView.setVisibility(View.GONE);
        }
        ToastUtil.show(msg);
        this.refreshLayout.finishRefreshing();
        this.hideLoading();
    }

    /**
     * One date is shown when there is no last day, or when the last day prints the same as the
     * first. Otherwise the two are joined by "-". For example, a first day of the 3rd and a last
     * day of the 5th give the two formatted dates with a dash between them.
     */
    private String formatDateRange(CalendarModel.DaySelection<CalendarModel.CalendarDay> range) {
        return range.getLast() == null || range.getLast().toString().equals(range.getFirst().toString())
                ? TimeUtil.formatDate(range.getFirst().getDate())
                : TimeUtil.formatDate(range.getFirst().getDate()) + "-" + TimeUtil.formatDate(range.getLast().getDate());
    }

    /**
     * Regular not-uploaded tasks come first, then custom ones, and the combined list keeps that
     * order ahead of the server results.
     */
    private List<FinishedTaskResult> loadLocalFinishedTasks() {
        List engineeringTasks = DaoManager.getInstance().getFinishedNotUploadedTasks();
        List customTasks = DaoManager.getInstance().getFinishedNotUploadedCustomTasks();
        Logger.log("HistoryFragment", "Finished not upload task count, common=" + engineeringTasks.size() + ", customize=" + customTasks.size());
        List<FinishedTaskResult> taskList = FinishedTaskResult.convert(engineeringTasks);
        taskList.addAll(FinishedTaskResult.convert(customTasks));
        return taskList;
    }

    /**
     * Each day's count is wrapped in a DayStyle with the flag false. A null or empty input gives
     * an empty map rather than null.
     */
    private HashMap<String, DayPickerView.DayStyle> buildDayCountMap(HashMap<String, Integer> dayCount) {
        HashMap<String, DayPickerView.DayStyle> map = new HashMap<>();
        if (dayCount == null || dayCount.size() == 0) {
            return map;
        }

        for (String key : dayCount.keySet()) {
            map.put(key, new DayPickerView.DayStyle(dayCount.get(key), false));
        }
        return map;
    }

    private void showDateScreen(View v, HashMap<String, DayPickerView.DayStyle> dayStyleMap) {
        // The current range is pushed in before showing, so the popup reflects the last applied
        // choice rather than any unapplied change.
        dateScreenPopup.setSelectedDays(dateRange);
        dateScreenPopup.setDayStates(dayStyleMap);
        dateScreenPopup.showAsDropDown(v);
        arrowDateIV.setImageResource(R.drawable.arrow_up_white);
    }

    private void showTypeScreen(View v) {
        typeScreenPopup.setSelectedPosition(typeIndex);
        typeScreenPopup.showAsDropDown(v);
        arrowTypeIV.setImageResource(R.drawable.arrow_up_white);
    }

    private void openTaskDetail(FinishedTaskResult task) {
        // Only the value 1 counts as a custom task. Every other value goes to the
        // external/employee path, and each path passes different extras.
        if (task.getIsCustomizeTask() == 1) {
            openCustomTaskDetail(task);
        } else {
            openExternalTaskDetail(task);
        }
    }

    private void openCustomTaskDetail(FinishedTaskResult task) {
        Intent intent = new Intent(getActivity(), CustomTaskStartDetailActivity.class);
        intent.putExtra("serial", task.getSerial());
        intent.putExtra("deptCode", task.getDeptCode());
        intent.putExtra("task_date", getCreatedDate(task));
        startActivity(intent);
    }

    private void openExternalTaskDetail(FinishedTaskResult task) {
        // Employee accounts open TaskStartDetailActivity, and all other accounts open
        // ExternalTaskStartDetailActivity. Both receive the same extras.
        Class nextClass = DriverPrefs.isEmployeeAccount(getActivity()) ? TaskStartDetailActivity.class : ExternalTaskStartDetailActivity.class;

        Intent intent = new Intent(getActivity(), nextClass);
        intent.putExtra("driverTaskId", task.getId());
        intent.putExtra("department_code", task.getDeptCode());
        intent.putExtra("task_date", getTaskDate(task));
        startActivity(intent);
    }

    /**
     * The actual departure time is preferred, then the planned send time. If both are null, the
     * extra is null.
     */
    private Date getTaskDate(FinishedTaskResult task) {
        return task.getActualDepartureDate() != null ? new Date(task.getActualDepartureDate())
                                                     : task.getPlanSendTime() != null ? new Date(task.getPlanSendTime()) : null;
    }

    /**
     * The stored creation date is used as is. Only when it is null does the planned send time get
     * turned into a Date.
     */
    private Date getCreatedDate(FinishedTaskResult task) {
        return task.getCreatedDatetime() != null ? task.getCreatedDatetime()
                                                     : task.getPlanSendTime() != null ? new Date(task.getPlanSendTime()) : null;
    }

    /**
     * Holds the filters shared by all three requests: user name, the state set and abnormal flag
     * of the selected type, and the date range in epoch milliseconds. No page is set here.
     */
    private FinishedTaskReqParam buildRequestParam() {
        FinishedTaskReqParam param = new FinishedTaskReqParam();
        param.setUsername(DriverPrefs.getUserName(getActivity()));
        param.setStates(getStateFilter().states);
        param.setIsAbnormal(getStateFilter().isAbnormal);
        param.setStartDate(getStartDateMillis());
        param.setEndDate(getEndDateMillis());
        return param;
    }

    public FinishedTaskReqParam buildPageParam(int pageNo) {
        FinishedTaskReqParam param = this.buildRequestParam();
        param.setPage(pageNo);
        // Must stay equal to the count passed to addLoadMoreData in requestTasks.
        param.setPageSize(6);
        return param;
    }

    private long getStartDateMillis() {
        // Requires dateRange to have a first day. initDateScreen and the date popup callback are
        // the only places that set it.
        return dateRange.getFirst().getDate().getTime();
    }

    private long getEndDateMillis() {
        // A selection without an end day ends on its first day
        if (dateRange.getLast() == null) {
            // This changes the shared selection object, so formatDateRange and the next popup
            // opening both see a one-day range.
            dateRange.setLast(dateRange.getFirst());
        }
        return dateRange.getLast().getDate().getTime();
    }

    public TaskStateFilter getStateFilter() {
        // typeIndex must be within the range of TaskStateFilter.values(), or this throws
        // ArrayIndexOutOfBoundsException.
        return TaskStateFilter.values()[typeIndex];
    }

    /**
     * Created on the first showLoading call and reused afterwards.
     */
    private LoadingDialog loadingDialog;

    public void showLoading() {
        // The first call creates the dialog and shows it through showMessage. Later calls only
        // reshow it if it is hidden, so repeated calls don't stack dialogs.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
            loadingDialog.showMessage(getString(R.string.please_wait));
        } else if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        // Does nothing until showLoading has created the dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

}
