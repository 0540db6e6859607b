/*
 * Maps CustomizeTaskLog entities to the SQLite table tt_custom_tak_log for greenDAO. Properties
 * gives each field's position, Java type and column name. createTable and dropTable manage the
 * schema, the bindValues overloads push an entity into a prepared statement, and the readEntity
 * methods rebuild entities from cursor rows. All of these must agree on one column order: Property
 * ordinal n is cursor column offset+n and statement bind index n+1. The UploadStatus value passes
 * through an UploadStatusConverter in both directions, and the rowid produced on insert is written
 * back into the entity through updateKeyAfterInsert.
 */
package com.sf.trtms.driver.dao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sf.trtms.driver.dao.converter.UploadStatusConverter;
import com.sf.trtms.driver.model.UploadStatus;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @description 自建任务历史信息
 */
public class CustomizeTaskLogDao extends AbstractDao<CustomizeTaskLog, Long> {

    /**
     * Table name used by greenDAO; createTable and dropTable repeat the same literal, so a rename
     * has to touch all three places.
     */
    public static final String TABLENAME = "tt_custom_tak_log";

    /**
     *  内部类，列的描述
     */
    public static class Properties {

        /**
         * Ordinal 0 carries the primary-key flag and maps to column ID, which SQLite treats as the
         * rowid alias because createTable declares it INTEGER PRIMARY KEY.
         */
        public static final Property Id =
                new Property(0, Long.class, "id", true, "ID");

        public static final Property Username =
                new Property(1, String.class, "username", false, "username");

        public static final Property Longitude =
                new Property(2, double.class, "longitude", false, "longitude");

        public static final Property Latitude =
                new Property(3, double.class, "latitude", false, "latitude");

        public static final Property Address =
                new Property(4, String.class, "address", false, "address");

        /**
         * Field cityName is stored in a column named city, so queries built from this Property use
         * the column name, not the field name.
         */
        public static final Property CityName =
                new Property(5, String.class, "cityName", false, "city");

        public static final Property Province =
                new Property(6, String.class, "province", false, "province");

        public static final Property Miles =
                new Property(7, int.class, "miles", false, "miles");

        /**
         * Dates are stored as epoch milliseconds in an INTEGER column; a Date whose getTime() is
         * 1500 is written as 1500 and read back as new Date(1500).
         */
        public static final Property CreatedDateTime =
                new Property(8, Date.class, "createdDateTime", false, "createdDatetime");

        public static final Property TaskOperateType =
                new Property(9, int.class, "taskOperateType", false, "taskOperateType");

        public static final Property TaskType =
                new Property(10, int.class, "taskType", false, "taskType");

        /**
         * Here too the column name differs from the field name (scannedCode in scan_code), as it
         * does for TaskRemark, BillNumber and DeptCode.
         */
        public static final Property ScannedCode =
                new Property(11, String.class, "scannedCode", false, "scan_code");

        public static final Property LogSerial =
                new Property(12, String.class, "logSerial", false, "logSerial");

        public static final Property Serial =
                new Property(13, String.class, "serial", false, "serial");

        public static final Property TaskRemark =
                new Property(14, String.class, "taskRemark", false, "task_remark");

        public static final Property BillNumber =
                new Property(15, String.class, "billNumber", false, "bill_number");

        public static final Property DeptCode =
                new Property(16, String.class, "deptCode", false, "dept_code");

        /**
         * Typed Integer rather than the enum because the column holds the converter's numeric
         * value; a null status is left as SQL NULL.
         */
        public static final Property UploadStatus =
                new Property(17, Integer.class, "uploadStatus", false, "uploadStatus");

    }

    /**
     * One converter per DAO, shared by both bindValues overloads and both readEntity methods so
     * the write and read mappings stay symmetric.
     */
    private final UploadStatusConverter uploadStatusConverter = new UploadStatusConverter();

