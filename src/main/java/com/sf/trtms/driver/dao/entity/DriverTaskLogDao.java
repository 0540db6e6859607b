/*
 * Maps DriverTaskLog entities to rows of the TM_DRIVER_TASK_LOG SQLite table for greenDAO's
 * AbstractDao. createTable and dropTable manage the schema. AbstractDao then calls bindValues to
 * fill insert and update statements, readEntity and readKey to turn cursor rows back into objects,
 * and updateKeyAfterInsert to copy the generated row id into the entity. All of these depend on
 * one shared column order: a property's ordinal in Properties is its cursor offset, and that
 * ordinal plus one is its statement bind index. So the schema, both bind methods, both readers and
 * Properties must change together. The UploadStatus field is stored as an integer through a
 * converter shared by reads and writes.
 */
package com.sf.trtms.driver.dao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sf.trtms.driver.model.UploadStatus;
import com.sf.trtms.driver.dao.converter.UploadStatusConverter;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TM_DRIVER_TASK_LOG".
*/
public class DriverTaskLogDao extends AbstractDao<DriverTaskLog, Long> {

    /**
     * A single converter instance serves both bindValues methods and both readEntity methods, so
     * an UploadStatus is written and read with the same integer mapping. A null status never
     * reaches it: binding skips a null status, and reading checks isNull first.
     */
    private final UploadStatusConverter statusConverter = new UploadStatusConverter();
    /**
     * Must match the quoted table name written separately in createTable and dropTable; these are
     * independent literals, so renaming the table means changing all three.
     */
    public static final String TABLENAME = "TM_DRIVER_TASK_LOG";

