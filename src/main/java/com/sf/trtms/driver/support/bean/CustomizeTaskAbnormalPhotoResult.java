package com.sf.trtms.driver.support.bean;

/**
 * 自定义任务异常的一张照片的上传结果
 */
public class CustomizeTaskAbnormalPhotoResult extends ReportExceptionPhotoResult {
}
