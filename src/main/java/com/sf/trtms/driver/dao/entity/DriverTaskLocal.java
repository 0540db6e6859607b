/*
 * Holds one driver's transport task as a serializable bean: identifiers, main and co-driver,
 * vehicle, planned time window, origin and destination, load figures and status codes. A task is
 * filled either by the all-arguments constructor or by the no-argument constructor followed by
 * setters. The all-arguments constructor leaves executionSequence, requireSource,
 * sealVehicleLabel, conveyanceName and planRoutes at their defaults, so those four values and the
 * route list come only from their setters. The int status fields are read back through boolean
 * helpers: state is compared with TaskState type codes, while isStop and isAbnormal are compared
 * with the literal 1. No method checks or copies its input, so Dates and the route list are shared
 * with the caller.
 */
package com.sf.trtms.driver.dao.entity;

import com.sf.trtms.driver.model.TaskState;
import com.sf.trtms.driver.support.bean.RouteNode;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class DriverTaskLocal implements Serializable {
    /**
     * Boxed, so it can hold null when no value was given, unlike the primitive id below, which
     * reads 0 until set.
     */
    private Long localId;
    /**
     * id
     */
    private long id;
    /**
     * 运营商编码
     */
    private long carrierId;
    /**
     * 司机编号
     */
    private long driverId;
    /**
     * 主驾姓名
     */
    private String mainDriverName;
    /**
     * 主驾号码
     */
    private String mainDriverAccount;
    /**
     * 副驾编号
     */
    private long copilotId;
    /**
     * 副驾姓名
     */
    private String copilotName;
    /**
     * 副驾号码
     */
    private String copilotAccount;
    /**
     * 车辆编号
     */
    private long vehicleId;
    /**
     * 车牌号
     */
    private String vehicleNumber;
    /**
     * 执行顺序
     */
    private int executionSequence;
    /**
     * 	计划开始时间
     */
    private Date startDate;
    /**
     * 计划结束时间
     */
    private Date endDate;
    /**
     * 起始区域编码
     */
    private String originCode;
    /**
     * 起始城市
     */
    private String originCity;
    /**
     * 起始地址
     */
    private String originAddress;
    /**
     * 目的区域编码
     */
    private String destinationCode;
    /**
     * 目的城市
     */
    private String destinationCity;
    /**
     * 目的地地址
     */
    private String destinationAddress;
    /**
     * 是否需要卸货
     */
    private int isStop;
    /**
     * 总里程
     */
    private double totalMiles;
    /**
     * 运输天数
     */
    private int transportTimes;
    /**
     * 运力吨位
     */
    private double capacityWeight;
    /**
     * 车辆类型
     */
    private String vehicleType;
    /**
     * 是否外包
     */
    private int outsourcedType;
    /**
     * Like startDate and endDate, this keeps the caller's Date object itself, so later changes to
     * that object alter this task.
     */
    private Date createDate;
    /**
     * 任务状态
     */
    private int state;
    /**
     * 是否是异常任务 0-不是；1-是
     */
    private int isAbnormal;

    private String userName;
    private int lineLevel;
    private int requireSource;
    private String sealVehicleLabel;
    private String conveyanceName;
    private String deptCode;
    /**
     * Not part of the all-arguments constructor. The list is stored and returned as the same
     * reference, so additions or removals by either side show in both.
     */
    private List<RouteNode> planRoutes;

    /**
     * Boxed like bizType below, so either may be null; unboxing a null into a long or int throws
     * NullPointerException.
     */
    private Long requireId;
    /**
     * 业务类型
     */
    private Integer bizType;


    /**
     * Assigns every argument straight to its field with no validation. It does not take
     * executionSequence, requireSource, sealVehicleLabel, conveyanceName or planRoutes, which stay
     * 0 or null until their setters run.
     */
    public DriverTaskLocal(Long localId, long id, long carrierId, long driverId, String mainDriverName, String mainDriverAccount, long copilotId, String copilotName, String copilotAccount, long vehicleId, String vehicleNumber, Date startDate, Date endDate, String originCode, String originCity, String originAddress, String destinationCode, String destinationCity, String destinationAddress, int isStop, double totalMiles, int transportTimes, double capacityWeight, String vehicleType, int outsourcedType, Date createDate, int state, int isAbnormal, String userName, int lineLevel, String deptCode, Long requireId, Integer bizType) {
        this.localId = localId;
        this.id = id;
        this.carrierId = carrierId;
        this.driverId = driverId;
        this.mainDriverName = mainDriverName;
        this.mainDriverAccount = mainDriverAccount;
        this.copilotId = copilotId;
        this.copilotName = copilotName;
        this.copilotAccount = copilotAccount;
        this.vehicleId = vehicleId;
        this.vehicleNumber = vehicleNumber;
        this.startDate = startDate;
        this.endDate = endDate;
        this.originCode = originCode;
        this.originCity = originCity;
        this.originAddress = originAddress;
        this.destinationCode = destinationCode;
        this.destinationCity = destinationCity;
        this.destinationAddress = destinationAddress;
        this.isStop = isStop;
        this.totalMiles = totalMiles;
        this.transportTimes = transportTimes;
        this.capacityWeight = capacityWeight;
        this.vehicleType = vehicleType;
        this.outsourcedType = outsourcedType;
        this.createDate = createDate;
        this.state = state;
        this.isAbnormal = isAbnormal;
        this.userName = userName;
        this.lineLevel = lineLevel;
        this.deptCode = deptCode;
        this.requireId = requireId;
        this.bizType = bizType;
    }


    /**
     * Leaves every object field null and every primitive field zero, so each value must come from
     * a setter.
     */
    public DriverTaskLocal() {
    }

    public List<RouteNode> getPlanRoutes() {
        return planRoutes;
    }

    public void setPlanRoutes(List<RouteNode> planRoutes) {
        this.planRoutes = planRoutes;
    }

    public Long getLocalId() {
        return localId;
    }

    public long getId() {
        return id;
    }

    public long getCarrierId() {
        return carrierId;
    }

    public long getDriverId() {
        return driverId;
    }

    public long getCopilotId() {
        return copilotId;
    }

    public long getVehicleId() {
        return vehicleId;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public String getOriginCode() {
        return originCode;
    }

    public String getOriginCity() {
        return originCity;
    }

    public String getOriginAddress() {
        return originAddress;
    }

    public String getDestinationCode() {
        return destinationCode;
    }

    public String getDestinationCity() {
        return destinationCity;
    }

    public String getDestinationAddress() {
        return destinationAddress;
    }

    public int getIsStop() {
        return isStop;
    }

    public double getTotalMiles() {
        return totalMiles;
    }

    public int getTransportTimes() {
        return transportTimes;
    }

    public double getCapacityWeight() {
        return capacityWeight;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public int getOutsourcedType() {
        return outsourcedType;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public int getState() {
        return state;
    }


    /**
     * True only when state equals the type code of TaskState.UnAssignment. Together with hasFinish
     * and isExecuting it tests state against one code each, so a state matching none of those
     * codes makes all three false.
     */
    public boolean isUnAssignment() {
        return state == TaskState.UnAssignment.type;
    }


    public void setId(long id) {
        this.id = id;
    }

    public void setCarrierId(long carrierId) {
        this.carrierId = carrierId;
    }

    public void setDriverId(long driverId) {
        this.driverId = driverId;
    }

    public void setCopilotId(long copilotId) {
        this.copilotId = copilotId;
    }

    public void setVehicleId(long vehicleId) {
        this.vehicleId = vehicleId;
    }

    /**
     * No check ties startDate to endDate, so a start later than the end is stored as given.
     */
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setOriginCode(String originCode) {
        this.originCode = originCode;
    }

    public void setOriginCity(String originCity) {
        this.originCity = originCity;
    }

    public void setOriginAddress(String originAddress) {
        this.originAddress = originAddress;
    }

    public void setDestinationCode(String destinationCode) {
        this.destinationCode = destinationCode;
    }

    public void setDestinationCity(String destinationCity) {
        this.destinationCity = destinationCity;
    }

    public void setDestinationAddress(String destinationAddress) {
        this.destinationAddress = destinationAddress;
    }

    /**
     * Drives hasStop, where only the value 1 makes it return false.
     */
    public void setIsStop(int isStop) {
        this.isStop = isStop;
    }

    public void setTotalMiles(double totalMiles) {
        this.totalMiles = totalMiles;
    }

    public void setTransportTimes(int transportTimes) {
        this.transportTimes = transportTimes;
    }

    public void setCapacityWeight(double capacityWeight) {
        this.capacityWeight = capacityWeight;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public void setOutsourcedType(int outsourcedType) {
        this.outsourcedType = outsourcedType;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    /**
     * Changes what isUnAssignment, hasFinish and isExecuting report; any int is accepted, whether
     * or not it matches a TaskState code.
     */
    public void setState(int state) {
        this.state = state;
    }

    public int getIsAbnormal() {
        return isAbnormal;
    }

    /**
     * Drives hasAbnormal, where only the value 1 makes it return true.
     */
    public void setIsAbnormal(int isAbnormal) {
        this.isAbnormal = isAbnormal;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public int getExecutionSequence() {
        return executionSequence;
    }

    /**
     * The only way to set executionSequence, because the all-arguments constructor does not take
     * it; until then it reads 0.
     */
    public void setExecutionSequence(int executionSequence) {
        this.executionSequence = executionSequence;
    }

    public String getMainDriverName() {
        return mainDriverName;
    }

    public void setMainDriverName(String mainDriverName) {
        this.mainDriverName = mainDriverName;
    }

    public String getCopilotName() {
        return copilotName;
    }

    public void setCopilotName(String copilotName) {
        this.copilotName = copilotName;
    }


    /**
     * True for any isStop other than 1. For example, 0 gives true, 1 gives false and 2 gives true.
     * This is the inverse of the equality-with-1 test used by hasAbnormal.
     */
    public boolean hasStop() {
        return isStop != 1;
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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setLineLevel(int lineLevel) {
        this.lineLevel = lineLevel;
    }

    public int getLineLevel() {
        return lineLevel;
    }

    public int getRequireSource() {
        return requireSource;
    }

    /**
     * Like executionSequence, requireSource has no constructor argument, so it reads 0 unless this
     * setter is called.
     */
    public void setRequireSource(int requireSource) {
        this.requireSource = requireSource;
    }

    public String getSealVehicleLabel() {
        return sealVehicleLabel;
    }

    /**
     * Has no constructor argument; sealVehicleLabel stays null unless this setter is called.
     */
    public void setSealVehicleLabel(String sealVehicleLabel) {
        this.sealVehicleLabel = sealVehicleLabel;
    }

    public String getConveyanceName() {
        return conveyanceName;
    }

    /**
     * Has no constructor argument; conveyanceName stays null unless this setter is called.
     */
    public void setConveyanceName(String conveyanceName) {
        this.conveyanceName = conveyanceName;
    }

    /**
     * Following the 0/1 convention on isAbnormal, only 1 gives true; any other value, such as 2 or
     * -1, reads as not abnormal.
     */
    public boolean hasAbnormal() {
        return isAbnormal == 1;
    }

    /**
     * True only when state equals TaskState.Finish's type code, so it cannot be true together with
     * isUnAssignment or isExecuting unless those TaskState codes coincide.
     */
    public boolean hasFinish() {
        return state == TaskState.Finish.type;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    /**
     * Accepts null, which is also the value localId holds after the no-argument constructor.
     */
    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    /**
     * True only when state equals TaskState.Running's type code; any other state, including the
     * finished or unassigned codes, gives false.
     */
    public boolean isExecuting() {
        return state == TaskState.Running.type;
    }

    public Long getRequireId() {
        return requireId;
    }

    public void setRequireId(Long requireId) {
        this.requireId = requireId;
    }

    /**
     * Returns null when bizType was never set or was passed as null, so check for null before
     * comparing it with an int.
     */
    public Integer getBizType() {
        return bizType;
    }

    public void setBizType(Integer bizType) {
        this.bizType = bizType;
    }
}
