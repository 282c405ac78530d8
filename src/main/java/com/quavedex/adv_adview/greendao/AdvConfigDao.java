/*
 * Maps AdvConfig entities to rows of the SQLite table "AdvConfig" through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, the two bindValues overloads copy an entity's
 * fields into statement parameters 1 to 7, and the two readEntity overloads build or refill an
 * entity from cursor columns starting at a given offset. The column order is shared by the
 * Properties ordinals, the CREATE TABLE column list, the bind indices (ordinal + 1) and the cursor
 * offsets, so adding or moving a column means changing all four together. The entity has no key
 * (Void), so every key method reports none, and the channel list is stored as one TEXT column
 * through channelPropertyConverter.
 */
package com.quavedex.adv_adview.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cylevel.hongsdk.bean.AdvConfig;

import app.advert.dao.AdvDaoSession;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AdvConfig".
*/
public class AdvConfigDao extends AbstractDao<AdvConfig, Void> {

    /**
     * Must match the quoted table name used in the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "AdvConfig";

    /**
     * Properties of entity AdvConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column's position, which is the cursor offset and the bind
         * index minus one; false marks the column as not the primary key; the last argument is the
         * SQL column name.
         */
        public final static Property ObjectKeyID = new Property(0, String.class, "objectKeyID", false, "OBJECT_KEY_ID");
        public final static Property Appid = new Property(1, String.class, "appid", false, "APPID");
        public final static Property Posid = new Property(2, String.class, "posid", false, "POSID");
        public final static Property Location = new Property(3, String.class, "location", false, "LOCATION");
        public final static Property PackageName = new Property(4, String.class, "packageName", false, "PACKAGE_NAME");
        /**
         * Enable is a primitive boolean, so its column is NOT NULL and holds 1 or 0.
         */
        public final static Property Enable = new Property(5, boolean.class, "enable", false, "ENABLE");
        public final static Property Channels = new Property(6, String.class, "channels", false, "CHANNELS");
    }

    /**
     * One converter instance is shared by the bind and read methods; it turns the List of
     * AdvConfig.Channel into a single string and back, in a format defined by AdvConfig.
     */
    public final AdvConfig.ChannelPropertyConverter channelPropertyConverter = new AdvConfig.ChannelPropertyConverter();

    public AdvConfigDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This variant attaches the DAO to an AdvDaoSession.
     */
    public AdvConfigDao(DaoConfig config, AdvDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "AdvConfig"
        // (...), so calling it again on an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is declared PRIMARY KEY, and ENABLE is the only NOT NULL column.
        db.execSQL("CREATE TABLE " + constraint + "\"AdvConfig\" (" + //
                "\"OBJECT_KEY_ID\" TEXT," + // 0: objectKeyID
                "\"APPID\" TEXT," + // 1: appid
                "\"POSID\" TEXT," + // 2: posid
                "\"LOCATION\" TEXT," + // 3: location
                "\"PACKAGE_NAME\" TEXT," + // 4: packageName
                "\"ENABLE\" INTEGER NOT NULL ," + // 5: enable
                "\"CHANNELS\" TEXT);"); // 6: channels
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AdvConfig\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, AdvConfig entity) {
        // Null fields are skipped rather than bound, so clearing first is what leaves those
        // parameters NULL; without it a reused statement would keep the previous entity's value at
        // that index.
        stmt.clearBindings();
 
        String objectKeyID = entity.getObjectKeyID();
        if (objectKeyID != null) {
            stmt.bindString(1, objectKeyID);
        }
 
        String appid = entity.getAppid();
        if (appid != null) {
            stmt.bindString(2, appid);
        }
 
        String posid = entity.getPosid();
        if (posid != null) {
            stmt.bindString(3, posid);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(4, location);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(5, packageName);
        }
        // Always bound because the field is primitive: true becomes 1, false becomes 0.
        stmt.bindLong(6, entity.getEnable() ? 1L: 0L);
 
        List<AdvConfig.Channel> channels = entity.getChannels();
        if (channels != null) {
            // A null list leaves the parameter NULL, while an empty list still goes through the
            // converter and is stored as whatever string it produces.
            stmt.bindString(7, channelPropertyConverter.convertToDatabaseValue(channels));
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, AdvConfig entity) {
        // Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement; the
        // two must stay in step.
        stmt.clearBindings();
 
        String objectKeyID = entity.getObjectKeyID();
        if (objectKeyID != null) {
            stmt.bindString(1, objectKeyID);
        }
 
        String appid = entity.getAppid();
        if (appid != null) {
            stmt.bindString(2, appid);
        }
 
        String posid = entity.getPosid();
        if (posid != null) {
            stmt.bindString(3, posid);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(4, location);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(5, packageName);
        }
        stmt.bindLong(6, entity.getEnable() ? 1L: 0L);
 
        List<AdvConfig.Channel> channels = entity.getChannels();
        if (channels != null) {
            stmt.bindString(7, channelPropertyConverter.convertToDatabaseValue(channels));
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so there is nothing to read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public AdvConfig readEntity(Cursor cursor, int offset) {
        // offset is the index of the first AdvConfig column in the cursor: 0 for a plain table
        // query, while with offset 3 appid would be read from column 4. The constructor arguments
        // must follow the column order.
        AdvConfig entity = new AdvConfig( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // objectKeyID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // appid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // posid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // location
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // packageName
            cursor.getShort(offset + 5) != 0, // enable
            cursor.isNull(offset + 6) ? null : channelPropertyConverter.convertToEntityProperty(cursor.getString(offset + 6)) // channels
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AdvConfig entity, int offset) {
        // Refills an existing entity in place, with the same null handling as the constructor
        // path.
        entity.setObjectKeyID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAppid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPosid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLocation(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPackageName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEnable(cursor.getShort(offset + 5) != 0);
        entity.setChannels(cursor.isNull(offset + 6) ? null : channelPropertyConverter.convertToEntityProperty(cursor.getString(offset + 6)));
     }
    
    /** @inheritdoc */
    @Override
    public final Void updateKeyAfterInsert(AdvConfig entity, long rowId) {
        // There is no key to write back, so rowId is ignored.
        return null;
    }

    /** @inheritdoc */
    @Override
    public Void getKey(AdvConfig entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(AdvConfig entity) {
        // Always false, so no entity ever counts as having a key.
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Entities of this DAO may be updated.
        return true;
    }
    
}
