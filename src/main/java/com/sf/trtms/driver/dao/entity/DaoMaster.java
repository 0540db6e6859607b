package com.sf.trtms.driver.dao.entity;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * 数据库的表结构：登记全部DAO，建表/删表
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        DriverTaskLocalDao.createTable(db, ifNotExists);
        DriverTaskLogDao.createTable(db, ifNotExists);
        CustomizeTaskDao.createTable(db, ifNotExists);
        CustomizeTaskLogDao.createTable(db, ifNotExists);
        CustomizeTaskTemplateDao.createTable(db, ifNotExists);
        DriveVehicleDetailDao.createTable(db, ifNotExists);
        GpsModelDao.createTable(db, ifNotExists);
        PushMessageDao.createTable(db, ifNotExists);
        AppLogDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        DriverTaskLocalDao.dropTable(db, ifExists);
        DriverTaskLogDao.dropTable(db, ifExists);
        CustomizeTaskDao.dropTable(db, ifExists);
        CustomizeTaskLogDao.dropTable(db, ifExists);
        CustomizeTaskTemplateDao.dropTable(db, ifExists);
        DriveVehicleDetailDao.dropTable(db, ifExists);
        GpsModelDao.dropTable(db, ifExists);
        PushMessageDao.dropTable(db, ifExists);
        AppLogDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(DriverTaskLocalDao.class);
        registerDaoClass(DriverTaskLogDao.class);
        registerDaoClass(CustomizeTaskDao.class);
        registerDaoClass(CustomizeTaskLogDao.class);
        registerDaoClass(CustomizeTaskTemplateDao.class);
        registerDaoClass(DriveVehicleDetailDao.class);
        registerDaoClass(GpsModelDao.class);
        registerDaoClass(PushMessageDao.class);
        registerDaoClass(AppLogDao.class);
    }

    @Override
    public DaoSession newSession() {
        return newSession(IdentityScopeType.None);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * 首次打开时建表；升级时重建
     */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
