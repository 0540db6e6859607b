package com.sf.trtms.driver.model;

import java.io.Serializable;

/**
 * 单选界面的一个选项：图标与名称
 */
public interface SelectableItem extends Serializable {
    String getName();

    int getIconRes();
}
