/*
 * Gives the finished-task list a single row type built from two stored task kinds, DriverTaskLocal
 * and CustomizeTask. The static convert method inspects the first element to choose a mapper. Each
 * mapper walks its list and fills the 38-argument constructor by position, passing null for fields
 * its source lacks and tagging the row with isCustomizeTask 0 or 1. Every field is a boxed or
 * reference type, so any of them may be null. requireId and bizType are not constructor arguments;
 * they are filled afterwards through setters.
 */
package com.sf.trtms.driver.support.bean;

import com.sf.trtms.driver.dao.entity.CustomizeTask;
import com.sf.trtms.driver.dao.entity.DriverTaskLocal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FinishedTaskResult implements Serializable{
    private Long id;
    private Long requireId;
    private String driverName;
    private String vehicleNumber;
    private String serial;
    private String vehicleCode;
    private Date createdDatetime;
    private Long miles;
    /**
     * hours and minutes, like serial, taskType, miles and taskState, are filled only for rows
     * built from CustomizeTask; getCommonTasks passes null for all of them.
     */
    private Integer hours;
    private Integer minutes;
    private Integer taskState;
    //0:普通任务 1：定制化任务 2： 派车列表 —>只有该类型需要  3:领取车列表
    private Integer isCustomizeTask;
    private Integer taskType;
    private Integer isStop;//是否停靠
    private String originCode;//出发代码
    private String originAddress;//出发地点
    private String destinationCode;//结束地点代码
    private String destinationAddress;//结束地点
    private String copilotName;
    private String copilot;//自有副驾
    private Integer state;//任务状态
    /**
     * On rows from getCommonTasks, planSendTime, planArriveTime and both actual times are epoch
     * milliseconds taken from Date.getTime(), while createdDatetime stays a Date.
     */
    private Long planSendTime;//线路上的预计发车时间
    private Long planArriveTime;//线路上的预计到车时间
    private Long actualDepartureDate;//实际发车时间
    private Long actualArrivalDate;//实际到车时间
    private String conveyanceName;//运力名称（线路责任部门名称）
    private String mainDriverAccount;//主班账号
    private String copilotAccount;//副班账号
    private String deptCode;//放车网点
    private String updater;//创建人
    private Integer isAbnormal;//是否异常
    private Integer stopCount;//停留时长
    private Integer startMileAge;//发车里程
    private Integer endMileAge;//到车里程
    /**
     * Neither mapper fills startMileAge, endMileAge or roadToll, so these three are null on every
     * row produced by convert.
     */
    private Double roadToll;//过路过桥费
    private String userPhone;//手机号
    private String copilotMobilephone;
    /**
     * changeAuditStatus and stopCount are also left null by both mappers.
     */
    private Integer changeAuditStatus; //1:待审批
    private Double lineDistance; //路线里程
    private Integer bizType;
    /**
     * Leaves every field null; values then come only from the setters.
     */
    public FinishedTaskResult(){}

    /**
     * Arguments are bound by position, and long runs share one type, e.g. userPhone, updater,
     * mainDriverAccount, copilotAccount and copilotMobilephone are five String arguments in a row.
     * Swapping two neighbours therefore compiles and silently puts data in the wrong field, so
     * compare any call against the assignment list below when editing it.
     */
    public FinishedTaskResult(Integer isCustomizeTask, String originCode, String originAddress, String destinationCode, String destinationAddress, String copilotName, String deptCode, Integer startMileAge, Integer endMileAge, Double roadToll, Integer isAbnormal, Long id, Integer isStop, String driverName, String vehicleNumber, Integer state, Long planSendTime, Long planArriveTime, String conveyanceName,Integer stopCount, Integer changeAuditStatus, Double lineDistance, String userPhone,
                               String updater, String mainDriverAccount, String copilotAccount, String copilotMobilephone, Long actualDepartureDate, Long actualArrivalDate,
                               String serial, Integer taskType, Long miles, String copilot, Integer hours, Integer minutes, Integer taskState, String vehicleCode,Date createdDatetime ) {
        this.isCustomizeTask = isCustomizeTask;
        this.originCode = originCode;
        this.originAddress = originAddress;
        this.destinationCode = destinationCode;
        this.destinationAddress = destinationAddress;
        this.copilotName = copilotName;
        this.deptCode = deptCode;
        this.startMileAge = startMileAge;
        this.endMileAge = endMileAge;
        this.roadToll = roadToll;
        this.isAbnormal = isAbnormal;
        this.id = id;
        this.isStop = isStop;
        this.driverName = driverName;
        this.vehicleNumber = vehicleNumber;
        this.state = state;
        this.planSendTime = planSendTime;
        this.planArriveTime = planArriveTime;
        this.conveyanceName = conveyanceName;
        this.stopCount = stopCount;
        this.changeAuditStatus = changeAuditStatus;
        this.lineDistance = lineDistance;
        this.userPhone = userPhone;
        this.updater = updater;
        this.mainDriverAccount = mainDriverAccount;
        this.copilotAccount = copilotAccount;
        this.copilotMobilephone = copilotMobilephone;
        this.actualDepartureDate = actualDepartureDate;
        this.actualArrivalDate = actualArrivalDate;
        this.serial = serial;
        this.taskType = taskType;
        this.miles = miles;
        this.copilot = copilot;
        this.hours = hours;
        this.minutes = minutes;
        this.taskState = taskState;
        this.vehicleCode = vehicleCode;
        this.createdDatetime = createdDatetime;
    }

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

    public Long getPlanSendTime() {
        return planSendTime;
    }

    public void setPlanSendTime(Long planSendTime) {
        this.planSendTime = planSendTime;
    }

    public Long getPlanArriveTime() {
        return planArriveTime;
    }

    public void setPlanArriveTime(Long planArriveTime) {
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

    public Long getActualDepartureDate() {
        return actualDepartureDate;
    }

    public void setActualDepartureDate(Long actualDepartureDate) {
        this.actualDepartureDate = actualDepartureDate;
    }

    public Long getActualArrivalDate() {
        return actualArrivalDate;
    }

    public void setActualArrivalDate(Long actualArrivalDate) {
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

    public Date getCreatedDatetime() {
        return createdDatetime;
    }

    public void setCreatedDatetime(Date createdDatetime) {
        this.createdDatetime = createdDatetime;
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
    /**
     * 获取已完成任务列表数据
     */
    public static <K> List<FinishedTaskResult> convert(List<K> originTasks){
        // An empty list returns a new empty list before get(0) could throw an
        // IndexOutOfBoundsException. A null list is not handled and throws a NullPointerException
        // on isEmpty.
        if (originTasks.isEmpty()) {
            return new ArrayList<FinishedTaskResult>();
        }
        // Only the first element chooses the mapper: a DriverTaskLocal sends the list to
        // getCommonTasks, and anything else, including a null first element, sends it to
        // getCustomizeTasks. The list casts are unchecked, so a mixed list fails with a
        // ClassCastException only when a mapper reaches the element that does not match.
        return originTasks.get(0) instanceof DriverTaskLocal ? getCommonTasks((List<DriverTaskLocal>) originTasks) : getCustomizeTasks((List<CustomizeTask>) originTasks);

    }

    /**
     * Builds rows with isCustomizeTask 1. Plan times, actual times, mileage, toll, stop, state,
     * line distance and all phone and account fields are passed as null.
     */
    private static ArrayList<FinishedTaskResult> getCustomizeTasks(List<CustomizeTask> originTasks) {
        ArrayList<FinishedTaskResult> resultTasks = new ArrayList<>();
        // The index loop keeps the output in input order, with one row per task, so positions line
        // up with the source list.
        for (int i = 0; i < originTasks.size(); i++) {
            CustomizeTask tasks = originTasks.get(i);
            // Some source values fill two fields: getCopilot goes into both copilotName and
            // copilot, and getVehicleCode into both vehicleNumber and vehicleCode. getUserName
            // becomes driverName. The (long) cast on getMiles drops any fraction if that getter
            // returns a floating value, e.g. 12.9 becomes 12.
            resultTasks.add(new FinishedTaskResult(1, tasks.getOriginCode(), tasks.getOriginAddress(),
                    tasks.getDestinationCode(), tasks.getDestinationAddress(), tasks.getCopilot(),
                    tasks.getDeptCode(), null, null, null,
                    tasks.getIsAbnormity(), tasks.getId(), null, tasks.getUserName(),
                    tasks.getVehicleCode(), null, null, null, null, null,
                    null, null, null, null, null, null, null, null, null,
                    tasks.getSerial(), tasks.getTaskType(), (long) tasks.getMiles(),tasks.getCopilot(),
                    tasks.getHours(), tasks.getMinutes(), tasks.getTaskStateType().type,
                    tasks.getVehicleCode(), tasks.getCreatedDateTime()));
        }

        return resultTasks;
    }

    /**
     * Builds rows with isCustomizeTask 0, then sets requireId and bizType, which only rows from
     * this mapper carry.
     */
    private static ArrayList<FinishedTaskResult> getCommonTasks(List<DriverTaskLocal> allTasks) {
        ArrayList<FinishedTaskResult> resultTasks = new ArrayList<>();
        for (int i = 0; i < allTasks.size(); i++) {
            DriverTaskLocal dlt = allTasks.get(i);
            // Several arguments reuse one source value. getStartDate and getEndDate feed both the
            // planned and the actual times as epoch millis. getUserName fills both userPhone and
            // updater. getCopilotAccount fills copilotAccount, copilotMobilephone and copilot.
            // getVehicleNumber fills vehicleNumber and vehicleCode, and getTotalMiles becomes
            // lineDistance. A task with a null start or end date throws a NullPointerException at
            // getTime(), which aborts the whole conversion.
            FinishedTaskResult task = new FinishedTaskResult(0, dlt.getOriginCode(), dlt.getOriginAddress(),
                    dlt.getDestinationCode(), dlt.getDestinationAddress(), dlt.getCopilotName(),
                    dlt.getDeptCode(), null, null, null,
                    dlt.getIsAbnormal(), dlt.getId(), dlt.getIsStop(), dlt.getMainDriverName(),
                    dlt.getVehicleNumber(), dlt.getState(), dlt.getStartDate().getTime(), dlt.getEndDate().getTime(),
                    dlt.getConveyanceName(), null, null, dlt.getTotalMiles(),
                    dlt.getUserName(), dlt.getUserName(), dlt.getMainDriverAccount(), dlt.getCopilotAccount(),
                    dlt.getCopilotAccount(), dlt.getStartDate().getTime(), dlt.getEndDate().getTime(), null,
                    null, null, dlt.getCopilotAccount(), null, null, null,
                    dlt.getVehicleNumber(), dlt.getCreateDate());
            // These two are set after construction because the constructor has no parameters for
            // them; CustomizeTask rows leave both null.
            task.setRequireId(dlt.getRequireId());
            task.setBizType(dlt.getBizType());
            resultTasks.add(task);
        }

        return resultTasks;
    }

}
