package com.sf.library.ui.widget.rowview;

public interface OnRowClickListener extends RowBinder {

    /** A clickable row (or one with an arrow) was tapped; it is named by its title. */
    void onRowClick(String title);
}
