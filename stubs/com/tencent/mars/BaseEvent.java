package com.tencent.mars;

import com.tencent.mars.stn.StnLogic;

/** Stand-in for Mars's BaseEvent (native): app events that make the long link check itself. */
public class BaseEvent {

    public static void onForeground(boolean forground) {
        if (forground) {
            StnLogic.makesureLongLinkConnected();
        }
    }

    public static void onNetworkChange() {
        StnLogic.makesureLongLinkConnected();
    }
}
