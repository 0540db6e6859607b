/*
 * Displays one driver task and walks the driver through its steps: accept, pull over, depart,
 * arrive and leave at intermediate stops, and collect the vehicle at the last stop. fetchTask
 * loads the route from the server, and onRouteInfoLoaded binds the header, merges server and
 * locally logged real routes, and splits the plan into completedItems and pendingItems. The head
 * of pendingItems sets currentStep, and the operate button dispatches on that value. Most steps
 * first run checkScopeAndRun, whose GPS-fence result reaches a confirm dialog through a
 * ScopeCallback; confirming stores a DriverTaskLog locally, starts upload tasks and advances the
 * head through completeStep. Scanner, mileage and side-operation screens report back through
 * onActivityResult, which usually ends in reloadTask to refetch from the server.
 */
package com.sf.trtms.driver.ui.activity;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.reflect.TypeToken;
import com.sf.library.util.common.PhoneUtil;
import com.sf.library.base.app.AppContext;
import com.sf.library.util.tool.ConfigUtil;
import com.sf.library.common.toast.ToastUtil;
import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.NetworkErrorListener;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.response.Response;
import com.sf.library.util.common.AppUtil;
import com.sf.library.util.common.ClickUtil;
import com.sf.library.util.common.DateFormatter;
import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.common.JsonUtil;
import com.sf.library.util.common.NetworkUtil;
import com.sf.library.util.common.TimeUtil;
import com.sf.library.util.common.ValidateUtil;
import com.sf.library.util.log.Logger;
import com.sf.library.ui.base.BaseActivity2;
import com.sf.library.ui.widget.NavigationBar;
import com.sf.library.ui.widget.expandablelayout.ExpandableLayout;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.model.BizTypeHelper;
import com.sf.trtms.driver.model.DialogInfo;
import com.sf.trtms.driver.model.EventType;
import com.sf.trtms.driver.model.GpsScopeProof;
import com.sf.trtms.driver.model.LocationInfo;
import com.sf.trtms.driver.model.OperationType;
import com.sf.trtms.driver.model.StopStateConfig;
import com.sf.trtms.driver.model.Task;
import com.sf.trtms.driver.model.TaskState;
import com.sf.trtms.driver.model.UploadStatus;
import com.sf.trtms.driver.request.CancelStopRequest;
import com.sf.trtms.driver.request.CancelSwapRequest;
import com.sf.trtms.driver.request.CheckDepartRadiusRequest;
import com.sf.trtms.driver.request.PortListRequest;
import com.sf.trtms.driver.request.RouteInfoRequest;
import com.sf.trtms.driver.request.TakeShiftRequest;
import com.sf.trtms.driver.request.TaskDetailRequest;
import com.sf.trtms.driver.base.TransitApplication;
import com.sf.trtms.driver.dao.DaoManager;
import com.sf.trtms.driver.dao.entity.DriveVehicleDetail;
import com.sf.trtms.driver.dao.entity.DriverTaskLocal;
import com.sf.trtms.driver.dao.entity.DriverTaskLog;
import com.sf.trtms.driver.service.BackgroundTaskService;
import com.sf.trtms.driver.service.task.SaveObjectToFileTask;
import com.sf.trtms.driver.service.task.UploadDriveLogTask;
import com.sf.trtms.driver.service.task.UploadGpsTask;
import com.sf.trtms.driver.support.util.DimenHelper;
import com.sf.trtms.driver.support.util.EventTracker;
import com.sf.trtms.driver.support.util.ExecutingTaskManager;
import com.sf.trtms.driver.support.util.NavigationHelper;
import com.sf.trtms.driver.support.util.RouteInfoHelper;
import com.sf.trtms.driver.support.util.StartTaskRequestFactory;
import com.sf.trtms.driver.support.util.TaskStepHelper;
import com.sf.trtms.driver.support.bean.CheckDepartRadiusResult;
import com.sf.trtms.driver.support.bean.DischargePort;
import com.sf.trtms.driver.support.bean.RouteInfo;
import com.sf.trtms.driver.support.bean.RouteNode;
import com.sf.trtms.driver.support.bean.TaskBusinessInfo;
import com.sf.trtms.driver.ui.activity.helper.RouteListBuilder;
import com.sf.trtms.driver.ui.adapter.TaskDetailAdapter;
import com.sf.trtms.driver.ui.dialog.AcceptTaskDialog;
import com.sf.trtms.driver.ui.widget.dialog.SubmitSuccessDialog;
import com.sf.trtms.driver.ui.dialog.TakeShiftDialog;
import com.sf.trtms.driver.ui.widget.ApprovalProgressView;
import com.sf.trtms.driver.ui.widget.CancelSwapDialog;
import com.sf.trtms.driver.ui.widget.WrapExceptionLinearLayoutManager;
import com.sf.trtms.driver.ui.widget.dialog.ActionMenuDialog;
import com.sf.trtms.driver.ui.widget.dialog.CancelStopDialog;
import com.sf.trtms.driver.ui.widget.dialog.ConfirmDialog;
import com.sf.trtms.driver.ui.widget.dialog.HasExecutingTaskDialog;
import com.sf.trtms.driver.ui.widget.dialog.NavigationDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Handles every click itself through onClick, which dispatches on the view id, so each button only
 * needs setOnClickListener(this) to be routed.
 */
public class TaskStartDetailActivity extends BaseActivity2 implements View.OnClickListener {

    @BindView(R.id.txt_task_requirement_type)
    TextView txt_task_requirement_type;
    @BindView(R.id.txt_arrival_pattern)
    TextView txt_arrival_pattern;
    @BindView(R.id.txt_driver_position)
    TextView txt_driver_position;

