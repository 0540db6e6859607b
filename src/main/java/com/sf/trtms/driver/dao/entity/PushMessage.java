package com.sf.trtms.driver.dao.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 推送消息；messageType 0-任务消息，1-系统通知
 */
public class PushMessage implements Serializable {
    private Long id;
    private String userName;
    private Long bizId; //业务id，如任务id
    private String type; //推送类型
    private String deptCode;
    private int messageType;
    private boolean isRead;
    private Date createTime;
    private String title;
    private String message;
    private String url;
    private transient boolean showDeleteCb; //列表中显示删除勾选框
    private transient boolean checked;

    public PushMessage() {
    }

    public PushMessage(Long id, String userName, Long bizId, String type, String deptCode, int messageType, boolean isRead, Date createTime, String title, String message, String url) {
        this.id = id;
        this.userName = userName;
        this.bizId = bizId;
        this.type = type;
        this.deptCode = deptCode;
        this.messageType = messageType;
        this.isRead = isRead;
        this.createTime = createTime;
        this.title = title;
        this.message = message;
        this.url = url;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Long getBizId() {
        return bizId;
    }

    public void setBizId(Long bizId) {
        this.bizId = bizId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isShowDeleteCb() {
        return showDeleteCb;
    }

    public void setShowDeleteCb(boolean showDeleteCb) {
        this.showDeleteCb = showDeleteCb;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
