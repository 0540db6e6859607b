/*
 * Maps GPS record entities to and from the TM_GPS_MODEL SQLite table through greenDAO's
 * AbstractDao, keyed by the uuid string. The Properties ordinals fix one column order that
 * createTable, both bindValues overloads and both readEntity overloads must all follow. On write,
 * bindValues copies the entity fields into statement parameters. On read, readKey and readEntity
 * pull them back out of a Cursor at a caller-supplied offset. One UploadStatusConverter instance
 * is shared by the write and read paths to turn the status enum into an integer column and back.
 */
package com.sf.trtms.driver.dao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sf.trtms.driver.model.UploadStatus;
import com.sf.trtms.driver.dao.converter.UploadStatusConverter;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "TM_GPS_MODEL".
*/
public class GpsModelDao extends AbstractDao<GpsModel, String> {

    /**
     * Must match the quoted table name used in createTable and dropTable; renaming one without the
     * others points the DAO at a different table.
     */
    public static final String TABLENAME = "TM_GPS_MODEL";

    /**
     * Properties of entity GpsModel, referencing its column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal. It is the cursor offset added in readKey
         * and readEntity, and one less than the bind position in bindValues, so uuid is offset 0
         * and bind 1 while serial is offset 16 and bind 17. The last argument is the SQL column
         * name, which mixes case here (mobile_Model, android_Version) and must match createTable
         * character for character. Only uuid is flagged as the primary key.
         */
        public final static Property Uuid = new Property(0, String.class, "uuid", true, "uuid");
        public final static Property Longitude = new Property(1, double.class, "longitude", false, "longitude");
        public final static Property Latitude = new Property(2, double.class, "latitude", false, "latitude");
        public final static Property Address = new Property(3, String.class, "address", false, "address");
        public final static Property MobileModel = new Property(4, String.class, "mobileModel", false, "mobile_Model");
        public final static Property AndroidVersion = new Property(5, String.class, "androidVersion", false, "android_Version");
        public final static Property AppVersion = new Property(6, String.class, "appVersion", false, "app_Version");
        public final static Property VehicleNumber = new Property(7, String.class, "vehicleNumber", false, "vehicle_Number");
        public final static Property UserName = new Property(8, String.class, "userName", false, "user_name");
        /**
         * Declared as Date, but the column holds an INTEGER of epoch milliseconds; bindValues and
         * readEntity do the conversion.
         */
        public final static Property CreateTime = new Property(9, Date.class, "createTime", false, "create_time");
        public final static Property Speed = new Property(10, float.class, "speed", false, "speed");
        public final static Property Type = new Property(11, int.class, "type", false, "type");
        /**
         * Declared as Integer because the column stores the converter's integer form, while the
         * entity itself carries an UploadStatus value.
         */
        public final static Property Status = new Property(12, Integer.class, "status", false, "status");
        public final static Property TaskId = new Property(13, long.class, "taskId", false, "task_id");
        public final static Property ChildTaskId = new Property(14, long.class, "childTaskId", false, "child_task_id");
        public final static Property DeptCode = new Property(15, String.class, "deptCode", false, "dept_code");
        public final static Property Serial = new Property(16, String.class, "serial", false, "serial");
    }

    /**
     * One converter per DAO, used by both bindValues overloads and both readEntity overloads, so
     * the enum-to-integer mapping stays identical on write and read.
     */
    private final UploadStatusConverter statusConverter = new UploadStatusConverter();

    public GpsModelDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    /**
     * Both constructors hand the config to AbstractDao; this one also passes the owning
     * DaoSession.
     */
    public GpsModelDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOT NULL is placed exactly on the columns backed by Java primitives (longitude,
        // latitude, speed, type, task_id, child_task_id) and on the uuid key; every other column
        // accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TM_GPS_MODEL\" (" +
                "\"uuid\" TEXT PRIMARY KEY NOT NULL ," + // 0: uuid
                "\"longitude\" REAL NOT NULL ," + // 1: longitude
                "\"latitude\" REAL NOT NULL ," + // 2: latitude
                "\"address\" TEXT," + // 3: address
                "\"mobile_Model\" TEXT," + // 4: mobileModel
                "\"android_Version\" TEXT," + // 5: androidVersion
                "\"app_Version\" TEXT," + // 6: appVersion
                "\"vehicle_Number\" TEXT," + // 7: vehicleNumber
                "\"user_name\" TEXT," + // 8: userName
                "\"create_time\" INTEGER," + // 9: createTime
                "\"speed\" REAL NOT NULL ," + // 10: speed
                "\"type\" INTEGER NOT NULL ," + // 11: type
                "\"status\" INTEGER," + // 12: status
                "\"task_id\" INTEGER NOT NULL ," + // 13: taskId
                "\"child_task_id\" INTEGER NOT NULL ," + // 14: childTaskId
                "\"dept_code\" TEXT," + // 15: deptCode
                "\"serial\" TEXT);"); // 16: serial
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TM_GPS_MODEL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GpsModel entity) {
        // Clearing first resets every parameter to NULL, so a field skipped below because it is
        // null is not left holding a value from an earlier row when the statement is reused.
        stmt.clearBindings();
 
        String uuid = entity.getUuid();
        // A null uuid leaves parameter 1 NULL, which the NOT NULL primary key rejects on insert.
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }
        // Primitive fields are bound unconditionally, matching their NOT NULL columns.
        stmt.bindDouble(2, entity.getLongitude());
        stmt.bindDouble(3, entity.getLatitude());
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }
 
        String mobileModel = entity.getMobileModel();
        if (mobileModel != null) {
            stmt.bindString(5, mobileModel);
        }
 
        String androidVersion = entity.getAndroidVersion();
        if (androidVersion != null) {
            stmt.bindString(6, androidVersion);
        }
 
        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(7, appVersion);
        }
 
        String vehicleNumber = entity.getVehicleNumber();
        if (vehicleNumber != null) {
            stmt.bindString(8, vehicleNumber);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(9, userName);
        }
 
        java.util.Date createTime = entity.getCreateTime();
        // Stored as milliseconds since the epoch; for example a Date whose getTime() is
        // 1500000000000 is bound as that long and rebuilt by new Date(1500000000000) in
        // readEntity.
        if (createTime != null) {
            stmt.bindLong(10, createTime.getTime());
        }
        // The float speed is widened to double for the REAL column and narrowed back with getFloat
        // on read, so the value round-trips unchanged.
        stmt.bindDouble(11, entity.getSpeed());
        stmt.bindLong(12, entity.getType());
 
        UploadStatus status = entity.getStatus();
        // A null status skips the converter and leaves the column NULL; readEntity maps NULL back
        // to null without calling the converter.
        if (status != null) {
            stmt.bindLong(13, statusConverter.convertToDatabaseValue(status));
        }
        stmt.bindLong(14, entity.getTaskId());
        stmt.bindLong(15, entity.getChildTaskId());
 
        String deptCode = entity.getDeptCode();
        if (deptCode != null) {
            stmt.bindString(16, deptCode);
        }
 
        String serial = entity.getSerial();
        if (serial != null) {
            stmt.bindString(17, serial);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GpsModel entity) {
        // Same parameter order and null handling as the DatabaseStatement overload; the two must
        // be changed together or rows written through one path will read back differently.
        stmt.clearBindings();
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }
        stmt.bindDouble(2, entity.getLongitude());
        stmt.bindDouble(3, entity.getLatitude());
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }
 
        String mobileModel = entity.getMobileModel();
        if (mobileModel != null) {
            stmt.bindString(5, mobileModel);
        }
 
        String androidVersion = entity.getAndroidVersion();
        if (androidVersion != null) {
            stmt.bindString(6, androidVersion);
        }
 
        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(7, appVersion);
        }
 
        String vehicleNumber = entity.getVehicleNumber();
        if (vehicleNumber != null) {
            stmt.bindString(8, vehicleNumber);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(9, userName);
        }
 
        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(10, createTime.getTime());
        }
        stmt.bindDouble(11, entity.getSpeed());
        stmt.bindLong(12, entity.getType());
 
        UploadStatus status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(13, statusConverter.convertToDatabaseValue(status));
        }
        stmt.bindLong(14, entity.getTaskId());
        stmt.bindLong(15, entity.getChildTaskId());
 
        String deptCode = entity.getDeptCode();
        if (deptCode != null) {
            stmt.bindString(16, deptCode);
        }
 
        String serial = entity.getSerial();
        if (serial != null) {
            stmt.bindString(17, serial);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the uuid at the row's base offset, letting the base class find an entity by
        // key without building the whole object.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GpsModel readEntity(Cursor cursor, int offset) {
        // Constructor arguments must follow the Properties ordinals exactly. Nullable columns are
        // checked with isNull so SQL NULL becomes Java null. Primitive columns are read directly.
        GpsModel entity = new GpsModel(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uuid
            cursor.getDouble(offset + 1), // longitude
            cursor.getDouble(offset + 2), // latitude
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // address
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mobileModel
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // androidVersion
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // appVersion
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // vehicleNumber
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // userName
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)), // createTime
            cursor.getFloat(offset + 10), // speed
            cursor.getInt(offset + 11), // type
            cursor.isNull(offset + 12) ? null : statusConverter.convertToEntityProperty(cursor.getInt(offset + 12)), // status
            cursor.getLong(offset + 13), // taskId
            cursor.getLong(offset + 14), // childTaskId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // deptCode
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // serial
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GpsModel entity, int offset) {
        // Overwrites every field of an existing instance in place, including uuid, using the same
        // offsets and null rules as the constructing overload.
        entity.setUuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLongitude(cursor.getDouble(offset + 1));
        entity.setLatitude(cursor.getDouble(offset + 2));
        entity.setAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMobileModel(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAndroidVersion(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAppVersion(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setVehicleNumber(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUserName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreateTime(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
        entity.setSpeed(cursor.getFloat(offset + 10));
        entity.setType(cursor.getInt(offset + 11));
        // Only a non-NULL status integer is passed to convertToEntityProperty.
        entity.setStatus(cursor.isNull(offset + 12) ? null : statusConverter.convertToEntityProperty(cursor.getInt(offset + 12)));
        entity.setTaskId(cursor.getLong(offset + 13));
        entity.setChildTaskId(cursor.getLong(offset + 14));
        entity.setDeptCode(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSerial(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(GpsModel entity, long rowId) {
        // The key is the entity's own uuid, not the SQLite rowid, so rowId is ignored and the
        // entity is left unchanged.
        return entity.getUuid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(GpsModel entity) {
        // Returns null for a null entity instead of throwing.
        return entity != null ? entity.getUuid() : null;
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(GpsModel entity) {
        // Unlike getKey, this dereferences entity, so it requires a non-null argument.
        return entity.getUuid() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that instances of this entity may be updated in place.
        return true;
    }
    
}
