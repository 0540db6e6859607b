package com.sf.library.ui.widget.rowview;

/** What a ContainerView reports its rows' events to: an OnRowClickListener and/or OnRowChangedListener. */
public interface RowBinder {
}
