/*
 * Maps DriveVehicleDetail objects to rows of the drive_vehicle_detail SQLite table and back, as a
 * greenDAO AbstractDao keyed by a Long id. The Properties ordinals, the column order in
 * createTable, the 1-based bind slots in both bindValues methods and the offset-relative cursor
 * indexes in readKey and both readEntity methods all describe the same 40 columns. Column N
 * therefore sits at ordinal N, cursor index offset+N and bind slot N+1. On insert the base class
 * fills a statement through bindValues and hands the new row id to updateKeyAfterInsert. On load
 * it builds or refills entities through readEntity, while getKey and hasKey report whether an
 * entity already carries an id. Dates are stored as epoch milliseconds, and UploadStatus passes
 * through one shared converter in both directions.
 */
package com.sf.trtms.driver.dao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sf.trtms.driver.dao.converter.UploadStatusConverter;
import com.sf.trtms.driver.model.UploadStatus;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "drive_vehicle_detail".
*/
public class DriveVehicleDetailDao extends AbstractDao<DriveVehicleDetail, Long> {

    /**
     * The table name is also spelled out literally inside the SQL of createTable and dropTable, so
     * renaming the table means changing all three places.
     */
    public static final String TABLENAME = "drive_vehicle_detail";

    /**
     * Properties of entity DriveVehicleDetail, with their column names.
    */
    public static class Properties {
        /**
         * Each Property carries its ordinal, Java type, field name, primary-key flag and column
         * name. Only Id sets the primary-key flag. The ordinal must equal the column's position in
         * createTable, because the cursor readers below index columns by that position.
         */
        public final static org.greenrobot.greendao.Property Id = new org.greenrobot.greendao.Property(0, Long.class, "id", true, "_id");
        /**
         * Primitive types such as long here pair with NOT NULL columns, while wrapper types like
         * Long, Integer, String and Date pair with columns that may hold NULL.
         */
        public final static org.greenrobot.greendao.Property TaskId = new org.greenrobot.greendao.Property(1, long.class, "taskId", false, "task_id");
        public final static org.greenrobot.greendao.Property Username = new org.greenrobot.greendao.Property(2, String.class, "username", false, "user_name");
        public final static org.greenrobot.greendao.Property VehicleCode = new org.greenrobot.greendao.Property(3, String.class, "vehicleCode", false, "vehicle_code");
        public final static org.greenrobot.greendao.Property StartMileage = new org.greenrobot.greendao.Property(4, int.class, "startMileage", false, "start_mileage");
        public final static org.greenrobot.greendao.Property EndMileage = new org.greenrobot.greendao.Property(5, int.class, "endMileage", false, "end_mileage");
        /**
         * Weather is the only Integer among the numeric fields, so unlike its int neighbours it
         * can round-trip a NULL instead of collapsing to 0.
         */
        public final static org.greenrobot.greendao.Property Weather = new org.greenrobot.greendao.Property(6, Integer.class, "weather", false, "weather");
        public final static org.greenrobot.greendao.Property MaxMileage = new org.greenrobot.greendao.Property(7, int.class, "maxMileage", false, "max_mileage");
        public final static org.greenrobot.greendao.Property FuelChargingMileage = new org.greenrobot.greendao.Property(8, int.class, "fuelChargingMileage", false, "fuel_charging_mileage");
        /**
         * The money-related values are REAL columns read back with getDouble, so they keep double
         * precision rather than fixed decimal places.
         */
        public final static org.greenrobot.greendao.Property UnitPrice = new org.greenrobot.greendao.Property(9, double.class, "unitPrice", false, "unit_price");
        public final static org.greenrobot.greendao.Property LitersNumber = new org.greenrobot.greendao.Property(10, double.class, "litersNumber", false, "liters_number");
        public final static org.greenrobot.greendao.Property TotalAmount = new org.greenrobot.greendao.Property(11, double.class, "totalAmount", false, "total_amount");
        public final static org.greenrobot.greendao.Property RoadToll = new org.greenrobot.greendao.Property(12, double.class, "roadToll", false, "road_toll");
        public final static org.greenrobot.greendao.Property IsFuelPoint = new org.greenrobot.greendao.Property(13, int.class, "isFuelPoint", false, "is_fuel_point");
        public final static org.greenrobot.greendao.Property IsSf = new org.greenrobot.greendao.Property(14, int.class, "isSf", false, "is_sf");
        public final static org.greenrobot.greendao.Property OperationType = new org.greenrobot.greendao.Property(15, int.class, "operationType", false, "operation_type");
        /**
         * Date-typed properties are stored in INTEGER columns as epoch milliseconds, not as text.
         */
        public final static org.greenrobot.greendao.Property OperationTime = new org.greenrobot.greendao.Property(16, Date.class, "operationTime", false, "operation_time");
        public final static org.greenrobot.greendao.Property RelativeId = new org.greenrobot.greendao.Property(17, String.class, "relativeId", false, "relative_id");
        public final static org.greenrobot.greendao.Property TaskSerial = new org.greenrobot.greendao.Property(18, String.class, "taskSerial", false, "task_serial");
        public final static org.greenrobot.greendao.Property IsChanged = new org.greenrobot.greendao.Property(19, int.class, "isChanged", false, "is_changed");
        public final static org.greenrobot.greendao.Property NextStartTime = new org.greenrobot.greendao.Property(20, Date.class, "nextStartTime", false, "next_start_time");
        public final static org.greenrobot.greendao.Property ActualMiles = new org.greenrobot.greendao.Property(21, long.class, "actualMiles", false, "actual_miles");
        public final static org.greenrobot.greendao.Property Remark = new org.greenrobot.greendao.Property(22, String.class, "remark", false, "remark");
        public final static org.greenrobot.greendao.Property AppVersion = new org.greenrobot.greendao.Property(23, String.class, "appVersion", false, "app_version");
        public final static org.greenrobot.greendao.Property TaskOperateType = new org.greenrobot.greendao.Property(24, int.class, "taskOperateType", false, "task_operate_type");
        public final static org.greenrobot.greendao.Property VehicleSerial = new org.greenrobot.greendao.Property(25, String.class, "vehicleSerial", false, "vehicle_serial");
        /**
         * The Java name and the column name differ here, as they also do for startTime and
         * endTime. Query builders that use these constants get the right column, but hand-written
         * SQL must use department_code, start_tm and end_tm.
         */
        public final static org.greenrobot.greendao.Property DeptCode = new org.greenrobot.greendao.Property(26, String.class, "deptCode", false, "department_code");
        public final static org.greenrobot.greendao.Property BillNumber = new org.greenrobot.greendao.Property(27, String.class, "billNumber", false, "bill_number");
        public final static org.greenrobot.greendao.Property Serial = new org.greenrobot.greendao.Property(28, String.class, "serial", false, "serial");
        public final static org.greenrobot.greendao.Property StartPlace = new org.greenrobot.greendao.Property(29, String.class, "startPlace", false, "start_place");
        /**
         * StartTime and EndTime are Long rather than Date, so they are stored and read back as raw
         * numbers with no conversion.
         */
        public final static org.greenrobot.greendao.Property StartTime = new org.greenrobot.greendao.Property(30, Long.class, "startTime", false, "start_tm");
        public final static org.greenrobot.greendao.Property StartLongitude = new org.greenrobot.greendao.Property(31, double.class, "startLongitude", false, "start_longitude");
        public final static org.greenrobot.greendao.Property StartLatitude = new org.greenrobot.greendao.Property(32, double.class, "startLatitude", false, "start_latitude");
        public final static org.greenrobot.greendao.Property EndPlace = new org.greenrobot.greendao.Property(33, String.class, "endPlace", false, "end_place");
        public final static org.greenrobot.greendao.Property EndLongitude = new org.greenrobot.greendao.Property(34, double.class, "endLongitude", false, "end_longitude");
        public final static org.greenrobot.greendao.Property EndLatitude = new org.greenrobot.greendao.Property(35, double.class, "endLatitude", false, "end_latitude");
        public final static org.greenrobot.greendao.Property EndTime = new org.greenrobot.greendao.Property(36, Long.class, "endTime", false, "end_tm");
        public final static org.greenrobot.greendao.Property OldFlg = new org.greenrobot.greendao.Property(37, int.class, "oldFlg", false, "old_flg");
        /**
         * This column name keeps camelCase, unlike the snake_case columns above. The stored
         * INTEGER is whatever UploadStatusConverter produces, not the enum object itself.
         */
        public final static org.greenrobot.greendao.Property UploadStatus = new org.greenrobot.greendao.Property(38, Integer.class, "uploadStatus", false, "uploadStatus");
        /**
         * This is the last of the 40 properties. A new column needs a new ordinal here plus
         * matching changes in createTable, both bindValues methods and both readEntity methods.
         */
        public final static org.greenrobot.greendao.Property MoneyType = new org.greenrobot.greendao.Property(39, int.class, "moneyType", false, "moneyType");
    }

