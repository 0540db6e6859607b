package com.sf.trtms.driver.model;

/**
 * 异常类型：类型码（1 起，与服务器一致）、名称、图标、在选择界面中的位置（选中的项由位置标出，selected 不另存）
 */
public class ExceptionType implements SelectableItem {
    public static final ExceptionType NONE = new ExceptionType(-1, "", 0, -1, false);

    private final int type;
    private final String name;
    private final int iconRes;
    private final int position;

    public ExceptionType(int type, String name, int iconRes, int position, boolean selected) {
        this.type = type;
        this.name = name;
        this.iconRes = iconRes;
        this.position = position;
    }

    public int getType() {
        return type;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getIconRes() {
        return iconRes;
    }

    public int getPosition() {
        return position;
    }
}
