/*
 * Plain vehicle record holding identity, load, size, registration and audit fields. The class
 * exposes only getters, so none of these values can be changed through its own methods. Reference
 * values such as the Date fields are handed out as the same instance, so a caller that mutates a
 * returned Date changes this object's state too. Every field is a wrapper type, so any getter may
 * return null and callers must check before unboxing.
 */
package com.sf.threecheck.other;

import java.util.Date;

public class SFVehicle {

    private Long vehicleNum;

    private Long vehicleId;

    private String deviceCode;

    /**
     * usedKind is a numeric code kept alongside a separate name field; nothing here links the two.
     */
    private Integer usedKind;

    private String useKindName;

    /**
     * maxLoad and the inner dimensions are whole numbers (Long), while vehicleTon and
     * effectLoadCapacity are Double; no unit is stated in this class.
     */
    private Long maxLoad;

    private Double vehicleTon;

    private Integer vehicleState;

    private String hkoVehicleCode;

    private Integer vehicleOrigin;

    private Long deptId;

    private String vehicleBrand;

    private Date vehicleRegDt;

    private Long vehicleAge;

    private Double effectLoadCapacity;

    private Long innerLength;

    private Long innerWidth;

    private Long innerHeight;

    private String accountId;

    /**
     * Stored as an Integer rather than a boolean, so it may be null as well as any number.
     */
    private Integer isGspIdentify;

    private Date syncTm;

    private String creator;

    private Date createTm;

    private String modifier;

    private Date modifyTm;

    private String vehicleCode;

    private String vehicleType;

    public Long getVehicleNum() {
        return vehicleNum;
    }

    public Long getVehicleId() {
        return vehicleId;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public Integer getUsedKind() {
        return usedKind;
    }

    public String getUseKindName() {
        return useKindName;
    }

    public Long getMaxLoad() {
        return maxLoad;
    }

    public Double getVehicleTon() {
        return vehicleTon;
    }

    public Integer getVehicleState() {
        return vehicleState;
    }

    public Long getDeptId() {
        return deptId;
    }

    public String getVehicleBrand() {
        return vehicleBrand;
    }

    public Date getVehicleRegDt() {
        return vehicleRegDt;
    }

    public Long getVehicleAge() {
        return vehicleAge;
    }

    public Double getEffectLoadCapacity() {
        return effectLoadCapacity;
    }

    public Long getInnerLength() {
        return innerLength;
    }

    public Long getInnerWidth() {
        return innerWidth;
    }

    public Long getInnerHeight() {
        return innerHeight;
    }

    public String getAccountId() {
        return accountId;
    }

    public Integer getIsGspIdentify() {
        return isGspIdentify;
    }

    public String getHkoVehicleCode() {
        return hkoVehicleCode;
    }

    public Integer getVehicleOrigin() {
        return vehicleOrigin;
    }

    public Date getSyncTm() {
        return syncTm;
    }

    public String getCreator() {
        return creator;
    }

    public Date getCreateTm() {
        return createTm;
    }

    public String getModifier() {
        return modifier;
    }

    public Date getModifyTm() {
        return modifyTm;
    }

    public String getVehicleCode() {
        return vehicleCode;
    }

    public String getVehicleType() {
        return vehicleType;
    }
}
