/*
 * Holds the money and route figures for one driver task: an amount, planned send and arrive times,
 * a line code, run mode, line level, base price and distance, origin and destination codes, two
 * adjustment amounts and a pricing method. It implements Serializable, so the whole record can be
 * written by Java serialization as one object. Its accessors only store and return values, with no
 * checks or conversions.
 */
package com.sf.trtms.driver.support.bean;

import java.io.Serializable;
import java.util.Date;

public class FinanceDetail implements Serializable {

    //中台id
    private long driverTaskId;
    /**
     * Primitive double, so an amount that was never set reads 0.0 rather than null.
     */
    private double amount;
    /**
     * Dates are held by reference: the setter stores the caller's Date object and the getter hands
     * back that same object, so changing it through either side changes this record too;
     * planArriveTime works the same way.
     */
    private Date planSendTime; // 计划发车时间
    private Date planArriveTime; // 计划到车时间
    private String lineCode; // 运输路线编码(计价单元)
    /**
     * Plain int with no range check, so a code outside the listed ones is stored as given. An
     * unset field reads 0, which is the same value as the first listed code.
     */
    private int runMode; // 车辆营运类型:0:临时车;1:共享车;2:急调车;4:直营车
    private int lineLevel; // 路线等级
    /**
     * Both linePrice and lineDistance use -1 to mark a missing line, so check for -1 before doing
     * arithmetic with them, e.g. an amount of 100 plus a linePrice of -1 gives 99.
     */
    private double linePrice;// 底价;路线不存在时即为 -1
    private double lineDistance; // 路线里程;路线不存在时即为 -1
    private String originAreaCode;// 出发地Code
    private String originCode;// 出发地
    private String destinationAreaCode;// 目的地
    private String destinationCode;// 目的地
    /**
     * The two adjustment amounts are separate fields, and no method here combines them with
     * amount.
     */
    private double oilBalancePayment;// 油资补扣款
    private double otherFillDeduction;// 其他加扣款
    /**
     * Plain int code; this class defines no values for it, and an unset one reads 0.
     */
    private int pricingManner; // 计费方式

    public long getDriverTaskId() {
        return driverTaskId;
    }

    public void setDriverTaskId(long driverTaskId) {
        this.driverTaskId = driverTaskId;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public Date getPlanSendTime() {
        return planSendTime;
    }

    public void setPlanSendTime(Date planSendTime) {
        this.planSendTime = planSendTime;
    }

    public Date getPlanArriveTime() {
        return planArriveTime;
    }

    public void setPlanArriveTime(Date planArriveTime) {
        this.planArriveTime = planArriveTime;
    }

    public String getLineCode() {
        return lineCode;
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }

    public int getRunMode() {
        return runMode;
    }

    public void setRunMode(int runMode) {
        this.runMode = runMode;
    }

    public int getLineLevel() {
        return lineLevel;
    }

    public void setLineLevel(int lineLevel) {
        this.lineLevel = lineLevel;
    }

    public double getLinePrice() {
        return linePrice;
    }

    public void setLinePrice(double linePrice) {
        this.linePrice = linePrice;
    }

    public double getLineDistance() {
        return lineDistance;
    }

    public void setLineDistance(double lineDistance) {
        this.lineDistance = lineDistance;
    }

    public String getOriginAreaCode() {
        return originAreaCode;
    }

    public void setOriginAreaCode(String originAreaCode) {
        this.originAreaCode = originAreaCode;
    }

    public String getOriginCode() {
        return originCode;
    }

    public void setOriginCode(String originCode) {
        this.originCode = originCode;
    }

    public String getDestinationAreaCode() {
        return destinationAreaCode;
    }

    public void setDestinationAreaCode(String destinationAreaCode) {
        this.destinationAreaCode = destinationAreaCode;
    }

    public String getDestinationCode() {
        return destinationCode;
    }

    public void setDestinationCode(String destinationCode) {
        this.destinationCode = destinationCode;
    }

    public double getOilBalancePayment() {
        return oilBalancePayment;
    }

    public void setOilBalancePayment(double oilBalancePayment) {
        this.oilBalancePayment = oilBalancePayment;
    }

    public double getOtherFillDeduction() {
        return otherFillDeduction;
    }

    public void setOtherFillDeduction(double otherFillDeduction) {
        this.otherFillDeduction = otherFillDeduction;
    }

    public int getPricingManner() {
        return pricingManner;
    }

    public void setPricingManner(int pricingManner) {
        this.pricingManner = pricingManner;
    }


}