    /**
     * Properties of entity DriverTaskLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property takes an ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal is the column's cursor offset in readEntity and its bind index minus one;
         * for example, Id has ordinal 0, binds at index 1 and is read at offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property DriverTaskId = new Property(1, long.class, "driverTaskId", false, "driver_task_id");
        public final static Property Serial = new Property(2, String.class, "serial", false, "serial");
        public final static Property Longitude = new Property(3, double.class, "longitude", false, "longitude");
        public final static Property Latitude = new Property(4, double.class, "latitude", false, "latitude");
        public final static Property CityName = new Property(5, String.class, "cityName", false, "city_name");
        public final static Property Address = new Property(6, String.class, "address", false, "address");
        public final static Property OperateType = new Property(7, int.class, "operateType", false, "operate_type");
        public final static Property ExecutionSequence = new Property(8, int.class, "executionSequence", false, "execution_sequence");
        public final static Property UserCode = new Property(9, String.class, "userCode", false, "user_code");
        public final static Property OperateTime = new Property(10, Date.class, "operateTime", false, "operate_time");
        public final static Property PreviousDepartmentCode = new Property(11, String.class, "previousDepartmentCode", false, "previous_department_code");
        public final static Property NextDepartmentCode = new Property(12, String.class, "nextDepartmentCode", false, "next_department_code");
        /**
         * The column name (child_id) differs from the field name here, as it also does for
         * IsInGpsScope and AddressId. Raw SQL must use the column name, while QueryBuilder
         * conditions built from these constants resolve it automatically.
         */
        public final static Property ChildTaskId = new Property(13, long.class, "childTaskId", false, "child_id");
        public final static Property RelativeId = new Property(14, String.class, "relativeId", false, "relative_id");
        public final static Property VehicleCode = new Property(15, String.class, "vehicleCode", false, "vehicle_code");
        public final static Property DeptCode = new Property(16, String.class, "deptCode", false, "dept_code");
        /**
         * Declared as Integer rather than UploadStatus because the column holds the converter's
         * integer value. Query conditions on this property therefore compare against that integer,
         * not the enum.
         */
        public final static Property Status = new Property(17, Integer.class, "status", false, "status");
        public final static Property IsInGpsScope = new Property(18, int.class, "isInGpsScope", false, "in_gps_scope_state");
        public final static Property RunStatus = new Property(19, int.class, "runStatus", false, "run_status");
        public final static Property OffsetDistance = new Property(20, Double.class, "offsetDistance", false, "offset_distance");
        public final static Property AddressId = new Property(21, String.class, "addressId", false, "pass_address_id");
    };


    public DriverTaskLogDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This variant also hands the owning DaoSession to AbstractDao; the one-argument form passes
     * none.
     */
    public DriverTaskLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement becomes CREATE TABLE IF NOT EXISTS, so running
        // it against an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals. Primitive entity fields get NOT
        // NULL while object fields stay nullable. Because id is INTEGER PRIMARY KEY, SQLite
        // assigns a row id when an insert leaves it unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"TM_DRIVER_TASK_LOG\" (" + //
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"driver_task_id\" INTEGER NOT NULL ," + // 1: driverTaskId
                "\"serial\" TEXT," + // 2: serial
                "\"longitude\" REAL NOT NULL ," + // 3: longitude
                "\"latitude\" REAL NOT NULL ," + // 4: latitude
                "\"city_name\" TEXT," + // 5: cityName
                "\"address\" TEXT," + // 6: address
                "\"operate_type\" INTEGER NOT NULL ," + // 7: operateType
                "\"execution_sequence\" INTEGER NOT NULL ," + // 8: executionSequence
                "\"user_code\" TEXT," + // 9: userCode
                "\"operate_time\" INTEGER," + // 10: operateTime
                "\"previous_department_code\" TEXT," + // 11: previousDepartmentCode
                "\"next_department_code\" TEXT," + // 12: nextDepartmentCode
                "\"child_id\" INTEGER NOT NULL ," + // 13: childTaskId
                "\"relative_id\" TEXT," + // 14: relativeId
                "\"vehicle_code\" TEXT," + // 15: vehicleCode
                "\"dept_code\" TEXT," + // 16: deptCode
                "\"status\" INTEGER," + // 17: status
                "\"in_gps_scope_state\" INTEGER NOT NULL ," + // 18: isInGpsScope
                "\"run_status\" INTEGER NOT NULL ," + // 19: runStatus
                "\"offset_distance\" REAL," + // 20: offsetDistance
                "\"pass_address_id\" TEXT);"); // 21: addressId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is true, IF EXISTS is added so dropping a missing table succeeds; without
        // it, a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TM_DRIVER_TASK_LOG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DriverTaskLog entity) {
        // Clearing first matters because a statement may be reused for several entities. Null
        // fields below are skipped rather than bound, so without the clear they would keep the
        // previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, which makes it NULL, so on insert SQLite picks the
        // row id; updateKeyAfterInsert then writes that id back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDriverTaskId());
 
        String serial = entity.getSerial();
        if (serial != null) {
            stmt.bindString(3, serial);
        }
        stmt.bindDouble(4, entity.getLongitude());
        stmt.bindDouble(5, entity.getLatitude());
 
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(6, cityName);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(7, address);
        }
        stmt.bindLong(8, entity.getOperateType());
        stmt.bindLong(9, entity.getExecutionSequence());
 
        String userCode = entity.getUserCode();
        if (userCode != null) {
            stmt.bindString(10, userCode);
        }
 
        Date operateTime = entity.getOperateTime();
        if (operateTime != null) {
            // Dates are stored as epoch milliseconds, and readEntity rebuilds them with new
            // Date(long), so a round trip keeps millisecond precision.
            stmt.bindLong(11, operateTime.getTime());
        }
 
        String previousDepartmentCode = entity.getPreviousDepartmentCode();
        if (previousDepartmentCode != null) {
            stmt.bindString(12, previousDepartmentCode);
        }
 
        String nextDepartmentCode = entity.getNextDepartmentCode();
        if (nextDepartmentCode != null) {
            stmt.bindString(13, nextDepartmentCode);
        }
        stmt.bindLong(14, entity.getChildTaskId());
 
        String relativeId = entity.getRelativeId();
        if (relativeId != null) {
            stmt.bindString(15, relativeId);
        }
 
        String vehicleCode = entity.getVehicleCode();
        if (vehicleCode != null) {
            stmt.bindString(16, vehicleCode);
        }
 
        String deptCode = entity.getDeptCode();
        if (deptCode != null) {
            stmt.bindString(17, deptCode);
        }
 
        UploadStatus status = entity.getStatus();
        if (status != null) {
            // The enum is stored as the converter's integer at bind index 18, which matches the
            // Status ordinal of 17.
            stmt.bindLong(18, statusConverter.convertToDatabaseValue(status));
        }
        stmt.bindLong(19, entity.getIsInGpsScope());
        stmt.bindLong(20, entity.getRunStatus());
 
        Double offsetDistance = entity.getOffsetDistance();
        // Longitude and latitude are primitives and are always bound, but offsetDistance is a
        // boxed Double. A null value therefore leaves bind index 21 (ordinal 20) as NULL.
        if (offsetDistance != null) {
            stmt.bindDouble(21, offsetDistance);
        }
 
        String addressId = entity.getAddressId();
        if (addressId != null) {
            stmt.bindString(22, addressId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DriverTaskLog entity) {
        // Mirrors the DatabaseStatement version for Android's SQLiteStatement. The two must bind
        // the same values at the same indexes, or stored rows would differ depending on which
        // statement type AbstractDao uses.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDriverTaskId());
 
        String serial = entity.getSerial();
        if (serial != null) {
            stmt.bindString(3, serial);
        }
        stmt.bindDouble(4, entity.getLongitude());
        stmt.bindDouble(5, entity.getLatitude());
 
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(6, cityName);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(7, address);
        }
        stmt.bindLong(8, entity.getOperateType());
        stmt.bindLong(9, entity.getExecutionSequence());
 
        String userCode = entity.getUserCode();
        if (userCode != null) {
            stmt.bindString(10, userCode);
        }
 
        Date operateTime = entity.getOperateTime();
        if (operateTime != null) {
            stmt.bindLong(11, operateTime.getTime());
        }
 
        String previousDepartmentCode = entity.getPreviousDepartmentCode();
        if (previousDepartmentCode != null) {
            stmt.bindString(12, previousDepartmentCode);
        }
 
        String nextDepartmentCode = entity.getNextDepartmentCode();
        if (nextDepartmentCode != null) {
            stmt.bindString(13, nextDepartmentCode);
        }
        stmt.bindLong(14, entity.getChildTaskId());
 
        String relativeId = entity.getRelativeId();
        if (relativeId != null) {
            stmt.bindString(15, relativeId);
        }
 
        String vehicleCode = entity.getVehicleCode();
        if (vehicleCode != null) {
            stmt.bindString(16, vehicleCode);
        }
 
        String deptCode = entity.getDeptCode();
        if (deptCode != null) {
            stmt.bindString(17, deptCode);
        }
 
        UploadStatus status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(18, statusConverter.convertToDatabaseValue(status));
        }
        stmt.bindLong(19, entity.getIsInGpsScope());
        stmt.bindLong(20, entity.getRunStatus());
 
        Double offsetDistance = entity.getOffsetDistance();
        if (offsetDistance != null) {
            stmt.bindDouble(21, offsetDistance);
        }
 
        String addressId = entity.getAddressId();
        if (addressId != null) {
            stmt.bindString(22, addressId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the primary key at offset + 0; a NULL id yields null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override    
    public DriverTaskLog readEntity(Cursor cursor, int offset) {
        // The offset lets this read an entity starting at any column position of the cursor.
        // Nullable columns are checked with isNull so they come back as null, while NOT NULL
        // columns are read directly into primitives.
        DriverTaskLog entity = new DriverTaskLog( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // driverTaskId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // serial
            cursor.getDouble(offset + 3), // longitude
            cursor.getDouble(offset + 4), // latitude
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // cityName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // address
            cursor.getInt(offset + 7), // operateType
            cursor.getInt(offset + 8), // executionSequence
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // userCode
            cursor.isNull(offset + 10) ? null : new Date(cursor.getLong(offset + 10)), // operateTime
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // previousDepartmentCode
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // nextDepartmentCode
            cursor.getLong(offset + 13), // childTaskId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // relativeId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // vehicleCode
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // deptCode
            cursor.isNull(offset + 17) ? null : statusConverter.convertToEntityProperty(cursor.getInt(offset + 17)), // status
            cursor.getInt(offset + 18), // isInGpsScope
            cursor.getInt(offset + 19), // runStatus
            cursor.isNull(offset + 20) ? null : cursor.getDouble(offset + 20), // offsetDistance
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21) // addressId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DriverTaskLog entity, int offset) {
        // Refreshes an existing instance in place, using the same offsets and null handling as the
        // constructing readEntity; the two must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDriverTaskId(cursor.getLong(offset + 1));
        entity.setSerial(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLongitude(cursor.getDouble(offset + 3));
        entity.setLatitude(cursor.getDouble(offset + 4));
        entity.setCityName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAddress(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOperateType(cursor.getInt(offset + 7));
        entity.setExecutionSequence(cursor.getInt(offset + 8));
        entity.setUserCode(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setOperateTime(cursor.isNull(offset + 10) ? null : new Date(cursor.getLong(offset + 10)));
        entity.setPreviousDepartmentCode(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setNextDepartmentCode(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setChildTaskId(cursor.getLong(offset + 13));
        entity.setRelativeId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setVehicleCode(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDeptCode(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        // A NULL status stays null; otherwise the stored integer goes back through the converter
        // to become an UploadStatus.
        entity.setStatus(cursor.isNull(offset + 17) ? null : statusConverter.convertToEntityProperty(cursor.getInt(offset + 17)));
        entity.setIsInGpsScope(cursor.getInt(offset + 18));
        entity.setRunStatus(cursor.getInt(offset + 19));
        entity.setOffsetDistance(cursor.isNull(offset + 20) ? null : cursor.getDouble(offset + 20));
        entity.setAddressId(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DriverTaskLog entity, long rowId) {
        // Copies the row id SQLite generated into the entity, so later updates and deletes by key
        // find the inserted row; the same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DriverTaskLog entity) {
        // Returns null for a null entity instead of dereferencing it.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DriverTaskLog entity) {
        // An entity has a key only once its id is set, for example after an insert has run
        // updateKeyAfterInsert. A freshly built entity with a null id returns false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entity objects of this class may be modified by
        // the DAO, such as having their id set after an insert.
        return true;
    }
    
}
