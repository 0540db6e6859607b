package com.sf.trtms.driver.ui.widget.dialog;

import com.sf.trtms.driver.R;
import com.sf.trtms.driver.model.BizTypeHelper;

/**
 * 外部司机执行中任务的操作菜单（异常上报、交班）：交班只在港澳任务、未交过班时可
 */
public class OperateDialog extends ActionMenuDialog {
    private Integer bizType;
    private Integer handStatus;

    public void setBizType(Integer bizType) {
        this.bizType = bizType;
    }

    public void setHandStatus(Integer handStatus) {
        this.handStatus = handStatus;
    }

    @Override
    protected boolean isShown(int item) {
        return super.isShown(item) && (item != R.id.menu_change_shift
                || (bizType != null && bizType == BizTypeHelper.HKANDMACAO.ordinal() && handStatus == null));
    }
}
