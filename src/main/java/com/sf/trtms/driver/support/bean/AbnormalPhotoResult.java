package com.sf.trtms.driver.support.bean;

/**
 * 任务异常的一张照片的上传结果
 */
public class AbnormalPhotoResult extends ReportExceptionPhotoResult {
}
