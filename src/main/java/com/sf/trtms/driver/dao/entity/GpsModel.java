/*
 * Holds one GPS fix together with device, app, vehicle, user and task details as a Serializable
 * value object. The generateGpsModel factory fills a new instance from a LocationInfo and the
 * running device, stamping the current time, a random id and the Pending upload status.
 * convertToJsonObject then turns the instance into a Gson JsonObject. The upload status stays only
 * on the object: toString shows it, but the JSON does not include it. Outside the factory, fields
 * are set through the full constructor or setters, with no validation.
 */
package com.sf.trtms.driver.dao.entity;

import android.os.Build;

import com.google.gson.JsonObject;
import com.sf.library.util.common.TimeUtil;
import com.sf.library.util.common.AppUtil;
import com.sf.trtms.driver.model.LocationInfo;
import com.sf.trtms.driver.model.UploadStatus;
import com.sf.trtms.driver.base.TransitApplication;

import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

/**
 * gps实体类
 *
 */

public class GpsModel implements Serializable {
    //uuid
    protected String uuid;
    //经度
    private double longitude;
    //纬度
    private double latitude;
    //经纬度文字描述
    private String address;
    //手机型号
    private String mobileModel;

    //android版本号
    private String androidVersion;
    //应用版本号
    private String appVersion;
    //车牌号
    private String vehicleNumber;

    //用户名称
    private String userName;
    //创建时间
    private Date createTime;
    //定位的速度
    private float speed;
    //定位点的类型
    private int type;
    //gps上传状态
    private UploadStatus status;
    //任务Id
    private long taskId;
    //子任务Id
    private long childTaskId;
    //部门编码
    private String deptCode;
    //车辆流水号
    private String serial;

    /**
     * Takes every field in declaration order and stores each one as given, with no checks or
     * defaults.
     */
    public GpsModel(String uuid, double longitude, double latitude, String address, String mobileModel, String androidVersion, String appVersion, String vehicleNumber, String userName, Date createTime, float speed, int type, UploadStatus status, long taskId, long childTaskId, String deptCode, String serial) {
        this.uuid = uuid;
        this.longitude = longitude;
        this.latitude = latitude;
        this.address = address;
        this.mobileModel = mobileModel;
        this.androidVersion = androidVersion;
        this.appVersion = appVersion;
        this.vehicleNumber = vehicleNumber;
        this.userName = userName;
        this.createTime = createTime;
        this.speed = speed;
        this.type = type;
        this.status = status;
        this.taskId = taskId;
        this.childTaskId = childTaskId;
        this.deptCode = deptCode;
        this.serial = serial;
    }

    /**
     * Leaves every field at its Java default, so createTime and status stay null until they are
     * set; generateGpsModel builds on this constructor.
     */
    public GpsModel() {
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMobileModel() {
        return mobileModel;
    }

    public void setMobileModel(String mobileModel) {
        this.mobileModel = mobileModel;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public UploadStatus getStatus() {
        return status;
    }

    public void setStatus(UploadStatus status) {
        this.status = status;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public long getChildTaskId() {
        return childTaskId;
    }

    public void setChildTaskId(long childTaskId) {
        this.childTaskId = childTaskId;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    /**
     * @param vehicleNumber 车牌号
     * @param userName      上传用户
     * @param locationInfo  定位数据
     * @return 待上传的gps实体
     */
    public static GpsModel generateGpsModel(String vehicleNumber, String userName, int type, LocationInfo locationInfo, long taskId, long childTaskId, String deptCode, String serial) {
        // Fields come from three sources: the location fix, the device and app environment, and
        // the caller's arguments.
        GpsModel gps = new GpsModel();

        //设置创建数据的时间
        gps.setCreateTime(TimeUtil.getCurrentDate());
        gps.setLongitude(locationInfo.getLongitude());
        gps.setLatitude(locationInfo.getLatitude());
        gps.setAddress(locationInfo.getAddress());
        gps.setSpeed(locationInfo.getSpeed());
        // Uses a random UUID with its four hyphens removed, so each record gets a 32-character hex
        // id (36 characters minus 4).
        gps.setUuid(UUID.randomUUID().toString().replaceAll("-", ""));

        // The device model and OS release come from the android.os.Build constants of the device
        // running this code, captured when the record is created.
        gps.setMobileModel(Build.MODEL);
        gps.setAndroidVersion(Build.VERSION.RELEASE);
        gps.setAppVersion(AppUtil.getVersionName(TransitApplication.getInstance()));

        gps.setVehicleNumber(vehicleNumber);
        gps.setUserName(userName);
        gps.setType(type);
        // Every generated record starts as Pending regardless of the arguments; this class itself
        // never sets any other status.
        gps.setStatus(UploadStatus.Pending);
        gps.setTaskId(taskId);
        gps.setChildTaskId(childTaskId);
        gps.setDeptCode(deptCode);
        gps.setSerial(serial);

        return gps;
    }

    /**
     * 转成JSONObject对象
     */
    public JsonObject convertToJsonObject() {
        // Requires createTime to be set, because its getTime() is read unconditionally; an
        // instance from the no-arg constructor without a setCreateTime call throws a
        // NullPointerException at that step.
        JsonObject object = new JsonObject();
        // Gson stores a null string value as JSON null, so a missing uuid, address or code still
        // appears as a key in the output.
        object.addProperty("uuid", this.getUuid());
        object.addProperty("longitude", this.getLongitude());
        object.addProperty("latitude", this.getLatitude());
        object.addProperty("speed", this.getSpeed());
        object.addProperty("address", this.getAddress());
        object.addProperty("mobileModel", this.getMobileModel());
        object.addProperty("androidVersion", this.getAndroidVersion());
        object.addProperty("appVersion", this.getAppVersion());
        object.addProperty("vehicleNumber", this.getVehicleNumber());
        object.addProperty("userName", this.getUserName());
        object.addProperty("type", this.getType());
        // createTime is sent as epoch milliseconds rather than as a formatted date.
        object.addProperty("createTime", this.getCreateTime().getTime());
        object.addProperty("taskId", this.getTaskId());
        object.addProperty("childTaskId", this.getChildTaskId());
        object.addProperty("deptCode", this.getDeptCode());
        object.addProperty("serial", this.getSerial());
        return object;
    }

    @Override
    public String toString() {
        // Includes every field, including status, which the JSON form leaves out; createTime is
        // printed through Date.toString rather than as milliseconds.
        return "GpsModel{" +
                "uuid='" + uuid + '\'' +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", address='" + address + '\'' +
                ", mobileModel='" + mobileModel + '\'' +
                ", androidVersion='" + androidVersion + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", vehicleNumber='" + vehicleNumber + '\'' +
                ", userName='" + userName + '\'' +
                ", createTime=" + createTime +
                ", speed=" + speed +
                ", type=" + type +
                ", status=" + status +
                ", taskId=" + taskId +
                ", childTaskId=" + childTaskId +
                ", deptCode=" + deptCode +
                ", serial=" + serial +
                '}';
    }
}
