package com.sf.trtms.driver.model;

/**
 * 定制任务路线节点的操作类型（RouteNode.taskOperateType）：出车、还车的码与行车明细的 OperationType 一致，
 * 业务节点的码与常规任务的节点类型一致
 */
public enum TaskOperateType {
    Start(0, "出车"), Finish(1, "还车"), Accept(2, "接单"), Abnormal(20, "异常上报"), Refuel(21, "加油"), Charge(25, "充电");

    private final int code;
    private final String label;

    TaskOperateType(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public int getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    public static TaskOperateType fromCode(int code) {
        for (TaskOperateType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        throw new IllegalArgumentException("unknown task operate type " + code);
    }
}
