/*
 * A LinearLayout that forwards each size change to an optional listener after the normal handling.
 * The listener can be set, replaced or cleared at any time, and with no listener set a resize only
 * does the default work.
 */
package com.sf.trtms.driver.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ResizeLayout extends LinearLayout {

    public ResizeLayout(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public interface ResizeListener {
        public abstract void onResize(int w, int h, int oldw, int oldh);

    }
    private ResizeListener resizeListener;

    public void setOnResizeListener(ResizeListener listener) {

        resizeListener = listener;

    }

    /**
     * After this call, size changes are no longer reported.
     */
    public void clearResizeListener(){
        if (resizeListener != null) {
            resizeListener = null;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The superclass runs first, so the listener is told after the layout has applied the new
        // size.
        super.onSizeChanged(w, h, oldw, oldh);

        if (resizeListener != null) {
            resizeListener.onResize(w, h, oldw, oldh);
        }
    }
}
