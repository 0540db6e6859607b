/*
 * Maps CustomizeTask objects to the customize_task SQLite table for greenDAO. createTable fixes
 * the column order, and Properties gives each column its zero-based ordinal. Both bindValues
 * methods write an entity into a statement at ordinal+1, and both readEntity methods read a row
 * back at offset+ordinal. Two converter instances turn the upload status and task state between
 * their model types and integer columns. Any added, removed or reordered column has to change
 * createTable, both bindValues, both readEntity methods and Properties together, or values land in
 * the wrong columns.
 */
package com.sf.trtms.driver.dao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sf.trtms.driver.dao.converter.TaskStateTypeConverter;
import com.sf.trtms.driver.dao.converter.UploadStatusConverter;
import com.sf.trtms.driver.model.TaskState;
import com.sf.trtms.driver.model.UploadStatus;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class CustomizeTaskDao extends AbstractDao<CustomizeTask, java.lang.Long> {

    /**
     * Must match the table name in createTable and dropTable, which spell it out again rather than
     * using this constant.
     */
    public static final String TABLENAME = "customize_task";
    /**
     * Converters used in both directions: to an integer when binding, and back to the model type
     * when reading a non-NULL column.
     */
    private final UploadStatusConverter uploadStateConverter = new UploadStatusConverter();
    private final TaskStateTypeConverter taskStateTypeConverter = new TaskStateTypeConverter();

    public CustomizeTaskDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public CustomizeTaskDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against an existing table does nothing; with false,
        // SQLite raises an error if the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // id is INTEGER PRIMARY KEY, which SQLite treats as the rowid, so inserting with a null id
        // lets SQLite assign one. The NOT NULL columns are exactly those backed by primitive int
        // or double properties, which bindValues binds unconditionally.
        db.execSQL("CREATE TABLE " + constraint + "\"customize_task\" (" +
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"origin_city\" TEXT," + // 1: originCity
                "\"origin_code\" TEXT," + // 2: originCode
                "\"destination_code\" TEXT," + // 3: destinationCode
                "\"origin_address\" TEXT," + // 4: originAddress
                "\"destination_city\" TEXT," + // 5: destinationCity
                "\"destination_address\" TEXT," + // 6: destinationAddress
                "\"user_name\" TEXT," + // 7: userName
                "\"task_remakes\" TEXT," + // 8: taskRemakes
                "\"running_time\" INTEGER NOT NULL ," + // 9: runningTime
                "\"created_time\" INTEGER," + // 10: createdDateTime
                "\"serial\" TEXT," + // 11: serial
                "\"task_type\" INTEGER NOT NULL ," + // 12: taskType
                "\"total_miles\" INTEGER NOT NULL ," + // 13: miles
                "\"hours\" INTEGER NOT NULL ," + // 14: hours
                "\"minutes\" INTEGER NOT NULL ," + // 15: minutes
                "\"longitude\" REAL NOT NULL ," + // 16: longitude
                "\"latitude\" REAL NOT NULL ," + // 17: latitude
                "\"deptCode\" TEXT," + // 18: deptCode
                "\"vechile_code\" TEXT," + // 19: vehicleCode
                "\"is_abnormal\" INTEGER NOT NULL ," + // 20: isAbnormity
                "\"copilotCode\" TEXT," + // 21: copilot
                "\"uploadStatus\" INTEGER," + // 22: uploadState
                "\"task_state\" INTEGER);"); // 23: taskStateType
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // IF EXISTS turns dropping a missing table into a no-op instead of an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"customize_task\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CustomizeTask entity) {
        // Null fields below are skipped rather than bound. Clearing first resets every parameter
        // to NULL, so a skipped field stores NULL instead of a value left on the statement from an
        // earlier entity.
        stmt.clearBindings();

        java.lang.Long id = entity.getId();
        if (id != null) {
            // Bind positions are 1-based, one above the Properties ordinal: id with ordinal 0
            // binds at 1, and total_miles with ordinal 13 binds at 14.
            stmt.bindLong(1, id);
        }

        String originCity = entity.getOriginCity();
        if (originCity != null) {
            stmt.bindString(2, originCity);
        }

        String originCode = entity.getOriginCode();
        if (originCode != null) {
            stmt.bindString(3, originCode);
        }

        String destinationCode = entity.getDestinationCode();
        if (destinationCode != null) {
            stmt.bindString(4, destinationCode);
        }

        String originAddress = entity.getOriginAddress();
        if (originAddress != null) {
            stmt.bindString(5, originAddress);
        }

        String destinationCity = entity.getDestinationCity();
        if (destinationCity != null) {
            stmt.bindString(6, destinationCity);
        }

        String destinationAddress = entity.getDestinationAddress();
        if (destinationAddress != null) {
            stmt.bindString(7, destinationAddress);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(8, userName);
        }

        String taskRemakes = entity.getTaskRemakes();
        if (taskRemakes != null) {
            stmt.bindString(9, taskRemakes);
        }
        // running_time is NOT NULL and runningTime is an int, so there is no null case to skip.
        stmt.bindLong(10, entity.getRunningTime());

        java.util.Date createdDateTime = entity.getCreatedDateTime();
        if (createdDateTime != null) {
            // Stored as milliseconds since the epoch from Date.getTime; readEntity rebuilds the
            // Date from the same long.
            stmt.bindLong(11, createdDateTime.getTime());
        }

        String serial = entity.getSerial();
        if (serial != null) {
            stmt.bindString(12, serial);
        }
        // Positions 13 to 18 come from primitive getters and are always bound, matching their NOT
        // NULL columns.
        stmt.bindLong(13, entity.getTaskType());
        stmt.bindLong(14, entity.getMiles());
        stmt.bindLong(15, entity.getHours());
        stmt.bindLong(16, entity.getMinutes());
        stmt.bindDouble(17, entity.getLongitude());
        stmt.bindDouble(18, entity.getLatitude());

        String deptCode = entity.getDeptCode();
        if (deptCode != null) {
            stmt.bindString(19, deptCode);
        }

        String vehicleCode = entity.getVehicleCode();
        if (vehicleCode != null) {
            stmt.bindString(20, vehicleCode);
        }
        // is_abnormal is a NOT NULL integer fed from an int, so it is always bound.
        stmt.bindLong(21, entity.getIsAbnormity());

        String copilot = entity.getCopilot();
        if (copilot != null) {
            stmt.bindString(22, copilot);
        }

        UploadStatus uploadState = entity.getUploadState();
        if (uploadState != null) {
            // The converter turns the UploadStatus into the integer kept in the uploadStatus
            // column. A null status leaves the column NULL, and readEntity maps NULL back to null
            // without calling the converter.
            stmt.bindLong(23, uploadStateConverter.convertToDatabaseValue(uploadState));
        }

        TaskState taskStateType = entity.getTaskStateType();
        if (taskStateType != null) {
            // Same scheme for task_state at the last position, 24.
            stmt.bindLong(24, taskStateTypeConverter.convertToDatabaseValue(taskStateType));

        }

    }


    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CustomizeTask entity) {
        // Same binding as the DatabaseStatement overload, but against Android's SQLiteStatement.
        // The base class can use either statement type, so the two overloads must bind the same
        // positions with the same null handling.
        stmt.clearBindings();

        java.lang.Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String originCity = entity.getOriginCity();
        if (originCity != null) {
            stmt.bindString(2, originCity);
        }

        String originCode = entity.getOriginCode();
        if (originCode != null) {
            stmt.bindString(3, originCode);
        }

        String destinationCode = entity.getDestinationCode();
        if (destinationCode != null) {
            stmt.bindString(4, destinationCode);
        }

        String originAddress = entity.getOriginAddress();
        if (originAddress != null) {
            stmt.bindString(5, originAddress);
        }

        String destinationCity = entity.getDestinationCity();
        if (destinationCity != null) {
            stmt.bindString(6, destinationCity);
        }

        String destinationAddress = entity.getDestinationAddress();
        if (destinationAddress != null) {
            stmt.bindString(7, destinationAddress);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(8, userName);
        }

        String taskRemakes = entity.getTaskRemakes();
        if (taskRemakes != null) {
            stmt.bindString(9, taskRemakes);
        }
        stmt.bindLong(10, entity.getRunningTime());

        java.util.Date createdDateTime = entity.getCreatedDateTime();
        if (createdDateTime != null) {
            stmt.bindLong(11, createdDateTime.getTime());
        }

        String serial = entity.getSerial();
        if (serial != null) {
            stmt.bindString(12, serial);
        }
        stmt.bindLong(13, entity.getTaskType());
        stmt.bindLong(14, entity.getMiles());
        stmt.bindLong(15, entity.getHours());
        stmt.bindLong(16, entity.getMinutes());
        stmt.bindDouble(17, entity.getLongitude());
        stmt.bindDouble(18, entity.getLatitude());

        String deptCode = entity.getDeptCode();
        if (deptCode != null) {
            stmt.bindString(19, deptCode);
        }

        String vehicleCode = entity.getVehicleCode();
        if (vehicleCode != null) {
            stmt.bindString(20, vehicleCode);
        }
        stmt.bindLong(21, entity.getIsAbnormity());

        String copilot = entity.getCopilot();
        if (copilot != null) {
            stmt.bindString(22, copilot);
        }

        UploadStatus uploadState = entity.getUploadState();
        if (uploadState != null) {
            stmt.bindLong(23, uploadStateConverter.convertToDatabaseValue(uploadState));
        }

        TaskState taskStateType = entity.getTaskStateType();
        if (taskStateType != null) {
            stmt.bindLong(24, taskStateTypeConverter.convertToDatabaseValue(taskStateType));

        }

    }

    @Override
    public java.lang.Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, 0 for a plain query. The
        // key is column offset+0, and a NULL id reads as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public CustomizeTask readEntity(Cursor cursor, int offset) {
        // Arguments follow the CustomizeTask constructor order, which must match the column order:
        // with offset 0, cursor column 13 is total_miles and is passed as miles. Nullable columns
        // are tested with isNull so NULL becomes null rather than whatever the typed getter
        // returns; the NOT NULL columns are read straight into primitives.
        CustomizeTask entity = new CustomizeTask( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // originCity
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // originCode
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // destinationCode
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // originAddress
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // destinationCity
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // destinationAddress
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // userName
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // taskRemakes
                cursor.getInt(offset + 9), // runningTime
                cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)), // createdDateTime
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // serial
                cursor.getInt(offset + 12), // taskType
                cursor.getInt(offset + 13), // miles
                cursor.getInt(offset + 14), // hours
                cursor.getInt(offset + 15), // minutes
                cursor.getDouble(offset + 16), // longitude
                cursor.getDouble(offset + 17), // latitude
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // deptCode
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // vehicleCode
                cursor.getInt(offset + 20), // isAbnormity
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // copilot
                cursor.isNull(offset + 22) ? null : uploadStateConverter.convertToEntityProperty(cursor.getInt(offset + 22)), // uploadState
                cursor.isNull(offset + 23) ? null : taskStateTypeConverter.convertToEntityProperty(cursor.getInt(offset + 23)) // taskStateType
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, CustomizeTask entity, int offset) {
        // Refreshes an existing object in place with the same offsets and null rules as the
        // constructing readEntity. Every field is overwritten, so nothing of the object's earlier
        // state survives.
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
        entity.setCreatedDateTime(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
        entity.setSerial(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTaskType(cursor.getInt(offset + 12));
        entity.setMiles(cursor.getInt(offset + 13));
        entity.setHours(cursor.getInt(offset + 14));
        entity.setMinutes(cursor.getInt(offset + 15));
        entity.setLongitude(cursor.getDouble(offset + 16));
        entity.setLatitude(cursor.getDouble(offset + 17));
        entity.setDeptCode(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setVehicleCode(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setIsAbnormity(cursor.getInt(offset + 20));
        entity.setCopilot(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        // A NULL column stays null; only a non-NULL integer goes through the converter.
        entity.setUploadState(cursor.isNull(offset + 22) ? null : uploadStateConverter.convertToEntityProperty(cursor.getInt(offset + 22)));
        entity.setTaskStateType(cursor.isNull(offset + 23) ? null : taskStateTypeConverter.convertToEntityProperty(cursor.getInt(offset + 23)));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final java.lang.Long updateKeyAfterInsert(CustomizeTask entity, long rowId) {
        // After an insert, SQLite's rowid is the id because id is INTEGER PRIMARY KEY. Writing it
        // back gives an entity inserted with a null id its assigned key.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public java.lang.Long getKey(CustomizeTask entity) {
        // A null entity gives a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(CustomizeTask entity) {
        // Unlike getKey, this needs a non-null entity; an entity with a null id counts as having
        // no key.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells greenDAO that these entities may be updated, not only inserted and
        // deleted.
        return true;
    }

    /**
     * Properties of entity CustomizeTask.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 23 equal the cursor offsets in readEntity and sit one below the bind
         * positions. The last argument is the column name and must equal the name in createTable,
         * spelled exactly as there, for example vechile_code and task_remakes.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property OriginCity = new Property(1, String.class, "originCity", false, "origin_city");
        public final static Property OriginCode = new Property(2, String.class, "originCode", false, "origin_code");
        public final static Property DestinationCode = new Property(3, String.class, "destinationCode", false, "destination_code");
        public final static Property OriginAddress = new Property(4, String.class, "originAddress", false, "origin_address");
        public final static Property DestinationCity = new Property(5, String.class, "destinationCity", false, "destination_city");
        public final static Property DestinationAddress = new Property(6, String.class, "destinationAddress", false, "destination_address");
        public final static Property UserName = new Property(7, String.class, "userName", false, "user_name");
        public final static Property TaskRemakes = new Property(8, String.class, "taskRemakes", false, "task_remakes");
        public final static Property RunningTime = new Property(9, int.class, "runningTime", false, "running_time");
        public final static Property CreatedDateTime = new Property(10, java.util.Date.class, "createdDateTime", false, "created_time");
        public final static Property Serial = new Property(11, String.class, "serial", false, "serial");
        public final static Property TaskType = new Property(12, int.class, "taskType", false, "task_type");
        public final static Property Miles = new Property(13, int.class, "miles", false, "total_miles");
        public final static Property Hours = new Property(14, int.class, "hours", false, "hours");
        public final static Property Minutes = new Property(15, int.class, "minutes", false, "minutes");
        public final static Property Longitude = new Property(16, double.class, "longitude", false, "longitude");
        public final static Property Latitude = new Property(17, double.class, "latitude", false, "latitude");
        public final static Property DeptCode = new Property(18, String.class, "deptCode", false, "deptCode");
        public final static Property VehicleCode = new Property(19, String.class, "vehicleCode", false, "vechile_code");
        public final static Property IsAbnormity = new Property(20, int.class, "isAbnormity", false, "is_abnormal");
        public final static Property Copilot = new Property(21, String.class, "copilot", false, "copilotCode");
        /**
         * The two converted properties are typed Integer, the database-side type, because their
         * columns hold the converter's integer.
         */
        public final static Property UploadState = new Property(22, Integer.class, "uploadState", false, "uploadStatus");
        public final static Property TaskStateType = new Property(23, Integer.class, "taskStateType", false, "task_state");
    }


}
