/*
 * Shows a driver's pending tasks for one chosen day, with pending counts for that day and the days
 * on either side, and lets the driver step between days, pick a day in a calendar popup, pull to
 * refresh and scroll to load more. Each reload resets paging and starts two server requests side
 * by side. One fetches per-day pending counts into dayStatusMap. The other fetches a page of six
 * tasks into the tasks list that the adapter draws. Tasks already in the local database are
 * dropped from each page, and the number dropped is taken off the chosen day's count whichever
 * response lands first.
 */
package com.sf.trtms.driver.ui.fragment.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.sf.library.common.toast.ToastUtil;
import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.NetworkErrorListener;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.response.Response;
import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.common.JsonUtil;
import com.sf.library.support.util.RefreshLayoutUtil;
import com.sf.library.util.common.TimeUtil;
import com.sf.library.ui.dialog.LoadingDialog;
import com.sf.library.ui.base.BaseFragment;
import com.sf.library.ui.widget.RefreshHeaderView;
import com.sf.scan.adapter.ItemClickListener;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.base.TransitApplication;
import com.sf.trtms.driver.dao.DaoManager;
import com.sf.trtms.driver.dao.entity.CustomizeTask;
import com.sf.trtms.driver.dao.entity.DriverTaskLocal;
import com.sf.trtms.driver.support.bean.TaskBean;
import com.sf.trtms.driver.ui.activity.CustomTaskActivity;
import com.sf.trtms.driver.ui.activity.CustomTaskStartDetailActivity;
import com.sf.trtms.driver.ui.activity.ExternalTaskStartDetailActivity;
import com.sf.trtms.driver.ui.activity.TaskStartDetailActivity;
import com.sf.trtms.driver.ui.adapter.TaskRecyclerAdapter;
import com.sf.trtms.driver.ui.listener.LoadMoreScrollListener;
import com.sf.trtms.driver.ui.popwindow.TaskDateScreenPopup;
import com.sf.trtms.driver.ui.widget.calendarview.CalendarModel.CalendarDay;
import com.sf.trtms.driver.ui.widget.calendarview.CalendarModel.DaySelection;
import com.sf.trtms.driver.ui.widget.calendarview.DayPickerView.DayStyle;

