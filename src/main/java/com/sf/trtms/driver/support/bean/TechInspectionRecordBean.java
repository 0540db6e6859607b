/*
 * Carries one vehicle technical inspection record and turns its coded fields into values the app
 * can show. Four Integer fields are read back as int with 0 standing in for null, and their
 * setters take primitives. The vehicle type code picks both a label from the app's string
 * resources and a string from DetailTextUtils.getJsonString for the matching vehicle category,
 * fetched with the application context. Both give "" for null or for any code other than 0, 1 and
 * 2.
 */
package com.sf.trtms.driver.support.bean;

import com.sf.library.base.app.AppContext;
import com.sf.library.common.util.ResourceUtil;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.support.util.DetailTextUtils;

import java.io.Serializable;
import java.util.Date;

/**
 * @name TechInspectionRecordBean
 * @desc 技术安检记录
 */
public class TechInspectionRecordBean implements Serializable {
    private long id;
    private String deptCode;// 机构代码
    /**
     * isAbnormal, checkProperty, techAbnormalCount and techUpdatedAbnormalCount are boxed but
     * exposed as int, with null read back as 0.
     */
    private Integer isAbnormal;// 是否异常
    private String repairCheckerName;
    private String checkerCode;// 检查人工号
    private Integer checkProperty;// 检查性质
    private String checkCode;//单据号
    private Date checkDate;// 检查时间
    private Date checkIntervalDate;//检查间隔日期
    /**
     * Drives both getVehicleTypeString and getInspectJsonString; 0, 1 and 2 are the only codes
     * either method maps.
     */
    private Integer vehicleType;// 车辆类型：0表示自有车,1表示外雇固定车辆,2表示外雇临时车辆
    private String carrierName;// 运营商名称
    private String vehicleNumber;// 车牌号码
    private Integer techAbnormalCount;// 异常数量
    private Integer techUpdatedAbnormalCount;// 已更新条目数量
    private String fieldBak01;
    private String fieldBak02;
    private String fieldBak03;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public int getIsAbnormal() {
        // Null reads as 0, so an unset flag looks the same as an explicit 0.
        return isAbnormal == null ? 0 : isAbnormal;
    }

    public void setIsAbnormal(int abnormal) {
        isAbnormal = abnormal;
    }

    public String getRepairCheckerName() {
        return repairCheckerName;
    }

    public void setRepairCheckerName(String repairCheckerName) {
        this.repairCheckerName = repairCheckerName;
    }

    public String getCheckerCode() {
        return checkerCode;
    }

    public void setCheckerCode(String checkerCode) {
        this.checkerCode = checkerCode;
    }

    public int getCheckProperty() {
        return checkProperty == null ? 0 : checkProperty;
    }

    public void setCheckProperty(int property) {
        checkProperty = property;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public Date getCheckDate() {
        return checkDate;
    }

    public void setCheckDate(Date checkDate) {
        this.checkDate = checkDate;
    }


    public Date getCheckIntervalDate() {
        return checkIntervalDate;
    }

    public void setCheckIntervalDate(Date checkIntervalDate) {
        this.checkIntervalDate = checkIntervalDate;
    }

    public int getVehicleType() {
        // Unlike the other int getters this has no null default, so the field must be set before
        // calling, since unboxing null throws NullPointerException.
        return vehicleType;
    }

    public void setVehicleType(int type) {
        this.vehicleType = type;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public int getTechAbnormalCount() {
        // An unset count reads as 0, as does the updated count below.
        return techAbnormalCount == null ? 0 : techAbnormalCount;
    }

    public void setTechAbnormalCount(int abnormalCount) {
        techAbnormalCount = abnormalCount;
    }

    public int getTechUpdatedAbnormalCount() {
        return techUpdatedAbnormalCount == null ? 0 : techUpdatedAbnormalCount;
    }

    public void setTechUpdatedAbnormalCount(int updatedAbnormalCount) {
        techUpdatedAbnormalCount = updatedAbnormalCount;
    }

    /**
     * Example: 1 selects the fix_external_vehicle string. Null returns early, and a code like 5
     * matches no case; both give "".
     */
    public String getVehicleTypeString() {
        String str = "";
        if (vehicleType == null) {
            return str;
        }
        switch (vehicleType) {
            case 0:
                str = ResourceUtil.getString(R.string.internal_vehicle);
                break;
            case 1:
                str = ResourceUtil.getString(R.string.fix_external_vehicle);
                break;
            case 2:
                str = ResourceUtil.getString(R.string.temp_external_vehicle);
                break;
        }
        return str;
    }

    /**
     * Uses the same code mapping as getVehicleTypeString to pick a DetailTextUtils key, for
     * example 2 picks OUT_TEMP_VEHICLE, and passes it with the application context; null and
     * unmatched codes give "".
     */
    public String getInspectJsonString () {
        String localTechJsonStr = "";

        if (vehicleType == null) {
            return localTechJsonStr;
        }
        if (vehicleType == 0) {
            localTechJsonStr = DetailTextUtils.getJsonString(AppContext.getContext (), DetailTextUtils.SELF_VEHICLE);
        } else if (vehicleType == 1) {
            localTechJsonStr = DetailTextUtils.getJsonString(AppContext.getContext (), DetailTextUtils.OUT_FIXED_VEHICLE);
        } else if (vehicleType == 2) {
            localTechJsonStr = DetailTextUtils.getJsonString(AppContext.getContext (), DetailTextUtils.OUT_TEMP_VEHICLE);
        }
        return localTechJsonStr;
    }
}
