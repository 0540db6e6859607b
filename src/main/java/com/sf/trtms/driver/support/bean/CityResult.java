package com.sf.trtms.driver.support.bean;

import java.io.Serializable;

/**
 * 城市：名称与城市编码
 */
public class CityResult implements Serializable {
    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
