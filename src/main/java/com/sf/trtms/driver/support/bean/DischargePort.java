/*
 * Holds one record of ten fields, nine strings and one long timestamp, and lets Android pass it
 * between components as a Parcelable. writeToParcel writes the fields in a fixed sequence, and the
 * Parcel constructor reads them back in exactly that sequence. CREATOR is the hook the platform
 * uses to rebuild single instances and arrays. Getters and setters store and return values with no
 * checks, so any string may be null or empty.
 */
package com.sf.trtms.driver.support.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DischargePort implements Parcelable {

    private String parentTaskNo;
    private String transitDepotNo;
    /**
     * Primitive long, so it reads 0 when never set; it travels through writeLong and readLong
     * rather than as a string, and this class fixes no unit for it.
     */
    private long timestampSql;
    private String operateType;
    private String stationNo;
    private String plateNumber;
    private String cardType;
    private String urgent;
    private String message;
    private String waitingArea;

    public String getParentTaskNo() {
        return parentTaskNo;
    }

    public void setParentTaskNo(String parentTaskNo) {
        this.parentTaskNo = parentTaskNo;
    }

    public String getTransitDepotNo() {
        return transitDepotNo;
    }

    public void setTransitDepotNo(String transitDepotNo) {
        this.transitDepotNo = transitDepotNo;
    }

    public long getTimestampSql() {
        return timestampSql;
    }

    public void setTimestampSql(long timestampSql) {
        this.timestampSql = timestampSql;
    }

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public String getStationNo() {
        return stationNo;
    }

    public void setStationNo(String stationNo) {
        this.stationNo = stationNo;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getUrgent() {
        return urgent;
    }

    public void setUrgent(String urgent) {
        this.urgent = urgent;
    }

    public String getWaitingArea() {
        return waitingArea;
    }

    public void setWaitingArea(String waitingArea) {
        this.waitingArea = waitingArea;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "DischargePort{" +
                "parentTaskNo='" + parentTaskNo + '\'' +
                ", transitDepotNo='" + transitDepotNo + '\'' +
                ", timestampSql=" + timestampSql +
                ", operateType='" + operateType + '\'' +
                ", stationNo='" + stationNo + '\'' +
                ", plateNumber='" + plateNumber + '\'' +
                ", cardType='" + cardType + '\'' +
                ", urgent='" + urgent + '\'' +
                ", message='" + message + '\'' +
                ", waitingArea='" + waitingArea + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in the Parcel constructor field by field.
        // Adding, removing or moving a line on only one side shifts every later value, so later
        // reads pick up the wrong data, e.g. the long timestamp would be read from string bytes.
        dest.writeString(this.parentTaskNo);
        dest.writeString(this.transitDepotNo);
        dest.writeLong(this.timestampSql);
        dest.writeString(this.operateType);
        dest.writeString(this.stationNo);
        dest.writeString(this.plateNumber);
        dest.writeString(this.cardType);
        dest.writeString(this.urgent);
        dest.writeString(this.message);
        dest.writeString(this.waitingArea);
    }

    /**
     * Leaves all strings null and the timestamp 0; callers fill the object through the setters.
     */
    public DischargePort() {
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them. It is protected, so it is
     * reachable from subclasses and from this package only.
     */
    protected DischargePort(Parcel in) {
        this.parentTaskNo = in.readString();
        this.transitDepotNo = in.readString();
        this.timestampSql = in.readLong();
        this.operateType = in.readString();
        this.stationNo = in.readString();
        this.plateNumber = in.readString();
        this.cardType = in.readString();
        this.urgent = in.readString();
        this.message = in.readString();
        this.waitingArea = in.readString();
    }

    /**
     * The Parcelable contract requires this public static field named CREATOR, which the platform
     * looks up to unmarshal instances.
     */
    public static final Parcelable.Creator<DischargePort> CREATOR = new Parcelable.Creator<DischargePort>() {
        @Override
        public DischargePort createFromParcel(Parcel source) {
            return new DischargePort(source);
        }

        @Override
        public DischargePort[] newArray(int size) {
            // Returns an array of the requested size with every slot null, to be filled by the
            // caller.
            return new DischargePort[size];
        }
    };
}
