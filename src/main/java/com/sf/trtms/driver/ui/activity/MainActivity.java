/*
 * Hosts the driver app's main screen: a four-page view pager (tasks, history, messages, me)
 * switched by a custom bottom bar, with guide images shown on top while their preference flags are
 * set. On creation it starts several server calls: an update check, a server-time sync whose
 * success chains into a configuration fetch and then a profile check for personal drivers, and a
 * route request that may open a task screen and toggle location tracking. It also hands any
 * pending log to the background service. Every resume re-runs a password-expiry check whose
 * reminder state lives in its own preferences file. The fragments list is shared by the pager
 * adapter, the tab switchers and the route callback, which all rely on its fixed order.
 */
package com.sf.trtms.driver.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.sf.library.common.util.PreferenceUtil;
import com.sf.library.common.toast.ToastUtil;
import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.NetworkErrorListener;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.response.Response;
import com.sf.library.task.AsyncStep;
import com.sf.library.task.BaseAsyncTask;
import com.sf.library.ui.adapter.pager.FragmentPagerAdapterBase;
import com.sf.library.ui.activity.BaseActivity;
import com.sf.library.util.common.DateFormatter;
import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.common.JsonUtil;
import com.sf.library.util.common.TimeUtil;
import com.sf.library.util.log.Logger;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.dao.DaoManager;
import com.sf.trtms.driver.model.EventType;
import com.sf.trtms.driver.model.UploadLogParams;
import com.sf.trtms.driver.model.UserRole;
import com.sf.trtms.driver.request.AppVersionRequest;
import com.sf.trtms.driver.request.ConfigRequest;
import com.sf.trtms.driver.request.RouteFileUtil;
import com.sf.trtms.driver.request.RouteInfoRequest;
import com.sf.trtms.driver.request.ServerTimeRequest;
import com.sf.trtms.driver.request.TempDriverInfoRequest;
import com.sf.trtms.driver.request.account.PasswordExpiryRequest;
import com.sf.trtms.driver.base.TransitApplication;
import com.sf.trtms.driver.service.BackgroundTaskService;
import com.sf.trtms.driver.service.task.SaveObjectToFileTask;
import com.sf.trtms.driver.service.task.UploadLogTask;
import com.sf.trtms.driver.support.task.TaskCleanup;
import com.sf.trtms.driver.support.util.AppInitializer;
import com.sf.trtms.driver.support.util.EventTracker;
import com.sf.trtms.driver.support.util.ExecutingTaskManager;
import com.sf.trtms.driver.support.util.LoginNavigator;
import com.sf.trtms.driver.support.util.RouteInfoHelper;
import com.sf.trtms.driver.support.helper.StartupHelper;
import com.sf.trtms.driver.support.bean.PasswordExpiredBean;
import com.sf.trtms.driver.support.bean.RouteInfo;
import com.sf.trtms.driver.support.bean.RouteNode;
import com.sf.trtms.driver.ui.dialog.ForceFillDialog;
import com.sf.trtms.driver.ui.dialog.UpdateDialog;
import com.sf.trtms.driver.ui.fragment.history.HistoryFragment;
import com.sf.trtms.driver.ui.fragment.me.MeFragment;
import com.sf.trtms.driver.ui.fragment.message.MessageFragment;
import com.sf.trtms.driver.ui.fragment.task.TaskFragment;
import com.sf.trtms.driver.ui.widget.dialog.CommonDialog;
import com.sf.trtms.driver.ui.widget.FixedViewPager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.vp_content)
    FixedViewPager mVpContent;
    @BindView(R.id.rl_task)
    RelativeLayout rl_task;
    @BindView(R.id.rl_task_history)
    RelativeLayout rl_task_history;
    @BindView(R.id.rl_message)
    RelativeLayout rl_message;
    @BindView(R.id.rl_me)
    RelativeLayout rl_me;
    @BindView(R.id.ll_bottom_bar)
    LinearLayout mBottomBarLayout;
    @BindView(R.id.img_task)
    ImageView img_task;
    @BindView(R.id.txt_task)
    TextView txt_task;
    @BindView(R.id.img_task_history)
    ImageView img_task_history;
    @BindView(R.id.txt_task_history)
    TextView txt_task_history;
    @BindView(R.id.img_message)
    ImageView img_message;
    @BindView(R.id.txt_message)
    TextView txt_message;
    @BindView(R.id.img_me)
    ImageView img_me;
    @BindView(R.id.txt_me)
    TextView txt_me;
    @BindView(R.id.v_unread_symbol)
    View v_unread_symbol;
    @BindView(R.id.rl_middle_executing)
    RelativeLayout btnExecuting;
    @BindView(R.id.thin_line)
    ImageView thinLine;
    @BindView(R.id.iv_guide_image)
    ImageView guideImage;
    /**
     * Order matters: index 0 is TaskFragment, 1 HistoryFragment, 2 MessageFragment and 3
     * MeFragment. The pager, the tab selectors and notifyTaskFragment all index into it by these
     * positions.
     */
    private List<Fragment> fragments;
    private MainPagerAdapter pagerAdapter;
    /**
     * Kept in its own field so the unread listener can be attached and notification intents can
     * switch its inner tab.
     */
    private MessageFragment messageFragment;
    /**
     * Reused if still set when another reminder is due; each dialog button clears it after
     * dismissing, so the next call builds a fresh dialog.
     */
    private CommonDialog passwordDialog;
    /**
     * Set only when the profile check finds no record; onActivityResult dismisses it when the
     * profile screen started with request code 1688 returns RESULT_OK.
     */
    private ForceFillDialog forceFillDialog;
    // 当前显示的引导页
    private String guideTab = "task";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for as long as this window is shown.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.ui_activity_main);
        AppInitializer.init();
        ExecutingTaskManager.setTimestamp(0L);
        // initFragments uses the pager and bottom-bar views, so it runs after setContentView. It
        // must also run before handleNotificationIntent, which needs the pager and messageFragment
        // to exist.
        initFragments();
        StartupHelper.init();
        // The update check and the time sync each send a request whose results arrive later
        // through listeners; only the time sync chains further requests from its callbacks.
        checkAppUpdate();
        syncServerTime();

        // 点击通知后需要打开的 Fragment
        handleNotificationIntent(getIntent());

        //打开app 上传日志
        uploadPendingLog();
        // 请求路由信息
        requestRouteInfo();
        DriverPrefs.setMainPageOpened(this, true);
        // 首页刚打开，记录埋点
        EventTracker.trackEvent(EventType.HOME_CREATED);
    }

    /**
     * Expects the pending-log preference as two comma-separated values. When it is empty or has no
     * comma, nothing is uploaded; for example "a,b" becomes UploadLogParams("a", "b") and is
     * handed to the background service.
     */
    private void uploadPendingLog() {
        String logInfo = DriverPrefs.getPendingLogInfo(this);
        if (!TextUtils.isEmpty(logInfo) && logInfo.contains(",")) {
            String[] info = logInfo.split(",");
            UploadLogParams params = new UploadLogParams(info[0], info[1]);
            BackgroundTaskService.startTaskWithParams(UploadLogTask.class, params, getApplicationContext());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on creation, so a reminder can return after another
        // screen closes, subject to the state kept in the modify_password preferences.
        checkPasswordExpiry();
        AppInitializer.refresh(getApplicationContext());
        Logger.info("MainActivity", "logined in,server time is " + DateFormatter.format(TimeUtil.currentTimeMillis(),
                "yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * Asks the server for this driver's routes. On success the route list drives the executing
     * flag, file caching, navigation and the task page date. On a failure or network error the
     * local database decides the executing flag instead.
     */
    private void requestRouteInfo() {
        RouteInfoRequest routeInfoRequest = new RouteInfoRequest(TransitApplication.getInstance());
        routeInfoRequest.setAccount(DriverPrefs.getDriverAccount(TransitApplication.getInstance())).withSuccessListener(new
                                                                                              SuccessListener() {
            @Override
            public void onSuccess(Response response) {
                List<RouteInfo<RouteNode>> routeInfos = RouteInfoHelper.toRouteInfoList(JsonUtil.fromJson(response.data,
                        new TypeToken<RouteInfo<RouteNode>[]>() {
                        }));

                // A null or empty list removes the cached route file and returns early, leaving
                // the executing flag and the task page untouched.
                if (routeInfos == null || routeInfos.isEmpty()) {
                    RouteFileUtil.deleteFile("routeInfo.txt");
                    return;
                }
                // 有代办任务/待领的值
                boolean hasExecutingTask = RouteInfoHelper.hasExecutingTask(routeInfos);
                // A list containing an executing route starts location tracking; see
                // updateExecutingState.
                updateExecutingState(hasExecutingTask);

                // 将任务对象缓存到文件中
                cacheDriverTasks(routeInfos);
                // Exactly one route opens its detail screen directly; two or more open the
                // executing-task screen instead. Either way the task fragment is then given the
                // time of the first route.
                if (routeInfos.size() == 1) {
                    // 跳转任务详情页面
                    RouteInfo<RouteNode> routeInfo = routeInfos.get(0);
                    openTaskDetail(routeInfo);
                } else {
                    // 跳转到执行中的任务页面
                    openExecutingTask();
                }

                notifyTaskFragment(routeInfos);
            }
        }).withNetworkErrorListener(new NetworkErrorListener() {
            @Override
            public void onNetworkError(String errorCode, String message) {
                Logger.info(this.toString(), "onNetworkError:" + message);
                // 失败的时候，先判断数据库是否有待执行的和任务执行中的，就初始化定位服务
                boolean hasMissionStatus = DaoManager.getInstance().hasPendingTask() ||
                        DaoManager.getInstance().hasExecutingTask();

                // Offline fallback: any pending or executing task in the local database counts as
                // executing. For example, one pending task and none executing still starts
                // location.
                updateExecutingState(hasMissionStatus);
            }
        }).withFailedListener(new FailedListener() {
            @Override
            public void onFailed(String errorCode, String message) {
                // 失败的时候，先判断数据库是否有待执行的和任务执行中的，就初始化定位服务
                boolean hasMissionStatus = DaoManager.getInstance().hasPendingTask() ||
                        DaoManager.getInstance().hasExecutingTask();
                updateExecutingState(hasMissionStatus);
            }
        }).sendRequest();
    }

    /**
     * 有一条数据的话，就跳转到具体的状态页面。
     */
    private void openTaskDetail(RouteInfo<RouteNode> routeInfo) {
        Intent intent;
        // Custom tasks (flag 1) open the custom detail screen keyed by department code and serial.
        // Any other value opens the employee or external detail screen keyed by the driver task
        // id, chosen by the account type stored in preferences.
        if (routeInfo.getBaseInfo().getIsCustomizeTask() == 1) {
            intent = new Intent(this, CustomTaskStartDetailActivity.class);
            intent.putExtra("deptCode", routeInfo.getBaseInfo().getDeptCode());
            intent.putExtra("serial", routeInfo.getBaseInfo().getSerial());
        } else {
            Class taskDoingActivity = DriverPrefs.isEmployeeAccount(TransitApplication.getInstance()) ? TaskStartDetailActivity.class : ExternalTaskStartDetailActivity.class;
            intent = new Intent(this, taskDoingActivity);
            Bundle bundle = new Bundle();
            bundle.putLong("driverTaskId", routeInfo.getBaseInfo().getId());
            bundle.putString("department_code", routeInfo.getBaseInfo().getDeptCode());
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 将第一条路由的操作时间告诉任务 fragment。
     */
    private void notifyTaskFragment(List<RouteInfo<RouteNode>> routeInfos) {
        // Only the first route is read; the caller has already returned on an empty list. If that
        // route has no real nodes, the fragment is left as it is.
        List<RouteNode> routeNodes = routeInfos.get(0).getRealRouteDetails();
        if (routeNodes.isEmpty()) {
            return;
        }
        Long operateTm = routeNodes.get(0).getOperateTm();
        // This cast relies on TaskFragment being added first in initFragments.
        TaskFragment taskFragment = (TaskFragment) fragments.get(0);
        taskFragment.selectDate(operateTm);
    }

    /**
     * True starts location and then sets the flag; false only clears the flag, since nothing in
     * this method stops location.
     */
    private void updateExecutingState(boolean hasExecuting) {
        if (hasExecuting) {
            Logger.info(this.toString(), "Has Executing task.then initAMapLocationClientOptionAndStart !");
            ExecutingTaskManager.startLocation();
            ExecutingTaskManager.setExecuting(true);
        } else {
            ExecutingTaskManager.setExecuting(false);
        }
    }

    private void initFragments() {
        fragments = new ArrayList<Fragment>(4);
        fragments.add(new TaskFragment());
        fragments.add(new HistoryFragment());
        messageFragment = new MessageFragment();
        // Tracks unread state for the message fragment's two inner tabs, 0 and 1, and shows the
        // bottom-bar dot while either has unread items. Any other index changes no flag but still
        // refreshes the dot.
        messageFragment.setTabListener(new MessageFragment.TabUnreadListener() {

            boolean firstTabUnread;
            boolean secondTabUnread;

            @Override
            public void onTabUnreadChanged(int which, boolean hasUnread) {

                if (which == 0) {
                    firstTabUnread = hasUnread;
                } else if (which == 1) {
                    secondTabUnread = hasUnread;
                }

                if (firstTabUnread || secondTabUnread) {
                    MainActivity.this.v_unread_symbol.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the dot's space in the layout.
                    MainActivity.this.v_unread_symbol.setVisibility(View.INVISIBLE);
                }
            }
        });
        fragments.add(messageFragment);
        fragments.add(new MeFragment());
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        mVpContent.setAdapter(pagerAdapter);
        // A limit equal to the page count, 4, keeps every page alive, so no fragment is destroyed
        // when moving between tabs.
        mVpContent.setOffscreenPageLimit(fragments.size());


        rl_task.setOnClickListener(this);
        rl_task_history.setOnClickListener(this);
        rl_message.setOnClickListener(this);
        rl_me.setOnClickListener(this);
        btnExecuting.setOnClickListener(this);

        // The first guide appears at startup only while its preference flag is still set.
        if (DriverPrefs.shouldShowTaskGuide(this)) {
            this.guideTab = "task";
            guideImage.setVisibility(View.VISIBLE);
            guideImage.setBackgroundResource(R.drawable.app_guide_task);
        }
        // Each tap hides the guide. The task guide has two steps: the first tap swaps in the
        // task-doing image, clears the task flag and moves guideTab to "taskDoing". The next tap
        // clears the task-doing flag and leaves the guide hidden. History and me guides clear
        // their flag in one tap.
        guideImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideImage.setVisibility(View.GONE);
                if ("task".equalsIgnoreCase(guideTab)) {
                    guideImage.setVisibility(View.VISIBLE);
                    guideImage.setBackgroundResource(R.drawable.app_guide_task_doing);
                    DriverPrefs.setShowTaskGuide(MainActivity.this, false);
                    guideTab = "taskDoing";
                } else if ("taskDoing".equalsIgnoreCase(guideTab)) {
                    DriverPrefs.setShowTaskDoingGuide(MainActivity.this, false);
                } else if ("taskHistory".equalsIgnoreCase(guideTab)) {
                    DriverPrefs.setShowHistoryGuide(MainActivity.this, false);
                } else if ("taskMe".equalsIgnoreCase(guideTab)) {
                    DriverPrefs.setShowMeGuide(MainActivity.this, false);
                }
            }
        });
    }

    @Override
    public boolean isSlidingEnabled() {
        return false;
    }

    /**
     * Hides or shows the bottom bar and its divider line together; GONE frees their space for the
     * pager.
     */
    public void setBottomBarVisible(boolean visible) {
        if (visible) {
            mBottomBarLayout.setVisibility(View.VISIBLE);
            thinLine.setVisibility(View.VISIBLE);
        } else {
            mBottomBarLayout.setVisibility(View.GONE);
            thinLine.setVisibility(View.GONE);
        }
    }

    /**
     * Non-static, so it reads the enclosing activity's fragments list; page count and order come
     * straight from that list, and no tab titles are supplied.
     */
    public class MainPagerAdapter extends FragmentPagerAdapterBase {

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        protected String getTabTitle(int position) {
            return null;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    public void onClick(View v) {
        // The middle button opens the executing-task screen, and the four tabs switch pages.
        // History and me first show their guide if its flag is still set, and set guideTab so the
        // guide click clears the matching flag.
        switch (v.getId()) {
            case R.id.rl_middle_executing:      // 进入到执行中的作业页面
                openExecutingTask();
                break;
            case R.id.rl_task:
                selectTaskTab();
                break;
            case R.id.rl_task_history:
                if (DriverPrefs.shouldShowHistoryGuide(MainActivity.this)) {
                    this.guideTab = "taskHistory";
                    guideImage.setVisibility(View.VISIBLE);
                    guideImage.setBackgroundResource(R.drawable.app_guide_history);
                }
                selectHistoryTab();
                break;
            case R.id.rl_message:
                selectMessageTab();
                break;
            case R.id.rl_me:
                if (DriverPrefs.shouldShowMeGuide(MainActivity.this)) {
                    this.guideTab = "taskMe";
                    guideImage.setVisibility(View.VISIBLE);
                    guideImage.setBackgroundResource(R.drawable.app_guide_check);
                }
                selectMeTab();
                break;
            default:
                break;
        }
    }

    /**
     * Each select method moves the pager, greys all four tabs and then highlights one. Resetting
     * must come first or it would overwrite the highlight. Page indices are task 0, history 1,
     * message 2 and me 3.
     */
    private void selectMeTab() {
        mVpContent.setCurrentItem(3);
        resetTabStyles();
        txt_me.setTextColor(getResources().getColor(R.color.app_blue));
        img_me.setImageResource(R.drawable.tab_me_selected);
    }

    private void selectMessageTab() {
        mVpContent.setCurrentItem(2);
        resetTabStyles();
        txt_message.setTextColor(getResources().getColor(R.color.app_blue));
        img_message.setImageResource(R.drawable.tab_msg_selected);
    }

    private void selectHistoryTab() {
        mVpContent.setCurrentItem(1);
        resetTabStyles();
        txt_task_history.setTextColor(getResources().getColor(R.color.app_blue));
        img_task_history.setImageResource(R.drawable.tab_history_selected);
    }

    private void selectTaskTab() {
        mVpContent.setCurrentItem(0);
        resetTabStyles();
        txt_task.setTextColor(getResources().getColor(R.color.app_blue));
        img_task.setImageResource(R.drawable.tab_task_selected);
    }

    /**
     * 这里进入执行中的作业。
     */
    private void openExecutingTask() {
        startActivity(new Intent(MainActivity.this, TaskExecutingActivity.class));
        // Slides the new screen up from the bottom; 0 gives this activity no exit animation.
        overridePendingTransition(R.anim.activity_open_from_bottom, 0);

    }

    private void resetTabStyles() {
        txt_task.setTextColor(getResources().getColor(R.color.tab_unsel_txt));
        txt_task_history.setTextColor(getResources().getColor(R.color.tab_unsel_txt));
        txt_message.setTextColor(getResources().getColor(R.color.tab_unsel_txt));
        txt_me.setTextColor(getResources().getColor(R.color.tab_unsel_txt));

        img_task.setImageResource(R.drawable.tab_task_unselected);
        img_task_history.setImageResource(R.drawable.tab_history_unselected);
        img_message.setImageResource(R.drawable.tab_msg_unselected);
        img_me.setImageResource(R.drawable.tab_me_unselected);
    }

    /**
     * Clears the stored server time and boot-clock reading before each attempt, so a failed
     * attempt leaves both empty rather than stale. On success both are written together from one
     * response, and the configuration request follows.
     */
    private void syncServerTime() {
        PreferenceUtil.putString(this, "server_time", "");
        PreferenceUtil.putString(this, "local_booted_time", "");
        ServerTimeRequest serverTimeRequest = new ServerTimeRequest(
                getApplicationContext());
        serverTimeRequest.withSuccessListener(new SuccessListener() {
            @Override
            public void onSuccess(Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.data);
                    String serverTime = jsonObject.getString("timeStr");
                    PreferenceUtil.putString(MainActivity.this,
                            "server_time", serverTime);
                    // elapsedRealtime counts from device boot and does not change when the wall
                    // clock is edited. It is stored next to the server time taken from the same
                    // response.
                    PreferenceUtil.putString(MainActivity.this,
                            "local_booted_time", ""
                                    + SystemClock.elapsedRealtime());
                    syncConfiguration();
                } catch (JSONException e) {
                    Logger.error("MainActivity", e.toString());
                }
            }
        }).withFailedListener(new FailedListener() {
            @Override
            public void onFailed(String errorCode, String message) {
                // Failures and network errors retry with growing delays; a JSON parse error logs
                // and does not retry.
                retrySyncServerTime();
                ToastUtil.show(message);
            }
        }).withNetworkErrorListener(new NetworkErrorListener() {
            @Override
            public void onNetworkError(String errorCode, String message) {
                retrySyncServerTime();
                ToastUtil.show(errorCode);
            }
        }).sendRequest();
    }

    /**
     * Shared across all attempts and never reset, so the activity makes at most five retries after
     * the first call for its whole lifetime.
     */
    private int retryCount = 0;

    /**
     * The delay is retryCount squared times 5 s, giving 5, 20, 45, 80 and 125 s for retries one to
     * five. For example, the third failure waits 3*3*5*1000 = 45000 ms. The sixth failure pushes
     * the count past 5 and stops.
     */
    private void retrySyncServerTime() {
        if (++retryCount > 5) {
            return;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                syncServerTime();
            }
        }, retryCount * retryCount * 5 * 1000L);
    }

    /**
     * Reads an array of keyName/configurationValue pairs and stores the three known keys as ints,
     * skipping any other key. For example, {"keyName":"TASK_BEGIN_TIME","configurationValue":"30"}
     * stores 30 under TASK_BEGIN_TIME.
     */
    private void syncConfiguration() {
        ConfigRequest configurationRequest = new ConfigRequest(
                getApplicationContext());
        configurationRequest.withSuccessListener(new SuccessListener() {
            @Override
            public void onSuccess(Response response) {
                try {
                    JSONArray jsonArray = new JSONArray(response.data);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json = jsonArray.getJSONObject(i);
                        String name = json.getString("keyName");
                        String value = json.getString("configurationValue");
                        if (name.equals("TASK_OVERDUE_TIME")) {
                            PreferenceUtil.putInt(MainActivity.this,
                                    "TASK_OVERDUE_TIME",
                                    Integer.parseInt(value));
                        } else if (name.equals("TASK_BEGIN_TIME")) {
                            PreferenceUtil.putInt(MainActivity.this,
                                    "TASK_BEGIN_TIME",
                                    Integer.parseInt(value));
                        } else if (name.equals("FORCE_FILL_INFORMATION")) {
                            PreferenceUtil.putInt(MainActivity.this,
                                    "FORCE_FILL_INFORMATION",
                                    Integer.parseInt(value));
                        }
                        // Written once per entry, so it ends up holding the time of the last loop
                        // pass; an empty array leaves it unchanged.
                        PreferenceUtil.putString(MainActivity.this,
                                "last_requested_configuration_time",
                                "" + TimeUtil.currentTimeMillis());
                    }
                    // The profile check follows a parsed response or a failed request; a network
                    // error or a JSON error ends the chain here.
                    checkTempDriverInfo();
                } catch (JSONException e) {

                    Logger.error("MainActivity", e.toString());
                }

            }
        }).withFailedListener(new FailedListener() {
            @Override
            public void onFailed(String errorCode, String message) {
                checkTempDriverInfo();
                ToastUtil.show(message);
            }
        }).withNetworkErrorListener(new NetworkErrorListener() {
            @Override
            public void onNetworkError(String errorCode, String message) {
                ToastUtil.show(errorCode);
            }
        }).sendRequest();
    }

    /**
     * Only updateType 1 or 2 opens the update dialog, passing the type through; any other value
     * ends silently. A missing field or a non-JSON body is only logged.
     */
    private void checkAppUpdate() {
        AppVersionRequest versionRequest = new AppVersionRequest(
                getApplicationContext());
        versionRequest.withSuccessListener(new SuccessListener() {
            @Override
            public void onSuccess(Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.data);
                    int updateType = Integer.parseInt(jsonObject
                            .getString("updateType"));
                    String versionCode = jsonObject.getString("version");
                    if ((updateType == 1) || (updateType == 2)) {
                        String downLoadUrl = jsonObject.getString("url");
                        String description = jsonObject
                                .getString("description");
                        showUpdateDialog(versionCode, description, downLoadUrl,
                                updateType);
                        Logger.info("MainActivity", "updateType=" + updateType
                                + "; versionCode=" + versionCode
                                + "; downLoadUrl=" + downLoadUrl
                                + "; description=" + description);
                    }
                } catch (JSONException e) {
                    Logger.error("MainActivity", e.toString());
                }
            }
        }).withFailedListener(new FailedListener() {
            @Override
            public void onFailed(String errorCode, String message) {
                ToastUtil.show(message);
            }
        }).withNetworkErrorListener(new NetworkErrorListener() {
            @Override
            public void onNetworkError(String errorCode, String message) {
                ToastUtil.show(errorCode);
            }
        }).sendRequest();
    }


    private void showUpdateDialog(String versionCode, String description,
                                  String downLoadUrl, int updateType) {
        UpdateDialog updateDialog = new UpdateDialog();
        updateDialog.setUpdateInfo(versionCode, description, downLoadUrl, updateType)
                .show(getSupportFragmentManager(), "anything");
    }

    /**
     * 密码过期提醒：比较 password_modify_date 和 系统当前日期，结合下面的状态判断是否请求密码过期时间
     * 0.password_modify_date -- 上次保存提醒状态的日期, 默认为空
     * 1.is_first_remind -- 是否上次弹出的窗口? ,默认false
     * 2.password_is_modified -- 上次窗口是否有进行按钮点击进行不同逻辑?  默认false
     */
    private void checkPasswordExpiry() {
        SharedPreferences sh = getApplicationContext().getSharedPreferences(
                "modify_password", Activity.MODE_PRIVATE);
        String passwordModifyDate = sh.getString(
                "password_modify_date", "");
        // hasRemind is true when the stored date equals today's formatted date; the empty default
        // never matches.
        boolean hasRemind = passwordModifyDate.equals(TimeUtil
                .formatDate(TimeUtil.getCurrentDate()));
        boolean isFirstRemind = sh.getBoolean("is_first_remind", false);
        boolean isPasswordModified = sh.getBoolean("password_is_modified", false);

        // The expiry date is requested in three cases. First, a first run or a new day with both
        // flags false. Second, a new day with is_first_remind set. Third, today with
        // is_first_remind set and password_is_modified clear. For example, a reminder closed
        // earlier today saved (today, false, false), so later resumes today skip the request and
        // just re-save that state.
        boolean isReqExpDate = (hasRemind && isFirstRemind && !isPasswordModified) || (!hasRemind && isFirstRemind) || (!hasRemind && !isFirstRemind && !isPasswordModified);

        if (isReqExpDate) {
            fetchPasswordExpiry(sh);
        } else {
            // The skip path rewrites today's date with both flags false.
            savePasswordRemindState(sh, false, false);
        }

    }


    /**
     * A failed request or network error saves (today, true, false), which matches the third case
     * in checkPasswordExpiry, so every later resume today asks again.
     */
    private void fetchPasswordExpiry(final SharedPreferences sh) {
        PasswordExpiryRequest request = new PasswordExpiryRequest(
                getApplicationContext());
        request.withSuccessListener(
                new SuccessListener() {

                    @Override
                    public void onSuccess(Response response) {

                        PasswordExpiredBean passwordExpiredBean = (PasswordExpiredBean) JsonUtil
                                .fromJson(response.data,
                                        TypeToken
                                                .get(PasswordExpiredBean.class));

                        // No data or no expiry date is only logged, and no state is saved.
                        if (passwordExpiredBean == null
                                || TextUtils.isEmpty(passwordExpiredBean
                                .getPwdExpireDate())) {
                            Logger.info("MainActivity", "deadline password "
                                    + response.data);
                            return;
                        }

                        // Day count between the server time and the expiry date, computed by
                        // TimeUtil. At 10 or fewer a dialog opens. Above 10, for example 12,
                        // nothing is shown or saved.
                        int remindedDays = TimeUtil.daysBetween(
                                passwordExpiredBean.getServerTime(),
                                passwordExpiredBean.getPwdExpireDate());
                        if (remindedDays <= 10) {
                            showPasswordDialog(remindedDays, sh);
                        }

                    }
                }).withFailedListener(new FailedListener() {

            @Override
            public void onFailed(String errorCode, String message) {
                savePasswordRemindState(sh, true, false);
            }
        }).withNetworkErrorListener(new NetworkErrorListener() {
            @Override
            public void onNetworkError(String errorCode, String message) {
                savePasswordRemindState(sh, true, false);
            }
        }).sendRequest();

    }

    /**
     * At 1 day or fewer the forced message is shown: confirming opens the password screen without
     * saving state, and cancelling returns to login. Above 1, for example 5, the message includes
     * the count, and either button saves (today, false, false), so the reminder waits until the
     * next day.
     */
    private void showPasswordDialog(final int remindedDays, final SharedPreferences sh) {
        if (passwordDialog == null) {
            passwordDialog = new CommonDialog();
        }
        String message = remindedDays <= 1 ? this.getString(R.string.force_to_modify_password_dialog_message) : this.getString(R.string.modify_password_dialog_message,remindedDays + "");

        passwordDialog.setIcon(R.drawable.ic_password).setMessage(message).setConfirmListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        passwordDialog.dismiss();
                        passwordDialog = null;
                        Intent intent = new Intent(MainActivity.this,
                                ModifyPwdActivity.class);
                        MainActivity.this.startActivity(intent);
                        if (remindedDays > 1)
                            savePasswordRemindState(sh, false, false);
                    }
                }).setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordDialog.dismiss();
                passwordDialog = null;
                if (remindedDays <= 1)
                    LoginNavigator.backToLogin(MainActivity.this);
                else
                    savePasswordRemindState(sh, false, false);
            }
        }).show(getSupportFragmentManager(),
                MainActivity.class.getSimpleName());
    }

    /**
     * Each call stamps today's date with the given flags and writes them asynchronously through
     * apply.
     */
    private void savePasswordRemindState(
            SharedPreferences sh, boolean isFirstRemind, boolean isPasswordModified) {
        SharedPreferences.Editor editor = sh.edit();
        editor.putString("password_modify_date",
                TimeUtil.formatDate(TimeUtil.getCurrentDate()));
        editor.putBoolean("is_first_remind", isFirstRemind);
        editor.putBoolean("password_is_modified", isPasswordModified);
        editor.apply();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Notification clicks that reach this already-running activity go through the same handler
        // used in onCreate.
        handleNotificationIntent(intent);
    }

    /**
     * Acts only when the notification flag extra is set. It marks the message with messageLocalId
     * (default 0) through the DAO, then, if the pager and message fragment exist, selects the
     * message page and its inner tab 1.
     */
    private void handleNotificationIntent(Intent intent) {
        if (null == intent) {
            return;
        }
        if (intent.getBooleanExtra("click_notification_skip_to_message_tab", false)) {
            // 应该显示信息为第二的  ， index = 1
            long messageLocalId = intent.getLongExtra("messageLocalId", 0L);
            DaoManager.getInstance().updateMessageStatus(messageLocalId);
            if (null != mVpContent && null != messageFragment) {
                selectMessageTab();
                messageFragment.setCurrentTab(1);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results act. Code 2 refreshes the routes. Code 1688, which
        // checkTempDriverInfo uses to open the profile screen, dismisses the fill dialog if one
        // was created.
        if(resultCode == RESULT_OK){
            // 必须重新请求路由信息
            if (requestCode == 2) {
                requestRouteInfo();
            }else if(requestCode == 1688){
                if(null != forceFillDialog){
                    forceFillDialog.dismiss();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    @Override
    public boolean interceptBackPress() {
        // 点击返回键的埋点
        EventTracker.trackEvent(EventType.BACK_PRESS);
        return super.interceptBackPress();
    }

    /**
     * 退出 APP 的逻辑
     */
    private void releaseResources() {
        // The task is built, passed with this activity to TaskCleanup, then executed with no
        // arguments. The returned step list and the task stay referenced until
        // scheduleDelayedRelease drops them.
        BaseAsyncTask<Void, Void, Void> task = new BaseAsyncTask<>();
        new TaskCleanup(task, this);
        LinkedList<AsyncStep<Void, Void, Void>> steps = task.execute(new Void[0]);
        scheduleDelayedRelease(task, steps);
    }

    /**
     * 9 秒之后执行释放操作
     */
    private void scheduleDelayedRelease(final BaseAsyncTask<Void, Void, Void> task, final LinkedList<AsyncStep<Void, Void, Void>> steps) {
        // A no-argument Handler binds to the calling thread's looper. The posted runnable keeps
        // task and steps referenced for the whole delay before releasing the task and emptying the
        // list.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != task) {
                    task.release();
                }
                if (null != steps) {
                    steps.clear();
                }
            }
        }, 9000L);
    }

    /**
     * Caches to file only routes where the current account is the main driver and the task is not
     * custom (flag 0); each match starts its own save task in the background service. Custom tasks
     * and routes driven by another account are not written.
     */
    private void cacheDriverTasks(List<RouteInfo<RouteNode>> routeInfos) {
        RouteInfo.BaseInfo baseInfo;
        for (int i = 0; i < routeInfos.size(); i++) {
            baseInfo = routeInfos.get(i).getBaseInfo();
            if (DriverPrefs.getDriverAccount(MainActivity.this).equals(baseInfo.getMainDriverAccount())
                    && baseInfo.getIsCustomizeTask() == 0) {
                BackgroundTaskService.startTaskWithParams(SaveObjectToFileTask.class, routeInfos.get(i), this);
            }
        }
    }

    /**
     * Runs only for the Personal role. When the server reports no record (isExist false), a fill
     * dialog opens and passes the returned idCardNum on to the profile screen. Its forced mode
     * follows the FORCE_FILL_INFORMATION value stored by syncConfiguration, where non-zero means
     * forced.
     */
    private void checkTempDriverInfo() {
        UserRole.DriverRole role = TransitApplication.getInstance().getUserRole();
        if (UserRole.DriverRole.Personal == role) {
            new TempDriverInfoRequest(this).withSuccessListener(new SuccessListener() {

                @Override
                public void onSuccess(Response response) {
                    try {
                        final JSONObject jsonObject = new JSONObject(response.data);
                        final boolean isExist = jsonObject.getBoolean("isExist");
                        if (!isExist) {
                            final String idCardNum = jsonObject.getString("idCardNum");
                            forceFillDialog = new ForceFillDialog();
                            forceFillDialog.setForced(PreferenceUtil.getInt(MainActivity.this, "FORCE_FILL_INFORMATION") != 0)
                                    .setOnFillClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            // A non-forced dialog closes on tap; a forced one
                                            // stays open until the profile screen returns
                                            // RESULT_OK for request 1688.
                                            if (!forceFillDialog.isForced()) {
                                                forceFillDialog.dismiss();
                                            }
                                            Intent intent = new Intent(MainActivity.this, MyProfileActivity.class);
                                            intent.putExtra("id_card_num", idCardNum);
                                            startActivityForResult(intent, 1688);
                                        }
                                    }).show(getSupportFragmentManager(), "anything");

                        }
                    } catch (JSONException e) {
                        Logger.logException("MainActivity", e);
                    }
                }
            }).withFailedListener(new FailedListener() {

                @Override
                public void onFailed(String errorCode, String message) {
                    Logger.info("MainActivity", "QueryHasTempDriverInfoHelper interface  failed!");
                }
            }).sendRequest();
        }
    }
}
