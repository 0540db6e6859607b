/*
 * Shows one customize task's route and its state, and lets the driver return the vehicle, refuel,
 * charge or report an abnormal event. Intent extras give the serial, department code, optional
 * start mileage and date, and then loadRouteDetail asks the server for the route. On success,
 * updateBaseInfo sets the header views from baseInfo, buildRouteItems turns the route nodes into
 * list rows, refreshFinishedState checks the local database for a finish log, the task is saved
 * locally, and the rows go to the adapter. Every child screen is launched with request code 1245,
 * and an OK result triggers a reload two seconds later. The listeners and the reload all share
 * baseInfo, routeNodes, hasStartNode and routeItems.
 */
package com.sf.trtms.driver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.sf.library.base.app.AppContext;
import com.sf.library.common.toast.ToastUtil;
import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.response.Response;
import com.sf.library.util.common.ClickUtil;
import com.sf.library.util.common.DateFormatter;
import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.common.JsonUtil;
import com.sf.library.util.common.NumberUtil;
import com.sf.library.util.common.TimeUtil;
import com.sf.library.ui.base.BaseActivity2;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.base.TransitApplication;
import com.sf.trtms.driver.dao.DaoManager;
import com.sf.trtms.driver.dao.entity.CustomizeTask;
import com.sf.trtms.driver.dao.entity.CustomizeTaskLog;
import com.sf.trtms.driver.dao.entity.CustomizeTaskTemplate;
import com.sf.trtms.driver.dao.entity.DriveVehicleDetail;
import com.sf.trtms.driver.model.Task;
import com.sf.trtms.driver.model.TaskOperateType;
import com.sf.trtms.driver.model.TaskState;
import com.sf.trtms.driver.model.TaskType2;
import com.sf.trtms.driver.model.UploadStatus;
import com.sf.trtms.driver.request.RouteDetailRequest;
import com.sf.trtms.driver.support.bean.RouteInfo;
import com.sf.trtms.driver.support.bean.RouteNode;
import com.sf.trtms.driver.support.bean.TaskBusinessInfo;
import com.sf.trtms.driver.support.util.ExecutingTaskManager;
import com.sf.trtms.driver.support.util.NavigationHelper;
import com.sf.trtms.driver.ui.adapter.RouteAdapter;
import com.sf.trtms.driver.ui.dialog.FuelSelectDialog;
import com.sf.trtms.driver.ui.widget.dialog.NavigationDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 自定义任务开始详情页面
 */
public class CustomTaskStartDetailActivity extends BaseActivity2 {

