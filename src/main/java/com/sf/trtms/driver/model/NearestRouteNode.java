package com.sf.trtms.driver.model;

import com.sf.trtms.driver.support.bean.RouteNode;

/**
 * 离当前位置最近的路由节点及其距离（米）
 */
public class NearestRouteNode {
    private RouteNode routeNode;
    private double distance;

    public RouteNode getRouteNode() {
        return routeNode;
    }

    public void setRouteNode(RouteNode routeNode) {
        this.routeNode = routeNode;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }
}
