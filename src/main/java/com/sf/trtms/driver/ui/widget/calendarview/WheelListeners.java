package com.sf.trtms.driver.ui.widget.calendarview;

/**
 * 滚轮选择器的回调
 */
public class WheelListeners {

    public interface ScrollFinishListener {
        /** 滚动停下时选中的值 */
        void onScrollFinish(String value);
    }
}
