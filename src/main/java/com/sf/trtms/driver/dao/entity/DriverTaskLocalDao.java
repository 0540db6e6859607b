/*
 * Maps DriverTaskLocal objects to rows of the SQLite table tt_driver_task and back for greenDAO's
 * AbstractDao, which calls the methods here when it inserts, updates, loads and deletes. Each
 * Property ordinal matches the column's position in the CREATE TABLE list and the cursor offset
 * used when reading. Binding uses that ordinal plus one, because statement parameters count from
 * 1. The table must exist, through createTable, before rows are written or read. The key is the
 * nullable local_id column: SQLite fills it on insert when it is left unbound, and
 * updateKeyAfterInsert copies that value back into the entity.
 */
package com.sf.trtms.driver.dao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "tt_driver_task".
*/
public class DriverTaskLocalDao extends AbstractDao<DriverTaskLocal, Long> {

    /**
     * The table name is held in this constant, but createTable, dropTable and the quoted SQL below
     * spell it out again, so a rename has to touch all of them.
     */
    public static final String TABLENAME = "tt_driver_task";

    /**
     * Properties of entity DriverTaskLocal.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the only property flagged as primary key (fourth argument true). It is a
         * Long so that a new entity can carry null until the insert assigns a row id.
         */
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "local_id");
        /**
         * The id column is a separate, non-key column stored as a primitive long, so it cannot be
         * null and is bound on every write.
         */
        public final static Property Id = new Property(1, long.class, "id", false, "id");
        public final static Property CarrierId = new Property(2, long.class, "carrierId", false, "carrierId");
        public final static Property DriverId = new Property(3, long.class, "driverId", false, "driver_id");
        public final static Property MainDriverName = new Property(4, String.class, "mainDriverName", false, "main_driver_name");
        public final static Property MainDriverAccount = new Property(5, String.class, "mainDriverAccount", false, "main_driver_account");
        public final static Property CopilotId = new Property(6, long.class, "copilotId", false, "copilot_id");
        public final static Property CopilotName = new Property(7, String.class, "copilotName", false, "copilot_name");
        public final static Property CopilotAccount = new Property(8, String.class, "copilotAccount", false, "copilot_account");
        public final static Property VehicleId = new Property(9, long.class, "vehicleId", false, "vehicle_id");
        public final static Property VehicleNumber = new Property(10, String.class, "vehicleNumber", false, "vehicle_number");
        /**
         * Date properties are kept in INTEGER columns holding Date.getTime() milliseconds;
         * bindValues and readEntity do that conversion in each direction.
         */
        public final static Property StartDate = new Property(11, Date.class, "startDate", false, "start_date");
        public final static Property EndDate = new Property(12, Date.class, "endDate", false, "end_date");
        public final static Property OriginCode = new Property(13, String.class, "originCode", false, "origin_code");
        public final static Property OriginCity = new Property(14, String.class, "originCity", false, "origin_city");
        public final static Property OriginAddress = new Property(15, String.class, "originAddress", false, "origin_address");
        public final static Property DestinationCode = new Property(16, String.class, "destinationCode", false, "destination_code");
        public final static Property DestinationCity = new Property(17, String.class, "destinationCity", false, "destination_city");
        public final static Property DestinationAddress = new Property(18, String.class, "destinationAddress", false, "destination_address");
        public final static Property IsStop = new Property(19, int.class, "isStop", false, "is_stop");
        public final static Property TotalMiles = new Property(20, double.class, "totalMiles", false, "total_miles");
        public final static Property TransportTimes = new Property(21, int.class, "transportTimes", false, "transport_times");
        public final static Property CapacityWeight = new Property(22, double.class, "capacityWeight", false, "capacity_weight");
        public final static Property VehicleType = new Property(23, String.class, "vehicleType", false, "vehicle_type");
        public final static Property OutsourcedType = new Property(24, int.class, "outsourcedType", false, "outsourced_type");
        /**
         * The Java name createDate maps to the column create_time, so raw SQL must use the column
         * name while QueryBuilder code can use this Property.
         */
        public final static Property CreateDate = new Property(25, Date.class, "createDate", false, "create_time");
        public final static Property State = new Property(26, int.class, "state", false, "state");
        public final static Property IsAbnormal = new Property(27, int.class, "isAbnormal", false, "is_abnormal");
        public final static Property UserName = new Property(28, String.class, "userName", false, "user_name");
        public final static Property LineLevel = new Property(29, int.class, "lineLevel", false, "line_level");
        public final static Property DeptCode = new Property(30, String.class, "deptCode", false, "dept_code");
        /**
         * Ordinals 31 and 32 use wrapper types (Long, Integer), so unlike the primitive int and
         * long properties they may be NULL in the table and null in the entity.
         */
        public final static Property RequireId = new Property(31, Long.class, "requireId", false, "require_id");
        public final static Property BizType = new Property(32, Integer.class, "bizType", false, "biz_type");
    }


    /**
     * Builds the DAO from a DaoConfig alone, handing it to AbstractDao.
     */
    public DriverTaskLocalDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Session-aware form: the DaoSession is passed on to AbstractDao together with the config.
     */
    public DriverTaskLocalDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so repeated
        // calls leave an existing table and its rows alone; with false, SQLite raises an error if
        // the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every primitive property gets NOT NULL and every String, Date or wrapper property stays
        // nullable. The column order here fixes the ordinals used for binding and reading, so a
        // new column must be appended and mirrored in Properties, both bindValues methods and both
        // readEntity methods.
        db.execSQL("CREATE TABLE " + constraint + "\"tt_driver_task\" (" + //
                "\"local_id\" INTEGER PRIMARY KEY ," + // 0: localId
                "\"id\" INTEGER NOT NULL ," + // 1: id
                "\"carrierId\" INTEGER NOT NULL ," + // 2: carrierId
                "\"driver_id\" INTEGER NOT NULL ," + // 3: driverId
                "\"main_driver_name\" TEXT," + // 4: mainDriverName
                "\"main_driver_account\" TEXT," + // 5: mainDriverAccount
                "\"copilot_id\" INTEGER NOT NULL ," + // 6: copilotId
                "\"copilot_name\" TEXT," + // 7: copilotName
                "\"copilot_account\" TEXT," + // 8: copilotAccount
                "\"vehicle_id\" INTEGER NOT NULL ," + // 9: vehicleId
                "\"vehicle_number\" TEXT," + // 10: vehicleNumber
                "\"start_date\" INTEGER," + // 11: startDate
                "\"end_date\" INTEGER," + // 12: endDate
                "\"origin_code\" TEXT," + // 13: originCode
                "\"origin_city\" TEXT," + // 14: originCity
                "\"origin_address\" TEXT," + // 15: originAddress
                "\"destination_code\" TEXT," + // 16: destinationCode
                "\"destination_city\" TEXT," + // 17: destinationCity
                "\"destination_address\" TEXT," + // 18: destinationAddress
                "\"is_stop\" INTEGER NOT NULL ," + // 19: isStop
                "\"total_miles\" REAL NOT NULL ," + // 20: totalMiles
                "\"transport_times\" INTEGER NOT NULL ," + // 21: transportTimes
                "\"capacity_weight\" REAL NOT NULL ," + // 22: capacityWeight
                "\"vehicle_type\" TEXT," + // 23: vehicleType
                "\"outsourced_type\" INTEGER NOT NULL ," + // 24: outsourcedType
                "\"create_time\" INTEGER," + // 25: createDate
                "\"state\" INTEGER NOT NULL ," + // 26: state
                "\"is_abnormal\" INTEGER NOT NULL ," + // 27: isAbnormal
                "\"user_name\" TEXT," + // 28: userName
                "\"line_level\" INTEGER NOT NULL ," + // 29: lineLevel
                "\"dept_code\" TEXT," + // 30: deptCode
                "\"require_id\" INTEGER," + // 31: requireId
                "\"biz_type\" INTEGER);"); // 32: bizType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error if the table is missing; with true the drop
        // does nothing in that case. All rows go with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tt_driver_task\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DriverTaskLocal entity) {
        // Clearing first matters because a statement can be reused across entities. A null field
        // below is simply not bound, and without the clear it would keep the previous entity's
        // value instead of becoming NULL.
        stmt.clearBindings();
 
        // A null localId leaves parameter 1 unbound, so NULL, and SQLite then picks a new row id
        // for the INTEGER PRIMARY KEY; a set localId is written as given.
        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
        // Primitive getters cannot return null, so these are bound without a check. The bind index
        // is the Property ordinal plus one: id is ordinal 1 and goes to parameter 2.
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getCarrierId());
        stmt.bindLong(4, entity.getDriverId());
 
        String mainDriverName = entity.getMainDriverName();
        if (mainDriverName != null) {
            stmt.bindString(5, mainDriverName);
        }
 
        String mainDriverAccount = entity.getMainDriverAccount();
        if (mainDriverAccount != null) {
            stmt.bindString(6, mainDriverAccount);
        }
        stmt.bindLong(7, entity.getCopilotId());
 
        String copilotName = entity.getCopilotName();
        if (copilotName != null) {
            stmt.bindString(8, copilotName);
        }
 
        String copilotAccount = entity.getCopilotAccount();
        if (copilotAccount != null) {
            stmt.bindString(9, copilotAccount);
        }
        stmt.bindLong(10, entity.getVehicleId());
 
        String vehicleNumber = entity.getVehicleNumber();
        if (vehicleNumber != null) {
            stmt.bindString(11, vehicleNumber);
        }
 
        // Dates go in as epoch milliseconds. For example, a Date 1000 ms after the epoch is bound
        // as the long 1000 at parameter 12 (ordinal 11, start_date).
        Date startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindLong(12, startDate.getTime());
        }
 
        Date endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindLong(13, endDate.getTime());
        }
 
        String originCode = entity.getOriginCode();
        if (originCode != null) {
            stmt.bindString(14, originCode);
        }
 
        String originCity = entity.getOriginCity();
        if (originCity != null) {
            stmt.bindString(15, originCity);
        }
 
        String originAddress = entity.getOriginAddress();
        if (originAddress != null) {
            stmt.bindString(16, originAddress);
        }
 
        String destinationCode = entity.getDestinationCode();
        if (destinationCode != null) {
            stmt.bindString(17, destinationCode);
        }
 
        String destinationCity = entity.getDestinationCity();
        if (destinationCity != null) {
            stmt.bindString(18, destinationCity);
        }
 
        String destinationAddress = entity.getDestinationAddress();
        if (destinationAddress != null) {
            stmt.bindString(19, destinationAddress);
        }
        // isStop is bound with bindLong even though it is an int; the int widens to long, and
        // readEntity reads it back with getInt.
        stmt.bindLong(20, entity.getIsStop());
        // The two REAL columns, total_miles and capacity_weight, are bound as doubles.
        stmt.bindDouble(21, entity.getTotalMiles());
        stmt.bindLong(22, entity.getTransportTimes());
        stmt.bindDouble(23, entity.getCapacityWeight());
 
        String vehicleType = entity.getVehicleType();
        if (vehicleType != null) {
            stmt.bindString(24, vehicleType);
        }
        stmt.bindLong(25, entity.getOutsourcedType());
 
        // create_time follows the same millisecond rule. A null createDate leaves it NULL, since
        // that column has no NOT NULL.
        Date createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindLong(26, createDate.getTime());
        }
        stmt.bindLong(27, entity.getState());
        stmt.bindLong(28, entity.getIsAbnormal());
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(29, userName);
        }
        stmt.bindLong(30, entity.getLineLevel());
 
        String deptCode = entity.getDeptCode();
        if (deptCode != null) {
            stmt.bindString(31, deptCode);
        }
 
        Long requireId = entity.getRequireId();
        if (requireId != null) {
            stmt.bindLong(32, requireId);
        }
 
        // The Integer bizType is unboxed and widened to long only when it is non-null. Parameter
        // 33 is the last one, matching the 33 columns of the table.
        Integer bizType = entity.getBizType();
        if (bizType != null) {
            stmt.bindLong(33, bizType);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DriverTaskLocal entity) {
        // Same binding as the DatabaseStatement overload, but against Android's SQLiteStatement
        // directly. Any change to one index mapping must be made in both, or the two paths will
        // write different columns.
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getCarrierId());
        stmt.bindLong(4, entity.getDriverId());
 
        String mainDriverName = entity.getMainDriverName();
        if (mainDriverName != null) {
            stmt.bindString(5, mainDriverName);
        }
 
        String mainDriverAccount = entity.getMainDriverAccount();
        if (mainDriverAccount != null) {
            stmt.bindString(6, mainDriverAccount);
        }
        stmt.bindLong(7, entity.getCopilotId());
 
        String copilotName = entity.getCopilotName();
        if (copilotName != null) {
            stmt.bindString(8, copilotName);
        }
 
        String copilotAccount = entity.getCopilotAccount();
        if (copilotAccount != null) {
            stmt.bindString(9, copilotAccount);
        }
        stmt.bindLong(10, entity.getVehicleId());
 
        String vehicleNumber = entity.getVehicleNumber();
        if (vehicleNumber != null) {
            stmt.bindString(11, vehicleNumber);
        }
 
        Date startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindLong(12, startDate.getTime());
        }
 
        Date endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindLong(13, endDate.getTime());
        }
 
        String originCode = entity.getOriginCode();
        if (originCode != null) {
            stmt.bindString(14, originCode);
        }
 
        String originCity = entity.getOriginCity();
        if (originCity != null) {
            stmt.bindString(15, originCity);
        }
 
        String originAddress = entity.getOriginAddress();
        if (originAddress != null) {
            stmt.bindString(16, originAddress);
        }
 
        String destinationCode = entity.getDestinationCode();
        if (destinationCode != null) {
            stmt.bindString(17, destinationCode);
        }
 
        String destinationCity = entity.getDestinationCity();
        if (destinationCity != null) {
            stmt.bindString(18, destinationCity);
        }
 
        String destinationAddress = entity.getDestinationAddress();
        if (destinationAddress != null) {
            stmt.bindString(19, destinationAddress);
        }
        stmt.bindLong(20, entity.getIsStop());
        stmt.bindDouble(21, entity.getTotalMiles());
        stmt.bindLong(22, entity.getTransportTimes());
        stmt.bindDouble(23, entity.getCapacityWeight());
 
        String vehicleType = entity.getVehicleType();
        if (vehicleType != null) {
            stmt.bindString(24, vehicleType);
        }
        stmt.bindLong(25, entity.getOutsourcedType());
 
        Date createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindLong(26, createDate.getTime());
        }
        stmt.bindLong(27, entity.getState());
        stmt.bindLong(28, entity.getIsAbnormal());
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(29, userName);
        }
        stmt.bindLong(30, entity.getLineLevel());
 
        String deptCode = entity.getDeptCode();
        if (deptCode != null) {
            stmt.bindString(31, deptCode);
        }
 
        Long requireId = entity.getRequireId();
        if (requireId != null) {
            stmt.bindLong(32, requireId);
        }
 
        Integer bizType = entity.getBizType();
        if (bizType != null) {
            stmt.bindLong(33, bizType);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset. A NULL there yields null rather than a
        // number, matching the nullable local_id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DriverTaskLocal readEntity(Cursor cursor, int offset) {
        // Builds a new entity through its all-arguments constructor, so the argument order must
        // follow the DriverTaskLocal constructor exactly. offset is the cursor index of local_id:
        // with offset 0, require_id is column 31, and with offset 10 it would be column 41.
        // Nullable columns are checked with isNull first, while NOT NULL columns are read
        // straight.
        DriverTaskLocal entity = new DriverTaskLocal( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localId
            cursor.getLong(offset + 1), // id
            cursor.getLong(offset + 2), // carrierId
            cursor.getLong(offset + 3), // driverId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mainDriverName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mainDriverAccount
            cursor.getLong(offset + 6), // copilotId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // copilotName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // copilotAccount
            cursor.getLong(offset + 9), // vehicleId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // vehicleNumber
            cursor.isNull(offset + 11) ? null : new Date(cursor.getLong(offset + 11)), // startDate
            cursor.isNull(offset + 12) ? null : new Date(cursor.getLong(offset + 12)), // endDate
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // originCode
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // originCity
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // originAddress
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // destinationCode
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // destinationCity
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // destinationAddress
            cursor.getInt(offset + 19), // isStop
            cursor.getDouble(offset + 20), // totalMiles
            cursor.getInt(offset + 21), // transportTimes
            cursor.getDouble(offset + 22), // capacityWeight
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // vehicleType
            cursor.getInt(offset + 24), // outsourcedType
            cursor.isNull(offset + 25) ? null : new Date(cursor.getLong(offset + 25)), // createDate
            cursor.getInt(offset + 26), // state
            cursor.getInt(offset + 27), // isAbnormal
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // userName
            cursor.getInt(offset + 29), // lineLevel
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // deptCode
            cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31), // requireId
            cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32) // bizType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DriverTaskLocal entity, int offset) {
        // Refills an existing entity in place, one setter per column, using the same offsets as
        // the constructor form instead of creating a new object.
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getLong(offset + 1));
        entity.setCarrierId(cursor.getLong(offset + 2));
        entity.setDriverId(cursor.getLong(offset + 3));
        entity.setMainDriverName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMainDriverAccount(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCopilotId(cursor.getLong(offset + 6));
        entity.setCopilotName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCopilotAccount(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setVehicleId(cursor.getLong(offset + 9));
        entity.setVehicleNumber(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // The isNull check keeps a NULL start_date as a null Date instead of building a Date from
        // whatever getLong returns for NULL.
        entity.setStartDate(cursor.isNull(offset + 11) ? null : new Date(cursor.getLong(offset + 11)));
        entity.setEndDate(cursor.isNull(offset + 12) ? null : new Date(cursor.getLong(offset + 12)));
        entity.setOriginCode(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setOriginCity(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setOriginAddress(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDestinationCode(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setDestinationCity(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setDestinationAddress(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setIsStop(cursor.getInt(offset + 19));
        entity.setTotalMiles(cursor.getDouble(offset + 20));
        entity.setTransportTimes(cursor.getInt(offset + 21));
        entity.setCapacityWeight(cursor.getDouble(offset + 22));
        entity.setVehicleType(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setOutsourcedType(cursor.getInt(offset + 24));
        entity.setCreateDate(cursor.isNull(offset + 25) ? null : new Date(cursor.getLong(offset + 25)));
        entity.setState(cursor.getInt(offset + 26));
        entity.setIsAbnormal(cursor.getInt(offset + 27));
        entity.setUserName(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setLineLevel(cursor.getInt(offset + 29));
        entity.setDeptCode(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        // Like local_id, require_id and biz_type are numeric columns read with an isNull check, so
        // SQL NULL stays Java null in the wrapper fields.
        entity.setRequireId(cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31));
        entity.setBizType(cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DriverTaskLocal entity, long rowId) {
        // After an insert, the row id SQLite returns is copied into localId. Because local_id is
        // the INTEGER PRIMARY KEY, it holds that same value, so the entity now points at its row
        // for later update or delete.
        entity.setLocalId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DriverTaskLocal entity) {
        // A null entity yields a null key rather than an exception, unlike hasKey below.
        if(entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DriverTaskLocal entity) {
        // The entity must be non-null, since it is dereferenced directly. A false result means
        // localId is still null, so the entity has no row id yet.
        return entity.getLocalId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
