package com.sf.trtms.driver.support.bean;

import java.util.List;

/**
 * 省份：名称、编码与其下的城市
 */
public class CityExtResult extends CityResult {
    private List<CityResult> cities;

    public List<CityResult> getCities() {
        return cities;
    }
}
