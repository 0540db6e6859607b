package com.sf.trtms.driver.model;

/**
 * 自定义任务的类型：类型码（与服务器一致，见 TaskType2）、名称、图标（选中的项由位置标出，selected 不另存）
 */
public class TaskType implements SelectableItem {
    public static final TaskType NONE = new TaskType(-1, "", false);

    private final int code;
    private final String name;
    private final int iconRes;

    public TaskType(int code, String name, int iconRes, boolean selected) {
        this.code = code;
        this.name = name;
        this.iconRes = iconRes;
    }

    public TaskType(int code, String name, boolean selected) {
        this(code, name, 0, selected);
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getIconRes() {
        return iconRes;
    }
}
