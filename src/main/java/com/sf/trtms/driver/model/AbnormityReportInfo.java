package com.sf.trtms.driver.model;

import com.sf.trtms.driver.support.bean.CommonTaskAbnormalReport;

/**
 * 异常上报明细（AbnormityReportResult 转出的上报内容）
 */
public class AbnormityReportInfo extends CommonTaskAbnormalReport {
}
