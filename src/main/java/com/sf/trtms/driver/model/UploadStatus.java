package com.sf.trtms.driver.model;

/**
 * 本地记录的上传状态，以序号存入数据库
 */
public enum UploadStatus {
    Pending, Success, Failed
}
