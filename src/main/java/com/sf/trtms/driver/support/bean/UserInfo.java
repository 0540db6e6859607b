/*
 * Holds one user account's profile as a mutable bean: identifiers, login name and phone, password
 * and token strings, status codes, and times kept partly as long values and partly as untyped
 * Objects. Every field except isExistIdCard has a plain getter and setter; that one is exposed
 * only as a boolean. Three role checks each compare userRoleType with one fixed code. The driver
 * and vehicleOwner flags are set independently of userRoleType, so nothing here keeps the three
 * consistent.
 */
package com.sf.trtms.driver.support.bean;

public class UserInfo {
    private boolean vehicleOwner; // 是否为车主
    /**
     * Typed as Object, so it holds whatever value is assigned; pwdModifyTm and deactiveTm are
     * declared the same way, and callers must check the runtime type before use.
     */
    private Object tgtMessage;
    private long activeTm;
    private int typeCode;
    private int userUpdateFlag;
    private String id;
    private Object pwdModifyTm;
    private String pwd;
    private String modifierUser;
    private int status;
    private long modifyTm;
    private String token;
    private int userId;
    private String creatorUser;
    private String username;
    private long createTm;
    private Object deactiveTm;
    private String loginNum;
    private String mobilePhone;
    private boolean driver;
    /**
     * Only codes 6, 4 and 1 are named by the role checks below.
     */
    private int userRoleType;
    /**
     * Stored as an int code and read only through isExistIdCard.
     */
    private int isExistIdCard;
    private long serverTime; // 服务器时间
    /**
     * True only for code 6. The next two methods test 4 and 1, and any other code, such as 2,
     * makes all three false.
     */
    public boolean isSFDriver () { // 是Sf司机的逻辑
        return userRoleType == 6;
    }

    public boolean isEnterpriseDriver () {
        return userRoleType == 4;
    }

    public boolean isPersonalDriver () {
        return userRoleType == 1;
    }

    /**
     * Returns the separate driver flag set through setDriver; it is not derived from userRoleType,
     * so the two can disagree.
     */
    public boolean isDriver() {
        return driver;
    }

    public void setDriver(boolean driver) {
        this.driver = driver;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Object getPwdModifyTm() {
        return pwdModifyTm;
    }

    public void setPwdModifyTm(Object pwdModifyTm) {
        this.pwdModifyTm = pwdModifyTm;
    }

    public long getActiveTm() {
        return activeTm;
    }

    public void setActiveTm(long activeTm) {
        this.activeTm = activeTm;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    public int getUserUpdateFlag() {
        return userUpdateFlag;
    }

    public void setUserUpdateFlag(int userUpdateFlag) {
        this.userUpdateFlag = userUpdateFlag;
    }

    public Object getTgtMessage() {
        return tgtMessage;
    }

    public void setTgtMessage(Object tgtMessage) {
        this.tgtMessage = tgtMessage;
    }

    public boolean isVehicleOwner() {
        return vehicleOwner;
    }

    public void setVehicleOwner(boolean vehicleOwner) {
        this.vehicleOwner = vehicleOwner;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getModifierUser() {
        return modifierUser;
    }

    public void setModifierUser(String modifierUser) {
        this.modifierUser = modifierUser;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getModifyTm() {
        return modifyTm;
    }

    public void setModifyTm(long modifyTm) {
        this.modifyTm = modifyTm;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getCreatorUser() {
        return creatorUser;
    }

    public void setCreatorUser(String creatorUser) {
        this.creatorUser = creatorUser;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public long getCreateTm() {
        return createTm;
    }

    public void setCreateTm(long createTm) {
        this.createTm = createTm;
    }

    public Object getDeactiveTm() {
        return deactiveTm;
    }

    public void setDeactiveTm(Object deactiveTm) {
        this.deactiveTm = deactiveTm;
    }

    public String getLoginNum() {
        return loginNum;
    }

    public void setLoginNum(String loginNum) {
        this.loginNum = loginNum;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public int getUserRoleType() {
        return userRoleType;
    }

    public void setUserRoleType(int userRoleType) {
        this.userRoleType = userRoleType;
    }

    public boolean isExistIdCard() {
        // Only code 1 yields true; 0, an unset field or any other value yields false. The class
        // has no setter for this field.
        return isExistIdCard == 1;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }
}
