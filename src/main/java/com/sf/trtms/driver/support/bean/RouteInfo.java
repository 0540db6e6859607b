/*
 * Holds one route task: a BaseInfo header plus two lists of route details of a caller-chosen type
 * T, one planned and one actual. The header covers the task's drivers, vehicle, places, times,
 * mileage and status codes. RouteInfo implements BackgroundTask.TaskParams, so it can be passed
 * where task parameters are expected, and Serializable together with its inner BaseInfo. BaseInfo
 * is a non-static inner class, so every header belongs to an enclosing RouteInfo and is created
 * through one. Besides plain accessors, BaseInfo adds a few derived checks: a fuel type that
 * defaults to 0, an executing test on state, and three tests on handStatus.
 */
package com.sf.trtms.driver.support.bean;

import com.sf.trtms.driver.service.base.BackgroundTask;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * The compiler cannot check that a generic List is serializable. For Java serialization to
 * succeed, the list implementations and their T elements must themselves be Serializable at
 * runtime, or writing throws NotSerializableException.
 */
public class RouteInfo<T extends Object> implements BackgroundTask.TaskParams, Serializable {
    /**
     * The header is public and also has a getter and setter. Both reach the same field, and
     * serializing a RouteInfo writes this header with it.
     */
    public RouteInfo<T>.BaseInfo baseInfo;
    /**
     * Both detail lists are package-private and held by reference. The setters keep the caller's
     * list and the getters hand back that same list, so a change made on either side is seen by
     * both.
     */
    List<T> planRouteDetails;
    List<T> realRouteDetails;

    public BaseInfo getBaseInfo() {
        return baseInfo;
    }

