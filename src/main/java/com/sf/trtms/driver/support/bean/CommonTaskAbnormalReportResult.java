/*
 * Local record of an abnormality report, built on the shared report type. It adds a database row
 * id, photo upload results, an upload status that starts at Pending, and a list of uploaded photo
 * server paths. Paths are gathered with addPhotoPath and then folded into the inherited server
 * path by injectServerPathWithJoined, so that call must come after the last add. Static helpers
 * stamp a department code onto a list, wrap a plain report as a Pending record, and turn records
 * back into plain reports, one at a time or as a list.
 */
package com.sf.trtms.driver.support.bean;

import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.sf.trtms.driver.model.UploadStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * description:异常上报结果，其实就是生产在本地的异常上报明细
 */
public class CommonTaskAbnormalReportResult extends CommonTaskAbnormalReport {

    /**
     * Shared instance from the no-argument constructor: status Pending, an empty path list, and
     * other fields at their defaults.
     */
    public static final CommonTaskAbnormalReportResult EMPTY = new CommonTaskAbnormalReportResult();

    /**
     * 数据库主键
     */
    private long localId;

    /**
     * 上传凭证结果
     */
    private List<AbnormalPhotoResult> photoList;

    /**
     * 上报状态
     */
    private UploadStatus status = UploadStatus.Pending;

    /**
     * 已上传图片的服务器路径
     */
    private List<String> photoServerPathList = new ArrayList<>();

    public void setStatus(UploadStatus status) {
        this.status = status;
    }

    /**
     * Paths are kept in call order, duplicates included. A null entry makes the later join throw,
     * since Guava's Joiner rejects nulls.
     */
    public void addPhotoPath(String photoPath) {
        photoServerPathList.add(photoPath);
    }

    /**
     * Overwrites the server path with all collected paths joined by commas, so "a.jpg" then
     * "b.jpg" gives "a.jpg,b.jpg". Repeating it after further adds rewrites the whole string.
     */
    public void injectServerPathWithJoined() {
        setServerPath(Joiner.on(",").join(photoServerPathList));
    }

    /**
     * Copies the inherited fields, audio path included, into a fresh plain report. The database
     * id, department code, local id, status and photo data stay behind.
     */
    public CommonTaskAbnormalReport convertToAbnormityReport() {
        CommonTaskAbnormalReport report = new CommonTaskAbnormalReport();
        report.setDriverTaskId(getDriverTaskId());
        report.setChildTaskId(getChildTaskId());
        report.setPreviousDepartmentCode(getPreviousDepartmentCode());
        report.setNextDepartmentCode(getNextDepartmentCode());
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
        report.setServerPath(getServerPath());
        report.setUuid(getUuid());
        report.setAudioPath(getAudioPath());
        return report;
    }

    /**
     * Stamps the department code onto each element in place and returns the same list, or a new
     * empty list when given null, so the result is never null.
     */
    public static List<CommonTaskAbnormalReportResult> setDeptCodeForAbnormityReportList(List<CommonTaskAbnormalReportResult> reportList, String deptCode) {
        if (reportList == null) {
            reportList = new ArrayList<>();
        } else {
            int size = reportList.size();
            for (int i = 0; i < size; i++) {
                reportList.get(i).setDeptCode(deptCode);
            }
        }
        return reportList;
    }
    /**
     * Builds a Pending local record from a plain report. The user code comes from the report
     * itself and the department code from the argument. The uuid and audio path are not copied,
     * and the local id stays 0.
     */
    public static CommonTaskAbnormalReportResult convertFromAbnormityReport(CommonTaskAbnormalReport report, String deptCode) {
        CommonTaskAbnormalReportResult resultEntity = new CommonTaskAbnormalReportResult();
        resultEntity.setId(report.getId());
        resultEntity.setDriverTaskId(report.getDriverTaskId());
        resultEntity.setChildTaskId(report.getChildTaskId());
        resultEntity.setPreviousDepartmentCode(report.getPreviousDepartmentCode());
        resultEntity.setNextDepartmentCode(report.getNextDepartmentCode());
        resultEntity.setOperateType(report.getOperateType());
        resultEntity.setType(report.getType());
        resultEntity.setDescription(report.getDescription());
        resultEntity.setPhotoPath(report.getPhotoPath());
        resultEntity.setLongitude(report.getLongitude());
        resultEntity.setLatitude(report.getLatitude());
        resultEntity.setCityName(report.getCityName());
        resultEntity.setAddress(report.getAddress());
        resultEntity.setUserCode(report.getUserCode());
        resultEntity.setOperateTime(report.getOperateTime());
        resultEntity.setStatus(UploadStatus.Pending);
        resultEntity.setServerPath(report.getServerPath());
        resultEntity.setDeptCode(deptCode);
        return resultEntity;
    }

    /**
     * Maps each element through convertFromAbnormityReportResult into a new mutable list during
     * the call, since Lists.newArrayList drains the lazy Iterables.transform view. A null list
     * makes Guava throw NullPointerException.
     */
    public static List<CommonTaskAbnormalReport> convertFromAbnormityReportResultList(List<? extends CommonTaskAbnormalReportResult> oldReportList) {
        return Lists.newArrayList(Iterables.transform(oldReportList,
                new Function<CommonTaskAbnormalReportResult, CommonTaskAbnormalReport>() {
                    @Override
                    public CommonTaskAbnormalReport apply(CommonTaskAbnormalReportResult source) {
                        return convertFromAbnormityReportResult(source);
                    }
                })
        );
    }

    /**
     * Returns a new plain report carrying the record's id, uuid and report fields. Local-only
     * state such as status, photo lists and department code is dropped, as is the audio path.
     */
    public static CommonTaskAbnormalReport convertFromAbnormityReportResult(CommonTaskAbnormalReportResult source) {
        CommonTaskAbnormalReport resultEntity = new CommonTaskAbnormalReport();
        resultEntity.setId(source.getId());
        resultEntity.setDriverTaskId(source.getDriverTaskId());
        resultEntity.setChildTaskId(source.getChildTaskId());
        resultEntity.setPreviousDepartmentCode(source.getPreviousDepartmentCode());
        resultEntity.setNextDepartmentCode(source.getNextDepartmentCode());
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
        resultEntity.setUuid(source.getUuid());
        return resultEntity;
    }

    public UploadStatus getStatus() {
        return status;
    }

    public long getLocalId() {
        return localId;
    }

    public void setLocalId(long localId) {
        this.localId = localId;
    }

    /**
     * Returns the stored list itself, or null when setPhotoResult was never called.
     */
    public List<AbnormalPhotoResult> getPhotoResult() {
        return photoList;
    }

    public void setPhotoResult(List<AbnormalPhotoResult> photoResults) {
        this.photoList = photoResults;
    }

}
