package com.sf.trtms.driver.model;

/**
 * 自定义任务的类型码（服务器存的 taskType）与显示名。TaskTypeActivity 可选的是当前的类型；
 * 其他码是旧版本建的历史类型，只显示，不能再开始。
 */
public enum TaskType2 {
    EmptyDrivingLoad(27, "空驶装货"),
    UnloadReturn(28, "卸货返程"),
    Refuel(9, "加油"),
    Fix(10, "维修"),
    Approving(11, "审车"),
    Charge(33, "充电"),
    Other(17, "其他"),
    History(0, "历史类型");

    private final int code;
    private final String displayName;

    TaskType2(int code, String displayName) {
        this.code = code;
        this.displayName = displayName;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayName() {
        return displayName;
    }

    public static TaskType2 fromCode(int code) {
        for (TaskType2 type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return History;
    }

    public static boolean isCannotStart(int code) {
        return fromCode(code) == History;
    }
}