    /**
     * Accepts any BaseInfo of this class, including one created through a different RouteInfo.
     * Such a header keeps its hidden reference to the RouteInfo that created it, not to this one.
     */
    public void setBaseInfo(BaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public List<T> getPlanRouteDetails() {
        return planRouteDetails;
    }

    public void setPlanRouteDetails(List<T> planRouteDetails) {
        this.planRouteDetails = planRouteDetails;
    }

    public List<T> getRealRouteDetails() {
        return realRouteDetails;
    }

    public void setRealRouteDetails(List<T> realRouteDetails) {
        this.realRouteDetails = realRouteDetails;
    }

    /**
     * Create it with outerInstance.new BaseInfo(). It keeps a hidden reference to that RouteInfo,
     * which Java serialization writes along with it. Every field is a boxed or object type, so an
     * unset value reads as null, not 0 or false.
     */
    public class BaseInfo implements Serializable {

        /**
         * 数据表
         */
        private Integer changeAuditStatus;            //换班通道状态
        private String mainDriverAccount;            //主司机账号
        private String copilotAccount;                //副司机账号
        private String copilotMobilephone;            //副司机电话
        private Long id;                                    //表对应的任务id
        private Long driverId;                        //对应司机表的id
        private Long vehicleId;                        //对应车辆表的车辆id
        //也可能从task从获取的
        private Integer approvalStatus;                    //申请状态null 待输入里程状态1 待审核状态2审核通过
        private Integer requireSource;                //审核来源
        private Long requireId;                            //审核id
        private String vehicleCode;                //车辆编号
        private String vehicleType;                //车辆类型
        private Integer bizType;                        //任务分类
        private Double lineDistance;                //总路线公里数
        private String originCode;                //执行起点网点编号
        private String originAddress;                //执行起点网点名称
        private String destinationAddress;            //执行目的地网点名称
        private String destinationCode;                //执行目的地网点编号
        private String copilot;                        //副司机工牌号
        /**
         * Start and end mileage are Integer while miles is Long. Nothing in this class derives one
         * from the others; each holds only what was set.
         */
        private Integer startMileAge;                //起始公里数
        private Integer endMileAge;                    //结束公里数
        private Double roadToll;                    //过路费 单位元
        private Date actualDepartureDate;            //实际离开时间
        private Integer hours;                        //时长h
        private Long miles;                            //结束公里
        private Integer minutes;                    //时长 mm
        private Date actualArrivalDate;                //实际到达时间
        private String copilotName;                //副司机姓名
        private Integer handStatus;                    //换班状态

        //也可能从task从获取的
        private Integer fuelType;						//能源类型：1燃油，2柴油

        /**
         * 未分类
         */

        private String serial;                            //任务流水号
        /**
         * Coordinates are kept as Double here, unlike LoginInfoResult, which stores its position
         * as text.
         */
        private Double longitude;                    //起点经度(目前只有一个起点先加上去)
        private Double latitude;                    //起点纬度
        private String lineCode;                    //路线编号
        private Integer stopCount;                    //路线停靠点数量
        private String userPhone;                    //用户手机号
        private String originCity;                    //起始城市
        private String destinationCity;                //目的城市
        private Integer taskType;                    //任务类型，0：常驻任务，1：分拣任务
        private Integer taskState;                    //任务状态 00已开始 01未开始 02进行中
        private String updater;                    //修改人工号
        private String carrierName;                //承运商名称

        private String conveyanceName;        //调车车号
        private Integer isStop;                    //是否存在停靠点 0是（有缓存）1是（有缓存） 2 否（没缓存）
        private Integer isCustomizeTask;            //是否定制任务

        private Date createdDatetime;    //数据入库时间
        private Date srcZonePlanarriveTime;    //起点计划到达时间(NEW)
        private Date planSendTime;    //计划到出发间
        private Date planArriveTime;    //计划到达时间
        private String mainDriverMobilephone;    //主司机电话
        private String fieldBak22;    //虚拟车队

        public Integer getIsCustomizeTask() {
            return isCustomizeTask;
        }

        public void setIsCustomizeTask(Integer isCustomizeTask) {
            this.isCustomizeTask = isCustomizeTask;
        }

        public String getOriginCode() {
            return originCode;
        }

        public void setOriginCode(String originCode) {
            this.originCode = originCode;
        }

        public String getOriginAddress() {
            return originAddress;
        }

        public void setOriginAddress(String originAddress) {
            this.originAddress = originAddress;
        }

        public String getDestinationCode() {
            return destinationCode;
        }

        public void setDestinationCode(String destinationCode) {
            this.destinationCode = destinationCode;
        }

        public String getDestinationAddress() {
            return destinationAddress;
        }

        public void setDestinationAddress(String destinationAddress) {
            this.destinationAddress = destinationAddress;
        }

        public String getCopilotName() {
            return copilotName;
        }

        public void setCopilotName(String copilotName) {
            this.copilotName = copilotName;
        }

        public String getDeptCode() {
            return deptCode;
        }

        public void setDeptCode(String deptCode) {
            this.deptCode = deptCode;
        }

        /**
         * Fields are also declared between the accessors, so the block above is not the full field
         * list. deptCode here, isAbnormal further down and state, driverName and vehicleNumber
         * after that. Where a field is declared does not change behaviour.
         */
        private String deptCode;                    //机构编号 (无)


        public Integer getStartMileAge() {
            return startMileAge;
        }

        public void setStartMileAge(Integer startMileAge) {
            this.startMileAge = startMileAge;
        }

        public Integer getEndMileAge() {
            return endMileAge;
        }

        public void setEndMileAge(Integer endMileAge) {
            this.endMileAge = endMileAge;
        }

        public Double getRoadToll() {
            return roadToll;
        }

        public void setRoadToll(Double roadToll) {
            this.roadToll = roadToll;
        }

        public Integer getIsAbnormal() {
            return isAbnormal;
        }

        public void setIsAbnormal(Integer isAbnormal) {
            this.isAbnormal = isAbnormal;
        }

        private Integer isAbnormal;                //异常（终点）卸货状态

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public Integer getIsStop() {
            return isStop;
        }

        public void setIsStop(Integer isStop) {
            this.isStop = isStop;
        }

        public String getDriverName() {
            return driverName;
        }

        public void setDriverName(String driverName) {
            this.driverName = driverName;
        }

        public String getVehicleNumber() {
            return vehicleNumber;
        }

        public void setVehicleNumber(String vehicleNumber) {
            this.vehicleNumber = vehicleNumber;
        }

        public Integer getState() {
            return state;
        }

        public void setState(Integer state) {
            this.state = state;
        }

        public Date getPlanSendTime() {
            return planSendTime;
        }

        /**
         * The Date setters and getters pass the same Date object through without copying it. A
         * caller that later changes a Date it passed in or got back changes this header too.
         */
        public void setPlanSendTime(Date planSendTime) {
            this.planSendTime = planSendTime;
        }

        public Date getPlanArriveTime() {
            return planArriveTime;
        }

        public void setPlanArriveTime(Date planArriveTime) {
            this.planArriveTime = planArriveTime;
        }

        public String getConveyanceName() {
            return conveyanceName;
        }

        public void setConveyanceName(String conveyanceName) {
            this.conveyanceName = conveyanceName;
        }

        public Integer getStopCount() {
            return stopCount;
        }

        public void setStopCount(Integer stopCount) {
            this.stopCount = stopCount;
        }

        public Integer getChangeAuditStatus() {
            return changeAuditStatus;
        }

        public void setChangeAuditStatus(Integer changeAuditStatus) {
            this.changeAuditStatus = changeAuditStatus;
        }

        public Double getLineDistance() {
            return lineDistance;
        }

        public void setLineDistance(Double lineDistance) {
            this.lineDistance = lineDistance;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }


        /**
         * state is the field isExecuting reads. It is separate from taskState, which none of the
         * helper checks look at.
         */
        private Integer state;                    //任务状态
        private String driverName;                //主司机姓名
        private String vehicleNumber;                //车牌号

        public String getUpdater() {
            return updater;
        }

        public void setUpdater(String updater) {
            this.updater = updater;
        }

        public String getMainDriverAccount() {
            return mainDriverAccount;
        }

        public void setMainDriverAccount(String mainDriverAccount) {
            this.mainDriverAccount = mainDriverAccount;
        }

        public String getCopilotAccount() {
            return copilotAccount;
        }

        public void setCopilotAccount(String copilotAccount) {
            this.copilotAccount = copilotAccount;
        }

        public String getCopilotMobilephone() {
            return copilotMobilephone;
        }

        public void setCopilotMobilephone(String copilotMobilephone) {
            this.copilotMobilephone = copilotMobilephone;
        }

        public Long getDriverId() {
            return driverId;
        }

        public void setDriverId(Long driverId) {
            this.driverId = driverId;
        }

        public Long getVehicleId() {
            return vehicleId;
        }

        public void setVehicleId(Long vehicleId) {
            this.vehicleId = vehicleId;
        }

        public String getOriginCity() {
            return originCity;
        }

        public void setOriginCity(String originCity) {
            this.originCity = originCity;
        }

        public String getDestinationCity() {
            return destinationCity;
        }

        public void setDestinationCity(String destinationCity) {
            this.destinationCity = destinationCity;
        }

        public String getVehicleType() {
            return vehicleType;
        }

        public void setVehicleType(String vehicleType) {
            this.vehicleType = vehicleType;
        }

        public Integer getRequireSource() {
            return requireSource;
        }

        public void setRequireSource(Integer requireSource) {
            this.requireSource = requireSource;
        }

        public Date getActualDepartureDate() {
            return actualDepartureDate;
        }

        public void setActualDepartureDate(Date actualDepartureDate) {
            this.actualDepartureDate = actualDepartureDate;
        }

        public Date getActualArrivalDate() {
            return actualArrivalDate;
        }

        public void setActualArrivalDate(Date actualArrivalDate) {
            this.actualArrivalDate = actualArrivalDate;
        }

        public String getSerial() {
            return serial;
        }

        public void setSerial(String serial) {
            this.serial = serial;
        }

        public Integer getTaskType() {
            return taskType;
        }

        public void setTaskType(Integer taskType) {
            this.taskType = taskType;
        }

        public Long getMiles() {
            return miles;
        }

        public void setMiles(Long miles) {
            this.miles = miles;
        }

        public String getCopilot() {
            return copilot;
        }

        public void setCopilot(String copilot) {
            this.copilot = copilot;
        }

        public Integer getHours() {
            return hours;
        }

        public void setHours(Integer hours) {
            this.hours = hours;
        }

        public Integer getMinutes() {
            return minutes;
        }

        public void setMinutes(Integer minutes) {
            this.minutes = minutes;
        }

        public Integer getTaskState() {
            return taskState;
        }

        public void setTaskState(Integer taskState) {
            this.taskState = taskState;
        }

        public String getVehicleCode() {
            return vehicleCode;
        }

        public void setVehicleCode(String vehicleCode) {
            this.vehicleCode = vehicleCode;
        }

        public Double getLongitude() {
            return longitude;
        }

        public void setLongitude(Double longitude) {
            this.longitude = longitude;
        }

        public Double getLatitude() {
            return latitude;
        }

        public void setLatitude(Double latitude) {
            this.latitude = latitude;
        }

        public Date getCreatedDatetime() {
            return createdDatetime;
        }

        public void setCreatedDatetime(Date createdDatetime) {
            this.createdDatetime = createdDatetime;
        }

        public Date getSrcZonePlanarriveTime() {
            return srcZonePlanarriveTime;
        }

        public void setSrcZonePlanarriveTime(Date srcZonePlanarriveTime) {
            this.srcZonePlanarriveTime = srcZonePlanarriveTime;
        }

        public String getMainDriverMobilephone() {
            return mainDriverMobilephone;
        }

        public void setMainDriverMobilephone(String mainDriverMobilephone) {
            this.mainDriverMobilephone = mainDriverMobilephone;
        }

        public String getFieldBak22() {
            return fieldBak22;
        }

        public void setFieldBak22(String fieldBak22) {
            this.fieldBak22 = fieldBak22;
        }

        public Integer getApprovalStatus() {
            return approvalStatus;
        }

        public void setApprovalStatus(Integer approvalStatus) {
            this.approvalStatus = approvalStatus;
        }

        public Long getRequireId() {
            return requireId;
        }

        public void setRequireId(Long requireId) {
            this.requireId = requireId;
        }

        public Integer getBizType() {
            return bizType;
        }

        public void setBizType(Integer bizType) {
            this.bizType = bizType;
        }

        public String getCarrierName() {
            return carrierName;
        }

        public void setCarrierName(String carrierName) {
            this.carrierName = carrierName;
        }

        /**
         * Never returns null. An unset fuelType reads as 0, so after setFuelType(null) the getter
         * gives 0, while a set value such as 2 comes back unchanged. The field itself still holds
         * null, so serialization and other readers of the field see null.
         */
        public Integer getFuelType() {
            return fuelType != null ? fuelType : 0;
        }

        public void setFuelType(Integer fuelType) {
            this.fuelType = fuelType;
        }

        // 状态 2 表示任务执行中
        public boolean isExecuting() {
			// state is unboxed without a null check, so it must be set before calling or a
			// NullPointerException is thrown. With state 2 this returns true; any other value
			// returns false.
			return (this.state.intValue() == 2);
		}

        public String getLineCode() {
            return lineCode;
        }

        public void setLineCode(String lineCode) {
            this.lineCode = lineCode;
        }

        /**
         * handStatus is stored raw. The three checks below are the only reading of it in this
         * class.
         */
        public Integer getHandStatus() {
            return handStatus;
        }

        public void setHandStatus(Integer handStatus) {
            this.handStatus = handStatus;
        }

        /**
         * True only when handStatus is unset; any stored number, including 0, makes it false.
         */
        public boolean isNotChangeShift() {
            return handStatus == null;
        }

        /**
         * Checks null first, so it never throws. True only for handStatus 1. With 2 this is false
         * and hasTakeShift is true. With a value such as 0 or 3, all three handStatus checks
         * return false.
         */
        public boolean hasChangeShift() {
            return handStatus != null && handStatus.intValue() == 1;
        }

        /**
         * True only for handStatus 2. An unset status gives false here and true in
         * isNotChangeShift.
         */
        public boolean hasTakeShift() {
            return handStatus != null && handStatus.intValue() == 2;
        }
    }
}
