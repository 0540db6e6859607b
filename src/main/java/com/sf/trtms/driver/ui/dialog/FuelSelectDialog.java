package com.sf.trtms.driver.ui.dialog;

import com.sf.trtms.driver.ui.widget.dialog.ActionMenuDialog;

/**
 * 定制任务的操作菜单（加油、充电、异常上报），即只给了这三项监听的操作菜单
 */
public class FuelSelectDialog extends ActionMenuDialog {
}
