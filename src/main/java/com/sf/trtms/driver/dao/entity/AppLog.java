package com.sf.trtms.driver.dao.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 应用行为日志（埋点），上传成功后删除
 */
public class AppLog implements Serializable {
    private Long id;
    private String userName;
    private String type; //事件类型
    private String content;
    private Date createTime;

    public AppLog() {
    }

    public AppLog(Long id, String userName, String type, String content, Date createTime) {
        this.id = id;
        this.userName = userName;
        this.type = type;
        this.content = content;
        this.createTime = createTime;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
