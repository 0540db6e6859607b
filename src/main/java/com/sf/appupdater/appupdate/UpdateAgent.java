package com.sf.appupdater.appupdate;

import com.sf.appupdater.entity.UpdateInfo;

/**
 * 一次检查到的新版本：update 下载并安装，ignore 忽略该版本
 */
public interface UpdateAgent {
    UpdateInfo getUpdateInfo();

    void update();

    void ignore();
}
