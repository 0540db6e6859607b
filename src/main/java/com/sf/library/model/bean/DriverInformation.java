package com.sf.library.model.bean;

import com.sf.library.bean.user.PersonalInformation;

/**
 * 补全资料的页面间以此类型传递同一份资料（地址页按 PersonalInformation 读取）
 */
public class DriverInformation extends PersonalInformation {
}
