package com.sf.keepalive;

import android.app.Service;

import java.util.List;

public class KeepAliveImpl implements IKeepAlive {

    @Override
    public void wakeUp(Service service, List<String> wakeUpPackages) {
        KeepAliveUtils.sendAliveBroadcast(service.getApplicationContext(), wakeUpPackages);
    }

    @Override
    public void setOmmAdjLower(Service service) {
        KeepAliveUtils.setOmmAdjLower(service);
    }

    @Override
    public void exit(Service service, int status) {
        try {
            System.exit(status);
        } catch (Exception e) {
            LogUtils.log(e);
        }
    }


    @Override
    public void setKeepAlive(Service service, boolean keepAlive) {
        if (!keepAlive) {
            setKeepAliveDisable(service);
        } else {
            setKeepAliveEnable(service);
        }
    }

    private  void setKeepAliveDisable(Service service) {
        KeepAliveUtils.removeKeepAlive(service);
    }

    private void setKeepAliveEnable(Service service) {
        KeepAliveUtils.setOmmAdjLower(service);
    }
}
