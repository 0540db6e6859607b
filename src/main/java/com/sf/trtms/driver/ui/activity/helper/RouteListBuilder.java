package com.sf.trtms.driver.ui.activity.helper;

import com.sf.library.base.app.AppContext;
import com.sf.library.util.common.DateFormatter;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.model.Task;
import com.sf.trtms.driver.model.TaskOperateType;
import com.sf.trtms.driver.support.bean.RouteInfo;
import com.sf.trtms.driver.support.bean.RouteNode;
import com.sf.trtms.driver.support.util.TaskStepHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 执行中任务卡片上的路线条目：常规任务的已完成步骤与下一步、业务节点，定制任务的节点与还车
 */
public final class RouteListBuilder {

    private RouteListBuilder() {
    }

    /**
     * 节点带有业务详情（加油、异常、换车等）
     */
    public static boolean hasBusinessDetail(RouteNode node) {
        return node.getObj() != null;
    }

    /**
     * 已完成的步骤，再加上下一个待完成的步骤
     */
    public static List<Task> buildExecutionRoutes(RouteInfo<RouteNode> routeInfo, List<RouteNode> routeNodes) {
        String[] names = AppContext.getContext().getResources().getStringArray(R.array.sub_task_name_list);
        List<RouteNode> plan = routeInfo.getPlanRouteDetails();
        List<Task> items = new ArrayList<>();
        for (RouteNode node : routeNodes) {
            int type = node.getOperateType();
            if (type >= 1 && type <= 5) {
                items.add(new Task(names[type], DateFormatter.formatTimestamp(node.getOperateTm()), node.getDeptCode(),
                        node.findAddress(routeInfo.getBaseInfo()), TaskStepHelper.isOverdue(routeInfo, node, plan), true,
                        type, node.getChildTaskId(), false, node.getLatitude(), node.getLongitude(),
                        node.getIsInGpsScope(), node.getAddressId()));
            }
        }
        for (int i = 0; i < plan.size(); i++) {
            int[] types = i == 0 ? new int[]{5, 1} : i == plan.size() - 1 ? new int[]{4} : new int[]{2, 3};
            RouteNode step = plan.get(i);
            for (int type : types) {
                step.setOperateType(type);
                if (!TaskStepHelper.isOperated(step, routeNodes)) {
                    items.add(new Task(names[type], DateFormatter.formatTimestamp(type == 1 || type == 3
                            ? step.getPlanSendTime() : step.getPlanArriveTime()), step.getDeptCode(), step.getAddress(),
                            false, false, type));
                    return items;
                }
            }
        }
        return items;
    }

    /**
     * 业务节点（异常、加油、换班等）
     */
    public static List<Task> buildExceptionRoutes(RouteInfo<RouteNode> routeInfo, List<RouteNode> routeNodes) {
        List<Task> items = new ArrayList<>();
        for (RouteNode node : routeNodes) {
            if (node.getOperateType() >= 20) {
                items.add(new Task(TaskStepHelper.getNodeTitle(AppContext.getContext(), node),
                        DateFormatter.formatTimestamp(node.getOperateTm()), node.getDeptCode(),
                        node.findAddress(routeInfo.getBaseInfo()), false, true, node.getOperateType()));
            }
        }
        return items;
    }

    /**
     * 定制任务：已有的节点（出车节点不显示），未还车时加上还车
     */
    public static List<Task> buildCustomRoutes(RouteInfo<RouteNode> routeInfo) {
        RouteInfo<RouteNode>.BaseInfo baseInfo = routeInfo.getBaseInfo();
        List<Task> items = new ArrayList<>();
        boolean returned = false;
        for (RouteNode node : routeInfo.getRealRouteDetails()) {
            int type = node.getTaskOperateType();
            if (type != TaskOperateType.Start.getCode()) {
                returned |= type == TaskOperateType.Finish.getCode();
                items.add(new Task(TaskOperateType.fromCode(type).getLabel(),
                        DateFormatter.formatTimestamp(node.getOperateTm()), node.getThruSeqCode(), node.getAddress(),
                        false, true, type));
            }
        }
        if (!returned) {
            items.add(new Task(TaskOperateType.Finish.getLabel(), "", baseInfo.getDestinationCode(),
                    baseInfo.getDestinationAddress(), false, false, TaskOperateType.Finish.getCode()));
        }
        return items;
    }
}
