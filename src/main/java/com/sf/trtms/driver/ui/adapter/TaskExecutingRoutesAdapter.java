/*
 * Builds and draws the step list of one task inside a task card. updateRoutes chooses the steps by
 * the task's customize flag. Custom tasks come straight from RouteListBuilder. For standard tasks,
 * server route nodes are merged with locally logged nodes, and only a few items from the builder's
 * execution and exception lists are kept. onBindViewHolder styles each step: unfinished steps in
 * gray with a plan label, finished ones in blue with a real label and red for overdue or
 * GPS-flagged steps. Each row's layout branch depends on its position and on whether the
 * neighbouring step is finished.
 */
package com.sf.trtms.driver.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sf.library.base.app.AppContext;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.dao.DaoManager;
import com.sf.trtms.driver.model.Task;
import com.sf.trtms.driver.dao.entity.DriverTaskLog;
import com.sf.trtms.driver.support.bean.RouteInfo;
import com.sf.trtms.driver.support.bean.RouteNode;
import com.sf.trtms.driver.ui.activity.helper.RouteListBuilder;
import com.sf.trtms.driver.ui.widget.ShaderImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * class  desc:  执行任务路线
 */
public class TaskExecutingRoutesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Replaced as a whole by updateRoutes and empty until then, so a fresh adapter shows no rows.
     */
    protected List<Task> items = new ArrayList<>();
    /**
     * The application context is used for resources and colors, so no activity reference is held.
     */
    protected Context context = AppContext.getInstance();
    private final Resources resources = context.getResources();
    /**
     * Task names listed in task_exception_list count as exception steps, which hide their
     * department and slash; matching is by exact name.
     */
    private List<String> exceptionList = Arrays.asList(resources.getStringArray(R.array.task_exception_list));

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_task_executing_item, parent, false);
        return new TaskItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates TaskItemHolder, so the check passes for every row of
        // this adapter.
        if (holder instanceof TaskItemHolder) {
            TaskItemHolder taskItemHolder = (TaskItemHolder) holder;
            Task task = items.get(position);

            // Step names are compared against these localized strings to decide which connector
            // lines to hide.
            String pullover = resources.getString(R.string.pullover);
            String returnVehicle = resources.getString(R.string.return_vehicle);

            // 停车(还车回程)  上方直线
            taskItemHolder.bigTop.setVisibility(pullover.equals(task.getTaskName()) ? View.INVISIBLE : View.VISIBLE);
            // 还车(回程)
            taskItemHolder.bigTop.setVisibility(returnVehicle.equals(task.getTaskName()) ? View.INVISIBLE : View.VISIBLE);

            // The return-vehicle step has no line below it.
            taskItemHolder.bigLine.setVisibility(returnVehicle.equals(task.getTaskName()) ? View.INVISIBLE : View.VISIBLE);

            // Unfinished steps are drawn as plans: gray line and ring, a plan label, and the icon
            // hidden.
            if (!task.isFinished()) {// 如果是计划任务的话
                // 隐藏上面的正方形标签
                taskItemHolder.sivIcon.setVisibility(View.INVISIBLE);
                // 显示 计划【标签】
                taskItemHolder.textReal.setVisibility(View.VISIBLE);
                // 设置竖线为灰色系
                taskItemHolder.bigLine.setBackgroundResource(R.drawable.rotate_line_gray);
                taskItemHolder.bigTop.setBackgroundResource(R.drawable.rotate_line_gray);

                taskItemHolder.textReal.setText(R.string.plan);
                taskItemHolder.textReal.setBackgroundResource(R.drawable.bg_task_type_holo);

                // For a single-step list, position 0 is both first and last; this branch wins
                // because it is tested first.
                if (position == 0) { // 第一个子任务
                    taskItemHolder.subTaskName.setText(task.getTaskName());
                    taskItemHolder.subTaskName.setBackgroundResource(R.drawable.bg_gray_button_normal);
                    // 设置圆环为灰色系
                    taskItemHolder.holoCircle.setBackgroundResource(R.drawable.circle_holo_gray_stroke);
                    // 地址
                    taskItemHolder.address.setVisibility(View.VISIBLE);
                    taskItemHolder.address.setText(task.getAddress());
                    //中转编号
                    taskItemHolder.district.setVisibility(View.VISIBLE);
                    taskItemHolder.district.setText(task.getDeptCode());
                    //日期
                    taskItemHolder.time.setVisibility(View.VISIBLE);
                    taskItemHolder.time.setText(task.getTime());
                    // 显示 / 号
                    taskItemHolder.slash.setVisibility(View.VISIBLE);
                } else if (position == items.size() - 1) {   // 如果是单子的最后一个子任务
                    taskItemHolder.subTaskName.setText(task.getTaskName());
                    taskItemHolder.subTaskName.setBackgroundResource(R.drawable.bg_gray_button_normal);
                    taskItemHolder.holoCircle.setBackgroundResource(R.drawable.circle_holo_gray_stroke);
                    // 地址
                    taskItemHolder.address.setVisibility(View.VISIBLE);
                    taskItemHolder.address.setText(task.getAddress());
                    //中转编号
                    taskItemHolder.district.setVisibility(View.VISIBLE);
                    taskItemHolder.district.setText(task.getDeptCode());
                    //日期
                    taskItemHolder.time.setVisibility(View.VISIBLE);
                    taskItemHolder.time.setText(task.getTime());
                    taskItemHolder.slash.setVisibility(View.VISIBLE);
                } else if (items.get(position - 1).isFinished()) {
                    // 如果上一个子任务是实际任务
                    taskItemHolder.subTaskName.setText(task.getTaskName());
                    taskItemHolder.subTaskName.setBackgroundResource(R.drawable.bg_gray_button_normal);
                    taskItemHolder.holoCircle.setBackgroundResource(R.drawable.circle_holo_gray_stroke);
                    // An exception step hides its department and slash, but still shows address
                    // and time.
                    if (isExceptionTask(task.getTaskName())) {
                        taskItemHolder.district.setVisibility(View.INVISIBLE);
                        taskItemHolder.slash.setVisibility(View.INVISIBLE);
                    } else {
                        taskItemHolder.district.setVisibility(View.VISIBLE);
                        taskItemHolder.district.setText(task.getDeptCode());
                        taskItemHolder.slash.setVisibility(View.VISIBLE);
                    }
                    taskItemHolder.address.setVisibility(View.VISIBLE);
                    taskItemHolder.address.setText(task.getAddress());
                    //日期
                    taskItemHolder.time.setVisibility(View.VISIBLE);
                    taskItemHolder.time.setText(task.getTime());
                } else {
                    // 上一个子任务为计划任务
                    taskItemHolder.subTaskName.setText(task.getTaskName());
                    taskItemHolder.subTaskName.setBackgroundResource(R.drawable.bg_gray_button_normal);
                    taskItemHolder.holoCircle.setBackgroundResource(R.drawable.circle_holo_gray_stroke);
                    if (isExceptionTask(task.getTaskName())) {
                        taskItemHolder.district.setVisibility(View.INVISIBLE);
                        taskItemHolder.slash.setVisibility(View.INVISIBLE);
                    } else {
                        taskItemHolder.district.setVisibility(View.VISIBLE);
                        taskItemHolder.district.setText(task.getDeptCode());
                        taskItemHolder.slash.setVisibility(View.VISIBLE);
                    }
                    taskItemHolder.address.setVisibility(View.VISIBLE);
                    taskItemHolder.address.setText(task.getAddress());
                    //日期
                    taskItemHolder.time.setVisibility(View.VISIBLE);
                    taskItemHolder.time.setText(task.getTime());
                }
            } else { // 如果为实际任务
                // 竖线为蓝色系
                taskItemHolder.bigTop.setBackgroundResource(R.color.app_blue);
                taskItemHolder.bigLine.setBackgroundResource(R.color.app_blue);
                if (task.isOverdue()) {// 如果当前任务是已完成的话
                    taskItemHolder.textReal.setBackgroundResource(R.drawable.bg_red_button_normal);
                    taskItemHolder.subTaskName.setBackgroundResource(R.drawable.bg_red_button_normal);

                } else taskItemHolder.subTaskName.setBackgroundResource(R.drawable.bg_blue_button_normal);

                // Colors are set explicitly in both cases because rows are recycled: a row that
                // was red for an overdue step returns to black for the next one.
                if (task.isOverdue()) {

                    taskItemHolder.district.setTextColor(ContextCompat.getColor(context, R.color.app_red));
                    taskItemHolder.slash.setTextColor(ContextCompat.getColor(context, R.color.app_red));
                    taskItemHolder.time.setTextColor(ContextCompat.getColor(context, R.color.app_red));
                } else {
                    taskItemHolder.district.setTextColor(ContextCompat.getColor(context, R.color.comm_black));
                    taskItemHolder.slash.setTextColor(ContextCompat.getColor(context, R.color.comm_black));
                    taskItemHolder.time.setTextColor(ContextCompat.getColor(context, R.color.comm_black));
                }
                // For example, an operateType of 6 hides the real label and the slash, while 5
                // shows the label, slash and department.
                if (task.getOperateType() > 5) { // 子任务顺序大于5的话
                    taskItemHolder.textReal.setVisibility(View.INVISIBLE);
                    taskItemHolder.slash.setVisibility(View.INVISIBLE);
                } else {
                    taskItemHolder.textReal.setVisibility(View.VISIBLE);
                    taskItemHolder.textReal.setText(R.string.real);
                    taskItemHolder.slash.setVisibility(View.VISIBLE);
                    taskItemHolder.district.setVisibility(View.VISIBLE);
                    taskItemHolder.district.setText(task.getDeptCode());
                }
                // The first step shows slash and department again after the operateType check. The
                // later setVisibility call wins, so these fields stay visible even when
                // operateType is above 5.
                if (position == 0) { // 第一个子任务
                    taskItemHolder.subTaskName.setText(task.getTaskName());
                    // 设置圆环为蓝色系
                    taskItemHolder.holoCircle.setBackgroundResource(R.drawable.circle_holo_blue_stroke);
                    taskItemHolder.address.setVisibility(View.VISIBLE);
                    taskItemHolder.address.setText(task.getAddress());
                    // 显示 / 号
                    taskItemHolder.slash.setVisibility(View.VISIBLE);
                    // 中转编号
                    taskItemHolder.district.setVisibility(View.VISIBLE);
                    taskItemHolder.district.setText(task.getDeptCode());
                    //日期
                    taskItemHolder.time.setVisibility(View.VISIBLE);
                    taskItemHolder.time.setText(task.getTime());
                } else if (position == items.size() - 1) {   // 如果是单子的最后一个子任务
                    taskItemHolder.subTaskName.setText(task.getTaskName());
                    taskItemHolder.holoCircle.setBackgroundResource(R.drawable.circle_holo_blue_stroke);
                    taskItemHolder.address.setVisibility(View.VISIBLE);
                    taskItemHolder.address.setText(task.getAddress());
                    taskItemHolder.slash.setVisibility(View.VISIBLE);
                    //中转编号
                    taskItemHolder.district.setVisibility(View.VISIBLE);
                    taskItemHolder.district.setText(task.getDeptCode());
                    //日期
                    taskItemHolder.time.setVisibility(View.VISIBLE);
                    taskItemHolder.time.setText(task.getTime());
                } else if (items.get(position + 1).isFinished()) {
                    // 如果下一个子任务是实际任务
                    taskItemHolder.subTaskName.setText(task.getTaskName());
                    taskItemHolder.holoCircle.setBackgroundResource(R.drawable.circle_holo_gray_stroke);
                    if (isExceptionTask(task.getTaskName())) {
                        taskItemHolder.district.setVisibility(View.INVISIBLE);
                    } else {
                        taskItemHolder.district.setVisibility(View.VISIBLE);
                        taskItemHolder.district.setText(task.getDeptCode());
                    }
                    taskItemHolder.address.setVisibility(View.VISIBLE);
                    taskItemHolder.address.setText(task.getAddress());
                    //日期
                    taskItemHolder.time.setVisibility(View.VISIBLE);
                    taskItemHolder.time.setText(task.getTime());
                } else {
                    // 下一个子任务为计划任务
                    taskItemHolder.subTaskName.setText(task.getTaskName());
                    taskItemHolder.holoCircle.setBackgroundResource(R.drawable.circle_holo_blue_stroke);
                    // Only hides the department for exception steps; otherwise it keeps the
                    // visibility set by the operateType check.
                    if (isExceptionTask(task.getTaskName())) {
                        taskItemHolder.district.setVisibility(View.INVISIBLE);
                    }

                    taskItemHolder.address.setVisibility(View.VISIBLE);
                    taskItemHolder.address.setText(task.getAddress());
                    //日期
                    taskItemHolder.time.setVisibility(View.VISIBLE);
                    taskItemHolder.time.setText(task.getTime());
                }

                // A step with isInGpsScope equal to 1 that is not an exception step is marked red:
                // label outline and text, department and address.
                if (task.getIsInGpsScope() == 1 && !isExceptionTask(task.getTaskName())) { // 如果任务被拦截了的话
                    taskItemHolder.textReal.setBackgroundResource(R.drawable.bg_red_task_type_holo);
                    taskItemHolder.textReal.setTextColor(ContextCompat.getColor(context, R.color.app_red));
                    taskItemHolder.district.setTextColor(ContextCompat.getColor(context, R.color.app_red));
                    taskItemHolder.address.setTextColor(ContextCompat.getColor(context, R.color.app_red));
                }

            }

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 针对异常任务去除部门 / 中转符号
     *
     * @param name 任务名称
     * @return 是否为异常任务
     */
    protected boolean isExceptionTask(String name) {
        // Exact string match against the resource array; a name with different spacing or case
        // does not count.
        return exceptionList.contains(name);
    }

    /**
     * Flag 0 builds standard items and 1 builds custom items. Any other value keeps the previous
     * items, but the list is still redrawn.
     */
    public void updateRoutes(final RouteInfo<RouteNode> routeInfo) {
        switch (routeInfo.baseInfo.getIsCustomizeTask()) {
            case 0:
                items = buildStandardItems(routeInfo);
                break;
            case 1:
                items = buildCustomItems(routeInfo);
                break;
        }
        notifyDataSetChanged();
    }

    private List<Task> buildCustomItems(final RouteInfo<RouteNode> routeInfo) {
        return RouteListBuilder.buildCustomRoutes(routeInfo);
    }

    /**
     * Server and local nodes are merged first, so both builders work on the same node list.
     */
    private List<Task> buildStandardItems(final RouteInfo<RouteNode> routeInfo) {
        List<Task> items = new ArrayList<>();
        List<RouteNode> routeNodes = loadRouteNodes(routeInfo);

        List<Task> execution = RouteListBuilder.buildExecutionRoutes(routeInfo, routeNodes);
        List<Task> exception = RouteListBuilder.buildExceptionRoutes(routeInfo, routeNodes);
        addRouteItems(items, execution, exception);

        return items;
    }

    /**
     * Keeps the last execution step, then at most two exception steps. For example, execution [A,
     * B, C] and exception [X, Y, Z] give [C, X, Y]. A null or empty list adds nothing, and an
     * exception list of one item gives [C, X].
     */
    private void addRouteItems(List<Task> items, List<Task> executionTasks, List<Task> exceptionTasks) {
        if (executionTasks != null && !executionTasks.isEmpty()) {
            // 添加分段列表中的最后一项
            items.add(executionTasks.get(executionTasks.size() - 1));
        }

        if (exceptionTasks != null) {
            if (exceptionTasks.size() >= 2) {
                // 添加前两项
                items.add(exceptionTasks.get(0));
                items.add(exceptionTasks.get(1));
            } else if (exceptionTasks.size() == 1) {
                // 添加异常数据中的第一项
                items.add(exceptionTasks.get(0));
            }
        }
    }


    private List<RouteNode> loadRouteNodes(RouteInfo<RouteNode> routeInfo) {
        // Local nodes are added to the list returned by getRealRouteDetails, and the result is
        // sorted, so the route info's node list may be changed.
        List<RouteNode> response = routeInfo.getRealRouteDetails();
        RouteInfo<RouteNode>.BaseInfo baseInfo = routeInfo.getBaseInfo();

        // Local task logs for this task id and department are converted to route nodes before
        // merging.
        List<RouteNode> routeNodes = toRouteNodes(
                DaoManager.getInstance().queryTaskLogs(baseInfo.getId(), baseInfo.getDeptCode()));

        if (!routeNodes.isEmpty()) {
            for (int i = 0; i < routeNodes.size(); i++) {
                RouteNode routeNode = routeNodes.get(i);
                // A local node is added only when no server node has the same operate type. For
                // example, server types {1, 2} and local types {2, 3} add only the local 3.
                if (!containsOperate(routeNode, response)) {
                    response.add(routeNode);
                }
            }
            // Sorting uses RouteNode's natural order and only runs when local nodes exist;
            // otherwise the server order is kept.
            Collections.sort(response);// 对节点进行排序
        }
        return response;
    }

    /**
     * 接口数据是否包含本地数据节点
     *
     * @param node     本地数据节点
     * @param response 接口数据
     * @return 是否包含相同操作类型的节点
     */
    private boolean containsOperate(RouteNode node, List<RouteNode> response) {
        // Null or empty server data never contains the node, so every local node would be added.
        if (response == null || response.isEmpty()) return false;
        Iterator<RouteNode> iterator = response.iterator();
        while (iterator.hasNext()) {
            // Nodes match on operate type alone; address, time and ids are not compared.
            if (iterator.next().getOperateType() == node.getOperateType()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 数据类型转换
     *
     * @param driverTaskLogs 本地数据库记录
     * @return 路线节点列表
     */
    private List<RouteNode> toRouteNodes(List<DriverTaskLog> driverTaskLogs) {
        List<RouteNode> response = new ArrayList<>();
        // The log list must not be null, since isEmpty is called on it; an empty list gives an
        // empty node list.
        if (!driverTaskLogs.isEmpty()) {
            for (int i = 0; i < driverTaskLogs.size(); i++) {
                RouteNode routeNode = new RouteNode();
                DriverTaskLog taskLog = driverTaskLogs.get(i);
                routeNode.setAddress(taskLog.getAddress());
                // The numeric ids become strings by concatenation with an empty string.
                routeNode.setChildTaskId(taskLog.getChildTaskId() + "");
                routeNode.setDeptCode(taskLog.getDeptCode());
                routeNode.setDriverTaskId(taskLog.getDriverTaskId() + "");
                routeNode.setLatitude(taskLog.getLatitude());
                routeNode.setLongitude(taskLog.getLongitude());
                // The log's operate time must be set; it is stored as epoch milliseconds.
                routeNode.setOperateTm(taskLog.getOperateTime().getTime());
                routeNode.setOperateType(taskLog.getOperateType());
                response.add(routeNode);
            }
        }
        return response;
    }

    class TaskItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_task_step1)
        TextView subTaskName;
        @BindView(R.id.holo_circle)
        TextView holoCircle;
        @BindView(R.id.txt_task_plan1)
        TextView textReal;
        @BindView(R.id.big_top)
        TextView bigTop;
        @BindView(R.id.siv_icon)
        ShaderImageView sivIcon;
        @BindView(R.id.big_line)
        TextView bigLine;
        @BindView(R.id.time_1)
        TextView time;
        @BindView(R.id.slash_1)
        TextView slash;
        @BindView(R.id.district_1)
        TextView district;
        @BindView(R.id.address_1)
        TextView address;

        /**
         * Fields are bound once per holder, when the row is created.
         */
        private TaskItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
