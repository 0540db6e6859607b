package com.sf.library.ui.widget.rowview;

/** A row with a title, a detail line and an on/off switch. */
public class SwitchRow extends RowItem {

    String detail;
    boolean checked;
    boolean switchEnabled;

    @Override
    public SwitchRow setTitle(String title) {
        super.setTitle(title);
        return this;
    }

    public SwitchRow setDetail(String detail) {
        this.detail = detail;
        return this;
    }

    public SwitchRow setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }

    public boolean isChecked() {
        return checked;
    }

    public SwitchRow setSwitchEnabled(boolean switchEnabled) {
        this.switchEnabled = switchEnabled;
        return this;
    }
}