    @BindView(R.id.txt_car_plate)
    TextView txtCarPlate;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.task_detail_recycler)
    RecyclerView taskRecycler;
    @BindView(R.id.btn_operate)
    TextView btnOperate;
    @BindView(R.id.btn_handover_code)
    View btnHandoverCode;
    @BindView(R.id.txtTaskId)
    TextView textTaskId;
    @BindView(R.id.textExpectedTimeDes)
    TextView textExpectedTimeDes;
    @BindView(R.id.expected_time_num)
    TextView expected_time_num;
    @BindView(R.id.txtDepyCode)
    TextView textDeptCode;
    @BindView(R.id.textDistanceDes)
    TextView textDistanceDes;
    @BindView(R.id.txtDistanceNum)
    TextView textDisNum;
    @BindView(R.id.ll_start_mileage)
    View llStartMileage;
    @BindView(R.id.txt_start_mileage)
    TextView textStartMileage;
    @BindView(R.id.ll_end_mileage)
    View llEndMileage;
    @BindView(R.id.txt_end_distance)
    TextView textEndDistance;
    @BindView(R.id.ll_roll_fee)
    View llRollFee;
    @BindView(R.id.txt_roll_fee)
    TextView textRollFee;
    @BindView(R.id.textPilot)
    TextView textPilot;
    @BindView(R.id.textCopilot)
    TextView textCopilot;
    @BindView(R.id.textDemand)
    TextView textDemand;
    @BindView(R.id.img_arrow)
    ImageView arrow;
    @BindView(R.id.approval_progress_view)
    ApprovalProgressView approvalProgressView;
    @BindView(R.id.ll_arrow)
    LinearLayout llArrow;
    @BindView(R.id.task_details)
    ExpandableLayout expandableLayout;
    @BindView(R.id.task_finish)
    ImageView ivFinishSymbol;
    @BindView(R.id.guide_img)
    ImageView guideImg;
    @BindView(R.id.tv_convey_name)
    TextView tvConveyName;
    @BindView(R.id.tv_carrier_name)
    TextView tvCarrierName;
    @BindView(R.id.ll_carrier_name)
    LinearLayout layoutCarrierName;
    @BindView(R.id.tv_line_code)
    TextView tvLineCode;

    /**
     * Adapter over taskItems; it is given the list once per load in onRouteInfoLoaded, and
     * completeStep only asks it to redraw because the Task objects it shows are mutated in place.
     */
    TaskDetailAdapter detailAdapter;
    /**
     * Completed steps followed by pending steps, built by loadStepItems; it is null until the
     * first load finishes, and reloadTask empties it while a refetch is pending.
     */
    List<Task> taskItems;

    /**
     * Labels for the stop mode, indexed directly by baseInfo.getIsStop(), so that value must stay
     * within the bounds of the resource array. The array is read while the activity object is
     * constructed, so the application context must already exist.
     */
    List<String> taskStopNames = Arrays.asList(AppContext.getContext().getResources().getStringArray(R.array.task_stop_list));
    /**
     * Step titles indexed by operate type: 0 supplementary info, 1 depart, 2 arrive, 3 leave, 4
     * collect vehicle, 5 pull over, as buildStepItems uses them.
     */
    List<String> subTaskNames = Arrays.asList(AppContext.getContext().getResources().getStringArray(R.array.sub_task_name_list));
    /**
     * Operate button captions indexed by currentStep; refreshButtons skips the lookup when
     * currentStep is -1, so only 0 to 5 are looked up.
     */
    List<String> operateButtonTexts = Arrays.asList(AppContext.getContext().getResources().getStringArray(R.array.operate_button_text_list));

    /**
     * Last task detail parsed from the server; most handlers dereference it and its base info
     * without checks, so they rely on a load having completed.
     */
    RouteInfo routeInfo;
    /**
     * Local copy of the task built from routeInfo in onRouteInfoLoaded; it carries the local task
     * id, vehicle number and dept code used for logs, scans and GPS checks.
     */
    DriverTaskLocal driverTaskLocal;
    /**
     * Planned stops in route order; index 0 is the origin and the last index is the final stop
     * where the vehicle is collected.
     */
    List<RouteNode> planRoutes = new ArrayList<>();
    /**
     * Actual route nodes, from the server merged with local logs by loadRealRoute and sorted;
     * onDetailClick indexes it by adapter position.
     */
    List<RouteNode> realRoutes = new ArrayList<>();
    /**
     * Steps already done, in display order; lastDeptCode and TaskStepHelper.getLastStep read from
     * its end.
     */
    protected List<Task> completedItems = new ArrayList<>();
    /**
     * Steps still to do; index 0 is the step the button acts on, and many methods call get(0)
     * without checking for emptiness.
     */
    protected List<Task> pendingItems = new ArrayList<>();

    /**
     * Server task id; set from the launching intent, and replaced by onNewIntent and by a
     * change-shift result (request 22).
     */
    Long driverTaskId;
    /**
     * Vehicle plate used in logs and scans; bindRouteInfo resets it from the server and a vehicle
     * scan result (request 0) overwrites it.
     */
    String carPlate;
    /**
     * Location attached to logs and GPS proofs; checkScopeAndRun sets it, and uses an empty
     * LocationInfo when locating fails.
     */
    protected LocationInfo currentLocation;
    /**
     * Start mileage from the mileage input screen, kept as text; "-1" means none was entered, and
     * bindMileage and openCollectVehicle then fall back to the server start mileage.
     */
    String startDistance = "-1";
    /**
     * Weather code returned by the mileage input screen (request 31) and forwarded to the
     * collect-vehicle screen.
     */
    protected int startWeather = 0;
    /**
     * Requirement id from the launching intent; loadDischargePorts requests ports only when it is
     * greater than zero, and onNewIntent leaves it unchanged.
     */
    long requireId;
    /**
     * Department code sent with task requests and written into logs; updated together with
     * driverTaskId.
     */
    String departmentCode;

    /**
     * 当前待执行的步骤，-1 表示全部完成
     */
    protected int currentStep = 0;
    /**
     * Whether the details panel is open; toggled on each arrow tap so expand and collapse
     * alternate.
     */
    private boolean arrowExpanded = false;
    //完成发车的操作时间
    private Date operateTime = new Date(TimeUtil.currentTimeMillis());

    /**
     * Discharge ports for the requirement; the navigation bar extra button is shown only when this
     * list is non-empty.
     */
    private List<DischargePort> dischargePorts = new ArrayList<>();
    /**
     * Shared confirm dialog for pull over, arrive, depart and leave; reused across calls, with
     * listeners replaced each time showActionDialog runs.
     */
    protected ConfirmDialog scopeDialog; //提醒对话框
    /**
     * Dialog shown when taking a shift conflicts with another task; created lazily and reused.
     */
    private HasExecutingTaskDialog executingTaskDialog;
    /**
     * Dialog shown when accepting conflicts with another task; kept separate from
     * executingTaskDialog because that one is given a take-shift specific message.
     */
    private HasExecutingTaskDialog hasExecutingDialog; //对话框
    private AcceptTaskDialog carrierExecutingDialog; //接车对话框
    private TakeShiftDialog takeShiftDialog; //接班对话框
    private CancelStopDialog cancelStopDialog;
    private CancelSwapDialog cancelSwapDialog;
    private NavigationDialog navigationDialog;//导航对话框
    /**
     * Menu behind the navigation bar's more text; its listeners are attached once on first
     * creation.
     */
    ActionMenuDialog actionMenuDialog; //更多的弹出菜单
    /**
     * Optional task date from the launching intent; when present, updateTitle shows it instead of
     * a status.
     */
    Date taskDate;

    /**
     * Default GPS callback used by the operate button and by the pull-over and arrive dialogs; it
     * forwards each fence result to onScopeChanged, which acts on currentStep.
     */
    protected ScopeCallback scopeCallback = new ScopeCallback() {
        @Override
        public void onScopeResult(int isInGpsScope, Double offsetDistance) {
            onScopeChanged(isInGpsScope, offsetDistance);
        }
    };

    /**
     * Refetches the task when a refresh broadcast names the task shown here; broadcasts for other
     * task ids are ignored.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // getLongExtra returns 0 when the extra is missing, so such a broadcast only matches a
            // task whose id is 0.
            if ("BROADCAST_FOR_REFRESH_TASK_DETAIL".equals(intent.getAction()) &&
                    driverTaskId.equals(intent.getLongExtra("driverTaskId", 0L))) {
                Logger.info("TaskStartDetailActivity",
                        "收到中止推送,刷新界面");
                fetchTask();
            }
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_activity_task_detail_start;
    }

    @Override
    protected int getTitleResId() {
        return R.string.task_detail;
    }

    @Override
    protected int getNavigationBarResId() {
        return R.id.navigation_bar;
    }

    /**
     * Reads the task keys from the launching intent, wires clicks and the step list, then loads
     * discharge ports; the task itself is fetched in onStart.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on for as long as the detail page is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // getExtras is dereferenced directly, so the launching intent must carry extras; a missing
        // driverTaskId reads as 0.
        Bundle bundle = getIntent().getExtras();
        driverTaskId = bundle.getLong("driverTaskId");
        requireId = bundle.getLong("requireId");
        departmentCode = bundle.getString("department_code");
        taskDate = (Date) bundle.getSerializable("task_date");

        btnHandoverCode.setOnClickListener(this);
        btnOperate.setOnClickListener(this);
        textCopilot.setOnClickListener(this);
        textDemand.setOnClickListener(this);
        txtCarPlate.setOnClickListener(this);
        tvCopy.setOnClickListener(this);
        setupGuide(); //配置新手引导按钮

        taskRecycler.setLayoutManager(new WrapExceptionLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        detailAdapter = new TaskDetailAdapter();
        taskRecycler.setAdapter(detailAdapter);
        // Opens the detail screen matching a tapped business node: 21 fuel charge, 20 exception,
        // 23 vehicle swap, 22 shift change, 24 suspension, 25 electric charge, 27 external shift
        // change.
        detailAdapter.setListener(new TaskDetailAdapter.TaskActionListener() {
            @Override
            public void onDetailClick(int position) {
                // Adapter positions skip the base-info node of realRoutes, so positions at or
                // after it shift by one; with the base info at index 2, tapping position 2 reads
                // realRoutes index 3.
                Integer baseDetailPosition = TaskStepHelper.findBaseInfoIndex(realRoutes);
                if (baseDetailPosition != null && (position >= baseDetailPosition)) {
                    position++;
                }
                RouteNode routeNode = realRoutes.get(position);
                TaskBusinessInfo taskBusinessInfo = routeNode.getObj();

                // The checks are independent ifs, but each node has one operate type, so at most
                // one screen opens per tap.
                if (routeNode.getOperateType() == 21) {
                    Intent intent = new Intent(TaskStartDetailActivity.this, FuelChargeDetailActivity.class);
                    intent.putExtra("refuel_detail", taskBusinessInfo);
                    intent.putExtra("money_type", routeNode.getMoneyType());
                    startActivity(intent);
                }
                if (routeNode.getOperateType() == 20) {
                    Intent intent = new Intent(TaskStartDetailActivity.this, ExceptionDetailActivity.class);
                    intent.putExtra("abnormal_detail", taskBusinessInfo);
                    startActivity(intent);
                }
                if (routeNode.getOperateType() == 23) {
                    Intent intent = new Intent(TaskStartDetailActivity.this, SwapVehicleDetailsActivity.class);
                    intent.putExtra("change_car_detail", taskBusinessInfo);
                    intent.putExtra("task_biz_type", routeInfo.getBaseInfo().getBizType() != null ? routeInfo.getBaseInfo().getBizType() : BizTypeHelper.Express.ordinal());
                    startActivity(intent);
                }
                if (routeNode.getOperateType() == 22) {
                    Intent intent = new Intent(TaskStartDetailActivity.this, ChangeShiftsDetailsActivity.class);
                    intent.putExtra("change_shift_detail", taskBusinessInfo);
                    startActivity(intent);
                }
                if (routeNode.getOperateType() == 24) {
                    Intent intent = new Intent(TaskStartDetailActivity.this, ApplySuspensionDetailActivity.class);
                    intent.putExtra("apply_stop_detail", taskBusinessInfo);
                    startActivity(intent);
                }
                if (routeNode.getOperateType() == 25) {
                    Intent intent = new Intent(TaskStartDetailActivity.this, ElectricChargeDetailActivity.class);
                    intent.putExtra("charge_detail", taskBusinessInfo);
                    startActivity(intent);
                }
                if (routeNode.getOperateType() == 27) {
                    Intent intent = new Intent(TaskStartDetailActivity.this, ExternalChangeShiftDetailActivity.class);
                    intent.putExtra("change_take_shift_detail", taskBusinessInfo);
                    startActivity(intent);
                }
            }

            @Override
            public void onNavigateClick(String address, Double latitude, Double longitude) {
                showNavigationDialog(address, latitude, longitude);
            }
        });

        // The panel opens and closes only through the arrow row handler below, not by tapping the
        // panel itself.
        expandableLayout.setClickable(false);
        // The carrier name row is hidden for admin accounts.
        layoutCarrierName.setVisibility(DriverPrefs.isAdmin(this) ? View.GONE : View.VISIBLE);
        llArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks the action from the state before the tap, then flips the flag, so the
                // arrow icon always matches the panel state.
                if (!arrowExpanded) {
                    expandableLayout.expand();
                    arrow.setImageResource(R.drawable.arrow_up);
                } else {
                    expandableLayout.collapse();
                    arrow.setImageResource(R.drawable.arrow_down);
                }
                arrowExpanded = !arrowExpanded;
            }
        });
        //配置导航栏
        setupNavigationBar(getNavigationBar());

        // Only the ports are loaded here; the task is fetched in onStart so it is reloaded every
        // time the page becomes visible again.
        loadDischargePorts();
    }

    /**
     * Shows the more text and the discharge-port button and routes both clicks to onClick;
     * refreshButtons later decides whether the more text stays visible.
     */
    protected void setupNavigationBar(NavigationBar navigationBar) {
        navigationBar.setMoreTextVisible(true);
        navigationBar.setExtraText(R.string.discharge_port);
        navigationBar.getMoreTextView().setOnClickListener(this);
        navigationBar.getExtraButton().setOnClickListener(this);
    }

    /**
     * Fetches on every start so results made on other screens show up, and listens for refresh
     * broadcasts only while started.
     */
    @Override
    protected void onStart() {
        super.onStart();
        fetchTask();

        // Registered here and unregistered in onStop, so the receiver is active exactly between
        // the two callbacks.
        IntentFilter intentFilter = new IntentFilter("BROADCAST_FOR_REFRESH_TASK_DETAIL");
        registerReceiver(refreshReceiver, intentFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(refreshReceiver);
    }

    /**
     * Reuses this page for another task: only driverTaskId and departmentCode are replaced before
     * refetching, while requireId, taskDate and other fields keep their previous values.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        driverTaskId = bundle.getLong("driverTaskId");
        departmentCode = bundle.getString("department_code");
        Logger.info("TaskStartDetailActivity",
                "onNewIntent: taskId=" + driverTaskId + "; deptCode=" + departmentCode);
        fetchTask();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * Shows the guide overlay only while the guide preference is on; tapping it hides it and turns
     * the preference off, so it appears once.
     */
    private void setupGuide() {
        if (DriverPrefs.isGuideEnabled(this)) {
            guideImg.setVisibility(View.VISIBLE);
            guideImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    guideImg.setVisibility(View.GONE);
                    DriverPrefs.setGuideEnabled(TaskStartDetailActivity.this, false);
                }
            });
        }
    }

    /**
     * 扫码及各操作界面返回后的处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 0 vehicle scan, 31 mileage input, 1 depart scan, 3 leave scan, 20 to 25
        // and 815 side operations, 4 collect vehicle; each branch needs data, so a cancelled
        // screen returning null does nothing.
        super.onActivityResult(requestCode, resultCode, data);
        //调用车牌码扫描后回调的函数
        if (requestCode == 0 && data != null) {
            // Accept flow, second stage: the scanned plate replaces carPlate and the mileage
            // screen opens next; its result arrives as request 31.
            carPlate = data.getExtras().getString("result_string");
            Logger.info("TaskStartDetailActivity",
                    "'Accept' scan CarPlate success, CarPlate=" + carPlate
                            + "; taskId=" + driverTaskId + "; deptCode=" + departmentCode);

            openInputDistance(); //打开里程输入页面
        }

        // Accept flow, last stage: the task counts as accepted only after the mileage screen
        // returns with a start mileage and weather.
        if (requestCode == 31 && data != null) {
            startDistance = data.getExtras().getString("start_distance");
            startWeather = data.getExtras().getInt("start_weather");

            // Clears the stored end mileage and saves the route to a file, then marks the task
            // accepted in preferences.
            DriverPrefs.resetEndMileage(this);
            BackgroundTaskService.startTaskWithParams(SaveObjectToFileTask.class,
                    routeInfo, TaskStartDetailActivity.this);
            // Records the accepted task as the executing one, using the last completed step as its
            // progress, and refreshes the executing-task state.
            DriverPrefs.setTaskAccepted(this, true);

            //保存执行中任务数据
            ExecutingTaskManager.saveExecutingTask(carPlate, driverTaskId,
                    departmentCode, TaskStepHelper.getLastStep(completedItems), "");
            ExecutingTaskManager.refresh();
            EventTracker.trackEvent(EventType.TASK_ACCEPT);
            //上传GPS
            BackgroundTaskService.startTask(UploadGpsTask.class, getApplicationContext());
            //刷新主页接班任务列表
            sendBroadcast(new Intent("BROADCAST_FOR_REFRESH_CARRIER_TASK_LIST"));
            // Refetches after a delay so the server state replaces the local lists.
            reloadTask();
        }

        //出发扫码后回调的函数
        if (requestCode == 1 && data != null) {
            // Depart scan result: the raw scan is kept as the seal code and a number extracted
            // from it is shown, along with the fence result the scan screen passed back.
            Logger.info("TaskStartDetailActivity",
                    "start scan success, taskId=" + driverTaskId + "; deptCode=" + departmentCode);
            String sealNumber = data.getExtras().getString("result_string");
            int isInGpsScope = data.getExtras().getInt("gps_scope");
            showDepartDialog(R.drawable.seal_code_head, TaskStepHelper.extractSealNumber(sealNumber), sealNumber, isInGpsScope);
        }

        //离开扫码后回调的函数
        if (requestCode == 3 && data != null) {
            // Leave scan result, handled like the depart scan but confirmed through the leave
            // dialog.
            Logger.info("TaskStartDetailActivity",
                    "'Leave' scan success, taskId=" + driverTaskId + "; deptCode=" + departmentCode);
            String sealNumber = data.getExtras().getString("result_string");
            int isInGpsScope = data.getExtras().getInt("gps_scope");
            showLeaveDialog(TaskStepHelper.extractSealNumber(sealNumber), sealNumber, isInGpsScope);
        }

        //调用换班和加油后回调
        if ((requestCode == 21 || requestCode == 20 || requestCode == 22 ||
                requestCode == 23 || requestCode == 25 || requestCode == 24 ||
                requestCode == 815) && data != null) {
            // A shift change may move the driver to another task, so the task id and dept code are
            // taken from the result before reloading.
            if (requestCode == 22) {
                driverTaskId = data.getLongExtra("driverTaskId", 0);
                departmentCode = data.getStringExtra("department_code");
            }

            //刷新主页的换车任务列表
            if (requestCode == 23) {
                // Vehicle swaps also refresh the home screen's task list.
                sendBroadcast(new Intent("BROADCAST_FOR_REFRESH_CARRIER_TASK_LIST"));
            }
            reloadTask();
        }

        //上报采集车辆信息回调，完成收车
        if (requestCode == 4 && data != null) {
            // Collect vehicle finished on the next screen: the pending head is marked done
            // locally, then the home list and this page are refreshed.
            completeStep(buildLocatedItem());
            //刷新主页的换车任务列表
            sendBroadcast(new Intent("BROADCAST_FOR_REFRESH_CARRIER_TASK_LIST"));
            reloadTask(); //重新加载任务列表
        }
    }

    /**
     * Proof of the GPS check for the pending head step, carried by the confirm dialog and sent to
     * the collect screen; it requires a non-empty pendingItems and a loaded routeInfo.
     */
    protected GpsScopeProof buildGpsProof() {
        GpsScopeProof proof = new GpsScopeProof();
        proof.setTaskId(driverTaskId);
        // The child task id is stored as text on Task, so it must parse as a long or this throws.
        proof.setChildTaskId(Long.valueOf(pendingItems.get(0).getChildTaskId()));
        proof.setDeptCode(departmentCode);
        proof.setNextDeptCode(pendingItems.get(0).getDeptCode());
        proof.setOperateType(currentStep);
        proof.setLocation(currentLocation);
        // Marks the proof seal-free when the task's business type does not need a seal scan.
        proof.setSealFree(BizTypeHelper.isSealExemptBizType(routeInfo.getBaseInfo().getBizType()));

        return proof;
    }

    /**
     * Builds a callback that stores the new fence result on the pending head and reopens the
     * depart or leave dialog with the same icon and seal values. The two seal arguments trade
     * places here and trade back in reshowDialog, so they reach the dialog in their original
     * order.
     */
    private ScopeCallback createScopeCallback(final int iconRes, final String sealCode, final String sealNumber) {
        return new ScopeCallback() {
            @Override
            public void onScopeResult(int isInGpsScope, Double offsetDistance) {
                updateGpsScope(isInGpsScope, offsetDistance);
                reshowDialog(iconRes, sealCode, sealNumber, isInGpsScope);
            }
        };
    }

    /**
     * 更新操作步骤类型表集合对应的GPS围栏的值
     *
     * @param isInGpsScope   0：在ＧＰＳ围栏内　1：在GPS围栏外　2:无法确定
     * @param offsetDistance 偏差距离
     */
    protected void updateGpsScope(int isInGpsScope, Double offsetDistance) {
        // Writes the result onto the pending head, from which saveOperateLog and the collect
        // screen read it later; pendingItems must not be empty.
        pendingItems.get(0).setIsInGpsScope(isInGpsScope);
        pendingItems.get(0).setOffsetDistance(offsetDistance);
        Logger.info("TaskStartDetailActivity",
                "updateChildTaskToDoGpsScopeValue  isInGpsScope :" + isInGpsScope + " offsetDistance :" + offsetDistance);
    }

    /**
     * Empties the step lists at once, so nothing reading pendingItems.get(0) may run before the
     * refetch. The refetch is posted on the main thread 2700 ms later, with a loading indicator
     * shown meanwhile.
     */
    protected void reloadTask() {
        taskItems.clear();
        completedItems.clear();
        pendingItems.clear();
        showLoading();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                fetchTask();
            }
        }, 2700L);
    }

    /**
     * 完成相应的步骤
     *
     * @param task 已完成的步骤
     */
    protected void completeStep(Task task) {
        // Moves the head step to completed; the same Task object is also in taskItems, already
        // mutated by buildLocatedItem, so redrawing the adapter shows it finished.
        completedItems.add(task);
        pendingItems.remove(0);
        detailAdapter.notifyDataSetChanged();

        //计算下一个需要完成的任务节点
        if (pendingItems.isEmpty()) {
            // -1 marks the whole task as done; refreshButtons and updateTitle treat it specially.
            currentStep = -1;
        } else {
            currentStep = pendingItems.get(0).getOperateType();
        }
        // Reports progress as the last completed step, then redraws the buttons for the new
        // currentStep.
        ExecutingTaskManager.updateSteps(TaskStepHelper.getLastStep(completedItems));
        //刷新步骤按钮
        refreshButtons();
    }

    /**
     * 用当前定位和时间填充待完成的第一个步骤
     *
     * @return 填充后的步骤
     */
    protected Task buildLocatedItem() {
        // Mutates the pending head in place instead of copying it, so taskItems sees the change
        // too.
        Task task = pendingItems.get(0);
        task.setFinished(true);
        LocationInfo location = TransitApplication.getInstance().getUserInfo();
        // A latitude or longitude of zero or less counts as a failed fix; otherwise the stored
        // address is used, or a fixed message when it is empty.
        String address = (location.getLatitude() <= 0 || location.getLongitude() <= 0) ?
                getString(R.string.gps_locate_fail) : (TextUtils.isEmpty(location.getAddress()) ?
                getString(R.string.gps_locate_success_no_address) : location.getAddress());
        task.setAddress(address);
        // Overdue is decided against the planned time before that time is overwritten; for
        // example, a plan of 10:00 and an operation at 10:05 gives true.
        task.setOverdue(TimeUtil.currentTimeMillis() > DateFormatter.parseTime(task.getTime()));
        // The shown time becomes the moment of the operation.
        task.setTime(DateFormatter.formatTimestamp(Long.valueOf(TimeUtil.currentTimeMillis())));
        return task;
    }

    /**
     * 保存操作记录
     *
     * @return 保存成功的记录，失败为 null
     */
    private DriverTaskLog saveOperateLog(int operateStatus, String sealCode) {
        // Builds the log from the pending head and the local task; the previous dept comes from
        // lastDeptCode and the next dept is the head's dept.
        Task model = pendingItems.get(0);
        String childTaskId = model.getChildTaskId();
        // The fourth argument is the literal 0 and the sixth is currentStep, matching the
        // parameter order of buildDriverTaskLog.
        DriverTaskLog log = buildDriverTaskLog(
                driverTaskLocal.getId(),
                Long.parseLong(childTaskId),
                sealCode,
                0,
                DriverPrefs.getDriverAccount(this),
                currentStep,
                lastDeptCode(),
                model.getDeptCode(),
                model.getIsInGpsScope(),
                pendingItems.get(0).getOffsetDistance(),
                model.getAddressId()
        );

        // Overrides the plate set by buildDriverTaskLog with the local task's vehicle number.
        log.setVehicleCode(driverTaskLocal.getVehicleNumber());
        // Only departures (status 1) get a run status and update operateTime.
        if (operateStatus == 1) {
            operateTime = log.getOperateTime();
            Date planSendTime = routeInfo.getBaseInfo().getPlanSendTime();
            if (planSendTime != null) {
                // Run status 1 means the departure happened more than 60000 ms after the planned
                // send time: 90 s late gives 1, 30 s late gives 0. Without a planned time it is
                // left unset.
                log.setRunStatus(((operateTime.getTime() - planSendTime.getTime()) > 1000 * 60 ? 1 : 0));
            }
        }
        // Returns null when the local insert affects fewer than one row, so callers skip the
        // upload and do not advance the step.
        if (DaoManager.getInstance().insertTaskLog(log) < 1) {
            return null;
        }
        return log;
    }

    /******************************建立操作记录******************************/
    /**
     * 取上一个任务的DeptCode
     *
     * @return 网点代码
     */
    protected String lastDeptCode() {
        // 取倒数第一个完成的任务
        for (int i = completedItems.size() - 1; i >= 0; i--) {
            // Walks completed steps from newest to oldest and returns the dept of the first one
            // that has a child task id.
            Task task = completedItems.get(i);
            if (task.getChildTaskId() != null) {
                return task.getDeptCode();
            }
        }
        // 取计划任务第一个的任务
        return planRoutes.get(0).getDeptCode();
    }

    /**
     * 保存发车操作记录并上传。
     */
    public boolean recordDepart(Context context, String sealCode) {
        //开始出车任务
        DriverTaskLog log = saveOperateLog(1, sealCode);
        // Upload tasks start only after the log row is stored, so they find it pending.
        if (log == null) {
            return false;
        } else {
            //上传日志和上报GPS
            BackgroundTaskService.startTask(UploadDriveLogTask.class, context);
            BackgroundTaskService.startTask(UploadGpsTask.class, context);
            return true;
        }
    }

    /**
     * 创建驾驶日志
     *
     * @param taskId           任务 ID
     * @param childTaskId      待执行子任务 ID
     * @param sealCode         操作编码
     * @param operateType      操作类型
     * @param operatorName     当前操作工号
     * @param operateStatus    当前操作状态
     * @param previousDeptCode 上一网点代码
     * @param nextDeptCode     下一网点代码
     * @param isInGpsScope     是否在gps范围内 0:是、1:否、2:未知
     * @param offsetDistance   偏移距离
     * @param addressId        通过地址id
     */
    private DriverTaskLog buildDriverTaskLog(long taskId, long childTaskId, String sealCode, int operateType,
                                             String operatorName, int operateStatus,
                                             String previousDeptCode, String nextDeptCode,
                                             int isInGpsScope, Double offsetDistance, String addressId) {
        // Starts from the factory log with the task's base dept, the current time and
        // currentLocation, then adds the child task, neighbouring depts and GPS data.
        DriverTaskLog route = StartTaskRequestFactory.createLog(taskId, routeInfo.getBaseInfo().getDeptCode(),
                sealCode, operateType, operatorName, operateStatus,
                TimeUtil.getCurrentDate(), currentLocation);
        route.setChildTaskId(childTaskId);// 设置子任务的ID
        route.setPreviousDepartmentCode(previousDeptCode);// 设置上一网点代码
        route.setNextDepartmentCode(nextDeptCode);// 设置下一网点代码

        route.setVehicleCode(carPlate);// 设置车牌号
        // Pending status marks the row for upload by the background upload task.
        route.setStatus(UploadStatus.Pending);// 设置为待上传状态
        route.setIsInGpsScope(isInGpsScope);// 是否在gps范围内
        route.setOffsetDistance(offsetDistance);// 偏移距离
        route.setAddressId(addressId);
        return route;
    }

    /*************** 界面刷新逻辑 ***************/

    /**
     * 设置标题.<br/>
     * 有任务日期-显示日期<br/>
     * 全部完成-已完成<br/>
     * 执行中-执行中<br/>
     * 未执行且已过计划到达时间-逾期<br/>
     */
    private void updateTitle() {
        // A task date from the launching intent takes priority over every status title.
        if (taskDate != null) {
            getNavigationBar().setTitle(TimeUtil.formatDate(taskDate)); //设置标题为日期
        } else {
            // -1 means all steps are done.
            if (currentStep == -1) {
                getNavigationBar().setTitle(R.string.completed_count);
            } else if (currentStep != 0 && currentStep != -1
                    && (routeInfo.getBaseInfo().getState() == 1
                    || routeInfo.getBaseInfo().getState() == 2)) {
                getNavigationBar().setTitle(R.string.executing);
            } else {
                // Starting title; for step 0 tasks in state 1 or 2 whose source arrival time has
                // passed, it is upgraded by how late they are.
                int titleRes = R.string.pending_running;
                Date srcZonePlanarriveTime = routeInfo.getBaseInfo().getSrcZonePlanarriveTime();
                // TASK_OVERDUE_TIME is in hours, default 72, giving 259200000 ms.
                long taskOverDueTime = ConfigUtil.getInt(this, "TASK_OVERDUE_TIME", 72) * 3600000L;

                // The title is set only inside this branch, so other step 0 cases keep whatever
                // title the bar already shows.
                if (currentStep == 0 && srcZonePlanarriveTime != null && srcZonePlanarriveTime.getTime() < TimeUtil.currentTimeMillis()
                        && (routeInfo.getBaseInfo().getState() == 1
                        || routeInfo.getBaseInfo().getState() == 2)) {
                    // With the 72 h default, 10 h late gives overdue2 and 80 h late gives overdue;
                    // exactly 72 h matches neither test and keeps pending_running.
                    long gap = TimeUtil.currentTimeMillis() - srcZonePlanarriveTime.getTime();
                    if (gap > taskOverDueTime) {
                        titleRes = R.string.overdue;
                    } else if (gap > 0 && gap < taskOverDueTime) {
                        titleRes = R.string.overdue2;
                    }
                    getNavigationBar().setTitle(titleRes);
                }
            }
        }
    }

    /**
     * True when now is at least TASK_OVERDUE_TIME hours (default 72) past the planned send time;
     * false without a planned time.
     */
    private boolean isOverdueStart() {
        Date planSendTime = routeInfo.getBaseInfo().getPlanSendTime(); //计划发车时间
        //逾期时间
        long overdueTime = ConfigUtil.getInt(this, "TASK_OVERDUE_TIME", 72) * 3600000L;

        //当前时间距计划发车时间超过逾期时间
        return planSendTime != null && (TimeUtil.currentTimeMillis() - planSendTime.getTime()) >= overdueTime;
    }

    /**
     * Turns the operate button into a disabled late notice with the first five characters bold,
     * red text, 15 dp left padding and a dedicated background.
     */
    private void showTooLateStart() {
        String tooLateStartTip = getString(R.string.too_late_start_tip);
        SpannableString spannableString = new SpannableString(tooLateStartTip);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD); //加粗
        // The bold range covers indexes 0 to 4, so the tip text must be at least five characters
        // long.
        spannableString.setSpan(styleSpan, 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        btnOperate.setText(spannableString);
        btnOperate.setGravity(Gravity.CENTER_VERTICAL);
        btnOperate.setTextColor(getResources().getColor(R.color.status_color_red));
        int padding = DimenHelper.dpToPx(this, 15);
        btnOperate.setPadding(padding, 0, 0, 0);
        btnOperate.setBackgroundResource(R.drawable.bg_two_late_start);
        btnOperate.setEnabled(false); //设置其不可点击
    }

    /**
     * True when the planned send time is still at least TASK_BEGIN_TIME hours away (default 24);
     * for example, departing in 30 h returns true and in 20 h returns false.
     */
    private boolean isTooEarlyStart() {
        Date planSendTime = routeInfo.getBaseInfo().getPlanSendTime(); //计划发车时间
        //允许提前操作的时间
        long taskBeginTime = ConfigUtil.getInt(this, "TASK_BEGIN_TIME", 24) * 3600000L;
        return planSendTime != null && (planSendTime.getTime() - TimeUtil.currentTimeMillis()) >= taskBeginTime;
    }

    /**
     * Disables the button and replaces its caption with the too-early tip.
     */
    private void showTooEarlyStart() {
        btnOperate.setEnabled(false);
        btnOperate.setText(getString(R.string.too_early_start_tip));
    }

    /**
     * 根据任务状态和当前步骤刷新底部按钮和导航栏右侧按钮
     */
    protected void refreshButtons() {
        // The caption is set first and may be replaced below by a status-specific text.
        if (currentStep != -1) {
            btnOperate.setText(operateButtonTexts.get(currentStep));
        }

        // A logged-in driver who is not the main driver only operates a Hong Kong and Macao
        // shift-change task: they see the handover code, and take-shift appears only in state 2.
        if (!DriverPrefs.getDriverAccount(this).equals(routeInfo.getBaseInfo().getMainDriverAccount())) {//主驾驶员不是登录账号
            // Admin accounts always fall to the branch that hides both buttons.
            if (!DriverPrefs.isAdmin(this) &&
                    isHkMacaoTask() && routeInfo.getBaseInfo().hasChangeShift()) {
                btnHandoverCode.setVisibility(View.VISIBLE);//H5交接码
                // The take-shift button shows only in state 2; in other states only the handover
                // code remains.
                btnOperate.setVisibility(routeInfo.getBaseInfo().getState() == 2 ? View.VISIBLE : View.GONE);//接班
                getNavigationBar().setMoreTextVisible(false);
                btnOperate.setText(getString(R.string.take_shift));//接班
            } else {
                btnOperate.setVisibility(View.GONE); //操作按钮
                btnHandoverCode.setVisibility(View.GONE); //显示H5页面
                getNavigationBar().setMoreTextVisible(false); //隐藏右侧的按钮
            }
        } else {
            //主驾驶员=登录账号：港澳接班任务，隐藏按钮
            if (!DriverPrefs.isAdmin(this) &&
                    isHkMacaoTask() && routeInfo.getBaseInfo().hasChangeShift()) {
                // For the main driver of a Hong Kong and Macao shift-change task, all actions are
                // left to the other driver.
                btnHandoverCode.setVisibility(View.GONE);
                btnOperate.setVisibility(View.GONE);
                getNavigationBar().setMoreTextVisible(false);
            } else if (routeInfo.getBaseInfo().getState() == 2 ||
                    routeInfo.getBaseInfo().getState() == 1) {
                // In states 1 and 2, a pending swap review, a rejected swap and a pending stop
                // request take over the button before step-based display, in the same order
                // onOperateClick checks them.
                if (routeInfo.getBaseInfo().getChangeAuditStatus() != null
                        && routeInfo.getBaseInfo().getChangeAuditStatus() == 1) {
                    getNavigationBar().setMoreTextVisible(false);
                    btnOperate.setVisibility(View.VISIBLE);
                    btnHandoverCode.setVisibility(View.GONE); //不显示车辆交接码
                    btnOperate.setText(getString(R.string.cancel_abnormal_swap));
                } else if (routeInfo.getBaseInfo().getChangeAuditStatus() != null
                        && routeInfo.getBaseInfo().getChangeAuditStatus() == 2) {
                    getNavigationBar().setMoreTextVisible(false);
                    btnOperate.setVisibility(View.VISIBLE);
                    btnHandoverCode.setVisibility(View.GONE); //不显示车辆交接码
                    btnOperate.setText(getString(R.string.go_fill_swap_info));
                } else if (routeInfo.getBaseInfo().getApprovalStatus() != null
                        && routeInfo.getBaseInfo().getApprovalStatus() == 0) {// 申请暂停审批中的状态
                    getNavigationBar().setMoreTextVisible(false);
                    btnOperate.setVisibility(View.VISIBLE);
                    btnHandoverCode.setVisibility(View.GONE);    //不显示车辆交接码
                    btnOperate.setText(getString(R.string.cancel_apply_stop));
                } else {
                    // Step 0 hides the menu; the late or early checks may then disable the button,
                    // and the early notice is applied last if both hold.
                    if (currentStep == 0) {
                        getNavigationBar().setMoreTextVisible(false);
                        btnOperate.setVisibility(View.VISIBLE);
                        if (isOverdueStart()) {
                            showTooLateStart();
                        }
                        if (isTooEarlyStart()) {
                            showTooEarlyStart();
                        }
                    } else if (currentStep == -1) {
                        // Finished steps leave only the handover code.
                        getNavigationBar().setMoreTextVisible(false);
                        btnOperate.setVisibility(View.GONE);    //操作按钮
                        btnHandoverCode.setVisibility(View.VISIBLE);
                    } else {    //显示更多的按钮
                        // Mid-task steps expose the side-operation menu, the operate button and
                        // the handover code.
                        getNavigationBar().setMoreTextVisible(true);
                        btnOperate.setVisibility(View.VISIBLE);    //操作按钮
                        btnHandoverCode.setVisibility(View.VISIBLE);//显示交接
                    }
                }
            } else {
                //其它状态的任务不能操作
                getNavigationBar().setMoreTextVisible(false);
                // Outside states 1 and 2 the task is read-only; the handover code shows only when
                // all steps are done.
                btnOperate.setVisibility(View.GONE); //操作按钮
                btnHandoverCode.setVisibility(currentStep == -1 ? View.VISIBLE : View.GONE);//显示交接
            }
        }
    }

    /**
     * 绑定服务器数据.<br/>
     */
    private void bindRouteInfo(RouteInfo routeInfo) {
        // Fills the header from the base info; it also resets carPlate, so a plate scanned earlier
        // is replaced on each load.
        RouteInfo.BaseInfo baseInfo = routeInfo.getBaseInfo();

        //设置任务需求类型
        if (!BizTypeHelper.isInvalid(baseInfo.getBizType())) {
            String taskRequireText = BizTypeHelper.getDisplayName(baseInfo.getBizType());
            txt_task_requirement_type.setText(taskRequireText);
            txt_task_requirement_type.setVisibility(TextUtils.isEmpty(taskRequireText) ? View.GONE : View.VISIBLE);
        } else {
            txt_task_requirement_type.setVisibility(View.GONE);
        }
        //设置靠台模式
        txt_arrival_pattern.setText(taskStopNames.get(baseInfo.getIsStop()));
        // The stop-mode label is looked up by index, and the position label compares the logged-in
        // account with the main driver account.
        txt_driver_position.setText(DriverPrefs.getDriverAccount(this).equals(baseInfo.getMainDriverAccount()) ? getString(R.string.main_driver) : getString(R.string.copilot_));

        //填入返回的实体类字符串
        carPlate = baseInfo.getVehicleNumber();
        // The task id is an object value turned into text by string concatenation.
        txtCarPlate.setText(baseInfo.getVehicleNumber());
        textTaskId.setText(baseInfo.getId() + "");
        textDeptCode.setText(baseInfo.getDeptCode());

        //设置预计时长和距离
        textExpectedTimeDes.setText(getResources().getString(R.string.expected_time));
        // Expected duration is planned arrival minus planned send; 08:00 to 14:30 gives 23400000
        // ms, shown through formatDuration. Without both times a placeholder is shown.
        if (baseInfo.getPlanArriveTime() != null && baseInfo.getPlanSendTime() != null) {
            long expectedTime = (baseInfo.getPlanArriveTime().getTime() - baseInfo.getPlanSendTime().getTime());
            expected_time_num.setText(DateFormatter.formatDuration(expectedTime));
        } else {
            expected_time_num.setText(R.string.default_text);
        }
        //已完成的任务和执行中的任务不同
        if (DriverPrefs.isAdmin(this) && baseInfo.getState() == TaskState.Finish.getCode()) {
            // Admins viewing a finished task see actual values: distance as end minus start
            // mileage, for example 10500 minus 10200 gives 300 plus the kilometre unit.
            textDistanceDes.setText(getResources().getString(R.string.this_line_distance_2));
            if (baseInfo.getStartMileAge() != null && baseInfo.getEndMileAge() != null) {
                textDisNum.setText((baseInfo.getEndMileAge() - baseInfo.getStartMileAge()) + getResources().getString(R.string.kilometer));
            } else {
                textDisNum.setText(R.string.default_text);
            }
            // The actual duration replaces the expected one only when both actual dates exist, and
            // its colour comes from pickDurationColor.
            if (baseInfo.getActualArrivalDate() != null && baseInfo.getActualDepartureDate() != null) {
                textExpectedTimeDes.setText(getResources().getString(R.string.actual_time));//实际时间
                expected_time_num.setText(DateFormatter.formatDuration((baseInfo.getActualArrivalDate().getTime() - baseInfo.getActualDepartureDate().getTime())));//实际时间 = 实际到达时间 - 实际出发时间
                //实际时间大于预计时间 实际时间字体颜色标红
                expected_time_num.setTextColor(pickDurationColor(baseInfo));
            }
        } else {
            // Everyone else sees the planned line distance as a reference.
            textDistanceDes.setText(getResources().getString(R.string.reference_distance));
            if (baseInfo.getLineDistance() != null) {
                textDisNum.setText(baseInfo.getLineDistance() + getResources().getString(R.string.kilometer));
            } else {
                textDisNum.setText(R.string.default_text);
            }
        }
        // The contact row shows the other driver: the main driver sees the copilot, a copilot sees
        // the main driver. It is clickable only when a name exists, and its icon is removed when
        // there is no phone number.
        if (DriverPrefs.getDriverAccount(this).equals(baseInfo.getMainDriverAccount())) {
            textPilot.setText(getString(R.string.co_pilot));//副驾驶
            if (TextUtils.isEmpty(baseInfo.getCopilotName())) {
                textCopilot.setText(R.string.default_text);//"--"
                textCopilot.setTextColor(getResources().getColor(R.color.comm_black));
                textCopilot.setEnabled(false);
                textCopilot.setCompoundDrawables(null, null, null, null); //把原来的图片都去掉
            } else {
                textCopilot.setText(baseInfo.getCopilotName());  //副驾姓名
                textCopilot.setTextColor(getResources().getColor(R.color.app_blue));
                textCopilot.setEnabled(true);
                if (TextUtils.isEmpty(baseInfo.getCopilotMobilephone()))
                    textCopilot.setCompoundDrawables(null, null, null, null);
            }
        } else {
            textPilot.setText(getString(R.string.main_pilot));//正驾驶
            if (TextUtils.isEmpty(baseInfo.getDriverName())) {
                textCopilot.setText(R.string.default_text);//"--"
                textCopilot.setTextColor(getResources().getColor(R.color.comm_black));
                textCopilot.setEnabled(false);
                textCopilot.setCompoundDrawables(null, null, null, null); //把原来的图片都去掉
            } else {
                textCopilot.setText(baseInfo.getDriverName());//正驾姓名
                textCopilot.setTextColor(getResources().getColor(R.color.app_blue));
                textCopilot.setEnabled(true);
                if (TextUtils.isEmpty(baseInfo.getMainDriverMobilephone()))
                    textCopilot.setCompoundDrawables(null, null, null, null);
            }
        }
        //设置任务需求
        if (TextUtils.isEmpty(baseInfo.getFieldBak22())) {
            // The demand row shows getFieldBak22, is clickable only when it is non-empty, and
            // loses its icon when there is no user phone.
            textDemand.setText(R.string.default_text);//"--"
            textDemand.setEnabled(false);
            textDemand.setTextColor(getResources().getColor(R.color.comm_black));
            textDemand.setCompoundDrawables(null, null, null, null); //把原来的图片都去掉
        } else {
            textDemand.setText(baseInfo.getFieldBak22());
            textDemand.setEnabled(true);
            textDemand.setTextColor(getResources().getColor(R.color.app_blue));
            if (TextUtils.isEmpty(baseInfo.getUserPhone()))
                textDemand.setCompoundDrawables(null, null, null, null);
        }

        // Placeholders are set first so a value from a previously shown task does not linger when
        // the new one is empty; the line code has no placeholder and keeps its previous text.
        tvConveyName.setText(R.string.default_text);
        if (!TextUtils.isEmpty(baseInfo.getConveyanceName())) {
            tvConveyName.setText(baseInfo.getConveyanceName());
        }
        tvCarrierName.setText(R.string.default_text);
        if (!TextUtils.isEmpty(baseInfo.getCarrierName())) {
            tvCarrierName.setText(baseInfo.getCarrierName());
        }
        //显示线路号
        if (!TextUtils.isEmpty(baseInfo.getLineCode())) {
            tvLineCode.setText(baseInfo.getLineCode());
        }
        // Mileage and toll are bound separately so they can be overridden.
        bindMileage(baseInfo);//显示起止里程和路桥费用

        updateFinishIcon(baseInfo);
    }

    /**
     * A start mileage entered in this session (startDistance not "-1") wins over the server value;
     * for example, entering 1200 shows 1200 even if the server holds 1150.
     */
    protected void bindMileage(RouteInfo.BaseInfo baseInfo) {
        // Integer.parseInt is applied to startDistance each time, so it must always hold a whole
        // number.
        if (baseInfo.getStartMileAge() == null && Integer.parseInt(startDistance) == -1) {
            textStartMileage.setText(R.string.default_text);//"--"
        } else {
            int dis = (Integer.parseInt(startDistance) != -1 ? Integer.parseInt(startDistance) : baseInfo.getStartMileAge());
            textStartMileage.setText(String.format(getString(R.string.total_miles_with_int_format), dis));
        }

        // End mileage and road toll come only from the server, with a placeholder when missing.
        if (baseInfo.getEndMileAge() == null) {
            textEndDistance.setText(R.string.default_text);//"--"
        } else {
            textEndDistance.setText(String.format(getString(R.string.total_miles_with_int_format), baseInfo.getEndMileAge()));
        }

        if (baseInfo.getRoadToll() == null) {
            textRollFee.setText(R.string.default_text);//"--"
        } else {
            // The toll is printed through its double value into the yuan unit format.
            textRollFee.setText(String.format(getString(R.string.yuan_unit), "" + baseInfo.getRoadToll().doubleValue()));
        }
    }

    /**
     * 实际时长的颜色，超过计划时长为红色
     *
     * @return 颜色值
     */
    private int pickDurationColor(RouteInfo.BaseInfo baseInfo) {
        // Red when the actual run took longer than planned, for example 7 h against a 6 h plan;
        // black otherwise or when planned times are missing. Actual dates are read unchecked, so
        // callers must ensure they exist.
        long durationActual;
        long durationPlan;
        int durationColor;
        if (baseInfo.getPlanArriveTime() != null && baseInfo.getPlanSendTime() != null) {
            durationPlan = (baseInfo.getPlanArriveTime().getTime() - baseInfo.getPlanSendTime().getTime());
            durationActual = (baseInfo.getActualArrivalDate().getTime() - baseInfo.getActualDepartureDate().getTime());
            durationColor = durationActual > durationPlan ? getResources().getColor(R.color.app_red) : getResources().getColor(R.color.black);
        } else {
            durationColor = getResources().getColor(R.color.black);
        }
        return durationColor;
    }

    /**
     * 显示任务完成或中止的标志
     */
    private void updateFinishIcon(RouteInfo.BaseInfo baseInfo) {
        // Finished tasks get an exception or normal icon by isAbnormal (1 or 0, otherwise
        // unchanged); states listed in StopStateConfig.STOP_STATES get the stop icon.
        List stopStates = Arrays.asList(StopStateConfig.STOP_STATES);
        if (baseInfo.getState() == TaskState.Finish.getCode()) {
            if (baseInfo.getIsAbnormal() != null && baseInfo.getIsAbnormal() == 1) {
                ivFinishSymbol.setImageResource(R.drawable.exception_finish);
            } else if (baseInfo.getIsAbnormal() != null && baseInfo.getIsAbnormal() == 0) {
                ivFinishSymbol.setImageResource(R.drawable.normal_finish);
            }
        } else if (stopStates.contains(baseInfo.getState())) {
            ivFinishSymbol.setImageResource(R.drawable.stop);
        }
    }

    /*************** 按钮点击事件 ***************/
    @Override
    public void onClick(View view) {
        // right_button_text and extra_button are the navigation bar views wired in
        // setupNavigationBar.
        switch (view.getId()) {
            case R.id.right_button_text:
                showActionMenu();
                break;
            case R.id.btn_operate:
                onOperateClick();
                break;
            case R.id.btn_handover_code:
                openHandoverDetail(); //打开H5
                break;
            case R.id.textCopilot:
                callCopilot();
                break;
            case R.id.textDemand:
                callCustomer();
                break;
            case R.id.txt_car_plate:
                openVehicleBarcode();
                break;
            case R.id.tv_copy:
                copyLineCode();
                break;
            case R.id.extra_button:
                openDischargePort();
                break;
            default:
                break;
        }
    }

    /**
     * Copies the line code to the clipboard only when a loaded task has a non-empty one, then
     * shows a toast.
     */
    private void copyLineCode() {
        if (routeInfo != null && routeInfo.getBaseInfo() != null &&
                !TextUtils.isEmpty(routeInfo.getBaseInfo().getLineCode())) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            cmb.setPrimaryClip(ClipData.newPlainText("anything",
                    routeInfo.getBaseInfo().getLineCode()));
            ToastUtil.show(getString(R.string.copy_success_tip));
        }
    }

    /**
     * Opens the plate barcode only for a plate that passes ValidateUtil.isVehicleCodeValid;
     * otherwise shows a failure toast.
     */
    private void openVehicleBarcode() {
        if (TextUtils.isEmpty(carPlate) || !ValidateUtil.isVehicleCodeValid(carPlate)) {
            ToastUtil.show(R.string.vehicle_bar_code_generate_failed);
            return;
        }
        Intent intent = new Intent(this, BarCodeActivity.class);
        intent.putExtra("vehicleNumber", carPlate);
        startActivity(intent);
    }

    /**
     * 围栏检查完成后，按当前步骤继续操作
     */
    protected void onScopeChanged(int isInGpsScope, Double offsetDistance) {
        // Stores the fence result on the pending head, then continues with the step matching
        // currentStep.
        updateGpsScope(isInGpsScope, offsetDistance);
        // Pull over (5) and arrive (2) go through a confirm dialog whose recheck reuses
        // scopeCallback, so a recheck comes back here.
        if (currentStep == 5) {
            Logger.info("TaskStartDetailActivity", "show dialog pull over!");
            showActionDialog(new DialogInfo(R.drawable.pull_over_head, getString(R.string.to_determine_whether_pull_over), null, null, null, null, isInGpsScope),
                    scopeCallback,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            scopeDialog.dismiss();
                            onPullOverConfirmed();
                        }
                    });
        } else if (currentStep == 1) {
            // Depart (1) and leave (3) may need a seal scan first, so they use their own flows;
            // collect (4) opens its screen directly without a dialog.
            showStartDialog(isInGpsScope);
        } else if (currentStep == 2) {
            Logger.info("TaskStartDetailActivity", "show dialog arrive!");
            showActionDialog(new DialogInfo(R.drawable.arrive_head, getString(R.string.to_determine_whether_arrive),
                            null, null, null, null, isInGpsScope),
                    scopeCallback,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            scopeDialog.dismiss();
                            onArriveConfirmed();
                        }
                    });
        } else if (currentStep == 3) {
            startLeaveFlow(isInGpsScope);
        } else if (currentStep == 4) {
            openCollectVehicle();
        }
    }

    /**
     * Calls whichever driver the contact row shows, and only when that driver has a phone number.
     */
    private void callCopilot() {
        if (DriverPrefs.getDriverAccount(this).equals(routeInfo.getBaseInfo().getMainDriverAccount())) {
            if (!TextUtils.isEmpty(routeInfo.getBaseInfo().getCopilotMobilephone())) {
                PhoneUtil.callPhone(this, routeInfo.getBaseInfo().getCopilotMobilephone()); //拨打电话
            }
        } else {
            if (!TextUtils.isEmpty(routeInfo.getBaseInfo().getMainDriverMobilephone())) {
                PhoneUtil.callPhone(this, routeInfo.getBaseInfo().getMainDriverMobilephone()); //拨打电话
            }
        }
    }

    /**
     * Calls the user phone shown with the demand row, if any.
     */
    private void callCustomer() {
        if (!TextUtils.isEmpty(routeInfo.getBaseInfo().getUserPhone())) {
            PhoneUtil.callPhone(this, routeInfo.getBaseInfo().getUserPhone());    //拨打电话
        }
    }

    /**
     * 操作按钮被点击
     */
    private void onOperateClick() {

        //判断点击是否太快
        if (ClickUtil.isFastDoubleClick()) {
            // Double taps are rejected with a toast before any check runs.
            ToastUtil.show(R.string.click_fast_tip);
            return;
        }
        // Checks run in priority order: copilot take shift on a Hong Kong and Macao task, rejected
        // swap (2), swap under review (1), stop request under review (0), accept at step 0, and
        // otherwise a GPS check before the step action.
        if (isHkMacaoTask() && routeInfo.getBaseInfo().hasChangeShift() &&
                DriverPrefs.getDriverAccount(this).equals(routeInfo.getBaseInfo().getCopilotAccount())) {
            checkTakeShift(); //检查是否已经有执行中的任务
        } else if (routeInfo.getBaseInfo().getChangeAuditStatus() != null
                && routeInfo.getBaseInfo().getChangeAuditStatus() == 2) {  //已驳回的紧急转移跳转补录信息
            openSwapVehicleFill();
        } else if (routeInfo.getBaseInfo().getChangeAuditStatus() != null
                && routeInfo.getBaseInfo().getChangeAuditStatus() == 1) {//审批中的紧急转移显示“撤销换车”
            showCancelSwapDialog();
        } else if (routeInfo.getBaseInfo().getApprovalStatus() != null
                && routeInfo.getBaseInfo().getApprovalStatus() == 0) {//申请暂停审批中的状态
            showCancelStopDialog();
        } else if (currentStep == 0) {
            onAcceptClick();
        } else {
            //检测是否在GPS围栏内
            checkScopeAndRun(scopeCallback);
        }
    }

    /******************************************
     *****************校验逻辑
     ******************************************/
    private boolean hasConflictingTask(List<RouteInfo<RouteNode>> routeInfos) {
        // Hong Kong and Macao tasks are checked against the driver's task list from the server;
        // other tasks only against executing tasks in the local database.
        return isHkMacaoTask() ? RouteInfoHelper.hasConflict(routeInfos)
                : DaoManager.getInstance().hasExecutingTask();
    }

    /**
     * A null business type counts as not Hong Kong and Macao.
     */
    private boolean isHkMacaoTask() {
        return routeInfo.getBaseInfo().getBizType() != null &&
                routeInfo.getBaseInfo().getBizType() == BizTypeHelper.HKANDMACAO.ordinal();
    }

    /**
     * Passes the plate every time, but the swap and stop review statuses only while the task is in
     * state 1 or 2 and at least one status is set.
     */
    private void bindApprovalProgress(RouteInfo routeInfo) {
        approvalProgressView.setVehicleNumber(routeInfo.getBaseInfo().getVehicleNumber());
        if (routeInfo.getBaseInfo().getChangeAuditStatus() != null ||
                routeInfo.getBaseInfo().getApprovalStatus() != null) {
            Integer changeAuditStatus = routeInfo.getBaseInfo().getChangeAuditStatus();
            Integer stopAuditStatus = routeInfo.getBaseInfo().getApprovalStatus();

            if (routeInfo.getBaseInfo().getState() == 1 ||
                    routeInfo.getBaseInfo().getState() == 2) {
                approvalProgressView.setStatus(changeAuditStatus, stopAuditStatus);
            }
        }
    }

    /**
     * Adds locally logged operations the server route does not contain yet, then sorts, so steps
     * done offline still count as completed.
     */
    private void loadRealRoute() {
        // Local logs are looked up by task id and dept code.
        List<RouteNode> actualRoutes = TaskStepHelper.toRouteNodes(DaoManager.getInstance().queryTaskLogs(driverTaskId, departmentCode));
        if (!actualRoutes.isEmpty()) {
            // realRoutes comes straight from the server response and can be null, so a list is
            // created before merging into it.
            if (realRoutes == null) {
                realRoutes = new ArrayList<>();
            }
            for (int i = 0; i < actualRoutes.size(); i++) {
                RouteNode temp = actualRoutes.get(i);
                // Skips local nodes already present, so merging twice does not duplicate steps.
                if (!TaskStepHelper.isOperated(temp, realRoutes)) {// 添加不存在的本地数据
                    realRoutes.add(temp);
                }
            }
            //排序
            Collections.sort(realRoutes);
        }
    }

    /*************** 构造数据 ***************/
    private List<Task> loadStepItems(RouteInfo routeInfo) {
        // Builds the displayed steps, completed before pending, and refreshes planRoutes and
        // realRoutes from routeInfo; driverTaskLocal must be set beforehand because it receives
        // the plan routes.
        List<Task> items = new ArrayList<>();
        planRoutes = routeInfo.getPlanRouteDetails();
        realRoutes = routeInfo.getRealRouteDetails();

        // A missing plan only raises a toast; buildStepItems still reads planRoutes afterwards.
        if (planRoutes == null || planRoutes.isEmpty()) {
            ToastUtil.show(R.string.no_plan_route_error);
        }

        // 1.区分已完成和未完成的任务
        completedItems.clear();
        pendingItems.clear();
        // Both lists are cleared before merging, so a reload never carries steps over from the
        // previous load.
        loadRealRoute();

        // Unfinished tasks drop real nodes the plan does not need. Completed steps are then built
        // from the real nodes, and pending steps from the plan minus those nodes.
        if (routeInfo.getBaseInfo().getState() != TaskState.Finish.getCode()) {
            // 非已完成状态-移除掉多余的任务节点
            realRoutes = TaskStepHelper.removeRedundantNodes(realRoutes, planRoutes, routeInfo);
        }

        // 将新到的路由信息保存
        driverTaskLocal.setPlanRoutes(planRoutes);

        // 2.根据实际路由构建已完成的步骤项
        List<RouteNode> internalDeptNodes = collectRealNodes();

        // 3.根据网点构建待完成的操作步骤条目
        buildStepItems(internalDeptNodes);
        // Completed items come first, so the first pending item sits right after the last
        // completed one in the list.
        items.addAll(completedItems);
        items.addAll(pendingItems);
        return items;
    }

    /**
     * 根据计划路由构建待完成的步骤条目.<br/>
     * <p>
     * 第一个网点：补录信息、靠边停靠、出发<br/>
     * 最后一个网点：收车<br/>
     * 中间网点：到达、离开<br/>
     */
    private void buildStepItems(List<RouteNode> internalDeptNodes) {

        // Each plan node yields the steps for its position, and each is kept only if no real node
        // with a child task id already covers it. With three unoperated nodes the pending order is
        // 0, 5, 1, 2, 3, 4.
        for (int i = 0; i < planRoutes.size(); i++) {
            RouteNode node = planRoutes.get(i);
            String time = DateFormatter.formatTimestamp(node.getPlanArriveTime());
            String deptCode = node.getDeptCode();
            String desc = node.getAddress();
            String childTaskId = node.getChildTaskId();
            Double latitude = node.getLatitude();
            Double longitude = node.getLongitude();
            String addressId = node.getAddressId();
            // The origin yields supplementary info, pull over and depart; a one-node plan stops
            // here, so no collect step is created.
            if (i == 0) {
                // The node's operate type is set before each isOperated check, so one node is
                // tested once per step kind; it keeps the last type set.
                node.setOperateType(0);
                if (!TaskStepHelper.isOperated(node, internalDeptNodes)) {
                    Task model = new Task(subTaskNames.get(0), time,
                            deptCode, desc, false, false,
                            Integer.valueOf(0), childTaskId, false, latitude, longitude, addressId);
                    pendingItems.add(model);
                }

                // The pull-over time is the source-zone planned arrival, or empty when missing.
                node.setOperateType(5);//5 靠边停靠
                if (!TaskStepHelper.isOperated(node, internalDeptNodes)) {
                    Task item = new Task(subTaskNames.get(5),
                            routeInfo.getBaseInfo().getSrcZonePlanarriveTime() == null ? "" :
                                    DateFormatter.formatTimestamp(Long.valueOf(routeInfo.getBaseInfo().getSrcZonePlanarriveTime().getTime())),
                            deptCode, desc, false, false, Integer.valueOf(5),
                            childTaskId, false, latitude, longitude, addressId);
                    pendingItems.add(item);
                }

                // The depart time is the node's planned send time instead of its arrival time.
                node.setOperateType(1);//1 出发
                if (!TaskStepHelper.isOperated(node, internalDeptNodes)) {
                    Task model = new Task(subTaskNames.get(1),
                            DateFormatter.formatTimestamp(node.getPlanSendTime())
                            , deptCode, desc, false, false, Integer.valueOf(1),
                            childTaskId, false, latitude, longitude, addressId);
                    pendingItems.add(model);
                }
            } else if (i == planRoutes.size() - 1) {
                // Only the final stop yields collect vehicle.
                node.setOperateType(4); //4 收车
                if (!TaskStepHelper.isOperated(node, internalDeptNodes)) {
                    Task model = new Task(subTaskNames.get(4), time,
                            deptCode, desc, false, false, Integer.valueOf(4),
                            childTaskId, false, latitude, longitude, addressId);
                    pendingItems.add(model);
                }
            } else { //中间节点
                // Intermediate stops yield arrive at planned arrival and leave at planned send.
                node.setOperateType(2); //2 到达
                if (!TaskStepHelper.isOperated(node, internalDeptNodes)) {
                    Task item = new Task(subTaskNames.get(2), time,
                            deptCode, desc, false, false, Integer.valueOf(2),
                            childTaskId, false, latitude, longitude, addressId);
                    pendingItems.add(item);
                }

                node.setOperateType(3);//3 离开
                if (!TaskStepHelper.isOperated(node, internalDeptNodes)) {
                    Task model = new Task(subTaskNames.get(3),
                            DateFormatter.formatTimestamp(node.getPlanSendTime()),
                            deptCode, desc, false, false, Integer.valueOf(3),
                            childTaskId, false, latitude, longitude, addressId);
                    pendingItems.add(model);
                }
            }
        }
    }

    /**
     * 根据实际路由构建已完成的步骤条目
     *
     * @return 带子任务ID的实际路由节点
     */
    private List<RouteNode> collectRealNodes() {
        // Returns the real nodes that have a child task id, which buildStepItems uses to skip
        // steps already done; as a side effect, completedItems is filled.
        List<RouteNode> internalDeptNodes = new ArrayList<>();
        // Without real nodes, nothing is completed and every plan step stays pending.
        if (realRoutes == null || realRoutes.isEmpty()) {
            return internalDeptNodes;
        }

        // The menu is shown whenever real nodes exist; refreshButtons runs later in the same load
        // and sets its final visibility.
        getNavigationBar().setMoreTextVisible(true);
        for (int i = 0; i < realRoutes.size(); i++) {
            RouteNode node = realRoutes.get(i);
            // Only nodes bound to a child task are used to match plan steps; business records
            // without one still appear as completed items.
            if (node.getChildTaskId() != null) {
                internalDeptNodes.add(node); //添加子任务ID
            }
            String title = TaskStepHelper.getNodeTitle(this, node);
            String time = DateFormatter.formatTimestamp(node.getOperateTm());
            String desc = node.findAddress(routeInfo.getBaseInfo());
            int isInGpsScope = node.getIsInGpsScope();
            String deptCode = realRoutes.get(i).getDeptCode();
            String address = node.getAddressId();
            // Supplementary info nodes (type 0) are left out of the completed list, so
            // buildStepItems puts the only type-0 item, if any, at the head of pendingItems.
            if (node.getOperateType() != 0) { //过滤补录信息
                Task item = new Task(title, time, deptCode, desc,
                        TaskStepHelper.isOverdue(routeInfo, node, planRoutes), true, node.getOperateType(),
                        node.getChildTaskId(), RouteListBuilder.hasBusinessDetail(node),
                        node.getLatitude(), node.getLongitude(), Integer.valueOf(isInGpsScope), address);
                completedItems.add(item);
            }
        }
        return internalDeptNodes;
    }

    /**
     * 路由信息读取完成,更新界面
     */
    private void onRouteInfoLoaded(String json) {
        // Parses into a RouteNode-typed RouteInfo; the result is used below without a null check.
        routeInfo = (RouteInfo) JsonUtil.fromJson(json, new TypeToken<RouteInfo<RouteNode>>() {
        });

        //将任务内容写入本地
        if (routeInfo != null && routeInfo.baseInfo != null) {
            //如果是主驾驶员，且任务进行中
            if (DriverPrefs.getDriverAccount(TaskStartDetailActivity.this)
                    .equals(routeInfo.baseInfo.getMainDriverAccount()) &&
                    routeInfo.baseInfo.isExecuting()) {
                // Only the main driver of an executing task keeps a local file copy of the route.
                BackgroundTaskService.startTaskWithParams(SaveObjectToFileTask.class,
                        routeInfo, TaskStartDetailActivity.this);
            }
        }

        // The header is bound before the step lists are built; bindRouteInfo does not read the
        // step lists.
        bindRouteInfo(routeInfo);
        // driverTaskLocal is rebuilt before loadStepItems, which writes the plan routes into it.
        driverTaskLocal = TaskStepHelper.toDriverTaskLocal(routeInfo);

        taskItems = loadStepItems(routeInfo);
        //当前待执行的步骤
        if (!pendingItems.isEmpty()) {
            // currentStep is taken before removeFirstPending, so an unaccepted task keeps step 0
            // even though its type-0 item is removed below; onOperateClick then starts the accept
            // flow.
            currentStep = pendingItems.get(0).getOperateType();
        } else {
            currentStep = -1;
        }

        //移除掉补录信息步骤
        removeFirstPending();
        // The adapter gets the list after the supplementary info step is removed.
        detailAdapter.setTasks(taskItems);
        updateTitle();//加载标题
        refreshButtons();//加载底部按钮

        //显示审批信息
        bindApprovalProgress(routeInfo);

        //保存执行中的任务
        updateDriverLog();
    }

    /**
     * Removes the first type-0 item from taskItems and the head of pendingItems. Because
     * collectRealNodes never completes type 0, that head is the same item.
     */
    private void removeFirstPending() {
        for (int i = 0; i < taskItems.size(); i++) {
            Task temp = taskItems.get(i);
            if (temp.getOperateType() == 0) { //补录信息
                // Guards against an empty pending list before dropping its head.
                if (!pendingItems.isEmpty()) {
                    pendingItems.remove(0);
                }
                taskItems.remove(i);
                break;
            }
        }
    }

    /**
     * 保存车牌和任务ID,这里换班后车牌可能会发生变化
     */
    private void updateDriverLog() {
        // Records this task as the executing one again on each load; updateDriverLog is only
        // called after the lists are rebuilt, so the progress is current.
        String account = DriverPrefs.getDriverAccount(this);
        // Only for the main driver of an executing task; copilots and finished tasks are not
        // recorded.
        if (driverTaskLocal.isExecuting() && account.equals(driverTaskLocal.getMainDriverAccount())) {
            // 主驾驶、执行中的任务：没有接班任务 或者 已经接班
            if (routeInfo.getBaseInfo().isNotChangeShift() || routeInfo.getBaseInfo().hasTakeShift()) {
                // Tasks with a pending shift change that has not been taken yet are not recorded;
                // the local vehicle number is used because a shift change may have changed it.
                ExecutingTaskManager.saveExecutingTask(driverTaskLocal.getVehicleNumber(), driverTaskId,
                        departmentCode, TaskStepHelper.getLastStep(completedItems), "");
            }
        }
    }

    /******************************进入下个界面的逻辑******************************/
    private Intent createElectronicScanIntent() {
        // Scanner for depart and leave seals; the title reads as seal code or electronic lock.
        Intent intent = new Intent(getApplicationContext(), ElectronicLockCodeScanActivity.class);
        intent.putExtra("scan_type", getString(R.string.seal_code_or_electronic_lock)); //扫码窗的标题名字
        return intent;
    }

    /**
     * 打开里程输入界面
     */
    private void openInputDistance() {
        // Its result returns as request 31, which completes the accept flow.
        Intent intent = new Intent(TransitApplication.getInstance(), InputDistanceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("vehicle_code", carPlate);
        bundle.putSerializable("driver_task_local", driverTaskLocal);
        bundle.putString("deptCode", routeInfo.getBaseInfo().getDeptCode());
        intent.putExtras(bundle);
        startActivityForResult(intent, 31);
    }

    /**
     * 打开车辆编码扫描界面。
     */
    private void openVehicleScan() {
        // Its result returns as request 0, which then opens the mileage input.
        Intent intent = new Intent(this, VehicleCodeScanActivity.class);
        intent.putExtra("scan_type", getString(R.string.vehicle_code)); //配置扫码界面标题
        intent.putExtra("driver_task_local", driverTaskLocal);
        startActivityForResult(intent, 0);
    }

    /**
     * 打开换车信息补录界面.
     */
    private void openSwapVehicleFill() {
        // Opens the swap info form for a rejected swap; its result returns as request 815 and
        // triggers a reload.
        Intent intent = new Intent(this, SwapVehicleInfoFillActivity.class);
        intent.putExtra("swapped_vehicle_num", driverTaskLocal.getVehicleNumber());
        intent.putExtra("taskId", driverTaskLocal.getId());

        // Adds the weather recorded at the start of the task, when a start vehicle detail exists
        // locally.
        DriveVehicleDetail detail = DaoManager.getInstance().getVehicleDetail(driverTaskLocal.getId(),
                OperationType.START.ordinal(), driverTaskLocal.getDeptCode());
        if (detail != null && detail.getWeather() != null) {
            intent.putExtra("weather", detail.getWeather());
        }
        intent.putExtra("dept_Code", driverTaskLocal.getDeptCode());
        intent.putExtra("task_biz_type", routeInfo.getBaseInfo().getBizType() != null ?
                routeInfo.getBaseInfo().getBizType() : BizTypeHelper.Express.ordinal());
        // Reads the pending head, so at least one step must still be pending.
        intent.putExtra("next_operate_net_code", pendingItems.get(0).getDeptCode());
        startActivityForResult(intent, 815);
    }

    /**
     * 车辆交接详情.
     */
    private void openHandoverDetail() {
        // DDS business types open a web page built from the handover URL and three formatted query
        // parameters; all other types open the requirement screen by requirement id.
        if (BizTypeHelper.isDdsType(routeInfo.getBaseInfo().getBizType())) {
            Intent intent = new Intent(this, WebActivity.class);
            // With no pending step, the third parameter is formatted with an empty value.
            String url = AppUtil.getHandoverUrl(this) + "?" +
                    getString(R.string.dds_h5_params_1_format, DriverPrefs.getDriverAccount(this)) + "&" +
                    getString(R.string.dds_h5_params_2_format, String.valueOf(routeInfo.getBaseInfo().getRequireId())) + "&" +
                    getString(R.string.dds_h5_params_3_format, pendingItems.size() > 0 ? pendingItems.get(0).getDeptCode() : "");
            intent.putExtra("url", url);

            Logger.info("TaskStartDetailActivity",
                    "打开ddsH5界面,任务ID:" + routeInfo.getBaseInfo().getId() + ",resourceId=" + DriverPrefs.getDriverAccount(this) +
                            ",requirementId=" + routeInfo.getBaseInfo().getRequireId() +
                            ",cityCode=" + (pendingItems.size() > 0 ? pendingItems.get(0).getDeptCode() : ""));

            intent.putExtra("titleResId", R.string.handover_detail); //进入车辆交接详情
            intent.putExtra("is_disallow_cache", true); //不缓存
            startActivity(intent);

        } else {
            Intent intent = new Intent(this, RequireIdActivity.class);
            intent.putExtra("requireId", routeInfo.getBaseInfo().getRequireId());
            startActivity(intent);
        }
    }

    /**
     * 卸货口列表
     */
    private void openDischargePort() {
        // Passes the ports loaded by loadDischargePorts; the cast relies on that list being an
        // ArrayList.
        startActivity(DischargePortActivity.createIntent(this, String.valueOf(requireId),
                (ArrayList<DischargePort>) dischargePorts));
    }

    /*******************************弹出对话框************************************/

    /**
     * 导航对话框
     */
    protected void showNavigationDialog(String address, final Double latitude, final Double longitude) {
        // The dialog is created once and reused; its text and listener are refreshed on every
        // call, so the latitude and longitude of the latest call are used.
        if (navigationDialog == null) {
            navigationDialog = new NavigationDialog();
        }

        navigationDialog.setConfirmText(getResources().getString(R.string.navigation_sure));
        navigationDialog.setShowCancel(true);
        navigationDialog.setAddress(address);

        navigationDialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationHelper.navigateTo(TaskStartDetailActivity.this, latitude, longitude);
                navigationDialog.dismiss();
            }
        });
        navigationDialog.show(getSupportFragmentManager(), TaskStartDetailActivity.class.getSimpleName());
    }

    /**
     * 靠边停靠已确定
     */
    private void onPullOverConfirmed() {
        Logger.info("TaskStartDetailActivity",
                "click pull over button, taskId=" + driverTaskId + "; deptCode=" + departmentCode
                        + ", isInGpsScope=" + pendingItems.get(0).getIsInGpsScope());
        // Pull-over log for the origin: both neighbouring depts are the first plan node's dept,
        // the operate code is empty and the type is 5.
        DriverTaskLog log = StartTaskRequestFactory.createStartLog(
                driverTaskLocal.getId(),
                "",          // 操作编码为空
                5,           // 操作类型-靠边停靠
                TimeUtil.getCurrentDate(),// 当前时间
                Long.parseLong(planRoutes.get(0).getChildTaskId()),
                planRoutes.get(0).getDeptCode(),
                planRoutes.get(0).getDeptCode(),
                driverTaskLocal.getVehicleNumber(), // 车牌号
                driverTaskLocal.getDeptCode(),      // 操作网点编码
                currentLocation,
                planRoutes.get(0).getAddressId());
        // Copies the fence result stored on the pending head by updateGpsScope.
        log.setStatus(UploadStatus.Pending);
        log.setIsInGpsScope(pendingItems.get(0).getIsInGpsScope());
        log.setOffsetDistance(pendingItems.get(0).getOffsetDistance());

        // Unlike saveOperateLog, the step advances here whatever insertTaskLog returns.
        DaoManager.getInstance().insertTaskLog(log);
        EventTracker.trackEvent(EventType.TASK_PULLOVER);
        //上传靠边停靠日志和上报GPS
        BackgroundTaskService.startTask(UploadDriveLogTask.class, this);
        BackgroundTaskService.startTask(UploadGpsTask.class, this);
        completeStep(buildLocatedItem());
    }

    /**
     * 点击发车开始按钮后
     */
    private void showStartDialog(int isInGpsScope) {
        // Depart step: either confirm directly or scan a seal first; the scan result returns as
        // request 1 and leads to the same depart dialog.
        Logger.info("TaskStartDetailActivity",
                "click start button, gotoSealCodeScanActivity, taskId=" + driverTaskId + "; deptCode=" + departmentCode
                        + ", isInGpsScope=" + isInGpsScope);

        // DDS and seal-exempt types need no seal, so the dialog opens with no seal values.
        Integer bizType = routeInfo.getBaseInfo().getBizType();
        if (BizTypeHelper.isDdsType(bizType)
                || BizTypeHelper.isSealExemptBizType(bizType)) { //无需扫码，直接显示出发对话框
            showDepartDialog(R.drawable.depart_head, null, null, isInGpsScope);
        } else {    //先扫描封签码
            // The fence result travels to the scanner and comes back in its result as gps_scope.
            Intent intent = createElectronicScanIntent();
            intent.putExtra("gps_scope", isInGpsScope);
            intent.putExtra("from_operate_type", 1);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * 到达已确定
     */
    private void onArriveConfirmed() {
        // Arrive step, status 2; on a failed insert it only logs, leaving the step pending.
        DriverTaskLog log = saveOperateLog(2, "");
        if (log == null) {
            Logger.error("TaskStartDetailActivity",
                    "Arrive failed, taskId=" + driverTaskId + "; deptCode=" + departmentCode);
        } else {
            Logger.info("TaskStartDetailActivity",
                    "click arrive button, taskId=" + driverTaskId + "; deptCode=" + departmentCode
                            + ", isInGpsScope=" + pendingItems.get(0).getIsInGpsScope());
            EventTracker.trackEvent(EventType.TASK_ARRIVE);
            //上传到达日志和上报GPS
            BackgroundTaskService.startTask(UploadDriveLogTask.class, this);
            BackgroundTaskService.startTask(UploadGpsTask.class, this);
            completeStep(buildLocatedItem());
        }
    }

    /**
     * 点击离开后.
     */
    private void startLeaveFlow(int isInGpsScope) {
        // Leave step: DDS, seal-exempt and leave-seal-free types confirm directly; others scan
        // first, and the scan returns as request 3.
        Integer bizType = routeInfo.getBaseInfo().getBizType();
        if (BizTypeHelper.isDdsType(bizType)
                || BizTypeHelper.isSealExemptBizType(bizType)
                || BizTypeHelper.isLeaveSealFree(bizType)) {
            showLeaveDialog(null, null, isInGpsScope);
        } else {
            Logger.info("TaskStartDetailActivity",
                    "click leave button, taskId=" + driverTaskId + "; deptCode=" + departmentCode
                            + ", isInGpsScope=" + isInGpsScope);
            //跳转离开扫码界面
            Intent intent = createElectronicScanIntent();
            // The scanner also receives the local task.
            Bundle bundle = new Bundle();
            bundle.putSerializable("driver_task_local", driverTaskLocal);
            intent.putExtra("gps_scope", isInGpsScope);
            intent.putExtras(bundle);
            startActivityForResult(intent, 3);
        }
    }

    /**
     * 接单
     */
    private void onAcceptClick() {
        // Accept flow, first stage: with the network up, checkAccept looks for conflicting tasks
        // before the vehicle scan.
        Logger.info("TaskStartDetailActivity",
                "click accept button, taskId=" + driverTaskId + "; deptCode=" + departmentCode);
        if (!NetworkUtil.isNetworkAvailable(this))
            return;
        // Shows a tip and tracks a NET_OFF event when the network is unavailable.
        if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
            new MaterialDialog.Builder(this)
                    .title(R.string.tips)
                    .content(R.string.check_the_network_available)
                    .positiveText(R.string.confirm)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                            EventTracker.trackEvent(EventType.NET_OFF); //无网络情况检测
                        }
                    })
                    .show();
            return; //网络未连接上
        }
        checkAccept();
    }

    /**
     * 收车
     */
    protected void openCollectVehicle() {
        // Collect step: the next screen reports and finishes the collection, and its result
        // returns as request 4.
        Logger.info("TaskStartDetailActivity",
                "click collect button to CollectVehicleActivity, taskId=" + driverTaskId + "; deptCode=" + departmentCode
                        + ", isInGpsScope=" + pendingItems.get(0).getIsInGpsScope());
        Intent intent = new Intent(this, CollectVehicleActivity.class);
        intent.putExtra("previous_department_code", lastDeptCode());
        intent.putExtra("next_department_code", pendingItems.get(0).getDeptCode());
        // Start mileage entered in this session is preferred over the server value, which is sent
        // only when present.
        if (Integer.parseInt(startDistance) != -1) {
            intent.putExtra("start_distance", Integer.parseInt(startDistance));
        } else if (routeInfo != null && routeInfo.baseInfo != null &&
                routeInfo.baseInfo.getStartMileAge() != null) {
            intent.putExtra("start_distance", routeInfo.baseInfo.getStartMileAge());
        }

        intent.putExtra("start_weather", startWeather);
        intent.putExtra("child_task_id", pendingItems.get(0).getChildTaskId());
        intent.putExtra("drive_task_local", driverTaskLocal);
        intent.putExtra("gps_scope", pendingItems.get(0).getIsInGpsScope());
        // The actual departure date is taken from the real route nodes.
        intent.putExtra("actual_departure_date", TaskStepHelper.getActualDepartureDate(realRoutes));
        // Builds the proof from the pending head, which also supplies the child task, fence
        // result, offset and address id sent here.
        intent.putExtra("gps_scope_proof", buildGpsProof());
        intent.putExtra("gps_scope_offset_distance", pendingItems.get(0).getOffsetDistance());
        intent.putExtra("pass_address_id", pendingItems.get(0).getAddressId());//通过地址id
        startActivityForResult(intent, 4);
    }

    /**
     * 右侧加号点击的菜单事件
     */
    protected void showActionMenu() {
        // Listeners are attached only on first creation; later calls refresh only the copilot
        // flag, step and fuel type. The listeners read fields when clicked, so they use current
        // data.
        if (actionMenuDialog == null) {
            actionMenuDialog = new ActionMenuDialog();
            // The copilot flag and current step tell the menu which entries to offer.
            actionMenuDialog.setHasCopilot(
                    !TextUtils.isEmpty(routeInfo.getBaseInfo().getCopilotAccount())
            );
            actionMenuDialog.setCurrentStep(currentStep);
            actionMenuDialog.setFuelType(routeInfo.getBaseInfo().getFuelType());
            actionMenuDialog.setOnFuelChargeClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionMenuDialog.dismiss();
                    //加油
                    Intent intent = new Intent(TaskStartDetailActivity.this, FuelChargingActivity.class);
                    intent.putExtra("max_mileage",
                            routeInfo.getBaseInfo().getLineDistance());
                    intent.putExtra("is_SF", 0);
                    intent.putExtra("vehicle_code", driverTaskLocal.getVehicleNumber());
                    intent.putExtra("department_code", routeInfo.getBaseInfo().getDeptCode());
                    intent.putExtra("driverTaskId", routeInfo.getBaseInfo().getId());
                    intent.putExtra("init_start_mileage", routeInfo.getBaseInfo().getStartMileAge());
                    // Money type 2 for Hong Kong and Macao tasks, 1 otherwise; the fuel result
                    // returns as request 21.
                    intent.putExtra("money_type", isHkMacaoTask() ?
                            2 : 1);
                    startActivityForResult(intent, 21);
                }
            }).setOnChangeShiftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionMenuDialog.dismiss();
                    // A shift change needs a copilot; without one only a toast is shown, otherwise
                    // the result returns as request 22.
                    if (TextUtils.isEmpty(routeInfo.getBaseInfo().getCopilotAccount())) {
                        ToastUtil.show(getString(R.string.no_copilot_not_support_change_shift));
                    } else {
                        //换班
                        Intent intent = new Intent(TaskStartDetailActivity.this, ChangeShiftsActivity.class);
                        intent.putExtra("shifts", TaskStepHelper.buildShiftItems(routeInfo, driverTaskLocal));
                        startActivityForResult(intent, 22);
                    }
                }
            }).setOnSwapVehicleClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionMenuDialog.dismiss();
                    Intent intent = new Intent(getApplicationContext(), SwapVehicleActivity.class);
                    intent.putExtra("deptCode", routeInfo.getBaseInfo().getDeptCode());
                    intent.putExtra("taskId", routeInfo.getBaseInfo().getId());
                    intent.putExtra("vehicleNumber", driverTaskLocal.getVehicleNumber());

                    // Uses the child task of the last completed step, or the origin's when nothing
                    // is completed; the result returns as request 23.
                    intent.putExtra("childTaskId", TaskStepHelper.getLastCompleted(completedItems) == null
                            ? Long.parseLong(planRoutes.get(0).getChildTaskId())
                            : Long.parseLong(TaskStepHelper.getLastCompleted(completedItems).getChildTaskId()));
                    DriveVehicleDetail detail = DaoManager.getInstance().getVehicleDetail(driverTaskLocal.getId(),
                            OperationType.START.ordinal(), driverTaskLocal.getDeptCode());
                    // Weather and start mileage default to 0 when no start vehicle detail is
                    // stored locally.
                    int weatherCode = (detail != null && detail.getWeather() != null ? detail.getWeather() : 0);
                    int mileAge = (detail != null ? detail.getStartMileage() : 0);
                    intent.putExtra("weather", weatherCode);
                    intent.putExtra("actualMiles", mileAge);
                    intent.putExtra("taskBizType", routeInfo.getBaseInfo().getBizType() != null ?
                            routeInfo.getBaseInfo().getBizType() : BizTypeHelper.Express.ordinal());
                    startActivityForResult(intent, 23);
                }
            }).setOnAbnormalReportClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionMenuDialog.dismiss();
                    Intent intent = new Intent(TaskStartDetailActivity.this,
                            CommonTaskAbnormalReportActivity.class);

                    // The abnormal report uses the last completed step's child task and operate
                    // type, or the origin with type 0 when nothing is completed; the result
                    // returns as request 20.
                    intent.putExtra("childTaskId",
                            TaskStepHelper.getLastCompleted(completedItems) == null ? Long.parseLong(planRoutes.get(0).getChildTaskId()) :
                                    Long.parseLong(TaskStepHelper.getLastCompleted(completedItems).getChildTaskId()));
                    intent.putExtra("operateType",
                            TaskStepHelper.getLastCompleted(completedItems) == null ? 0 : TaskStepHelper.getLastCompleted(completedItems).getOperateType());
                    intent.putExtra("driverTaskId", routeInfo.getBaseInfo().getId());
                    intent.putExtra("previous_department", lastDeptCode());
                    intent.putExtra("next_department", pendingItems.get(0).getDeptCode());
                    intent.putExtra("dept_Code", routeInfo.getBaseInfo().getDeptCode());
                    startActivityForResult(intent, 20);
                }
            }).setOnSuspendClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionMenuDialog.dismiss();
                    Intent intent = new Intent(TaskStartDetailActivity.this, ApplySuspensionActivity.class);
                    // The suspension request carries the current step and the next dept from the
                    // pending head; the result returns as request 24.
                    intent.putExtra("operateType", currentStep);
                    intent.putExtra("driverTaskId", driverTaskId);
                    intent.putExtra("dept_Code", departmentCode);
                    intent.putExtra("next_department", pendingItems.get(0).getDeptCode());
                    startActivityForResult(intent, 24);
                }
            }).setOnElectricChargeClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionMenuDialog.dismiss();
                    //充电
                    Intent intent = new Intent(TaskStartDetailActivity.this, ElectricChargingActivity.class);
                    intent.putExtra("driverTaskId", driverTaskId);
                    intent.putExtra("max_mileage", routeInfo.getBaseInfo().getMiles());
                    intent.putExtra("department_code", departmentCode);
                    intent.putExtra("is_SF", 0);
                    intent.putExtra("vehicle_code", carPlate);
                    startActivityForResult(intent, 25);
                }
            });
        } else {
            // Refreshes only the data-dependent settings of the existing menu.
            actionMenuDialog.setHasCopilot(
                    !TextUtils.isEmpty(routeInfo.getBaseInfo().getCopilotAccount())
            );
            actionMenuDialog.setCurrentStep(currentStep);
            actionMenuDialog.setFuelType(routeInfo.getBaseInfo().getFuelType());
        }
        // All menu results come back through onActivityResult and end in a reload.
        actionMenuDialog.show(getSupportFragmentManager(), TaskStartDetailActivity.class.getSimpleName());
    }

    /**
     * 显示操作确认对话框，可在对话框中重新检查GPS围栏
     */
    private void showActionDialog(DialogInfo dialogInfo, final ScopeCallback callback,
                                  final View.OnClickListener confirm) {
        // One ConfirmDialog instance serves every step; each call replaces its info, proof and
        // listeners.
        if (scopeDialog == null)
            scopeDialog = new ConfirmDialog();
        // The proof is built from the pending head. The recheck button reruns the fence check with
        // the given callback, and the sure button performs the step.
        scopeDialog
                .setDialogInfo(dialogInfo)
                .setGpsScopeProof(buildGpsProof()) //保存proof
                .setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        checkScopeAndRun(callback); //重新检查围栏
                    }
                })
                .setOnSureClickListener(confirm)
                .show(getSupportFragmentManager(), TaskStartDetailActivity.class.getSimpleName());
    }

    /**
     * 显示出发确认对话框,确认后保存出发记录
     */
    private void showDepartDialog(int orientationResId, String sealNumber, String sealCode, int isInGpsScope) {
        // Confirms departure; the seal values come from the scanner, or are null for types that
        // need no seal.
        Logger.info("TaskStartDetailActivity", "show dialog depart!");
        DialogInfo dialogInfo = new DialogInfo(orientationResId, getString(R.string.to_determine_whether_depart),
                sealNumber, sealCode, null, null, isInGpsScope);
        // Depart and leave dialogs are highlighted; pull over and arrive are not.
        dialogInfo.setHighlight(true);
        // A recheck stores the new fence result and reopens this dialog with the same icon and
        // seal values.
        showActionDialog(dialogInfo,
                createScopeCallback(orientationResId, sealNumber, sealCode),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dismisses first, then records the departure; the step advances only when
                        // the log was stored.
                        scopeDialog.dismiss(); //关闭对话框

                        //保存发车操作日志
                        if (recordDepart(getApplicationContext(), sealCode)) {
                            Logger.info("TaskStartDetailActivity", "START success sealCode=" + sealCode);
                            EventTracker.trackEvent(EventType.TASK_START);

                            Task locatedItem = buildLocatedItem();
                            completeStep(locatedItem);
                        } else {
                            Logger.error("TaskStartDetailActivity", "START failed sealCode=" + sealCode);
                        }
                    }
                });
    }

    /**
     * 显示离开确认对话框,确认后保存离开记录
     */
    private void showLeaveDialog(String sealNumber, String sealCode, int isInGpsScope) {
        // Confirms leaving an intermediate stop, with the same recheck and record pattern as
        // departure.
        Logger.info("TaskStartDetailActivity", "show dialog leave!");
        DialogInfo dialogInfo = new DialogInfo(R.drawable.arrive_head,
                getString(R.string.to_determine_whether_leave), sealNumber, sealCode, null, null, isInGpsScope);
        dialogInfo.setHighlight(true);
        // Icon 0 is passed because reshowDialog routes a leave step to showLeaveDialog, which does
        // not take an icon.
        showActionDialog(dialogInfo,
                createScopeCallback(0, sealNumber, sealCode),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        scopeDialog.dismiss();
                        // Leave log with status 3; a failed insert only logs and keeps the step
                        // pending.
                        DriverTaskLog log = saveOperateLog(3, sealCode);
                        if (log == null) {
                            Logger.error("TaskStartDetailActivity",
                                    "Leave failed, taskId=" + driverTaskId + "; deptCode=" + departmentCode);
                        } else {
                            Logger.info("TaskStartDetailActivity",
                                    "Leave success, sealLogoNumber=" + sealCode
                                            + ", taskId=" + driverTaskId + "; deptCode=" + departmentCode
                                            + ", isInGpsScope=" + isInGpsScope);
                            EventTracker.trackEvent(EventType.TASK_LEAVE);
                            //上传离开日志和上报GPS
                            BackgroundTaskService.startTask(UploadDriveLogTask.class, TaskStartDetailActivity.this);
                            BackgroundTaskService.startTask(UploadGpsTask.class, TaskStartDetailActivity.this);
                            Task locatedItem = buildLocatedItem();
                            completeStep(locatedItem);
                        }
                    }
                });
    }

    /**
     * 接班弹出对话框
     */
    private void showTakeShiftDialog() {
        // Created once; the confirm listener is replaced on each show and submits the take-shift
        // request.
        if (takeShiftDialog == null) {
            takeShiftDialog = new TakeShiftDialog();
        }
        takeShiftDialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takeShiftDialog.dismiss();
                submitTakeShift();
            }
        }).show(getSupportFragmentManager(), TaskStartDetailActivity.class.getSimpleName());
    }

    /**
     * 重新检查围栏后再次弹出对话框.
     */
    private void reshowDialog(int orientationResId, String sealNumber, String sealCode, int isInGpsScope) {

        // Reopens the dialog matching the pending head: depart (1) or leave (3); other step kinds
        // do nothing.
        if (pendingItems.get(0).getOperateType() == 1) {
            Logger.info("TaskStartDetailActivity", "reshow depart dialog");
            showDepartDialog(orientationResId, sealNumber, sealCode, isInGpsScope);
        } else if (pendingItems.get(0).getOperateType() == 3) { //离开
            Logger.info("TaskStartDetailActivity", "reshow leave dialog");
            showLeaveDialog(sealNumber, sealCode, isInGpsScope);
        }
    }

    /*******************************网络请求************************************/

    /**
     * 执行拉取路线信息
     */
    private void fetchTask() {
        // Loads the task detail for the current id and dept; the result replaces everything
        // through onRouteInfoLoaded, and failures only show the server message.
        new TaskDetailRequest(this).setParams(driverTaskId, departmentCode)
                .withProgressMessage(getString(R.string.loading), this)
                .withSuccessListener(new SuccessListener() {
                    @Override
                    public void onSuccess(Response response) {
                        onRouteInfoLoaded(response.data);
                    }
                }).withFailedListener(new FailedListener() {
            @Override
            public void onFailed(String code, String message) {
                ToastUtil.show(message);
            }
        }).sendRequest();
    }

    /**
     * 接班校验.
     */
    private void checkTakeShift() {
        // Fetches the driver's tasks; the shift can be taken only when no unfinished local task
        // exists and no conflicting task is found.
        new RouteInfoRequest(this)
                .setAccount(DriverPrefs.getDriverAccount(this))
                .withProgressMessage(getString(R.string.loading), this)
                .withSuccessListener(new SuccessListener() {
                    @Override
                    public void onSuccess(Response response) {
                        /**是否有正在执行的任务或存在冲突的任务*/
                        List<RouteInfo<RouteNode>> taskList = RouteInfoHelper.toRouteInfoList(
                                JsonUtil.fromJson(response.data, TypeToken.get(RouteInfo[].class)));
                        // A local unfinished task is enough to block; otherwise hasConflictingTask
                        // applies the business-type rule.
                        boolean hasConflictingTask = (DaoManager.getInstance().hasUnfinishedTask() ||
                                hasConflictingTask(taskList));

                        // Without a conflict the confirm dialog opens; otherwise the driver is
                        // offered a jump to the executing task screen.
                        if (!hasConflictingTask) {
                            showTakeShiftDialog();
                        } else {
                            // The dialog and its message are created once; the listener is set on
                            // every show.
                            if (executingTaskDialog == null) {
                                executingTaskDialog = new HasExecutingTaskDialog().setMessage(R.string.have_executing_task_cant_take_shift);
                            }
                            executingTaskDialog.setOnConfirmListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    executingTaskDialog.dismiss();
                                    //前往执行中任务页面
                                    Intent intent = new Intent(TaskStartDetailActivity.this, TaskExecutingActivity.class);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.activity_open_from_bottom, 0);
                                }
                            });
                            //有正在执行的任务弹窗
                            executingTaskDialog.show(getSupportFragmentManager(), "CustomHasExecutingTaskDialog");
                        }
                    }
                }).withFailedListener(new FailedListener() {
            @Override
            public void onFailed(String code, String message) {
                ToastUtil.show(message);
            }
        }).withNetworkErrorListener(new NetworkErrorListener() {
            @Override
            public void onNetworkError(String code, String message) {
                ToastUtil.show(message);
            }
        }).sendRequest();
    }

    /**
     * 接单校验：是否有正在执行的任务或存在冲突的任务
     */
    private void checkAccept() {
        // Fetches the driver's tasks and blocks accepting while another task is unfinished or
        // conflicting, using the same rule as checkTakeShift.
        new RouteInfoRequest(this)
                .setAccount(DriverPrefs.getDriverAccount(this))
                .withProgressMessage(getString(R.string.loading), this)
                .withSuccessListener(new SuccessListener() {
                    @Override
                    public void onSuccess(Response response) {
                        /**是否有正在执行的任务或存在冲突的任务*/
                        List<RouteInfo<RouteNode>> taskList = RouteInfoHelper.toRouteInfoList(
                                JsonUtil.fromJson(response.data, TypeToken.get(RouteInfo[].class)));
                        boolean hasConflictingTask = (DaoManager.getInstance().hasUnfinishedTask() ||
                                hasConflictingTask(taskList));

                        if (!hasConflictingTask) {
                            // The executing-task timer is reset before the vehicle scan opens.
                            ExecutingTaskManager.resetTimer();
                            // Tasks that need a vehicle handover show a confirm dialog before the
                            // scan; others go straight to the scan.
                            if (TaskStepHelper.needsVehicleHandover(routeInfo)) {

                                if (carrierExecutingDialog == null) {
                                    carrierExecutingDialog = new AcceptTaskDialog();
                                }
                                carrierExecutingDialog.setOnConfirmListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        carrierExecutingDialog.dismiss();
                                        //打开车辆扫描界面
                                        openVehicleScan();
                                    }
                                });
                                carrierExecutingDialog.show(getSupportFragmentManager(), "CustomHasExecutingTaskDialog");
                            } else {
                                openVehicleScan();
                            }
                        } else {//有正在执行的任务弹窗
                            // Offers the executing task screen instead of accepting.
                            if (hasExecutingDialog == null) {
                                hasExecutingDialog = new HasExecutingTaskDialog();
                            }
                            hasExecutingDialog.setOnConfirmListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    hasExecutingDialog.dismiss();
                                    //前往执行中任务页面
                                    Intent intent = new Intent(TaskStartDetailActivity.this, TaskExecutingActivity.class);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.activity_open_from_bottom, 0);
                                }
                            });
                            hasExecutingDialog.show(getSupportFragmentManager(), "CustomHasExecutingTaskDialog");
                        }
                    }
                }).withFailedListener(new FailedListener() {
            @Override
            public void onFailed(String code, String message) {
                ToastUtil.show(message);
            }
        }).withNetworkErrorListener(new NetworkErrorListener() {
            @Override
            public void onNetworkError(String code, String message) {
                ToastUtil.show(message);
            }
        }).sendRequest();
    }

    /**
     * 加载卸货口信息.
     */
    private void loadDischargePorts() {
        // Ports are requested only for a positive requirement id; otherwise the extra button keeps
        // its default visibility.
        if (requireId > 0) {
            new PortListRequest(this, String.valueOf(requireId))
                    .withSuccessListener(new SuccessListener() {
                        @Override
                        public void onSuccess(Response response) {
                            // Replaces the port list with the parsed response, which may be null.
                            dischargePorts = JsonUtil.fromJson(response.data, new TypeToken<List<DischargePort>>() {
                            });
                            // The extra button shows only for a non-empty list, and a failed
                            // request hides it.
                            if (dischargePorts != null && dischargePorts.size() > 0) {
                                getNavigationBar().setExtraButtonVisible(true);
                            } else {
                                getNavigationBar().setExtraButtonVisible(false);
                            }
                        }
                    })
                    .withFailedListener(new FailedListener() {
                        @Override
                        public void onFailed(String code, String message) {
                            getNavigationBar().setExtraButtonVisible(false);
                        }
                    })
                    .sendRequest();
        }
    }

    /**
     * Receives a fence result: 0 inside, 1 outside, 2 unknown with a null offset.
     */
    public interface ScopeCallback {
        void onScopeResult(int isInGpsScope, Double offsetDistance);
    }

    /**
     * Submits the take-shift request; on success a message shows for 3000 ms, then the timer is
     * reset, this page reloads, the home list is refreshed and the message is closed.
     */
    private void submitTakeShift() {
        Logger.info("TaskStartDetailActivity",
                "click take shift button, taskId=" + driverTaskId + "; deptCode=" + departmentCode);

        // Sent with the server task id and the current dept code.
        new TakeShiftRequest(this).setParams(routeInfo.getBaseInfo().getId(), departmentCode)
                .withProgressMessage(getString(R.string.please_wait), this)
                .withSuccessListener(new SuccessListener() {
                    @Override
                    public void onSuccess(Response response) {
                        final SubmitSuccessDialog dialog = new SubmitSuccessDialog();
                        dialog.setMessageRes(R.string.external_take_shift_success).show(getSupportFragmentManager(), "anything");
                        // The reload waits until the message has been visible for 3000 ms, then
                        // adds reloadTask's own 2700 ms delay.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ExecutingTaskManager.resetTimer();
                                reloadTask();
                                sendBroadcast(new Intent("BROADCAST_FOR_REFRESH_CARRIER_TASK_LIST"));
                                dialog.dismiss();
                            }
                        }, 3000L);
                        Logger.info("TaskStartDetailActivity", "External driver take shift success!");
                    }
                })
                .withFailedListener(new FailedListener() {
                    @Override
                    public void onFailed(String code, String message) {
                        ToastUtil.show(message);
                    }
                })
                .withNetworkErrorListener(new NetworkErrorListener() {
                    @Override
                    public void onNetworkError(String code, String message) {
                        ToastUtil.show(message);
                    }
                }).sendRequest();
    }

    /**
     * Confirms and withdraws a swap under review, sending the last completed step; on success this
     * page reloads, and errors only show a toast.
     */
    private void showCancelSwapDialog() {
        if (cancelSwapDialog == null) {
            cancelSwapDialog = new CancelSwapDialog();
        }
        cancelSwapDialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelSwapDialog.dismiss();

                // Sent with the server task id, the last completed step and the task's base dept.
                new CancelSwapRequest(TaskStartDetailActivity.this)
                        .setTaskId(routeInfo.getBaseInfo().getId())
                        .setLastStep(TaskStepHelper.getLastStep(completedItems))
                        .setDeptCode(routeInfo.getBaseInfo().getDeptCode())
                        .withProgressMessage(getString(R.string.cancel_abnormal_swap), TaskStartDetailActivity.this)
                        .withSuccessListener(new SuccessListener() {
                            @Override
                            public void onSuccess(Response response) {
                                reloadTask();
                            }
                        })
                        .withFailedListener(new FailedListener() {
                            @Override
                            public void onFailed(String code, String message) {
                                ToastUtil.show(message);
                            }
                        })
                        .withNetworkErrorListener(new NetworkErrorListener() {
                            @Override
                            public void onNetworkError(String code, String message) {
                                ToastUtil.show(message);
                            }
                        }).sendRequest();
            }
        });
        cancelSwapDialog.show(getSupportFragmentManager(), TaskStartDetailActivity.class.getSimpleName());
    }

    /**
     * Confirms and withdraws a stop request under review; on success this page reloads, and errors
     * only show a toast.
     */
    private void showCancelStopDialog() {
        if (cancelStopDialog == null) {
            cancelStopDialog = new CancelStopDialog();
        }
        cancelStopDialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelStopDialog.dismiss();
                // Sent with the server task id and the task's base dept.
                new CancelStopRequest(TaskStartDetailActivity.this)
                        .setTaskId(routeInfo.getBaseInfo().getId())
                        .setDeptCode(routeInfo.getBaseInfo().getDeptCode())
                        .withProgressMessage(getString(R.string.cancel_apply_stop), TaskStartDetailActivity.this)
                        .withSuccessListener(new SuccessListener() {
                            @Override
                            public void onSuccess(Response response) {
                                reloadTask();
                            }
                        })
                        .withFailedListener(new FailedListener() {
                            @Override
                            public void onFailed(String code, String message) {
                                ToastUtil.show(message);
                            }
                        })
                        .withNetworkErrorListener(new NetworkErrorListener() {
                            @Override
                            public void onNetworkError(String code, String message) {
                                ToastUtil.show(message);
                            }
                        }).sendRequest();
            }
        });
        cancelStopDialog.show(getSupportFragmentManager(), TaskStartDetailActivity.class.getSimpleName());
    }

    /**
     * 先检查是否在GPS围栏内，再通过回调执行对应的操作
     * 结果：0 在围栏内，1 在围栏外，2 无法确定
     */
    protected void checkScopeAndRun(final ScopeCallback callback) {
        // With no pending step, a toast asks the driver to refresh and the callback is not called.
        if (pendingItems.isEmpty()) {
            ToastUtil.show(R.string.task_finished_pls_refresh);
            return;
        }

        // A null callback throws instead of silently doing nothing.
        if (callback == null) {
            throw new IllegalArgumentException("Parameter is not allowed to be null! Otherwise empty method!");
        }

        Logger.info("TaskStartDetailActivity", "Check whether it is in the gps scope!");
        // Without a successful fix, the check is skipped and reported as unknown (2) with an empty
        // location saved for logs.
        LocationInfo userInfo = TransitApplication.getInstance().getUserInfo(); // 获取当前定位
        if (!userInfo.isLocateSuccess()) {
            currentLocation = new LocationInfo();
            Logger.info("TaskStartDetailActivity", getString(R.string.check_depart_radiate_locate_failed));
            // The callback runs synchronously here, but asynchronously after the request below.
            callback.onScopeResult(2, null);
        } else {
            currentLocation = userInfo;
            Logger.info("TaskStartDetailActivity", getString(R.string.check_depart_radiate_locate_success));

            // The server checks the fix against the pending head's child task, using the local
            // task id and dept.
            new CheckDepartRadiusRequest(getApplicationContext())
                    .setLocation(userInfo)
                    .setChildTaskId(pendingItems.get(0).getChildTaskId())
                    .setDeptCode(driverTaskLocal.getDeptCode())
                    .setTaskId(driverTaskLocal.getId())
                    .withProgressMessage(getString(R.string.loading), this)
                    .withSuccessListener(new SuccessListener() {
                        @Override
                        public void onSuccess(Response response) {
                            Logger.info("TaskStartDetailActivity", response.message);

                            // A successful response maps in range to 0 and out of range to 1, with
                            // the reported offset.
                            CheckDepartRadiusResult result1 = (CheckDepartRadiusResult) JsonUtil.fromJson(response.data, TypeToken.get(CheckDepartRadiusResult.class));
                            callback.onScopeResult(result1.isRange() ? 0 : 1,
                                    result1.getOffsetDistance());
                        }
                    })
                    .withFailedListener(new FailedListener() {
                        @Override
                        public void onFailed(String code, String message) {
                            //结果返回失败,直接向下执行
                            Logger.info("TaskStartDetailActivity", message);
                            // Failures and network errors report 2 with a null offset, so the step
                            // can still go ahead.
                            callback.onScopeResult(2, null);
                        }
                    })
                    .withNetworkErrorListener(new NetworkErrorListener() {
                        @Override
                        public void onNetworkError(String code, String message) {
                            //网络出错,直接向下执行
                            Logger.info("TaskStartDetailActivity", message);
                            callback.onScopeResult(2, null);
                        }
                    }).sendRequest();
        }
    }
}
