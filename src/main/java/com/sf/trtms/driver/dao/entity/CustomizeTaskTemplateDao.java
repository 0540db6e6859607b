/*
 * Maps CustomizeTaskTemplate entities to the SQLite table customize_task_template through
 * greenDAO. The Properties ordinals fix one column order shared by createTable, both bindValues
 * overloads and both readEntity methods. Ordinal n is bind index n+1 and cursor column offset+n,
 * so the 21 columns run from id at ordinal 0 to the upload status at ordinal 20. Strings, the
 * creation date and the upload status may be NULL, while every int and double field is stored NOT
 * NULL. The upload state goes through an UploadStatusConverter on write and on read, and the rowid
 * from an insert is copied back into the entity's id.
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
 * @description 自建任务模板
 */
public class CustomizeTaskTemplateDao extends AbstractDao<CustomizeTaskTemplate, Long> {

    /**
     * The same literal appears in createTable and dropTable, so renaming the table means changing
     * all three.
     */
    public static final String TABLENAME = "customize_task_template";

    /**
     * 内部类，列的描述
     */
    public static class Properties {

        /**
         * Primary key at ordinal 0, in column id, which SQLite treats as the rowid alias because
         * createTable declares it INTEGER PRIMARY KEY.
         */
        public final static Property Id =
                new Property(0, Long.class, "id", true, "id");

        public final static Property OriginCity =
                new Property(1, String.class, "originCity", false, "origin_city");

        public final static Property OriginCode =
                new Property(2, String.class, "originCode", false, "origin_code");

        public final static Property DestinationCode =
                new Property(3, String.class, "destinationCode", false, "destination_code");

        public final static Property OriginAddress =
                new Property(4, String.class, "originAddress", false, "origin_address");

        public final static Property DestinationCity =
                new Property(5, String.class, "destinationCity", false, "destination_city");

        public final static Property DestinationAddress =
                new Property(6, String.class, "destinationAddress", false, "destination_address");

        public final static Property UserName =
                new Property(7, String.class, "userName", false, "user_name");

        public final static Property TaskRemakes =
                new Property(8, String.class, "taskRemakes", false, "task_remakes");

        /**
         * runningTime is an int stored NOT NULL and always bound, so an unset value is stored as
         * 0.
         */
        public final static Property RunningTime =
                new Property(9, int.class, "runningTime", false, "running_time");

        /**
         * Stored as epoch milliseconds in column created_time; a null date stays SQL NULL.
         */
        public final static Property CreatedDateTime =
                new Property(10, Date.class, "createdDateTime", false, "created_time");

        public final static Property Serial =
                new Property(11, String.class, "serial", false, "serial");

        public final static Property TaskType =
                new Property(12, int.class, "taskType", false, "task_type");

        /**
         * miles is kept in column total_miles, and QueryBuilder conditions built from this
         * Property target that column name.
         */
        public final static Property Miles =
                new Property(13, int.class, "miles", false, "total_miles");

        public final static Property Hours =
                new Property(14, int.class, "hours", false, "hours");

        public final static Property Minutes =
                new Property(15, int.class, "minutes", false, "minutes");

        public final static Property Longitude =
                new Property(16, double.class, "longitude", false, "longitude");

        public final static Property Latitude =
                new Property(17, double.class, "latitude", false, "latitude");

        /**
         * isCopilot is an int flag stored in a column named hasCopilot, declared NOT NULL, so
         * every row carries a value.
         */
        public final static Property IsCopilot =
                new Property(18, int.class, "isCopilot", false, "hasCopilot");

        public static final Property DeptCode =
                new Property(19, String.class, "deptCode", false, "deptCode");

        /**
         * The field uploadState maps to column uploadStatus. It is typed Integer because the
         * column holds the converter's number rather than the enum itself.
         */
        public static final Property UploadState =
                new Property(20, Integer.class, "uploadState", false, "uploadStatus");
    }


    /**
     * A single converter is used by both bind overloads and both readers, keeping the write and
     * read mappings in step.
     */
    private final UploadStatusConverter uploadStateConverter = new UploadStatusConverter();

    public CustomizeTaskTemplateDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the session through so the DAO can be managed by a DaoSession; otherwise the same as
     * the config-only constructor.
     */
    public CustomizeTaskTemplateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * 初始化表
     *
     * @param db          数据库
     * @param ifNotExists 是否添加 IF NOT EXISTS
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // Empty when ifNotExists is false, which makes a second createTable on an existing table
        // fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The numbers in the trailing comments equal the bind indices used in bindValues, e.g. 21
        // for uploadState, one more than its Property ordinal.
        db.execSQL("CREATE TABLE " + constraint + "\"customize_task_template\" (" +
                "\"id\" INTEGER PRIMARY KEY ," + // 1: id
                "\"origin_city\" TEXT," + // 2: originCity
                "\"origin_code\" TEXT," + // 3: originCode
                "\"destination_code\" TEXT," + // 4: destinationCode
                "\"origin_address\" TEXT," + // 5: originAddress
                "\"destination_city\" TEXT," + // 6: destinationCity
                "\"destination_address\" TEXT," + // 7: destinationAddress
                "\"user_name\" TEXT," + // 8: userName
                "\"task_remakes\" TEXT," + // 9: taskRemakes
                "\"running_time\" INTEGER NOT NULL ," + // 10: runningTime
                "\"created_time\" INTEGER," + // 11: createdDateTime
                "\"serial\" TEXT," + // 12: serial
                "\"task_type\" INTEGER NOT NULL ," + // 13: taskType
                "\"total_miles\" INTEGER NOT NULL ," + // 14: miles
                "\"hours\" INTEGER NOT NULL ," + // 15: hours
                "\"minutes\" INTEGER NOT NULL ," + // 16: minutes
                "\"longitude\" REAL NOT NULL ," + // 17: longitude
                "\"latitude\" REAL NOT NULL ," + // 18: latitude
                "\"hasCopilot\" INTEGER NOT NULL ," + // 19: isCopilot
                "\"deptCode\" TEXT," + // 20: DeptCode
                "\"uploadStatus\" INTEGER);"); // 21: uploadState
    }

    /**
     * 删除表
     *
     * @param db       数据库
     * @param ifExists 是否添加 IF EXISTS
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping an absent table throws from execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"customize_task_template\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement statement, CustomizeTaskTemplate entity) {
        // Clears bindings left over from an earlier use of the statement, so each null field
        // skipped below is written as NULL rather than an older row's value.
        statement.clearBindings();

        Long id = entity.getId();
        // Leaving id unbound when it is null makes SQLite pick the next rowid on insert.
        if (id != null) {
            statement.bindLong(1, id);
        }

        String originCity = entity.getOriginCity();
        if (originCity != null) {
            statement.bindString(2, originCity);
        }

        String originCode = entity.getOriginCode();
        if (originCode != null) {
            statement.bindString(3, originCode);
        }

        String destinationCode = entity.getDestinationCode();
        if (destinationCode != null) {
            statement.bindString(4, destinationCode);
        }

        String originAddress = entity.getOriginAddress();
        if (originAddress != null) {
            statement.bindString(5, originAddress);
        }

        String destinationCity = entity.getDestinationCity();
        if (destinationCity != null) {
            statement.bindString(6, destinationCity);
        }

        String destinationAddress = entity.getDestinationAddress();
        if (destinationAddress != null) {
            statement.bindString(7, destinationAddress);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            statement.bindString(8, userName);
        }

        String taskRemakes = entity.getTaskRemakes();
        if (taskRemakes != null) {
            statement.bindString(9, taskRemakes);
        }
        // From here on, ints and doubles are bound unconditionally, matching their NOT NULL
        // columns.
        statement.bindLong(10, entity.getRunningTime());

        // getTime() gives milliseconds, e.g. 2500 for a Date 2.5 s after the epoch, which
        // readEntity turns back into an equal Date.
        Date createdDateTime = entity.getCreatedDateTime();
        if (createdDateTime != null) {
            statement.bindLong(11, createdDateTime.getTime());
        }

        String serial = entity.getSerial();
        if (serial != null) {
            statement.bindString(12, serial);
        }
        // Indices 13 to 19 are all primitives and always bound, and their order must match
        // ordinals 12 to 18.
        statement.bindLong(13, entity.getTaskType());
        statement.bindLong(14, entity.getMiles());
        statement.bindLong(15, entity.getHours());
        statement.bindLong(16, entity.getMinutes());
        statement.bindDouble(17, entity.getLongitude());
        statement.bindDouble(18, entity.getLatitude());
        statement.bindLong(19, entity.getIsCopilot());

        String deptCode = entity.getDeptCode();
        if (deptCode != null) {
            statement.bindString(20, deptCode);
        }

        // Index 21 pairs with Properties.UploadState ordinal 20; a null state is left NULL and
        // reads back as null.
        UploadStatus uploadState = entity.getUploadState();
        if (uploadState != null) {
            statement.bindLong(21, uploadStateConverter.convertToDatabaseValue(uploadState));
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for Android's SQLiteStatement; any change to bind
     * order or null handling must be applied to both.
     */
    @Override
    protected final void bindValues(SQLiteStatement statement, CustomizeTaskTemplate entity) {
        statement.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            statement.bindLong(1, id);
        }

        String originCity = entity.getOriginCity();
        if (originCity != null) {
            statement.bindString(2, originCity);
        }

        String originCode = entity.getOriginCode();
        if (originCode != null) {
            statement.bindString(3, originCode);
        }

        String destinationCode = entity.getDestinationCode();
        if (destinationCode != null) {
            statement.bindString(4, destinationCode);
        }

        String originAddress = entity.getOriginAddress();
        if (originAddress != null) {
            statement.bindString(5, originAddress);
        }

        String destinationCity = entity.getDestinationCity();
        if (destinationCity != null) {
            statement.bindString(6, destinationCity);
        }

        String destinationAddress = entity.getDestinationAddress();
        if (destinationAddress != null) {
            statement.bindString(7, destinationAddress);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            statement.bindString(8, userName);
        }

        String taskRemakes = entity.getTaskRemakes();
        if (taskRemakes != null) {
            statement.bindString(9, taskRemakes);
        }
        statement.bindLong(10, entity.getRunningTime());

        Date createdDateTime = entity.getCreatedDateTime();
        if (createdDateTime != null) {
            statement.bindLong(11, createdDateTime.getTime());
        }

        String serial = entity.getSerial();
        if (serial != null) {
            statement.bindString(12, serial);
        }
        statement.bindLong(13, entity.getTaskType());
        statement.bindLong(14, entity.getMiles());
        statement.bindLong(15, entity.getHours());
        statement.bindLong(16, entity.getMinutes());
        statement.bindDouble(17, entity.getLongitude());
        statement.bindDouble(18, entity.getLatitude());
        statement.bindLong(19, entity.getIsCopilot());

        String deptCode = entity.getDeptCode();
        if (deptCode != null) {
            statement.bindString(20, deptCode);
        }

        UploadStatus uploadState = entity.getUploadState();
        if (uploadState != null) {
            statement.bindLong(21, uploadStateConverter.convertToDatabaseValue(uploadState));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the key be read when this table's columns do not start at cursor column 0; a
        // NULL key gives null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CustomizeTaskTemplate readEntity(Cursor cursor, int offset) {
        // Arguments follow Property ordinal order, so adding a column means updating the entity
        // constructor, this call, the in-place reader and both binders together.
        CustomizeTaskTemplate entity =
                new CustomizeTaskTemplate(
                        cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                        cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                        cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                        cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                        cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                        cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                        cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                        cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                        cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
                        cursor.getInt(offset + 9),
                        cursor.isNull(offset + 10) ? null : new Date(cursor.getLong(offset + 10)),
                        cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
                        cursor.getInt(offset + 12),
                        cursor.getInt(offset + 13),
                        cursor.getInt(offset + 14),
                        cursor.getInt(offset + 15),
                        cursor.getDouble(offset + 16),
                        cursor.getDouble(offset + 17),
                        cursor.getInt(offset + 18),
                        cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19),
                        cursor.isNull(offset + 20) ? null : uploadStateConverter.convertToEntityProperty(cursor.getInt(offset + 20)));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CustomizeTaskTemplate entity, int offset) {
        // Reloads an existing instance using the same offsets as the constructing reader.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOriginCity(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOriginCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDestinationCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOriginAddress(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDestinationCity(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDestinationAddress(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTaskRemakes(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRunningTime(cursor.getInt(offset + 9));
        // Only a non-NULL created_time becomes a Date; NULL clears the field.
        entity.setCreatedDateTime(cursor.isNull(offset + 10) ? null : new Date(cursor.getLong(offset + 10)));
        entity.setSerial(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTaskType(cursor.getInt(offset + 12));
        entity.setMiles(cursor.getInt(offset + 13));
        entity.setHours(cursor.getInt(offset + 14));
        entity.setMinutes(cursor.getInt(offset + 15));
        entity.setLongitude(cursor.getDouble(offset + 16));
        entity.setLatitude(cursor.getDouble(offset + 17));
        // Read with getInt without a null check, relying on the NOT NULL hasCopilot column.
        entity.setIsCopilot(cursor.getInt(offset + 18));
        entity.setDeptCode(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        // NULL skips the converter and sets a null state; any stored number is handed to
        // convertToEntityProperty.
        entity.setUploadState(cursor.isNull(offset + 20) ? null : uploadStateConverter.convertToEntityProperty(cursor.getInt(offset + 20)));
    }

    @Override
    protected final Long updateKeyAfterInsert(CustomizeTaskTemplate entity, long rowId) {
        // The rowid SQLite returned becomes the entity's id, so a later update or delete on the
        // same object targets the inserted row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CustomizeTaskTemplate entity) {
        // Returns null for a null entity rather than throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CustomizeTaskTemplate entity) {
        // Requires a non-null entity; a null id means the template has not been stored yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // The entity has setters, so greenDAO may write the generated key and reloaded columns
        // into it.
        return true;
    }
}
