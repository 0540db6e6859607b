package com.sf.trtms.driver.support.util;

import android.content.Context;

import com.sf.library.base.app.AppContext;
import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.common.TimeUtil;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.dao.entity.DriverTaskLocal;
import com.sf.trtms.driver.dao.entity.DriverTaskLog;
import com.sf.trtms.driver.model.Task;
import com.sf.trtms.driver.support.bean.ChangeShifts;
import com.sf.trtms.driver.support.bean.RouteInfo;
import com.sf.trtms.driver.support.bean.RouteNode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 任务步骤（路由节点）的计算：节点类型 0 补录信息、1 出发、2 到达、3 离开、4 收车、5 靠边停靠，
 * 20 起为业务节点（异常、加油、换班、换车、停运、充电、到场凭证、交接班）
 */
public final class TaskStepHelper {

    private TaskStepHelper() {
    }

    /**
     * 实际路由中补录信息节点的位置（列表中不显示它），没有时为 null
     */
    public static Integer findBaseInfoIndex(List<RouteNode> realRoutes) {
        for (int i = 0; i < realRoutes.size(); i++) {
            if (realRoutes.get(i).getOperateType() == 0) {
                return i;
            }
        }
        return null;
    }

    /**
     * 最近完成的一个子任务步骤（业务节点没有子任务），没有时为 null
     */
    public static Task getLastCompleted(List<Task> completedItems) {
        for (int i = completedItems.size() - 1; i >= 0; i--) {
            if (completedItems.get(i).getChildTaskId() != null) {
                return completedItems.get(i);
            }
        }
        return null;
    }

    /**
     * 最近完成的步骤的子任务 id，没有时为 0
     */
    public static long getLastStep(List<Task> completedItems) {
        Task last = getLastCompleted(completedItems);
        return last == null ? 0 : Long.parseLong(last.getChildTaskId());
    }

    /**
     * 扫得的码的名称：字母开头的是电子锁码，其余是封签号
     */
    public static String extractSealNumber(String code) {
        return AppContext.getContext().getString(Character.isLetter(code.charAt(0))
                ? R.string.electronic_lock_code : R.string.seal_code);
    }

    /**
     * 本地操作日志转为路由节点
     */
    public static List<RouteNode> toRouteNodes(List<DriverTaskLog> logs) {
        List<RouteNode> nodes = new ArrayList<>();
        for (DriverTaskLog log : logs) {
            RouteNode node = new RouteNode();
            node.setDriverTaskId(String.valueOf(log.getDriverTaskId()));
            node.setChildTaskId(String.valueOf(log.getChildTaskId()));
            node.setDeptCode(log.getNextDepartmentCode());
            node.setAddress(log.getAddress());
            node.setLatitude(log.getLatitude());
            node.setLongitude(log.getLongitude());
            node.setOperateTm(log.getOperateTime().getTime());
            node.setOperateType(log.getOperateType());
            node.setIsInGpsScope(log.getIsInGpsScope());
            node.setAddressId(log.getAddressId());
            nodes.add(node);
        }
        return nodes;
    }

