package com.sf.trtms.driver.dao.entity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * 一次数据库会话，持有每张表的DAO
 */
public class DaoSession extends AbstractDaoSession {
    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        registerDao(DriverTaskLocal.class, new DriverTaskLocalDao(config(daoConfigMap, DriverTaskLocalDao.class, type), this));
        registerDao(DriverTaskLog.class, new DriverTaskLogDao(config(daoConfigMap, DriverTaskLogDao.class, type), this));
        registerDao(CustomizeTask.class, new CustomizeTaskDao(config(daoConfigMap, CustomizeTaskDao.class, type), this));
        registerDao(CustomizeTaskLog.class, new CustomizeTaskLogDao(config(daoConfigMap, CustomizeTaskLogDao.class, type), this));
        registerDao(CustomizeTaskTemplate.class,
                new CustomizeTaskTemplateDao(config(daoConfigMap, CustomizeTaskTemplateDao.class, type), this));
        registerDao(DriveVehicleDetail.class,
                new DriveVehicleDetailDao(config(daoConfigMap, DriveVehicleDetailDao.class, type), this));
        registerDao(GpsModel.class, new GpsModelDao(config(daoConfigMap, GpsModelDao.class, type), this));
        registerDao(PushMessage.class, new PushMessageDao(config(daoConfigMap, PushMessageDao.class, type), this));
        registerDao(AppLog.class, new AppLogDao(config(daoConfigMap, AppLogDao.class, type), this));
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
                                    Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        DaoConfig config = daoConfigMap.get(daoClass).clone();
        config.initIdentityScope(type);
        return config;
    }
}
