/*
 * Local record of a customized-task abnormality report, extending CustomizeTaskAbnormalReport with
 * a database row id, an upload status that starts at Pending, and a list of photo results. Plain
 * reports are turned into records one at a time or as a list, and those records come out marked
 * Success. convertToCustomizeAbnormityReport goes the other way, copying the report fields into a
 * new plain report.
 */
package com.sf.trtms.driver.support.bean;

import com.google.common.base.Function;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.sf.trtms.driver.model.UploadStatus;

import java.util.List;

/**
 * description:异常上报结果，其实就是生产在本地的异常上报明细
 */
public class CustomizeTaskAbnormityReportResult extends CustomizeTaskAbnormalReport {

    /**
     * Shared instance from the no-argument constructor, with status Pending, a null photo list and
     * local id 0.
     */
    public static final CustomizeTaskAbnormityReportResult EMPTY = new CustomizeTaskAbnormityReportResult();

    /**
     * 数据库主键
     */
    private long localId;

    /**
     * 上传凭证结果
     */
    private List<CustomizeTaskAbnormalPhotoResult> photoList;

    /**
     * 上报状态
     */
    private UploadStatus status = UploadStatus.Pending;



    /**
     * 将当前对象的数据复制到一个新的CustomizeTaskAbnormalReport中
     */
    public CustomizeTaskAbnormalReport convertToCustomizeAbnormityReport() {
        // Carries the abnormality serial, province, department code and audio path along with the
        // common fields. The local id, status and photo results are not part of the copy.
        CustomizeTaskAbnormalReport report = new CustomizeTaskAbnormalReport();
        report.setAbnormitySerial(getAbnormitySerial());
        report.setDriverTaskId(getDriverTaskId());
        report.setChildTaskId(getChildTaskId());
        report.setOperateType(getOperateType());
        report.setType(getType());
        report.setDescription(getDescription());
        report.setPhotoPath(getPhotoPath());
        report.setLongitude(getLongitude());
        report.setLatitude(getLatitude());
        report.setCityName(getCityName());
        report.setAddress(getAddress());
        report.setUserCode(getUserCode());
        report.setOperateTime(getOperateTime());
        report.setProvince(getProvince());
        report.setServerPath(getServerPath());
        report.setDeptCode(getDeptCode());
        report.setAudioPath(getAudioPath());
        return report;
    }


    /**
     * Converts every element into a new mutable list during the call, because Lists.newArrayList
     * drains the lazy Iterables.transform view. A null list makes Guava throw
     * NullPointerException.
     */
    public static List<CustomizeTaskAbnormityReportResult> convertFromCustomizeTaskAbnormityReportList(List<CustomizeTaskAbnormalReport> oldReportList) {
        return Lists.newArrayList(Iterables.transform(oldReportList,
                new Function<CustomizeTaskAbnormalReport, CustomizeTaskAbnormityReportResult>() {
                    @Override
                    public CustomizeTaskAbnormityReportResult apply(CustomizeTaskAbnormalReport source) {
                        return convertFromCustomizeTaskAbnormityReport(source);
                    }
                })
        );
    }


    /**
     * Wraps a plain report as a record whose status is set to Success, replacing the Pending
     * default. The audio path is not copied, and the local id stays 0.
     */
    public static CustomizeTaskAbnormityReportResult convertFromCustomizeTaskAbnormityReport(CustomizeTaskAbnormalReport source) {
        CustomizeTaskAbnormityReportResult resultEntity = new CustomizeTaskAbnormityReportResult();
        resultEntity.setAbnormitySerial(source.getAbnormitySerial());
        resultEntity.setDriverTaskId(source.getDriverTaskId());
        resultEntity.setChildTaskId(source.getChildTaskId());
        resultEntity.setOperateType(source.getOperateType());
        resultEntity.setType(source.getType());
        resultEntity.setDescription(source.getDescription());
        resultEntity.setPhotoPath(source.getPhotoPath());
        resultEntity.setLongitude(source.getLongitude());
        resultEntity.setLatitude(source.getLatitude());
        resultEntity.setCityName(source.getCityName());
        resultEntity.setAddress(source.getAddress());
        resultEntity.setUserCode(source.getUserCode());
        resultEntity.setOperateTime(source.getOperateTime());
        resultEntity.setServerPath(source.getServerPath());
        resultEntity.setProvince(source.getProvince());
        resultEntity.setStatus(UploadStatus.Success);
        resultEntity.setDeptCode(source.getDeptCode());
        return resultEntity;
    }


    public long getLocalId() {
        return localId;
    }

    public void setLocalId(long localId) {
        this.localId = localId;
    }

    public UploadStatus getStatus() {
        return status;
    }

    public void setStatus(UploadStatus status) {
        this.status = status;
    }


    /**
     * Returns the stored list itself, which is null until setAbnormalPhotoResult is called.
     */
    public List<CustomizeTaskAbnormalPhotoResult> getAbnormalPhotoResult() {
        return photoList;
    }

    public void setAbnormalPhotoResult(List<CustomizeTaskAbnormalPhotoResult> photoResults) {
        this.photoList = photoResults;
    }

}
