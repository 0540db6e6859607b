package com.sf.trtms.driver.model;

/**
 * 司机档案的提交内容：证件照片的地址、准驾车型、身份证号与姓名；commitType 0 为首次提交，1 为修改
 */
public class DriverProfileData {
    private String idCardUrl;
    private String driverLicenceUrl;
    private String qualificationUrl;
    private String healthCertificateUrl;
    private int commitType;
    private String vehicleAllowType;
    private String idCardNumber;
    private String accountId;
    private String deviceId;
    private String driverName;

    public void setIdCardUrl(String idCardUrl) {
        this.idCardUrl = idCardUrl;
    }

    public void setDriverLicenceUrl(String driverLicenceUrl) {
        this.driverLicenceUrl = driverLicenceUrl;
    }

    public void setQualificationUrl(String qualificationUrl) {
        this.qualificationUrl = qualificationUrl;
    }

    public void setHealthCertificateUrl(String healthCertificateUrl) {
        this.healthCertificateUrl = healthCertificateUrl;
    }

    public void setCommitType(int commitType) {
        this.commitType = commitType;
    }

    public void setVehicleAllowType(String vehicleAllowType) {
        this.vehicleAllowType = vehicleAllowType;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }
}
