package com.sf.library.bean.user;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 司机补全资料：证件照片的本地路径、上传后的地址，以及所在城市与地址
 */
public class PersonalInformation implements Serializable {
    private String idFrontPhoto;
    private String idReversePhoto;
    private String driverFrontPhoto;
    private String driverReversePhoto;
    private String vehicleFrontPhoto;
    private String vehicleReversePhoto;
    private String healthFrontPhoto;
    private String healthReversePhoto;
    private String attachIdentity;
    private String attachIdentityBack;
    private String attachDrivingLicence;
    private String attachDrivingLicenceBack;
    private String attachVehicleLicence;
    private String attachVehicleLicenceBack;
    private String attachHealthCertificate;
    private String attachHealthCertificateBack;
    private String cityCode;
    private String address;
    private boolean uploaded;

    public boolean isIdFrontMissing() {
        return TextUtils.isEmpty(idFrontPhoto);
    }

    public boolean isIdReverseMissing() {
        return TextUtils.isEmpty(idReversePhoto);
    }

    /**
     * 身份证照片不全
     */
    public boolean isInfoIncomplete() {
        return isIdFrontMissing() || isIdReverseMissing();
    }

    /**
     * 驾驶证、行驶证照片不全，或健康证只拍了一面
     */
    public boolean isPhotoIncomplete() {
        return TextUtils.isEmpty(driverFrontPhoto) || TextUtils.isEmpty(driverReversePhoto)
                || TextUtils.isEmpty(vehicleFrontPhoto) || TextUtils.isEmpty(vehicleReversePhoto)
                || needsHealthCertificate() && (TextUtils.isEmpty(healthFrontPhoto) || TextUtils.isEmpty(healthReversePhoto));
    }

    /**
     * 拍了健康证时需一并上传
     */
    public boolean needsHealthCertificate() {
        return !TextUtils.isEmpty(healthFrontPhoto) || !TextUtils.isEmpty(healthReversePhoto);
    }

    public void setIdFrontPhoto(String path) {
        idFrontPhoto = path;
    }

    public void setIdReversePhoto(String path) {
        idReversePhoto = path;
    }

    public void setDriverFrontPhoto(String path) {
        driverFrontPhoto = path;
    }

    public void setDriverReversePhoto(String path) {
        driverReversePhoto = path;
    }

    public void setVehicleFrontPhoto(String path) {
        vehicleFrontPhoto = path;
    }

    public void setVehicleReversePhoto(String path) {
        vehicleReversePhoto = path;
    }

    public void setHealthFrontPhoto(String path) {
        healthFrontPhoto = path;
    }

    public void setHealthReversePhoto(String path) {
        healthReversePhoto = path;
    }

    public String getIdentityImagePath() {
        return idFrontPhoto;
    }

    public String getIdentityBackImagePath() {
        return idReversePhoto;
    }

    public String getDrivingLicenceImagePath() {
        return driverFrontPhoto;
    }

    public String getDrivingLicenceBackImagePath() {
        return driverReversePhoto;
    }

    public String getVehicleLicenceImagePath() {
        return vehicleFrontPhoto;
    }

    public String getVehicleLicenceBackImagePath() {
        return vehicleReversePhoto;
    }

    public String getHealthCertificateImagePath() {
        return healthFrontPhoto;
    }

    public String getHealthCertificateBackImagePath() {
        return healthReversePhoto;
    }

    public String getAttachIdentity() {
        return attachIdentity;
    }

    public void setAttachIdentity(String url) {
        attachIdentity = url;
    }

    public String getAttachIdentityBack() {
        return attachIdentityBack;
    }

    public void setAttachIdentityBack(String url) {
        attachIdentityBack = url;
    }

    public String getAttachDrivingLicence() {
        return attachDrivingLicence;
    }

    public void setAttachDrivingLicence(String url) {
        attachDrivingLicence = url;
    }

    public String getAttachDrivingLicenceBack() {
        return attachDrivingLicenceBack;
    }

    public void setAttachDrivingLicenceBack(String url) {
        attachDrivingLicenceBack = url;
    }

    public String getAttachVehicleLicence() {
        return attachVehicleLicence;
    }

    public void setAttachVehicleLicence(String url) {
        attachVehicleLicence = url;
    }

    public String getAttachVehicleLicenceBack() {
        return attachVehicleLicenceBack;
    }

    public void setAttachVehicleLicenceBack(String url) {
        attachVehicleLicenceBack = url;
    }

    public String getAttachHealthCertificate() {
        return attachHealthCertificate;
    }

    public void setAttachHealthCertificate(String url) {
        attachHealthCertificate = url;
    }

    public String getAttachHealthCertificateBack() {
        return attachHealthCertificateBack;
    }

    public void setAttachHealthCertificateBack(String url) {
        attachHealthCertificateBack = url;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }
}
