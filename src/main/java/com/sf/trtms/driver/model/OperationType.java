package com.sf.trtms.driver.model;

/**
 * 行车明细（DriveVehicleDetail.operationType）的操作类型，存的是序号
 */
public enum OperationType {
    START,    //出车
    Finish,   //收车
    REFUEL,   //加油
    ELECTRIC; //充电

    public int getValue() {
        return ordinal();
    }
}