    /**
     * One converter instance serves both directions: bindValues turns an UploadStatus into an
     * Integer, and the readEntity methods turn the stored Integer back into a status.
     */
    private final UploadStatusConverter uploadStatusConverter = new UploadStatusConverter();

    /**
     * The DaoConfig gives the base class its table metadata and database; this form has no owning
     * session.
     */
    public DriveVehicleDetailDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    /**
     * This variant also passes the DaoSession that owns this DAO on to the base class.
     */
    public DriveVehicleDetailDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table changes nothing. With false, SQLite reports an
        // error if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, which SQLite treats as the rowid, so inserting NULL
        // there makes SQLite choose the id. NOT NULL appears on exactly the columns backed by
        // primitive Java fields.
        db.execSQL("CREATE TABLE " + constraint + "\"drive_vehicle_detail\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"task_id\" INTEGER NOT NULL ," + // 1: taskId
                "\"user_name\" TEXT," + // 2: username
                "\"vehicle_code\" TEXT," + // 3: vehicleCode
                "\"start_mileage\" INTEGER NOT NULL ," + // 4: startMileage
                "\"end_mileage\" INTEGER NOT NULL ," + // 5: endMileage
                "\"weather\" INTEGER," + // 6: weather
                "\"max_mileage\" INTEGER NOT NULL ," + // 7: maxMileage
                "\"fuel_charging_mileage\" INTEGER NOT NULL ," + // 8: fuelChargingMileage
                "\"unit_price\" REAL NOT NULL ," + // 9: unitPrice
                "\"liters_number\" REAL NOT NULL ," + // 10: litersNumber
                "\"total_amount\" REAL NOT NULL ," + // 11: totalAmount
                "\"road_toll\" REAL NOT NULL ," + // 12: roadToll
                "\"is_fuel_point\" INTEGER NOT NULL ," + // 13: isFuelPoint
                "\"is_sf\" INTEGER NOT NULL ," + // 14: isSf
                "\"operation_type\" INTEGER NOT NULL ," + // 15: operationType
                "\"operation_time\" INTEGER," + // 16: operationTime
                "\"relative_id\" TEXT," + // 17: relativeId
                "\"task_serial\" TEXT," + // 18: taskSerial
                "\"is_changed\" INTEGER NOT NULL ," + // 19: isChanged
                "\"next_start_time\" INTEGER," + // 20: nextStartTime
                "\"actual_miles\" INTEGER NOT NULL ," + // 21: actualMiles
                "\"remark\" TEXT," + // 22: remark
                "\"app_version\" TEXT," + // 23: appVersion
                "\"task_operate_type\" INTEGER NOT NULL ," + // 24: taskOperateType
                "\"vehicle_serial\" TEXT," + // 25: vehicleSerial
                "\"department_code\" TEXT," + // 26: deptCode
                "\"bill_number\" TEXT," + // 27: billNumber
                "\"serial\" TEXT," + // 28: serial
                "\"start_place\" TEXT," + // 29: startPlace
                "\"start_tm\" INTEGER," + // 30: startTime
                "\"start_longitude\" REAL NOT NULL ," + // 31: startLongitude
                "\"start_latitude\" REAL NOT NULL ," + // 32: startLatitude
                "\"end_place\" TEXT," + // 33: endPlace
                "\"end_longitude\" REAL NOT NULL ," + // 34: endLongitude
                "\"end_latitude\" REAL NOT NULL ," + // 35: endLatitude
                "\"end_tm\" INTEGER," + // 36: endTime
                "\"old_flg\" INTEGER NOT NULL ," + // 37: oldFlg
                "\"uploadStatus\" INTEGER," + // 38: uploadStatus
                "\"moneyType\" INTEGER NOT NULL );"); // 39: moneyType
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists true this builds DROP TABLE IF EXISTS "drive_vehicle_detail", which is
        // harmless when the table is absent. With false, dropping a missing table makes SQLite
        // report an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"drive_vehicle_detail\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity using bind slots 1 to 40. Each slot is
     * the column ordinal plus one, because SQLite parameters are 1-based.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DriveVehicleDetail entity) {
        // The same statement can be reused for many entities. Clearing first turns every slot
        // skipped below into NULL, so a null field never inherits the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves slot 1 NULL, so on insert SQLite assigns a new rowid, which
        // updateKeyAfterInsert then copies back onto the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive getters are bound without a null check, matching their NOT NULL columns; int
        // values widen to long for bindLong.
        stmt.bindLong(2, entity.getTaskId());
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }
 
        String vehicleCode = entity.getVehicleCode();
        if (vehicleCode != null) {
            stmt.bindString(4, vehicleCode);
        }
        stmt.bindLong(5, entity.getStartMileage());
        stmt.bindLong(6, entity.getEndMileage());
 
        Integer weather = entity.getWeather();
        if (weather != null) {
            stmt.bindLong(7, weather);
        }
        stmt.bindLong(8, entity.getMaxMileage());
        stmt.bindLong(9, entity.getFuelChargingMileage());
        stmt.bindDouble(10, entity.getUnitPrice());
        stmt.bindDouble(11, entity.getLitersNumber());
        stmt.bindDouble(12, entity.getTotalAmount());
        stmt.bindDouble(13, entity.getRoadToll());
        stmt.bindLong(14, entity.getIsFuelPoint());
        stmt.bindLong(15, entity.getIsSf());
        stmt.bindLong(16, entity.getOperationType());
 
        // The date is stored as milliseconds since the epoch, and readEntity rebuilds it with new
        // Date(millis). A Date of 1000 ms is written as 1000 and read back as an equal Date.
        java.util.Date operationTime = entity.getOperationTime();
        if (operationTime != null) {
            stmt.bindLong(17, operationTime.getTime());
        }
 
        String relativeId = entity.getRelativeId();
        if (relativeId != null) {
            stmt.bindString(18, relativeId);
        }
 
        String taskSerial = entity.getTaskSerial();
        if (taskSerial != null) {
            stmt.bindString(19, taskSerial);
        }
        stmt.bindLong(20, entity.getIsChanged());
 
        Date nextStartTime = entity.getNextStartTime();
        if (nextStartTime != null) {
            stmt.bindLong(21, nextStartTime.getTime());
        }
        stmt.bindLong(22, entity.getActualMiles());
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(23, remark);
        }
 
        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(24, appVersion);
        }
        stmt.bindLong(25, entity.getTaskOperateType());
 
        String vehicleSerial = entity.getVehicleSerial();
        if (vehicleSerial != null) {
            stmt.bindString(26, vehicleSerial);
        }
 
        String deptCode = entity.getDeptCode();
        if (deptCode != null) {
            stmt.bindString(27, deptCode);
        }
 
        String billNumber = entity.getBillNumber();
        if (billNumber != null) {
            stmt.bindString(28, billNumber);
        }
 
        String serial = entity.getSerial();
        if (serial != null) {
            stmt.bindString(29, serial);
        }
 
        String startPlace = entity.getStartPlace();
        if (startPlace != null) {
            stmt.bindString(30, startPlace);
        }
 
        // startTime is already a Long, so it is bound as is; a null value leaves start_tm NULL.
        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(31, startTime);
        }
        stmt.bindDouble(32, entity.getStartLongitude());
        stmt.bindDouble(33, entity.getStartLatitude());
 
        String endPlace = entity.getEndPlace();
        if (endPlace != null) {
            stmt.bindString(34, endPlace);
        }
        stmt.bindDouble(35, entity.getEndLongitude());
        stmt.bindDouble(36, entity.getEndLatitude());
 
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(37, endTime);
        }
        stmt.bindLong(38, entity.getOldFlg());
 
        // The converter's Integer result is unboxed to an int for slot 39. A null status skips the
        // converter entirely and leaves the uploadStatus column NULL.
        UploadStatus uploadStatus = entity.getUploadStatus();
        if (uploadStatus != null) {
            stmt.bindLong(39, uploadStatusConverter.convertToDatabaseValue(uploadStatus).intValue());
        }
        // Slot 40 (moneyType) closes the list. Any slot that is added or moved must shift the same
        // way here and in the other bindValues method.
        stmt.bindLong(40, entity.getMoneyType());
    }

    /**
     * Performs the same binding as the DatabaseStatement version, but for Android's
     * SQLiteStatement. Both bodies must stay identical in slot order and null handling, or stored
     * rows would differ depending on which statement type is used.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DriveVehicleDetail entity) {
        // Clearing here likewise stops values from a previous entity surviving in slots that a
        // null field leaves unbound.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTaskId());
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }
 
        String vehicleCode = entity.getVehicleCode();
        if (vehicleCode != null) {
            stmt.bindString(4, vehicleCode);
        }
        stmt.bindLong(5, entity.getStartMileage());
        stmt.bindLong(6, entity.getEndMileage());
 
        Integer weather = entity.getWeather();
        if (weather != null) {
            stmt.bindLong(7, weather);
        }
        stmt.bindLong(8, entity.getMaxMileage());
        stmt.bindLong(9, entity.getFuelChargingMileage());
        stmt.bindDouble(10, entity.getUnitPrice());
        stmt.bindDouble(11, entity.getLitersNumber());
        stmt.bindDouble(12, entity.getTotalAmount());
        stmt.bindDouble(13, entity.getRoadToll());
        stmt.bindLong(14, entity.getIsFuelPoint());
        stmt.bindLong(15, entity.getIsSf());
        stmt.bindLong(16, entity.getOperationType());
 
        java.util.Date operationTime = entity.getOperationTime();
        if (operationTime != null) {
            stmt.bindLong(17, operationTime.getTime());
        }
 
        String relativeId = entity.getRelativeId();
        if (relativeId != null) {
            stmt.bindString(18, relativeId);
        }
 
        String taskSerial = entity.getTaskSerial();
        if (taskSerial != null) {
            stmt.bindString(19, taskSerial);
        }
        stmt.bindLong(20, entity.getIsChanged());
 
        Date nextStartTime = entity.getNextStartTime();
        if (nextStartTime != null) {
            stmt.bindLong(21, nextStartTime.getTime());
        }
        stmt.bindLong(22, entity.getActualMiles());
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(23, remark);
        }
 
        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(24, appVersion);
        }
        stmt.bindLong(25, entity.getTaskOperateType());
 
        String vehicleSerial = entity.getVehicleSerial();
        if (vehicleSerial != null) {
            stmt.bindString(26, vehicleSerial);
        }
 
        String deptCode = entity.getDeptCode();
        if (deptCode != null) {
            stmt.bindString(27, deptCode);
        }
 
        String billNumber = entity.getBillNumber();
        if (billNumber != null) {
            stmt.bindString(28, billNumber);
        }
 
        String serial = entity.getSerial();
        if (serial != null) {
            stmt.bindString(29, serial);
        }
 
        String startPlace = entity.getStartPlace();
        if (startPlace != null) {
            stmt.bindString(30, startPlace);
        }
 
        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(31, startTime);
        }
        stmt.bindDouble(32, entity.getStartLongitude());
        stmt.bindDouble(33, entity.getStartLatitude());
 
        String endPlace = entity.getEndPlace();
        if (endPlace != null) {
            stmt.bindString(34, endPlace);
        }
        stmt.bindDouble(35, entity.getEndLongitude());
        stmt.bindDouble(36, entity.getEndLatitude());
 
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(37, endTime);
        }
        stmt.bindLong(38, entity.getOldFlg());
 
        UploadStatus uploadStatus = entity.getUploadStatus();
        if (uploadStatus != null) {
            stmt.bindLong(39, uploadStatusConverter.convertToDatabaseValue(uploadStatus).intValue());
        }
        stmt.bindLong(40, entity.getMoneyType());
    }

    /**
     * Reads only the primary key from column offset+0. It returns null when _id is NULL, rather
     * than the 0 that getLong would give.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from one cursor row, reading column offset+N for property ordinal N. The
     * offset lets this entity's columns start later in a wider row. With offset 0, _id is read at
     * index 0 and moneyType at index 39.
     */
    @Override
    public DriveVehicleDetail readEntity(Cursor cursor, int offset) {
        // Arguments are positional, so their order must follow the DriveVehicleDetail
        // constructor's parameters. Nullable columns go through isNull checks, so NULL becomes
        // null instead of 0 or an epoch Date; NOT NULL columns are read directly.
        DriveVehicleDetail entity = new DriveVehicleDetail(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // taskId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // username
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // vehicleCode
            cursor.getInt(offset + 4), // startMileage
            cursor.getInt(offset + 5), // endMileage
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // weather
            cursor.getInt(offset + 7), // maxMileage
            cursor.getInt(offset + 8), // fuelChargingMileage
            cursor.getDouble(offset + 9), // unitPrice
            cursor.getDouble(offset + 10), // litersNumber
            cursor.getDouble(offset + 11), // totalAmount
            cursor.getDouble(offset + 12), // roadToll
            cursor.getInt(offset + 13), // isFuelPoint
            cursor.getInt(offset + 14), // isSf
            cursor.getInt(offset + 15), // operationType
            cursor.isNull(offset + 16) ? null : new java.util.Date(cursor.getLong(offset + 16)), // operationTime
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // relativeId
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // taskSerial
            cursor.getInt(offset + 19), // isChanged
            cursor.isNull(offset + 20) ? null : new java.util.Date(cursor.getLong(offset + 20)), // nextStartTime
            cursor.getLong(offset + 21), // actualMiles
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // remark
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // appVersion
            cursor.getInt(offset + 24), // taskOperateType
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // vehicleSerial
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // deptCode
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // billNumber
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // serial
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // startPlace
            cursor.isNull(offset + 30) ? null : cursor.getLong(offset + 30), // startTime
            cursor.getDouble(offset + 31), // startLongitude
            cursor.getDouble(offset + 32), // startLatitude
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // endPlace
            cursor.getDouble(offset + 34), // endLongitude
            cursor.getDouble(offset + 35), // endLatitude
            cursor.isNull(offset + 36) ? null : cursor.getLong(offset + 36), // endTime
            cursor.getInt(offset + 37), // oldFlg
            cursor.isNull(offset + 38) ? null : uploadStatusConverter.convertToEntityProperty(Integer.valueOf(cursor.getInt(offset + 38))), // uploadStatus
            cursor.getInt(offset + 39) // moneyType
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row, using the same column indexes and
     * null handling as the constructing readEntity, so the two methods must change together.
     */
    @Override
    public void readEntity(Cursor cursor, DriveVehicleDetail entity, int offset) {
        // A NULL _id sets the id to null, which makes hasKey report no key for this entity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTaskId(cursor.getLong(offset + 1));
        entity.setUsername(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVehicleCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStartMileage(cursor.getInt(offset + 4));
        entity.setEndMileage(cursor.getInt(offset + 5));
        // isNull is checked before getInt because getInt on a NULL column returns 0, which would
        // turn a missing weather value into 0.
        entity.setWeather(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setMaxMileage(cursor.getInt(offset + 7));
        entity.setFuelChargingMileage(cursor.getInt(offset + 8));
        entity.setUnitPrice(cursor.getDouble(offset + 9));
        entity.setLitersNumber(cursor.getDouble(offset + 10));
        entity.setTotalAmount(cursor.getDouble(offset + 11));
        entity.setRoadToll(cursor.getDouble(offset + 12));
        entity.setIsFuelPoint(cursor.getInt(offset + 13));
        entity.setIsSf(cursor.getInt(offset + 14));
        entity.setOperationType(cursor.getInt(offset + 15));
        // A NULL operation_time yields null; otherwise the stored milliseconds become a new Date.
        entity.setOperationTime(cursor.isNull(offset + 16) ? null : new java.util.Date(cursor.getLong(offset + 16)));
        entity.setRelativeId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setTaskSerial(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setIsChanged(cursor.getInt(offset + 19));
        entity.setNextStartTime(cursor.isNull(offset + 20) ? null : new java.util.Date(cursor.getLong(offset + 20)));
        entity.setActualMiles(cursor.getLong(offset + 21));
        entity.setRemark(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setAppVersion(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setTaskOperateType(cursor.getInt(offset + 24));
        entity.setVehicleSerial(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setDeptCode(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setBillNumber(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setSerial(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setStartPlace(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        // start_tm is read as a Long behind its own NULL check, keeping a missing start time
        // distinct from a start time of 0.
        entity.setStartTime(cursor.isNull(offset + 30) ? null : cursor.getLong(offset + 30));
        entity.setStartLongitude(cursor.getDouble(offset + 31));
        entity.setStartLatitude(cursor.getDouble(offset + 32));
        entity.setEndPlace(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setEndLongitude(cursor.getDouble(offset + 34));
        entity.setEndLatitude(cursor.getDouble(offset + 35));
        entity.setEndTime(cursor.isNull(offset + 36) ? null : cursor.getLong(offset + 36));
        entity.setOldFlg(cursor.getInt(offset + 37));
        // The stored int is boxed with Integer.valueOf because the converter works on Integer. A
        // NULL column skips the converter and sets the status to null.
        entity.setUploadStatus(cursor.isNull(offset + 38) ? null : uploadStatusConverter.convertToEntityProperty(Integer.valueOf(cursor.getInt(offset + 38))));
        entity.setMoneyType(cursor.getInt(offset + 39));
     }
    
    /**
     * Receives the row id returned after an insert. Because _id is the rowid alias, that id is the
     * new primary key: an entity inserted with a null id and placed in row 42 ends up with id 42.
     */
    @Override
    protected final Long updateKeyAfterInsert(DriveVehicleDetail entity, long rowId) {
        // Writing the id back lets later updates and deletes of the same object find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for an entity whose id has not been set.
     */
    @Override
    public Long getKey(DriveVehicleDetail entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Returns true only when id is non-null. A freshly built entity with a null id reports no key
     * until an insert or readEntity sets one.
     */
    @Override    
    public boolean hasKey(DriveVehicleDetail entity) {
        return entity.getId() != null;
    }

    /**
     * Always returns true, so the base class treats this entity type as one whose stored rows may
     * be updated.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
