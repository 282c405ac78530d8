/*
 * Maps AdvConfig objects to rows of the "AdvConfig" SQLite table through greenDAO. The two
 * bindValues overloads write the seven fields into statement parameters 1 to 7, and the two
 * readEntity overloads read them back from cursor columns offset+0 to offset+6. createTable and
 * dropTable manage the schema. The channel list is kept in one TEXT column, converted by the
 * shared channelConverter on every write and read. The entity has no key: getKey, readKey and
 * updateKeyAfterInsert return null and hasKey returns false, so no key is ever read from or
 * written back to an AdvConfig.
 */
package com.cylevel.hongsdk.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cylevel.hongsdk.bean.AdvConfig;

import java.util.List;

import cylevel.hongsdk.greendao.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class AdvConfigDao extends AbstractDao<AdvConfig, Void> {
    public static final String TABLENAME = "AdvConfig";
    /**
     * One converter per DAO instance, shared by both bindValues and both readEntity methods to
     * turn the channel list into the CHANNELS string and back.
     */
    public final AdvConfig.ChannelPropertyConverter channelConverter = new AdvConfig.ChannelPropertyConverter();

    /**
     * Each ordinal (0 to 6) equals the cursor offset that readEntity uses for that column. The
     * bind index is the ordinal plus one, because SQLite statement parameters are 1-based.
     */
    public static class Properties {
        public static final Property ObjectKeyID = new Property(0, String.class, "objectKeyID", false, "OBJECT_KEY_ID");
        public static final Property Appid = new Property(1, String.class, "appid", false, "APPID");
        public static final Property Posid = new Property(2, String.class, "posid", false, "POSID");
        public static final Property Location = new Property(3, String.class, "location", false, "LOCATION");
        public static final Property PackageName = new Property(4, String.class, "packageName", false, "PACKAGE_NAME");
        public static final Property Enable = new Property(5, Boolean.TYPE, "enable", false, "ENABLE");
        public static final Property Channels = new Property(6, String.class, "channels", false, "CHANNELS");
    }

    @Override
    public final void bindValues(DatabaseStatement databaseStatement, AdvConfig advConfig) {
        // The statement is reused across entities and null fields are simply not bound. Clearing
        // first makes a skipped field insert NULL instead of a value left over from the previous
        // entity.
        databaseStatement.clearBindings();
        String objectKeyID = advConfig.getObjectKeyID();
        if (objectKeyID != null) {
            databaseStatement.bindString(1, objectKeyID);
        }
        String appid = advConfig.getAppid();
        if (appid != null) {
            databaseStatement.bindString(2, appid);
        }
        String posid = advConfig.getPosid();
        if (posid != null) {
            databaseStatement.bindString(3, posid);
        }
        String location = advConfig.getLocation();
        if (location != null) {
            databaseStatement.bindString(4, location);
        }
        String packageName = advConfig.getPackageName();
        if (packageName != null) {
            databaseStatement.bindString(5, packageName);
        }
        // Always bound, as 1 or 0, because the ENABLE column is declared NOT NULL.
        databaseStatement.bindLong(6, advConfig.getEnable() ? 1L : 0L);
        List<AdvConfig.Channel> channels = advConfig.getChannels();
        // A null list leaves CHANNELS as NULL. readEntity maps that back to a null list without
        // calling the converter.
        if (channels != null) {
            databaseStatement.bindString(7, this.channelConverter.convertToDatabaseValue(channels));
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for the platform SQLiteStatement. Both must
     * keep the same parameter order as createTable.
     */
    @Override
    public final void bindValues(SQLiteStatement sQLiteStatement, AdvConfig advConfig) {
        sQLiteStatement.clearBindings();
        String objectKeyID = advConfig.getObjectKeyID();
        if (objectKeyID != null) {
            sQLiteStatement.bindString(1, objectKeyID);
        }
        String appid = advConfig.getAppid();
        if (appid != null) {
            sQLiteStatement.bindString(2, appid);
        }
        String posid = advConfig.getPosid();
        if (posid != null) {
            sQLiteStatement.bindString(3, posid);
        }
        String location = advConfig.getLocation();
        if (location != null) {
            sQLiteStatement.bindString(4, location);
        }
        String packageName = advConfig.getPackageName();
        if (packageName != null) {
            sQLiteStatement.bindString(5, packageName);
        }
        sQLiteStatement.bindLong(6, advConfig.getEnable() ? 1L : 0L);
        List<AdvConfig.Channel> channels = advConfig.getChannels();
        if (channels != null) {
            sQLiteStatement.bindString(7, this.channelConverter.convertToDatabaseValue(channels));
        }
    }

    /**
     * The table has no key column, so there is no key to extract.
     */
    @Override
    public Void getKey(AdvConfig advConfig) {
        return null;
    }

    @Override
    public boolean hasKey(AdvConfig advConfig) {
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * When ifNotExists is true, IF NOT EXISTS makes the call do nothing on an existing table
     * instead of failing.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // Column order must match the Properties ordinals and the bind indexes. No column is
        // declared as a primary key.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"AdvConfig\" (\"OBJECT_KEY_ID\" TEXT,\"APPID\" TEXT,\"POSID\" TEXT,\"LOCATION\" TEXT,\"PACKAGE_NAME\" TEXT,\"ENABLE\" INTEGER NOT NULL ,\"CHANNELS\" TEXT);");
    }

    /**
     * When ifExists is true, IF EXISTS makes dropping a missing table a no-op.
     */
    public static void dropTable(Database db, boolean ifExists) {
        StringBuilder sql = new StringBuilder("DROP TABLE ");
        sql.append(ifExists ? "IF EXISTS " : "");
        sql.append("\"AdvConfig\"");
        db.execSQL(sql.toString());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    public AdvConfigDao(DaoConfig daoConfig) {
        super(daoConfig);
    }

    public AdvConfigDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
    }

    @Override
    public final Void updateKeyAfterInsert(AdvConfig advConfig, long rowId) {
        return null;
    }

    /**
     * offset is the index of this entity's first column in the cursor. For example, with offset 3,
     * ENABLE is read from column 8 and CHANNELS from column 9.
     */
    @Override
    public AdvConfig readEntity(Cursor cursor, int offset) {
        boolean enable;
        String channelsValue = null;
        String objectKeyID = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        String appid = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        String posid = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        String location = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        String packageName = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        // Any nonzero stored value, not only 1, yields true.
        if (cursor.getShort(offset + 5) == 0) {
            enable = false;
        } else {
            enable = true;
        }
        if (!cursor.isNull(offset + 6)) {
            channelsValue = cursor.getString(offset + 6);
        }
        // The converter is only called for a non-null string, so a NULL column becomes a null
        // channel list.
        return new AdvConfig(objectKeyID, appid, posid, location, packageName, enable, channelsValue == null ? null : this.channelConverter.convertToEntityProperty(channelsValue));
    }

    /**
     * Overwrites every field of an existing instance using the same column mapping as the overload
     * above. Both must change together if a column is added.
     */
    @Override
    public void readEntity(Cursor cursor, AdvConfig advConfig, int offset) {
        advConfig.setObjectKeyID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        advConfig.setAppid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        advConfig.setPosid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        advConfig.setLocation(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        advConfig.setPackageName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        advConfig.setEnable(cursor.getShort(offset + 5) != 0);
        advConfig.setChannels(cursor.isNull(offset + 6) ? null : this.channelConverter.convertToEntityProperty(cursor.getString(offset + 6)));
    }
}