    /**
     * The bound view fields are assigned by CustomTaskStartDetailActivity_ViewBinding from these
     * layout ids.
     */
    @BindView(R.id.task_type_text)
    TextView taskTypeText;
    @BindView(R.id.plate_number_text)
    TextView carPlateText;
    @BindView(R.id.ll_start_mileage)
    View startMileageView;
    @BindView(R.id.start_mileage)
    TextView startMileage;
    @BindView(R.id.end_mileage)
    TextView endMileage;
    @BindView(R.id.road_fee)
    TextView roadFee;
    @BindView(R.id.rl_edit)
    RelativeLayout rlEdit;
    @BindView(R.id.text_edit)
    TextView tvEdit;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.customTaskRecycler)
    RecyclerView customTaskRecycler;
    @BindView(R.id.start_task_button)
    Button startTaskButton;
    @BindView(R.id.iv_task_finish_symbol)
    ImageView taskFinishSymbol;

    /**
     * Both come from the "deptCode" and "serial" extras and are the keys of the route-detail
     * request; taskSerial is also sent to the abnormal report screen.
     */
    protected String departmentCode;
    protected String taskSerial;
    /**
     * Labels indexed by abnormal type minus one, so type 1 maps to index 0; read once from
     * resources when the activity is constructed.
     */
    private List<String> abnormalTypes = Arrays.asList(AppContext.getContext().getResources().getStringArray(R.array.abnormal_type));

    /**
     * Raw nodes from the last response; the adapter rows are built from them but exclude Start
     * nodes.
     */
    private RouteAdapter routeAdapter;
    private List<RouteNode> routeNodes;
    /**
     * Set to true when a Start node was skipped, so list positions must be shifted by one to find
     * the matching node.
     */
    private boolean hasStartNode;
    private FuelSelectDialog fuelSelectDialog;    //加油充值框
    private RouteInfo.BaseInfo baseInfo;  //路线基本信息
    /**
     * Rows handed to the adapter; refreshFinishedState rewrites its last element in place.
     */
    private List<Task> routeItems;  //路线列表
    private NavigationDialog navigationDialog; //导航选择框
    private View rightTitleButton;
    /**
     * When present, this is shown in place of the server's start mileage and is also passed to the
     * fuel-charging screen.
     */
    private String startMileAgeInput;  //传入的开始里程
    /**
     * Both stay null until a child screen returns the "endMileAge" or "roadFee" extra in
     * onActivityResult.
     */
    private String endMileAgeInput;  //回传的结束里程
    private String roadFeeInput;  //回传的路桥费

    /**
     * Order matters: the recycler and adapter must exist before bindListeners attaches the item
     * listener, and rightTitleButton must be fetched before bindListeners uses it. The route
     * request started in handleIntent only answers later, so its callback always finds the
     * listeners bound.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Setting RESULT_OK up front means the caller gets an OK result even when the user simply
        // backs out.
        setResult(RESULT_OK, new Intent());
        rightTitleButton = getNavigationBar().getLLRightButton();
        initRecycler();
        handleIntent(getIntent());
        bindListeners();
    }

    protected void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        customTaskRecycler.setLayoutManager(layoutManager);
        routeAdapter = new RouteAdapter();
        customTaskRecycler.setAdapter(routeAdapter);
    }

    /**
     * Runs on first creation and again from onNewIntent; each run overwrites the intent fields and
     * reloads the route. The title is only changed when a "task_date" extra is present.
     */
    protected void handleIntent(Intent intent) {
        departmentCode = intent.getStringExtra("deptCode");
        taskSerial = intent.getStringExtra("serial");
        startMileAgeInput = intent.getStringExtra("startMileAge");
        Date taskDate = (Date) intent.getSerializableExtra("task_date");
        //显示日期title
        if (taskDate != null) {
            getNavigationBar().setTitle(TimeUtil.formatDate(taskDate));
        }
        //加载路由详情
        loadRouteDetail();
    }

    protected void bindListeners() {
        routeAdapter.setOnItemClickListener(new RouteAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Maps a list row back to its node. For example, with nodes [Start, Accept,
                // Refuel] the rows are [Accept, Refuel], so a click on row 1 reads node 2, the
                // Refuel node.
                int pos = hasStartNode ? position + 1 : position;
                RouteNode node = routeNodes.get(pos);
                TaskBusinessInfo taskBusinessInfo = node.getObj();
                //检查是否为异常处理
                if (node.getTaskOperateType().intValue() == TaskOperateType.Abnormal.getCode()) {
                    Intent intent = new Intent(CustomTaskStartDetailActivity.this, ExceptionDetailActivity.class);
                    intent.putExtra("abnormal_detail", taskBusinessInfo);
                    startActivity(intent);
                }
                //检查是否为加油
                else if (node.getTaskOperateType().intValue() == TaskOperateType.Refuel.getCode()) {
                    Intent intent = new Intent(CustomTaskStartDetailActivity.this, FuelChargeDetailActivity.class);
                    intent.putExtra("refuel_detail", taskBusinessInfo);
                    intent.putExtra("money_type", node.getMoneyType());
                    startActivity(intent);
                }
                //检查是否为充电
                else if (node.getTaskOperateType().intValue() == TaskOperateType.Charge.getCode()) {
                    Intent intent = new Intent(CustomTaskStartDetailActivity.this, ElectricChargeDetailActivity.class);
                    intent.putExtra("charge_detail", taskBusinessInfo);
                    startActivity(intent);
                }
            }

            @Override
            public void onNavigateClick(int position) {
                // The clicked position is ignored; the dialog always targets the task destination
                // stored in baseInfo.
                showNavigationDialog();
            }
        });

        startTaskButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops rapid repeated taps so the collect-vehicle screen is not opened twice.
                if (ClickUtil.isFastDoubleClick()) {
                    ToastUtil.show(R.string.click_fast_tip);
                    return;
                }

                //任务执行中才处理还车
                if (baseInfo != null && baseInfo.getTaskState().intValue() == TaskState.Running.ordinal()) {
                    if (!TextUtils.isEmpty(startMileAgeInput) && baseInfo.getStartMileAge() == null) {
                        baseInfo.setStartMileAge(NumberUtil.parseInt(startMileAgeInput, 0));
                    }
                    Intent intent = new Intent(CustomTaskStartDetailActivity.this, CustomCollectVehicleActivity.class);
                    intent.putExtra("drive_task_custom", baseInfo);
                    // All child screens share request code 1245, so onActivityResult treats them
                    // alike.
                    startActivityForResult(intent, 1245);
                }
            }

        });

        rightTitleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is built only once, so the fuel type is taken from whatever baseInfo
                // holds on the first tap and is not updated by later reloads.
                if (fuelSelectDialog == null) {
                    fuelSelectDialog = new FuelSelectDialog();
                    fuelSelectDialog.setFuelType((baseInfo != null) ? baseInfo.getFuelType() : null);//如果baseInfo不为空，就可以获取到车辆的燃料类型
                    fuelSelectDialog.setOnFuelChargeClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            fuelSelectDialog.dismiss();
                            Intent intent = new Intent(CustomTaskStartDetailActivity.this, FuelChargingActivity.class);
                            // The start mileage comes from the intent string first, then from the
                            // server, then defaults to 0. For example, an empty intent value with
                            // a server mileage of 1200 sends 1200.
                            int startMileage = 0;
                            if (!TextUtils.isEmpty(startMileAgeInput)) {
                                startMileage = NumberUtil.parseInt(startMileAgeInput, 0);
                            } else if (baseInfo.getStartMileAge() != null) {
                                startMileage = baseInfo.getStartMileAge();
                            }
                            intent.putExtra("is_SF", 1);
                            intent.putExtra("vehicle_code", baseInfo.getVehicleCode());
                            intent.putExtra("department_code", departmentCode);
                            intent.putExtra("task_serial", baseInfo.getSerial());
                            intent.putExtra("init_start_mileage", startMileage);
                            startActivityForResult(intent, 1245);
                        }
                    }).setOnElectricChargeClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            fuelSelectDialog.dismiss();
                            Intent intent = new Intent(CustomTaskStartDetailActivity.this, ElectricChargingActivity.class);
                            intent.putExtra("task_serial", baseInfo.getSerial());
                            intent.putExtra("department_code", departmentCode);
                            intent.putExtra("is_SF", 1);
                            intent.putExtra("vehicle_code", baseInfo.getVehicleCode());
                            startActivityForResult(intent, 1245);
                        }
                    }).setOnAbnormalReportClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            fuelSelectDialog.dismiss();
                            // Unlike the other two actions, this one sends the serial from the
                            // intent rather than the one in baseInfo.
                            Intent intent = new Intent(CustomTaskStartDetailActivity.this, CustomizeTaskAbnormalReportActivity.class);
                            intent.putExtra("dept_Code", departmentCode);
                            intent.putExtra("customize_task_id", taskSerial);
                            intent.putExtra("customize_task_route_type", TaskOperateType.Abnormal.getCode());
                            startActivityForResult(intent, 1245);
                        }
                    });
                }
                fuelSelectDialog.show(getSupportFragmentManager(), "CustomTaskStartDetailActivity");
            }
        });
    }

    private void showNavigationDialog() {
        // Navigation is offered only while the task is not finished. The dialog is reused, but its
        // address and confirm listener are set again on every call.
        if (baseInfo.getTaskState().intValue() != TaskState.Finish.getCode()) {
            if (navigationDialog == null) {
                navigationDialog = new NavigationDialog();
            }
            navigationDialog.setConfirmText(getResources().getString(R.string.navigation_sure));
            navigationDialog.setAddressVisible(true);
            navigationDialog.setAddress(baseInfo.getDestinationAddress());
            navigationDialog.setOnConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigates to the task's stored coordinates, not to the clicked node's
                    // position.
                    NavigationHelper.navigateTo(CustomTaskStartDetailActivity.this, baseInfo.getLatitude(), baseInfo.getLongitude());
                    navigationDialog.dismiss();
                }
            });
            navigationDialog.show(getSupportFragmentManager(), "CustomTaskStartDetailActivity");
        }
    }

    /**
     * Used both for the first load and for the delayed reload after a child screen returns OK. A
     * progress message is shown while loading, and a failure only shows the server message as a
     * toast.
     */
    private void loadRouteDetail() {
        new RouteDetailRequest(this).load(taskSerial, departmentCode)
                .withProgressMessage(getString(R.string.loading), this)
                .withSuccessListener(new SuccessListener() {
                    @Override
                    public void onSuccess(Response response) {
                        RouteInfo<RouteNode> routeInfo = JsonUtil.fromJson(response.data, new TypeToken<RouteInfo<RouteNode>>() {
                        });
                        updateBaseInfo(routeInfo);
                        // Without base info the screen keeps its old rows and nothing is saved
                        // locally.
                        if (baseInfo == null) {
                            return;
                        }
                        // The rows must exist before refreshFinishedState, which edits the last
                        // row, and the adapter receives them only afterwards so that edit is
                        // included.
                        routeItems = buildRouteItems(routeInfo);
                        if (baseInfo.getTaskState().intValue() == TaskState.Running.getCode()) {
                            refreshFinishedState();
                        }
                        // Stores a snapshot of the task on every successful load.
                        DaoManager.getInstance().saveCustomizeTask(buildCustomizeTask());
                        routeAdapter.setItems(routeItems);
                    }
                }).withFailedListener(new FailedListener() {
            @Override
            public void onFailed(String code, String message) {
                ToastUtil.show(message);
            }
        }).sendRequest();
    }

    private void updateBaseInfo(RouteInfo routeInfo) {
        // Replaces the shared baseInfo, which all listeners and later methods read.
        baseInfo = routeInfo.getBaseInfo();
        if (baseInfo != null) {
            //更新任务执行状态
            if (baseInfo.getTaskState().intValue() == TaskState.Running.ordinal()) {
                ExecutingTaskManager.init();
                ExecutingTaskManager.saveExecutingTask(baseInfo.getVehicleCode(), 0L, baseInfo.getDeptCode(), 0L, baseInfo.getSerial());
                rightTitleButton.setVisibility(View.VISIBLE);
                startTaskButton.setText(R.string.return_vehicle);
                startTaskButton.setVisibility(View.VISIBLE);
            } else if (baseInfo.getTaskState().intValue() == TaskState.Finish.ordinal()) {
                // A null or 0 abnormal flag gives the normal finish icon; any other value gives
                // the exception icon.
                taskFinishSymbol.setImageResource((baseInfo.getIsAbnormal() == null || baseInfo.getIsAbnormal().intValue() == 0) ?
                        R.drawable.normal_finish : R.drawable.exception_finish);
                taskFinishSymbol.setVisibility(View.VISIBLE);
                startTaskButton.setVisibility(View.GONE);
                rightTitleButton.setVisibility(View.GONE);
                // When the server has no end mileage yet but a child screen returned values, those
                // returned strings are shown. For example, a returned "356" is put into the
                // kilometer format.
                if (baseInfo.getEndMileAge() == null && (!TextUtils.isEmpty(endMileAgeInput) || !TextUtils.isEmpty(roadFeeInput))) {
                    endMileage.setText(String.format(getString(R.string.kilometer_value), endMileAgeInput));
                    roadFee.setText(String.format(getString(R.string.yuan_unit), roadFeeInput));
                } else if (baseInfo.getEndMileAge() != null) {
                    // Here the server values are used, and the road toll is shown as "0" when it
                    // is null.
                    endMileage.setText(String.format(getString(R.string.total_miles_with_int_format), baseInfo.getEndMileAge() == null ? 0 : baseInfo.getEndMileAge()));
                    roadFee.setText(String.format(getString(R.string.yuan_unit), (baseInfo.getRoadToll() == null) ? "0" : baseInfo.getRoadToll().doubleValue() + ""));
                }
            }
            carPlateText.setText(baseInfo.getVehicleCode());
            carPlateText.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(startMileAgeInput) || baseInfo.getStartMileAge() != null) {
                // The start mileage row appears only if either source has a value, and the intent
                // string wins. For example, an empty intent value and a server value of 1200 shows
                // "1200".
                startMileage.setText(String.format(getString(R.string.kilometer_value), !TextUtils.isEmpty(startMileAgeInput) ? startMileAgeInput : baseInfo.getStartMileAge() + ""));
                startMileageView.setVisibility(View.VISIBLE);
            }
            taskTypeText.setText(TaskType2.fromCode(baseInfo.getTaskType().intValue()).getDisplayName());
        }
    }

    /**
     * Produces one row per non-Start node, in server order, and then appends a return-vehicle
     * placeholder while the task is unfinished. It also updates routeNodes and hasStartNode, which
     * the item click handler depends on. With no nodes it returns an empty list, so no placeholder
     * row is added either.
     */
    private List<Task> buildRouteItems(RouteInfo routeInfo) {
        RouteInfo.BaseInfo baseInfo = routeInfo.getBaseInfo();
        List<Task> items = new ArrayList<>();

        //构建所有Node
        routeNodes = routeInfo.getRealRouteDetails();

        if (routeNodes == null || routeNodes.isEmpty()) {
            return items;
        }

        //遍历所有Node
        for (int index = 0; index < routeNodes.size(); index++) {
            RouteNode node = routeNodes.get(index);
            int operateCode = node.getTaskOperateType();

            // startNode不展示再列表中
            if (operateCode == TaskOperateType.Start.getCode()) {
                hasStartNode = true;
                continue;
            }

            // 提车时间，返车时间
            String thruSeqCode = TextUtils.isEmpty(node.getThruSeqCode()) ? "" : node.getThruSeqCode();
            String headerText = TaskOperateType.fromCode(operateCode).getLabel();
            // An Accept node is labelled with the Start label and placed at the task origin; a
            // Finish node takes the destination code instead of its own.
            if (operateCode == TaskOperateType.Accept.getCode()) {
                thruSeqCode = baseInfo.getOriginCode();
                headerText = TaskOperateType.Start.getLabel();
            } else if (operateCode == TaskOperateType.Finish.getCode()) {
                thruSeqCode = baseInfo.getDestinationCode();
            }

            // 地址信息
            String address;
            if (node.getObj() != null) {
                // Passing "" means a node whose business object is not an abnormal, refuel or
                // charge entry shows an empty address.
                address = describeNode(node, "");
            } else {
                // A coordinate of zero or below, in either value, counts as a failed fix and gets
                // the failure text. A valid fix with no address gets its own text.
                boolean canGps = !(node.getLongitude() <= 0 || node.getLatitude() <= 0);
                if (canGps) {
                    address = TextUtils.isEmpty(node.getAddress()) ?
                            AppContext.getContext().getResources().getString(R.string.gps_locate_success_no_address) : node.getAddress();
                } else {
                    address = AppContext.getContext().getResources().getString(R.string.gps_locate_fail);
                }
            }
            String operateTime = DateFormatter.formatTimestamp(node.getOperateTm());

            Task item = new Task(headerText, operateTime, thruSeqCode, address, false, true, node.getTaskOperateType().intValue());
            items.add(item);
        }

        //任务未完成时追加还车节点
        if (baseInfo.getTaskState().intValue() != TaskState.Finish.ordinal()) {
            // The placeholder has an empty time, is not finished and has the Finish type;
            // refreshFinishedState later fills it in from the local finish log.
            Task finish = new Task(getString(R.string.return_vehicle), "", baseInfo.getDestinationCode(),
                    baseInfo.getDestinationAddress(), false, false, TaskOperateType.Finish.getCode());
            items.add(finish);
        }

        return items;
    }

    /**
     * 描述节点的业务信息
     */
    private String describeNode(RouteNode node, String address) {
        TaskBusinessInfo taskBusinessInfo = node.getObj();
        // A money type of 2 picks the "_hk" variants of the refuel strings.
        int from = node.getMoneyType(); //money from
        if (node.getTaskOperateType().intValue() == TaskOperateType.Abnormal.getCode()) {
            // Types start at 1, so a type of 0 or below leaves the address unchanged. For example,
            // type 3 reads abnormalTypes index 2.
            int abnormalType = taskBusinessInfo.getType().intValue() - 1; //异常类型从1开始
            if (abnormalType >= 0) {
                address = abnormalTypes.get(taskBusinessInfo.getType() - 1) + ": " + taskBusinessInfo.getDescription();
            }
        }
        //检查是否为加油
        else if (node.getTaskOperateType().intValue() == TaskOperateType.Refuel.getCode()) {
            // Only an explicit isFuelPoint of 0 uses the "fixed" strings; null and every other
            // value use the "unfixed" ones.
            if (taskBusinessInfo.getIsFuelPoint() != null && taskBusinessInfo.getIsFuelPoint().intValue() == 0) {
                address = from == 2 ? String.format(AppContext.getContext().getResources().getString(R.string.add_fuel_fixed_hk), taskBusinessInfo.getTotalAmount())
                        : String.format(AppContext.getContext().getResources().getString(R.string.add_fuel_fixed), taskBusinessInfo.getTotalAmount());
            } else {
                address = from == 2 ? String.format(AppContext.getContext().getResources().getString(R.string.add_fuel_unfixed_hk), taskBusinessInfo.getTotalAmount())
                        : String.format(AppContext.getContext().getResources().getString(R.string.add_fuel_unfixed), taskBusinessInfo.getTotalAmount());
            }
        }
        //检查是否为充电
        else if (node.getTaskOperateType().intValue() == TaskOperateType.Charge.getCode()) {
            address = String.format(getString(R.string.charge_money_format), "" + taskBusinessInfo.getTotalAmount());
        }
        return address;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //返回成功后，2秒后重新加载数据
        if (requestCode == 1245 && resultCode == RESULT_OK) {
            if (data != null && (data.hasExtra("endMileAge") || data.hasExtra("roadFee"))) {
                endMileAgeInput = data.getStringExtra("endMileAge");
                roadFeeInput = data.getStringExtra("roadFee");
                refreshFinishedState();
            }
            handler.postDelayed(reloadRunnable, 2000);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Changes the UI only when the local database holds a finish log for this serial. In that case
     * it clears the executing task, hides both action buttons and shows the finish icon, which is
     * the exception icon only when the abnormal flag is exactly 1. End mileage and toll come from
     * the stored Finish vehicle detail, or else from the values a child screen returned. The last
     * row, the return-vehicle placeholder while running, is rewritten with the log's time and
     * address.
     */
    private void refreshFinishedState() {
        //查询数据库中是否有完成的数据
        CustomizeTaskLog taskLog = DaoManager.getInstance().queryCustomizeTaskLog(baseInfo.getSerial());
        DriveVehicleDetail vehicleDetail = DaoManager.getInstance().queryDriveVehicleDetail(baseInfo.getSerial(), TaskOperateType.Finish.getCode());
        if (taskLog != null) {
            ExecutingTaskManager.finishExecutingTask();
            startTaskButton.setVisibility(View.GONE);
            taskFinishSymbol.setImageResource((baseInfo.getIsAbnormal() != null && baseInfo.getIsAbnormal().intValue() == 1) ?
                    R.drawable.exception_finish : R.drawable.normal_finish);
            taskFinishSymbol.setVisibility(View.VISIBLE);
            rightTitleButton.setVisibility(View.GONE);
            if (vehicleDetail != null) {
                endMileage.setText(String.format(getString(R.string.total_miles_with_string_format), "" + vehicleDetail.getEndMileage()));
                roadFee.setText(String.format(getString(R.string.yuan_unit), "" + vehicleDetail.getRoadToll()));
            } else if (!TextUtils.isEmpty(endMileAgeInput)) {
                endMileage.setText(String.format(getString(R.string.total_miles_with_string_format), "" + endMileAgeInput));
                roadFee.setText(String.format(getString(R.string.yuan_unit), "" + roadFeeInput));
            }
            if (routeItems != null && !routeItems.isEmpty()) {
                Task task = routeItems.get(routeItems.size() - 1);
                task.setFinished(true);
                task.setTaskName(TaskOperateType.Finish.getLabel());
                task.setTime(DateFormatter.formatTimestamp(Long.valueOf(taskLog.getCreatedDateTime().getTime())));
                task.setDeptCode(baseInfo.getDestinationCode());
                task.setAddress(taskLog.getAddress());
                task.setOverdue(false);
                task.setOperateType(Integer.valueOf(TaskOperateType.Finish.getCode()));
                routeAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Created when the activity is constructed, so the reload runs on that thread's looper.
     */
    private Handler handler = new Handler();
    private boolean isLoading = false;
    /**
     * Posted by onActivityResult and removed in onDestroy, so a pending reload cannot run after
     * the activity is gone.
     */
    private Runnable reloadRunnable = new Runnable() {
        @Override
        public void run() {
            loadRouteDetail();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(reloadRunnable);
    }

    /**
     * The title string, content layout and navigation-bar view id used by this screen.
     */
    @Override
    protected int getTitleResId() {
        return R.string.task_detail;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_activity_custom_task_start_detail;
    }

    @Override
    protected int getNavigationBarResId() {
        return R.id.navigation_bar;
    }

    /**
     * Shows a fixed two-row route from a template: accept at the origin, then return at the
     * destination, with no times and neither row finished.
     */
    protected void showTemplateRoutes(CustomizeTaskTemplate task) {
        List<Task> items = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            Task item = i == 0 ?
                    new Task(getString(R.string.accept), "", task.getOriginCode(), task.getOriginAddress(), false, false) :
                    new Task(getString(R.string.return_vehicle), "", task.getDestinationCode(), task.getDestinationAddress(), false, false);
            items.add(item);
        }
        routeAdapter.setItems(items);
    }

    /**
     * 根据baseInfo 构建数据库中新的CustomizeTask
     */
    private CustomizeTask buildCustomizeTask() {
        // Builds a local record from the current baseInfo, stamps it with the current user name
        // and time, and marks it as already uploaded.
        CustomizeTask customizeTask = new CustomizeTask();
        customizeTask.setUserName(DriverPrefs.getUserName(TransitApplication.getInstance()));
        customizeTask.setSerial(baseInfo.getSerial());
        // The server state is used as an index into TaskState.values(), so it must be a valid
        // ordinal.
        customizeTask.setTaskStateType(TaskState.values()[baseInfo.getTaskState().intValue()]);
        customizeTask.setOriginCode(baseInfo.getOriginCode());
        customizeTask.setOriginAddress(baseInfo.getOriginAddress());
        customizeTask.setTaskType(baseInfo.getTaskType());
        customizeTask.setDestinationCode(baseInfo.getDestinationCode());
        customizeTask.setDestinationAddress(baseInfo.getDestinationAddress());
        customizeTask.setDeptCode(baseInfo.getDeptCode());
        customizeTask.setVehicleCode(baseInfo.getVehicleCode());
        customizeTask.setMinutes(baseInfo.getMinutes());
        customizeTask.setHours(baseInfo.getHours());
        // Miles become an int, and null stays null.
        customizeTask.setMiles(baseInfo.getMiles() == null ? null : baseInfo.getMiles().intValue());
        customizeTask.setUploadState(UploadStatus.Success);
        customizeTask.setCreatedDateTime(TimeUtil.getCurrentDate());
        return customizeTask;
    }
}