import org.joda.time.DateTime;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TaskFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Days currently chosen in the calendar popup; its first day mirrors currentDate. It is set in
     * initDatePopup, so the day-step buttons need initWidget to have run first.
     */
    private DaySelection<CalendarDay> dateSelection;
    private TaskDateScreenPopup datePopup;
    /**
     * Where the chosen day lies relative to today; updateEmptyView uses it to pick the empty-list
     * image and text.
     */
    public enum DayOffset {
        Yesterday, // 昨天
        Today, // 今天
        Tomorrow // 明天
    }

    /**
     * Refresh replaces the task list with the fetched page, while Loadmore appends the page to it.
     */
    public enum LoadMode {
        Refresh, // 刷新
        Loadmore // 加载更多
    }

    @BindView(R.id.ll_previous)
    RelativeLayout ll_previous;
    @BindView(R.id.arrow)
    ImageView arrow;

    @BindView(R.id.ll_next)
    RelativeLayout ll_next;

    @BindView(R.id.ll_today)
    LinearLayout ll_today;

    @BindView(R.id.txt_today)
    TextView txt_today;

    @BindView(R.id.ll_pre_num_bg)
    LinearLayout ll_pre_num_bg;
    @BindView(R.id.preTextView)
    TextView preTextView;
    @BindView(R.id.ll_today_num_bg)
    LinearLayout ll_today_num_bg;
    @BindView(R.id.midTextView)
    TextView midTextView;
    @BindView(R.id.ll_next_num_bg)
    LinearLayout ll_next_num_bg;
    @BindView(R.id.nextTextView)
    TextView nextTextView;

    @BindView(R.id.customTask)
    TextView customTask;

    @BindView(R.id.txtLoadEmpty)
    ImageView txtLoadEmpty;

    @BindView(R.id.emptyText)
    TextView emptyText;

    @BindView(R.id.layoutEmpty)
    View layoutEmpty;

    /**
     * Looked up inside layoutEmpty in initWidget rather than bound, so updateEmptyView can only
     * run after initWidget.
     */
    TextView reloadButton;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    /**
     * Created in onInitView over the same tasks list object, so changes to tasks show after the
     * adapter is notified.
     */
    private TaskRecyclerAdapter taskAdapter;

    // 滚动到最底加载
    private LinearLayoutManager layoutManager;
    /**
     * Calls onLoadMore near the end of the list; reload resets it so paging starts again from the
     * first page.
     */
    private LoadMoreScrollListener scrollListener;

    TextView loadingText;
    LinearLayout loadingLayout;
    TextView moreButton;
    /**
     * The day whose tasks and counts are shown; the navigation methods, selectDate, the popup
     * listener and PendingTaskRequest all read or set it.
     */
    private Date currentDate = TimeUtil.getToday();
    /**
     * The one list shared with the adapter; it is cleared and refilled in place, never replaced.
     */
    private List<TaskBean> tasks = new ArrayList<TaskBean>();
    /**
     * One-based page number sent to the server; loadMore raises it, decrementPage lowers it again
     * after a failure, and reload puts it back to 1.
     */
    private int pageIndex = 1;

    /** 是否加载更多 */
    private boolean hasMoreData = true;

    /** 刷新方式 */
    private LoadMode refreshMode = LoadMode.Refresh;
    /**
     * Pending count and past flag per day, keyed by TimeUtil.formatDate strings; rebuilt from each
     * count response and lowered by the number of locally stored tasks.
     */
    private HashMap<String, DayStyle> dayStatusMap = new HashMap<>();
    private LoadingDialog loadingDialog;
    /**
     * How many fetched tasks the last filterLocalTasks call dropped because they already exist
     * locally; subtracted from the chosen day's count.
     */
    private int removedCount;
    /**
     * Created in onCreate and used by refreshTask to post itself again, so it must exist before
     * the first post runs.
     */
    private Handler handler;


    /**
     * Starts the periodic redraw as soon as the fragment is created, before any view exists;
     * refreshTask guards against the adapter still being null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startAutoRefresh();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        reloadButton = (TextView) layoutEmpty.findViewById(R.id.layoutReload);
        initDatePopup();
    }

    private void startAutoRefresh() {
        handler = new Handler();
        handler.postDelayed(refreshTask, 5000);
    }

    // 每5秒刷新一次列表显示
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // The adapter is only built in onInitView, so the first ticks may find it null and
            // just post again.
            if (taskAdapter != null) {
                taskAdapter.notifyDataSetChanged();
            }
            // Posts itself again each time, giving a redraw every five seconds until onDestroy
            // removes the callback.
            handler.postDelayed(refreshTask, 5 * 1000);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.ui_fragment_task;
    }

    /**
     * Resets paging state before loading: more data is assumed again, the scroll listener forgets
     * earlier pages and the first page is requested in Refresh mode.
     */
    public void reload() {
        hasMoreData = true;
        scrollListener.reset();
        pageIndex = 1;
        loadData();
    }

    /**
     * Reloads the list when another screen broadcasts the refresh action. The action is checked
     * again here, even though the filter already limits delivery to it.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("BROADCAST_FOR_REFRESH_CARRIER_TASK_LIST".equals(intent.getAction())) {
                reload();
            }
        }
    };

    /**
     * Called from onCreateView; once unregisterRefreshReceiver has set the field to null this does
     * nothing.
     */
    private void registerRefreshReceiver() {
        if (null != refreshReceiver) {
            IntentFilter intentFilter = new IntentFilter("BROADCAST_FOR_REFRESH_CARRIER_TASK_LIST");
            getActivity().registerReceiver(refreshReceiver, intentFilter);
        }
    }

    /**
     * removedCount is cleared first so a count response arriving before the task response
     * subtracts nothing; the task response then subtracts its own removals.
     */
    @Override
    public void loadData() {
        // Cleared first so a count response arriving before the task response subtracts nothing;
        // filterLocalTasks then takes off its own removals.
        removedCount = 0;
        updateDayStatus();
        requestPendingCount();
        loadTasks(LoadMode.Refresh);
    }

    /**
     * 更新日期状态
     */
    public void updateDayStatus() {
        Date today = TimeUtil.getToday();
        // Compares year, then month, then day-of-month with the deprecated Date getters, so each
        // branch only applies once the larger units are equal. A day in an earlier month of the
        // same year gives Yesterday even if its day-of-month is larger. If all three are equal,
        // the last branch gives Today.
        if (this.currentDate.getYear() != today.getYear() && this.currentDate.getYear() > today.getYear()) {
            updateEmptyView(DayOffset.Tomorrow);
        } else if (this.currentDate.getYear() != today.getYear() && this.currentDate.getYear() < today.getYear()) {
            updateEmptyView(DayOffset.Yesterday);
        } else if (this.currentDate.getYear() == today.getYear() && this.currentDate.getMonth() > today.getMonth()) {
            updateEmptyView(DayOffset.Tomorrow);
        } else if (this.currentDate.getYear() == today.getYear() && this.currentDate.getMonth() < today.getMonth()) {
            updateEmptyView(DayOffset.Yesterday);
        } else if (this.currentDate.getMonth() == today.getMonth() && this.currentDate.getDate() > today.getDate()) {
            updateEmptyView(DayOffset.Tomorrow);
        } else if (this.currentDate.getMonth() == today.getMonth() && currentDate.getDate() < today.getDate()) {
            updateEmptyView(DayOffset.Yesterday);
        } else if (currentDate.getDate() == today.getDate()) {
            updateEmptyView(DayOffset.Today);
        }
    }

    /**
     * Past days show a finished image and future days a not-arrived image, both with the reload
     * button hidden; only today shows the reload button.
     */
    private void updateEmptyView(DayOffset today) {
        if (today == DayOffset.Yesterday) {
            txtLoadEmpty.setImageResource(R.drawable.pic_task_already_finished_empty);
            emptyText.setText(R.string.task_already_finished);
            reloadButton.setVisibility(View.GONE);
        } else if (today == DayOffset.Today) {
            txtLoadEmpty.setImageResource(R.drawable.task_empty_hint);
            emptyText.setText(R.string.no_task_for_temp);
            reloadButton.setVisibility(View.VISIBLE);
        } else if (today == DayOffset.Tomorrow) {
            txtLoadEmpty.setImageResource(R.drawable.pic_task_has_not_arrive_empty);
            emptyText.setText(R.string.task_has_not_arrive);
            reloadButton.setVisibility(View.GONE);
        }
    }

    /**
     * 请求各日期待处理的作业数量
     */
    private void requestPendingCount() {
        // The response data is read as a map from day key to count text. It is turned into
        // dayStatusMap, and the header counts are redrawn around currentDate.
        new PendingCountRequest(getContext())
                .withSuccessListener(new SuccessListener() {
                    @Override
                    public void onSuccess(Response response) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<Map<String, String>>() {
                        }.getType();
                        Map<String, String> pendingCount = gson.fromJson(response.data, type);
                        dayStatusMap = buildDayStatus(pendingCount);
                        // 减去本地已存在的作业数
                        String todayKey = TimeUtil.formatDate(currentDate);
                        // Covers a task response that arrived first: its removedCount was applied
                        // to the old map, so it is applied again to this freshly built one.
                        if (dayStatusMap.get(todayKey) != null) {
                            int count = dayStatusMap.get(todayKey).count - removedCount;
                            dayStatusMap.get(todayKey).count = count;
                        }
                        updateDateViews(currentDate);
                    }
                })
                .sendRequest();
    }

    /**
     * 获取待处理任务列表
     */
    private void loadTasks(final LoadMode mode) {
        // The loading dialog opens here and is closed by both the success path and onRequestError.
        showLoading();
        new PendingTaskRequest(getContext())
                .withSuccessListener( new SuccessListener() {
                    @Override
                    public void onSuccess(Response response) {
                        List<TaskBean> items = JsonUtil.fromJson(response.data,
                                new TypeToken<List<TaskBean>>() {
                                });
                        // The count is taken before filtering so that dropping locally stored
                        // tasks does not look like the last page. For example, a full page of 6
                        // with 2 stored locally still counts as 6, and more pages are still
                        // loaded.
                        int fetchedCount = items != null ? items.size() : 0;
                        filterLocalTasks(items);
                        // Refresh swaps the list contents for this page, while Loadmore appends it
                        // after the pages already shown.
                        if(mode == LoadMode.Refresh){
                            tasks.clear();
                            tasks.addAll(items);
                        }
                        if(mode == LoadMode.Loadmore){
                            tasks.addAll(items);
                        }
                        taskAdapter.setTasks(tasks);

                        // Fewer than the page size of 6 means the server has no further pages. The
                        // footer then shows the more button instead of the spinner, and onLoadMore
                        // stops loading.
                        if (items != null && fetchedCount < 6) {
                            loadingLayout.setVisibility(View.GONE);
                            moreButton.setVisibility(View.VISIBLE);
                            hasMoreData = false;
                        }

                        // The empty view is shown only when nothing is left after filtering across
                        // all loaded pages.
                        showEmpty(tasks == null || (tasks.isEmpty()));

                        // 隐藏Loading框
                        hideLoading();
                        // 关闭刷新
                        refreshLayout.finishRefreshing();
                    }
                })
                .withFailedListener(new FailedListener() {
                    @Override
                    public void onFailed(String code, String error) {
                        onRequestError(error);
                    }
                })
                .withNetworkErrorListener(new NetworkErrorListener() {
                    @Override
                    public void onNetworkError(String code, String error) {
                        onRequestError(error);
                    }
                })
                .sendRequest();
    }

    /**
     * 网络请求失败后的处理
     */
    private void onRequestError(String error){
        // Undoes the page step that loadMore made so the same page is asked for next time. The
        // list is filtered against the local database again and redrawn before the error text is
        // shown.
        decrementPage();
        hideLoading();
        refreshLayout.finishRefreshing();
        filterLocalTasks(tasks);
        taskAdapter.notifyDataSetChanged();
        ToastUtil.show(error);
    }

    /**
     * 过滤掉本地数据库中已存在的作业
     */
    private void filterLocalTasks(List<TaskBean> items) {
        // Both local tables are read once per call, then matched against every fetched task.
        List<DriverTaskLocal> localTasks = DaoManager.getInstance().queryDriverTaskLocals();
        List<CustomizeTask> localCustomizeTasks = DaoManager.getInstance().queryCustomizeTasks();
        removedCount = 0;
        // Removes tasks through the iterator so the list passed in is changed in place; the
        // caller's list ends up holding only tasks not yet stored locally.
        for (Iterator<TaskBean> iter = items.iterator(); iter.hasNext(); ) {
            TaskBean task = iter.next();
            // Flag 0 marks a normal task, matched to local tasks by numeric id; any other value is
            // treated as customized and matched by serial.
            if (task.getIsCustomizeTask() == 0) {
                for (DriverTaskLocal localTask : localTasks) {
                    if(localTask.getId() == task.getId()){
                        iter.remove();
                        removedCount += 1;
                    }
                }
            }else {
                for (CustomizeTask localTask : localCustomizeTasks) {
                    if(task.getSerial().equals(localTask.getSerial())){
                        iter.remove();
                        removedCount += 1;
                    }
                }
            }
        }
        // Takes this page's removals off the chosen day's count when that day is already in the
        // map, then redraws the header numbers.
        String todayKey = TimeUtil.formatDate(currentDate);
        if (dayStatusMap.get(todayKey) != null) {
            int count = dayStatusMap.get(todayKey).count - removedCount;
            dayStatusMap.get(todayKey).count = count;
            updateDateViews(currentDate);
        }
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Moves to the next page before the request is built so PendingTaskRequest sends the new
        // number; onRequestError steps it back if the request fails.
        pageIndex ++;
        loadTasks(LoadMode.Loadmore);
    }

    @Override
    protected void onInitView(LayoutInflater inflater, Bundle savedInstanceState) {
        super.onInitView(inflater, savedInstanceState);

        ll_today.setOnClickListener(this);
        ll_previous.setOnClickListener(this);
        ll_next.setOnClickListener(this);
        customTask.setOnClickListener(this);

        // Only employee accounts may create custom tasks, so the entry is hidden for others; the
        // popup dismiss listener applies the same rule again.
        if (!DriverPrefs.isEmployeeAccount(getActivity())) {
            customTask.setVisibility(View.GONE);
        }
        layoutManager = new LinearLayoutManager(getActivity());
        // Loads the next page only while the last page came back full. The footer spinner is shown
        // and the more button hidden while it loads.
        scrollListener = new LoadMoreScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                if (hasMoreData) {
                    loadingLayout.setVisibility(View.VISIBLE);
                    moreButton.setVisibility(View.GONE);
                    loadMore();
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setLayoutManager(layoutManager);

        // Created before addFooterView, which needs the adapter in order to attach the footer.
        taskAdapter = new TaskRecyclerAdapter(tasks);
        taskAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent;
                // Customized tasks open their own detail screen with department code and serial.
                // Other tasks open the employee or external detail screen, chosen by account type,
                // with the task id, department code and require id.
                if (tasks.get(position).getIsCustomizeTask() == 1) {
                    intent = new Intent(getActivity(), CustomTaskStartDetailActivity.class);
                    intent.putExtra("deptCode", tasks.get(position).getDeptCode());
                    intent.putExtra("serial", tasks.get(position).getSerial());
                } else {
                    Class<?> cls = TaskStartDetailActivity.class;
                    if (!DriverPrefs.isEmployeeAccount(getActivity())) {
                        cls = ExternalTaskStartDetailActivity.class;
                    }
                    intent = new Intent(getActivity(), cls);
                    Bundle bundle = new Bundle();
                    bundle.putLong("driverTaskId", tasks.get(position).getId());
                    bundle.putString("department_code", tasks.get(position).getDeptCode());
                    bundle.putLong("requireId", tasks.get(position).getRequireId());
                    intent.putExtras(bundle);
                }
                startActivity(intent);
            }
        });

        recyclerView.setAdapter(taskAdapter);

        // 添加见底loadmore
        addFooterView();

        // Pulling down reloads the first page; loadTasks and onRequestError call finishRefreshing
        // to close the header.
        RefreshLayoutUtil.setupRefreshLayout(refreshLayout, new RefreshHeaderView(getContext(), TaskFragment.class.getSimpleName()), new com.lcodecore.tkrefreshlayout.RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                reload();
            }

        });

        // Draws the date header for currentDate, which selectDate may have set before the view
        // existed.
        updateDateViews(currentDate);
    }

    private void initDatePopup(){
        // Keeps an earlier selection if the view is being rebuilt, otherwise starts from the
        // popup's default selection.
        dateSelection = dateSelection != null ? dateSelection : TaskDateScreenPopup.defaultSelectedDays();
        datePopup = new TaskDateScreenPopup(getActivity())
                .setSelectedDays(dateSelection)
                .setListener(new TaskDateScreenPopup.TaskDateSelectListener() {
                    @Override
                    public void onDatesSelected(DaySelection<CalendarDay> selectedDates) {
                        // The first chosen day becomes the shown day. The header, nav buttons and
                        // list are then refreshed for it.
                        dateSelection = selectedDates;
                        // 更新日期
                        currentDate = selectedDates.getFirst().getDate();
                        updateDateViews(currentDate);
                        updateNavButtons();
                        // 刷新列表
                        reload();
                    }
                });
        // showDatePopup hides the custom-task entry and the arrow points up while the popup is
        // open; both are put back when it closes.
        datePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                customTask.setVisibility(DriverPrefs.isEmployeeAccount(getActivity()) ? View.VISIBLE : View.GONE);
                arrow.setImageResource(R.drawable.arrow_down);
            }
        });
    }

    /**
     * May be called before the view exists. The selection and currentDate are stored either way,
     * and view updates and loading only happen once a view is present.
     */
    public void selectDate(Long time) {
        dateSelection = TaskDateScreenPopup.createSelectionFromMillis(time);
        currentDate = new Date(time);
        if (getView() == null) {
            return; // 页面尚未建立：由页面自身的初始化显示并加载所选日期
        }
        updateDateViews(currentDate);
        reload();
        updateNavButtons();
    }

    /**
     * 添加见底loadmore
     */
    private void addFooterView() {
        // Inflated against the RecyclerView without attaching, so the footer takes its layout
        // parameters but is added only through the adapter.
        View footerView = LayoutInflater.from(getActivity()).inflate(
                R.layout.comm_lay_footerview, recyclerView,false);
        loadingText = (TextView) footerView.findViewById(R.id.txtLoading);
        loadingLayout = (LinearLayout) footerView.findViewById(R.id.layLoading);
        moreButton = (TextView) footerView.findViewById(R.id.btnMore);
        loadingText.setText(R.string.five_more_tasks);
        taskAdapter.addFooterView(footerView);
    }

    /**
     * Steps the page back by one, but never below 1; for example, 3 becomes 2, and a failed first
     * page stays at 1.
     */
    private void decrementPage() {
        pageIndex --;
        if (pageIndex < 1) {
            pageIndex ++;
        }
    }

    /**
     * Routes the four header controls: custom task, previous day, date popup and next day.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.customTask:
                startCustomTask();
                break;
            case R.id.ll_previous:
                goPreviousDay();
                break;
            case R.id.ll_today:
                showDatePopup(v);
                break;
            case R.id.ll_next:
                goNextDay();
                break;
            default:
                break;
        }
    }

    private void showDatePopup(final View parent){
        // Hidden while the popup is open; the popup's dismiss listener restores it for employee
        // accounts.
        customTask.setVisibility(View.GONE);
        showDatePopupAt(parent, dayStatusMap);
    }

    /**
     * The popup gets the current selection and the per-day counts before it opens, so it opens on
     * the shown day with the latest status map.
     */
    private void showDatePopupAt(final View parent, HashMap<String, DayStyle> dayStatusMap) {
        datePopup.setSelectedDays(dateSelection);
        datePopup.setDayStates(dayStatusMap);
        arrow.setImageResource(R.drawable.arrow_up);
        datePopup.showAsDropDown(parent);
    }

    /**
     * 上一天
     */
    private void goPreviousDay() {
        // A step past the allowed range is ignored; updateNavButtons has already dimmed the button
        // for that case.
        if (!isInDisplayedWeek(TimeUtil.addDays(currentDate, -1).getTime())){
            return;
        }
        currentDate = TimeUtil.addDays(currentDate, -1);
        // Keeps the popup's selection in step with the shown day, so the calendar opens on it next
        // time.
        dateSelection.setFirst(new CalendarDay(currentDate.getTime()));
        updateDateViews(currentDate);
        reload();
        updateNavButtons();
    }

    /**
     * 下一天
     */
    private void goNextDay() {
        // Same order as goPreviousDay: check the range, move the day, sync the popup selection,
        // redraw, reload, then re-dim the nav buttons.
        if (!isInDisplayedWeek(TimeUtil.addDays(currentDate, 1).getTime())){
            return;
        }
        currentDate = TimeUtil.addDays(currentDate, 1);
        dateSelection.setFirst(new CalendarDay(currentDate.getTime()));
        updateDateViews(currentDate);
        reload();
        updateNavButtons();
    }

    /**
     * 设置前一天和后一天按钮的状态
     */
    private void updateNavButtons() {
        // A button is dimmed to half opacity when stepping that way would leave the allowed range;
        // it still receives clicks, which the step methods ignore.
        if (!isInDisplayedWeek(TimeUtil.addDays(currentDate, -1).getTime())) {
            ll_previous.setAlpha(0.5f);
        } else {
            ll_previous.setAlpha(1.0f);
        }

        if (!isInDisplayedWeek(TimeUtil.addDays(currentDate, 1).getTime())) {
            ll_next.setAlpha(0.5f);
        } else {
            ll_next.setAlpha(1.0f);
        }
    }

    /**
     * 判断时间是否在允许选择的日期范围内
     */
    private boolean isInDisplayedWeek(long timeMillis){
        // Formats now as a plain date and parses it back, giving the start of today in the default
        // time zone.
        String today = new DateTime(TimeUtil.currentTimeMillis()).toString("yyyy-MM-dd");
        // The allowed range runs from seven days before the start of today to the start of the
        // eighth day after it, with both ends included. For example, for a start of today T, T
        // minus 7 days passes and one millisecond earlier does not.
        long min = DateTime.parse(today).minusDays(7).getMillis();
        long max = DateTime.parse(today).plusDays(8).getMillis();
        return timeMillis < min || timeMillis > max ? false : true;
    }

    private void startCustomTask() {
        Intent intent = new Intent(getActivity(), CustomTaskActivity.class);
        startActivity(intent);
    }

    /**
     * Fills the header label and the three counters for the given day and the days before and
     * after it, all from dayStatusMap.
     */
    private void updateDateViews(Date date){
        // Date.getMonth is zero-based, so one is added. The addition runs before string
        // concatenation, so a getMonth of 2 and a getDate of 5 give "3" + month text + "5" + day
        // text.
        txt_today.setText(date.getMonth() + 1 + getString(R.string.month)
                + date.getDate() + getString(R.string.day));

        String todayKey = TimeUtil.formatDate(date);
        String preDayKey = TimeUtil.formatDate(TimeUtil.addDays(date, -1));
        String afterDayKey = TimeUtil.formatDate(TimeUtil.addDays(date, 1));
        // A missing day and a zero count look the same: "0" on the normal background. Only a
        // positive count uses the past-day background, for days before today.
        if (dayStatusMap.containsKey(todayKey)) {
            if (dayStatusMap.get(todayKey).count > 0) {
                midTextView.setText("" + dayStatusMap.get(todayKey).count);
                if(dayStatusMap.get(todayKey).past){
                    ll_today_num_bg.setBackgroundResource(R.drawable.previous_day);
                }else {
                    ll_today_num_bg.setBackgroundResource(R.drawable.to_day);
                }
            } else {
                ll_today_num_bg.setBackgroundResource(R.drawable.to_day);
                midTextView.setText("0");
            }
        } else {
            ll_today_num_bg.setBackgroundResource(R.drawable.to_day);
            midTextView.setText("0");
        }
        // The side counters differ from the middle one: a past day gets the past background with
        // white text, and any other day gets the next-day background with blue text.
        if (dayStatusMap.containsKey(preDayKey)) {
            if (dayStatusMap.get(preDayKey).count > 0) {
                preTextView.setText("" + dayStatusMap.get(preDayKey).count);
                if(dayStatusMap.get(preDayKey).past){
                    ll_pre_num_bg.setBackgroundResource(R.drawable.previous_day);
                    preTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.comm_white));
                }else {
                    ll_pre_num_bg.setBackgroundResource(R.drawable.next_day);
                    preTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_blue));
                }
            } else {
                ll_pre_num_bg.setBackgroundResource(R.drawable.next_day);
                preTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_blue));
                preTextView.setText("0");
            }
        } else {
            ll_pre_num_bg.setBackgroundResource(R.drawable.next_day);
            preTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_blue));
            preTextView.setText("0");
        }
        if (dayStatusMap.containsKey(afterDayKey)) {
            if (dayStatusMap.get(afterDayKey).count > 0) {
                nextTextView.setText("" + dayStatusMap.get(afterDayKey).count);
                if(dayStatusMap.get(afterDayKey).past){
                    ll_next_num_bg.setBackgroundResource(R.drawable.previous_day);
                    nextTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.comm_white));
                }else{
                    ll_next_num_bg.setBackgroundResource(R.drawable.next_day);
                    nextTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_blue));
                }
            } else {
                ll_next_num_bg.setBackgroundResource(R.drawable.next_day);
                nextTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_blue));
                nextTextView.setText("0");
            }
        } else {
            ll_next_num_bg.setBackgroundResource(R.drawable.next_day);
            nextTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_blue));
            nextTextView.setText("0");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the five-second redraw loop and unregisters the broadcast receiver, so neither
        // keeps working after the fragment is gone.
        handler.removeCallbacks(refreshTask);
        unregisterRefreshReceiver();
    }

    /**
     * Turns the server's day to count-text map into DayStyle entries. Integer.parseInt throws
     * NumberFormatException if a count is not a whole number.
     */
    private HashMap<String, DayStyle> buildDayStatus(Map<String, String> pendingCount) {
        HashMap<String, DayStyle> daysPendingCount = new HashMap<>();
        Iterator<Map.Entry<String, String>> it = pendingCount.entrySet().iterator();
        Date today = TimeUtil.getToday();
        while (it.hasNext()) {
            Map.Entry<String, String> item = it.next();
            String day = item.getKey();
            String count = item.getValue();
            // Past is decided by string comparison with today's formatted key, so it follows date
            // order only when the keys sort in date order.
            boolean past = day.compareTo(TimeUtil.formatDate(today)) < 0 ? true : false;
            daysPendingCount.put(day, new DayStyle(Integer.parseInt(count), past));
        }
        return daysPendingCount;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Registered here, once the view is created, and unregistered in onDestroy.
        registerRefreshReceiver();
        return view;
    }

    private void unregisterRefreshReceiver() {
        if (null != refreshReceiver) {
            getActivity().unregisterReceiver(refreshReceiver);
            // Cleared so a second unregister, or a register after destruction, does nothing.
            refreshReceiver = null;
        }
    }

    /**
     * 隐藏Loading框
     */
    private void hideLoading() {
        if(null != loadingDialog){
            loadingDialog.dismiss();
        }
    }

    /**
     * 显示Loading框
     */
    private void showLoading() {
        // One dialog is created on first use and reused for every later request.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        loadingDialog.show();
    }

    /**
     * Asks the server for per-day pending counts; the base Request supplies sending and the shared
     * parameters map.
     */
    class PendingCountRequest extends BaseFragment.Request {
        public PendingCountRequest(Context context) {
            super(context);
        }

        @Override
        protected String initUrl() {
            return "/resource/driverTask/queryPendingTaskCount";
        }

        @Override
        protected Map<String, Object> initParameters() {
            // Start and end both carry the current time, not currentDate.
            parameters.put("username", DriverPrefs.getUserName(TransitApplication.getInstance()));
            parameters.put("startDate", TimeUtil.currentTimeMillis());
            parameters.put("endDate", TimeUtil.currentTimeMillis());
            return parameters;
        }
    }

    /**
     * Asks the server for one page of pending tasks on the shown day.
     */
    class PendingTaskRequest extends BaseFragment.Request {
        public PendingTaskRequest(Context context) {
            super(context);
        }

        @Override
        protected String initUrl() {
            return "/resource/driverTask/queryPendingTask";
        }

        @Override
        protected Map<String, Object> initParameters() {
            parameters.put("username", DriverPrefs.getUserName(TransitApplication.getInstance()));
            // Reads the fragment's currentDate and pageIndex, so both must be set before the
            // request is built; the same day is sent as start and end.
            parameters.put("startDate", currentDate.getTime());
            parameters.put("endDate", currentDate.getTime());
            parameters.put("page", pageIndex);
            // Must stay equal to the 6 that loadTasks compares against to detect the last page.
            parameters.put("pageSize", 6);
            return parameters;
        }
    }

}