    /**
     * 节点（子任务 + 操作类型）是否已在实际路由中
     */
    public static boolean isOperated(RouteNode node, List<RouteNode> realNodes) {
        for (RouteNode real : realNodes) {
            if (node.getOperateType().equals(real.getOperateType())
                    && node.getChildTaskId() != null && node.getChildTaskId().equals(real.getChildTaskId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 去掉不属于当前计划的子任务的步骤节点（如改派前的），业务节点保留
     */
    public static List<RouteNode> removeRedundantNodes(List<RouteNode> realRoutes, List<RouteNode> planRoutes,
                                                       RouteInfo routeInfo) {
        List<String> childTaskIds = new ArrayList<>();
        for (RouteNode plan : planRoutes) {
            childTaskIds.add(plan.getChildTaskId());
        }
        List<RouteNode> nodes = new ArrayList<>();
        for (RouteNode node : realRoutes) {
            if (node.getOperateType() > 5 || childTaskIds.contains(node.getChildTaskId())) {
                nodes.add(node);
            }
        }
        return nodes;
    }

    public static String getNodeTitle(Context context, RouteNode node) {
        int type = node.getOperateType();
        return context.getResources().getStringArray(type <= 5 ? R.array.sub_task_name_list
                : R.array.task_exception_list)[type <= 5 ? type : type - 20];
    }

    /**
     * 步骤是否晚于计划：出发、离开比计划发车时间，到达、收车比计划到达时间，靠边停靠比起点计划到达时间
     */
    public static boolean isOverdue(RouteInfo routeInfo, RouteNode node, List<RouteNode> planRoutes) {
        Long planTime = null;
        int type = node.getOperateType();
        if (type == 5) {
            Date arrive = routeInfo.getBaseInfo().getSrcZonePlanarriveTime();
            planTime = arrive == null ? null : arrive.getTime();
        } else if (type >= 1 && type <= 4) {
            for (RouteNode plan : planRoutes) {
                if (plan.getChildTaskId().equals(node.getChildTaskId())) {
                    planTime = type == 1 || type == 3 ? plan.getPlanSendTime() : plan.getPlanArriveTime();
                }
            }
        }
        return planTime != null && node.getOperateTm() > planTime;
    }

    public static DriverTaskLocal toDriverTaskLocal(RouteInfo routeInfo) {
        RouteInfo.BaseInfo base = routeInfo.getBaseInfo();
        DriverTaskLocal task = new DriverTaskLocal();
        task.setId(base.getId());
        task.setDeptCode(base.getDeptCode());
        task.setState(base.getState());
        task.setVehicleNumber(base.getVehicleNumber());
        task.setMainDriverName(base.getDriverName());
        task.setMainDriverAccount(base.getMainDriverAccount());
        task.setCopilotName(base.getCopilotName());
        task.setCopilotAccount(base.getCopilotAccount());
        task.setStartDate(base.getPlanSendTime());
        task.setEndDate(base.getPlanArriveTime());
        task.setOriginCode(base.getOriginCode());
        task.setOriginAddress(base.getOriginAddress());
        task.setDestinationCode(base.getDestinationCode());
        task.setDestinationAddress(base.getDestinationAddress());
        task.setTotalMiles(base.getLineDistance() == null ? 0 : base.getLineDistance());
        task.setRequireId(base.getRequireId());
        task.setBizType(base.getBizType());
        task.setIsStop(base.getIsStop() == null ? 0 : base.getIsStop());
        task.setUserName(DriverPrefs.getDriverAccount(AppContext.getContext()));
        task.setCreateDate(TimeUtil.getCurrentDate());
        return task;
    }

    /**
     * 实际出发的时间，未出发时为 null
     */
    public static Date getActualDepartureDate(List<RouteNode> realRoutes) {
        for (RouteNode node : realRoutes) {
            if (node.getOperateType() == 1) {
                return new Date(node.getOperateTm());
            }
        }
        return null;
    }

    /**
     * 换班单：本司机交给副驾驶
     */
    public static ChangeShifts buildShiftItems(RouteInfo routeInfo, DriverTaskLocal task) {
        RouteInfo.BaseInfo base = routeInfo.getBaseInfo();
        ChangeShifts shifts = new ChangeShifts();
        shifts.setTaskId(base.getId());
        shifts.setTaskSerial(base.getSerial());
        shifts.setDeptCode(base.getDeptCode());
        shifts.setVehicleCode(task.getVehicleNumber());
        shifts.setOldEmpCode(DriverPrefs.getDriverAccount(AppContext.getContext()));
        shifts.setNewEmpCode(base.getCopilotAccount());
        shifts.setOperator(shifts.getOldEmpCode());
        shifts.setIsCustomizeTask(0);
        shifts.setIsSf(1);
        return shifts;
    }

    /**
     * 接单时要先从上一班司机手中接车：任务有交接班记录
     */
    public static boolean needsVehicleHandover(RouteInfo routeInfo) {
        return !routeInfo.getBaseInfo().isNotChangeShift();
    }
}
