package com.sf.library.ui.widget.rowview;

public interface OnRowChangedListener extends RowBinder {

    /** A SwitchRow was toggled (its isChecked() already tells the new state); it is named by its title. */
    void onRowChanged(String title);
}
