package com.sf.trtms.driver.support.util;

import com.sf.library.base.app.AppContext;
import com.sf.library.util.common.DriverPrefs;
import com.sf.trtms.driver.dao.DaoManager;
import com.sf.trtms.driver.support.bean.RouteInfo;
import com.sf.trtms.driver.support.bean.RouteNode;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务器返回的司机任务（RouteInfo）列表的处理
 */
public final class RouteInfoHelper {

    private RouteInfoHelper() {
    }

    @SuppressWarnings("unchecked")
    public static List<RouteInfo<RouteNode>> toRouteInfoList(RouteInfo[] routeInfos) {
        List<RouteInfo<RouteNode>> list = new ArrayList<>();
        if (routeInfos != null) {
            for (RouteInfo routeInfo : routeInfos) {
                list.add(routeInfo);
            }
        }
        return list;
    }

    public static boolean hasExecutingTask(List<RouteInfo<RouteNode>> routeInfos) {
        for (RouteInfo<RouteNode> routeInfo : routeInfos) {
            if (routeInfo.getBaseInfo().isExecuting()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否已有本司机作为主驾驶在执行的任务
     */
    public static boolean hasConflict(List<RouteInfo<RouteNode>> routeInfos) {
        String account = DriverPrefs.getDriverAccount(AppContext.getContext());
        for (RouteInfo<RouteNode> routeInfo : routeInfos) {
            if (routeInfo.getBaseInfo().isExecuting() && account.equals(routeInfo.getBaseInfo().getMainDriverAccount())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 把服务器上的任务存入本地，本地据此判断是否有执行中的任务
     */
    public static void saveRouteInfo(RouteInfo[] routeInfos) {
        for (RouteInfo<RouteNode> routeInfo : toRouteInfoList(routeInfos)) {
            if (routeInfo.getBaseInfo().getId() != null) { // 定制任务没有任务id，不存为本地任务
                DaoManager.getInstance().updateTask(TaskStepHelper.toDriverTaskLocal(routeInfo));
            }
        }
    }
}
