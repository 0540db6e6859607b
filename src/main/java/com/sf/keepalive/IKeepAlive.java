package com.sf.keepalive;

import android.app.Service;

import java.util.List;

public interface IKeepAlive {
    void wakeUp(Service demonService, List<String> list);
    void setOmmAdjLower(Service demonService);
    void exit(Service demonService, int status);
    void setKeepAlive(Service demonService, boolean keepAlive);
}
