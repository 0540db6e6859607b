package com.sf.trtms.driver.model;

import java.io.Serializable;

/**
 * 一次定位的结果
 */
public class LocationInfo implements Serializable {
    private double latitude;
    private double longitude;
    private String address;
    private String cityName;
    private String province;
    private float speed;
    private long locateTime; //定位时间（毫秒）

    /**
     * 是否已定位成功（有坐标）
     */
    public boolean isLocateSuccess() {
        return latitude != 0 || longitude != 0;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public long getLocateTime() {
        return locateTime;
    }

    public void setLocateTime(long locateTime) {
        this.locateTime = locateTime;
    }
}
