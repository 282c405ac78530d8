/*
 * Serves as the greenDAO schema root at version 6: it registers the four DAO classes, creates or
 * drops their tables together, and opens sessions over one Database. Its OpenHelper fixes the
 * version at SCHEMA_VERSION, so Android compares the stored version with 6 to decide between
 * create and upgrade. DevOpenHelper upgrades by dropping and recreating every table, which loses
 * all rows. newSession passes the registered configs to a new DaoSession.
 */
package com.privovel.yoga.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 6): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this sends existing files at a lower version through their helper's upgrade path,
     * such as DaoManager's migrating helper or DevOpenHelper's drop-all.
     */
    public static final int SCHEMA_VERSION = 6;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        ActionConfigDao.createTable(db, ifNotExists);
        DayDietDao.createTable(db, ifNotExists);
        DayPlanDao.createTable(db, ifNotExists);
        YogaObjDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        ActionConfigDao.dropTable(db, ifExists);
        DayDietDao.dropTable(db, ifExists);
        DayPlanDao.dropTable(db, ifExists);
        YogaObjDao.dropTable(db, ifExists);
    }

    /**
     * Opens the file through DevOpenHelper, so a version change wipes its data. The session uses
     * the Session identity scope.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false issues a plain CREATE TABLE, which fails if a table already exists.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops with IF EXISTS and then recreates empty tables at the current schema.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the Android database in greenDAO's StandardDatabase adapter.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each class registered here adds a DaoConfig to daoConfigMap. DaoSession looks all four
        // up and clones them, so an unregistered DAO gives a NullPointerException there.
        registerDaoClass(ActionConfigDao.class);
        registerDaoClass(DayDietDao.class);
        registerDaoClass(DayPlanDao.class);
        registerDaoClass(YogaObjDao.class);
    }
    
    public DaoSession newSession() {
        // Session scope caches entities per session, so repeated loads of the same key within this
        // session return the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
