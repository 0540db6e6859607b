/*
 * Maps push message entities to and from the PUSH_MESSAGE SQLite table through greenDAO's
 * AbstractDao, keyed by a Long id stored in the _id column. The Properties ordinals fix one column
 * order shared by createTable, both bindValues overloads and both readEntity overloads. Because
 * _id is declared INTEGER PRIMARY KEY, SQLite can assign it on insert. updateKeyAfterInsert then
 * copies that row id back into the entity, so an entity inserted with a null id comes back keyed.
 */
package com.sf.trtms.driver.dao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "PUSH_MESSAGE".
*/
public class PushMessageDao extends AbstractDao<PushMessage, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "PUSH_MESSAGE";

    /**
     * Properties of entity PushMessage, referencing its column names.
    */
    public static class Properties {
        /**
         * Ordinal n is the cursor offset n and bind position n + 1, so id is offset 0 and bind 1
         * and url is offset 10 and bind 11. Column names here are upper case and must match
         * createTable exactly.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property BizId = new Property(2, Long.class, "bizId", false, "BIZ_ID");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property DeptCode = new Property(4, String.class, "deptCode", false, "DEPT_CODE");
        public final static Property MessageType = new Property(5, int.class, "messageType", false, "MESSAGE_TYPE");
        /**
         * Held as a Java boolean but stored as an INTEGER column containing 1 or 0.
         */
        public final static Property IsRead = new Property(6, boolean.class, "isRead", false, "IS_READ");
        public final static Property CreateTime = new Property(7, Date.class, "createTime", false, "CREATE_TIME");
        public final static Property Title = new Property(8, String.class, "title", false, "TITLE");
        public final static Property Message = new Property(9, String.class, "message", false, "MESSAGE");
        public final static Property Url = new Property(10, String.class, "url", false, "URL");
    }


    public PushMessageDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    /**
     * Both constructors hand the config to AbstractDao; this one also passes the owning
     * DaoSession.
     */
    public PushMessageDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY aliases the SQLite rowid, so a NULL bound there gets a fresh
        // id on insert. Only MESSAGE_TYPE and IS_READ, the two primitive-backed columns, are NOT
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PUSH_MESSAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_NAME\" TEXT," + // 1: userName
                "\"BIZ_ID\" INTEGER," + // 2: bizId
                "\"TYPE\" TEXT," + // 3: type
                "\"DEPT_CODE\" TEXT," + // 4: deptCode
                "\"MESSAGE_TYPE\" INTEGER NOT NULL ," + // 5: messageType
                "\"IS_READ\" INTEGER NOT NULL ," + // 6: isRead
                "\"CREATE_TIME\" INTEGER," + // 7: createTime
                "\"TITLE\" TEXT," + // 8: title
                "\"MESSAGE\" TEXT," + // 9: message
                "\"URL\" TEXT);"); // 10: url
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUSH_MESSAGE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PushMessage entity) {
        // Resets every parameter to NULL, so null fields skipped below do not keep values from a
        // previous row when the statement is reused.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, which lets SQLite pick the row id;
        // updateKeyAfterInsert then stores it on the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        Long bizId = entity.getBizId();
        if (bizId != null) {
            stmt.bindLong(3, bizId);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
 
        String deptCode = entity.getDeptCode();
        if (deptCode != null) {
            stmt.bindString(5, deptCode);
        }
        stmt.bindLong(6, entity.getMessageType());
        // true is written as 1 and false as 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(7, entity.getIsRead() ? 1L: 0L);
 
        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            // Stored as epoch milliseconds via getTime(); a NULL column reads back as a null Date.
            stmt.bindLong(8, createTime.getTime());
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(9, title);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(10, message);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(11, url);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PushMessage entity) {
        // Same order and null handling as the DatabaseStatement overload; keep the two in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        Long bizId = entity.getBizId();
        if (bizId != null) {
            stmt.bindLong(3, bizId);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
 
        String deptCode = entity.getDeptCode();
        if (deptCode != null) {
            stmt.bindString(5, deptCode);
        }
        stmt.bindLong(6, entity.getMessageType());
        stmt.bindLong(7, entity.getIsRead() ? 1L: 0L);
 
        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(8, createTime.getTime());
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(9, title);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(10, message);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(11, url);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id at the row's base offset, returning null when the column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PushMessage readEntity(Cursor cursor, int offset) {
        // Arguments follow the Properties ordinals. isRead is rebuilt as getShort(...) != 0, so a
        // stored 1 gives true and 0 gives false.
        PushMessage entity = new PushMessage(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userName
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // bizId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // deptCode
            cursor.getInt(offset + 5), // messageType
            cursor.getShort(offset + 6) != 0, // isRead
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)), // createTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // title
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // message
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // url
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PushMessage entity, int offset) {
        // Refreshes an existing instance in place with the same offsets and conversions as the
        // constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBizId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDeptCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMessageType(cursor.getInt(offset + 5));
        entity.setIsRead(cursor.getShort(offset + 6) != 0);
        entity.setCreateTime(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        entity.setTitle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMessage(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PushMessage entity, long rowId) {
        // Writes the SQLite row id into the entity, so after insert its id equals the _id column;
        // for example a row id of 42 becomes id 42 and is also returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PushMessage entity) {
        // Returns null for a null entity instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(PushMessage entity) {
        // Dereferences entity, so it requires a non-null argument; an unsaved message with a null
        // id reports false.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that instances of this entity may be updated in place.
        return true;
    }
    
}
