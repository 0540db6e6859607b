package com.sf.trtms.driver.support.bean;

import java.io.Serializable;

/**
 * 一张异常照片：本地路径，上传后得到的服务器路径
 */
public class ReportExceptionPhotoResult implements Serializable {
    private String photoPath;
    private String serverPath;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getServerPath() {
        return serverPath;
    }

    public void setServerPath(String serverPath) {
        this.serverPath = serverPath;
    }
}