    public CustomizeTaskLogDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session form lets the DAO take part in a DaoSession; both constructors only hand their
     * arguments to AbstractDao.
     */
    public CustomizeTaskLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * 初始化表
     *
     * @param db 数据库
     * @param ifNotExists 是否添加 IF NOT EXISTS
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // Becomes an empty string when ifNotExists is false, so a plain CREATE TABLE fails if the
        // table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns for Java primitives are NOT NULL since they are always bound, while nullable
        // object fields get plain columns; the column order here must match the Property ordinals.
        db.execSQL("CREATE TABLE " + constraint + "\"tt_custom_tak_log\" (" +
                "\"ID\" INTEGER PRIMARY KEY ," + // 主键
                "\"username\" TEXT," + // 用户名
                "\"longitude\" REAL NOT NULL ," + // 经度
                "\"latitude\" REAL NOT NULL ," + // 纬度
                "\"address\" TEXT," + // 地址
                "\"city\" TEXT," + // 城市
                "\"province\" TEXT," + // 省份
                "\"miles\" INTEGER NOT NULL ," + // 里程
                "\"createdDatetime\" INTEGER," + // 创建时间
                "\"taskOperateType\" INTEGER NOT NULL ," + // 任务操作类型
                "\"taskType\" INTEGER NOT NULL ," + // 任务类型
                "\"scan_code\" TEXT," + // 扫描码
                "\"logSerial\" TEXT," + // 日志序列号
                "\"serial\" TEXT," + // 任务序列号
                "\"task_remark\" TEXT," + // 任务备注
                "\"bill_number\" TEXT," + // 单号
                "\"dept_code\" TEXT," + // 网点编号
                "\"uploadStatus\" INTEGER);"); // 上传状态
    }

    /**
     * 删除表
     *
     * @param db 数据库
     * @param ifExists 是否添加 IF EXISTS
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tt_custom_tak_log\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CustomizeTaskLog entity) {
        // A statement can be reused across rows, and SQLite keeps earlier bindings until they are
        // cleared; clearing first means every null field skipped below is inserted as NULL instead
        // of the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves index 1 unbound, so SQLite assigns a new rowid on insert, which
        // updateKeyAfterInsert then copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }
        // Primitive fields are bound unconditionally; a longitude left at its default is inserted
        // as 0.0, never NULL.
        stmt.bindDouble(3, entity.getLongitude());
        stmt.bindDouble(4, entity.getLatitude());

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(5, address);
        }

        String city = entity.getCityName();
        if (city != null) {
            stmt.bindString(6, city);
        }

        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(7, province);
        }
        // Int fields go through bindLong, which widens them without loss.
        stmt.bindLong(8, entity.getMiles());

        Date date = entity.getCreatedDateTime();
        if (date != null) {
            stmt.bindLong(9, date.getTime());
        }
        stmt.bindLong(10, entity.getTaskOperateType());
        stmt.bindLong(11, entity.getTaskType());

        String scannedCode = entity.getScannedCode();
        if (scannedCode != null) {
            stmt.bindString(12, scannedCode);
        }

        String logSerial = entity.getLogSerial();
        if (logSerial != null) {
            stmt.bindString(13, logSerial);
        }

        String serial = entity.getSerial();
        if (serial != null) {
            stmt.bindString(14, serial);
        }

        String taskRemark = entity.getTaskRemark();
        if (taskRemark != null) {
            stmt.bindString(15, taskRemark);
        }

        String billNumber = entity.getBillNumber();
        if (billNumber != null) {
            stmt.bindString(16, billNumber);
        }

        String deptCode = entity.getDeptCode();
        if (deptCode != null) {
            stmt.bindString(17, deptCode);
        }

        // Bind index 18 is Properties.UploadStatus ordinal 17 plus one; the enum is stored as the
        // converter's numeric value.
        UploadStatus uploadStatus = entity.getUploadStatus();
        if (uploadStatus != null) {
            stmt.bindLong(18, uploadStatusConverter.convertToDatabaseValue(uploadStatus));
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but for Android's SQLiteStatement; the two
     * must stay identical in index order and null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CustomizeTaskLog entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }
        stmt.bindDouble(3, entity.getLongitude());
        stmt.bindDouble(4, entity.getLatitude());

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(5, address);
        }

        String city = entity.getCityName();
        if (city != null) {
            stmt.bindString(6, city);
        }

        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(7, province);
        }
        stmt.bindLong(8, entity.getMiles());

        Date date = entity.getCreatedDateTime();
        if (date != null) {
            stmt.bindLong(9, date.getTime());
        }
        stmt.bindLong(10, entity.getTaskOperateType());
        stmt.bindLong(11, entity.getTaskType());

        String scannedCode = entity.getScannedCode();
        if (scannedCode != null) {
            stmt.bindString(12, scannedCode);
        }

        String logSerial = entity.getLogSerial();
        if (logSerial != null) {
            stmt.bindString(13, logSerial);
        }

        String serial = entity.getSerial();
        if (serial != null) {
            stmt.bindString(14, serial);
        }

        String taskRemark = entity.getTaskRemark();
        if (taskRemark != null) {
            stmt.bindString(15, taskRemark);
        }

        String billNumber = entity.getBillNumber();
        if (billNumber != null) {
            stmt.bindString(16, billNumber);
        }

        String deptCode = entity.getDeptCode();
        if (deptCode != null) {
            stmt.bindString(17, deptCode);
        }

        UploadStatus uploadStatus = entity.getUploadStatus();
        if (uploadStatus != null) {
            stmt.bindLong(18, uploadStatusConverter.convertToDatabaseValue(uploadStatus));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so a query with other
        // columns in front still reads the key from the right place; a NULL key returns null
        // rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CustomizeTaskLog readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow Property ordinal order; nullable columns are checked with
        // isNull first, while primitive columns are read directly because the schema forbids NULL
        // there.
        CustomizeTaskLog entity =
                new CustomizeTaskLog(
                        cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                        cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                        cursor.getDouble(offset + 2),
                        cursor.getDouble(offset + 3),
                        cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                        cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                        cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                        cursor.getInt(offset + 7),
                        cursor.isNull(offset + 8) ? null : new Date(cursor.getLong(offset + 8)),
                        cursor.getInt(offset + 9),
                        cursor.getInt(offset + 10),
                        cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
                        cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),
                        cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13),
                        cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14),
                        cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15),
                        cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16),
                        cursor.isNull(offset + 17) ? null : uploadStatusConverter.convertToEntityProperty(cursor.getInt(offset + 17)));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CustomizeTaskLog entity, int offset) {
        // Fills an existing instance with the same column mapping as the constructing readEntity,
        // so any change to one must be made to the other.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUsername(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLongitude(cursor.getDouble(offset + 2));
        entity.setLatitude(cursor.getDouble(offset + 3));
        entity.setAddress(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCityName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setProvince(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMiles(cursor.getInt(offset + 7));
        entity.setCreatedDateTime(cursor.isNull(offset + 8) ? null : new Date(cursor.getLong(offset + 8)));
        entity.setTaskOperateType(cursor.getInt(offset + 9));
        entity.setTaskType(cursor.getInt(offset + 10));
        entity.setScannedCode(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLogSerial(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSerial(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTaskRemark(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setBillNumber(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDeptCode(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        // Only a non-NULL column reaches the converter; NULL becomes a null status.
        entity.setUploadStatus(cursor.isNull(offset + 17) ? null : uploadStatusConverter.convertToEntityProperty(cursor.getInt(offset + 17)));
    }

    @Override
    protected final Long updateKeyAfterInsert(CustomizeTaskLog entity, long rowId) {
        // Receives the rowid SQLite produced for the insert, which equals ID here because ID is
        // the rowid alias; the entity keeps it for later updates and deletes.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CustomizeTaskLog entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CustomizeTaskLog entity) {
        // Unlike getKey, this dereferences the entity, so callers must pass a non-null one; a null
        // id means the row has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True because the entity has setters, which updateKeyAfterInsert and the in-place
        // readEntity write through.
        return true;
    }

}
