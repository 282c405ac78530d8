/*
 * Hands out one greenDAO manager per database file name and opens that file lazily, through a
 * helper whose upgrade keeps existing rows. getDaoManger caches managers by name. getDaoSession
 * opens the helper and master on first use and then returns the same session. closeDataBase closes
 * the helper, clears the session's caches and drops the master, so the next getDaoSession call
 * reopens the file. On upgrade the helper migrates four tables, then sets their level column from
 * the file name.
 */
package com.privovel.yoga.greendao;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.blankj.utilcode.util.Utils;
import app.common2.AppLogger;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

public class DaoManager {
    private static final String TAG = "greenDAO";
    /**
     * Keyed by file name. Entries are never removed, so each manager lives as long as the process.
     */
    private static Map<String, DaoManager> instances = new HashMap<>();

    /**
     * Also read by MyOpenHelper.onUpgrade to choose the level value.
     */
    private String DB_NAME;
    private DaoMaster.OpenHelper mHelper;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;

    private Context context;
    private static String DB_NAME_TAG = "yoga_01.db";

    public DaoManager(Context context, String dbName) {
        this.context = context;
        DB_NAME = dbName;
    }

    public static DaoManager getInstance(YogaLevel level) {
        return getDaoManger(level.getDbName());
    }
    public static DaoManager getMealDaoManger() {
        return getDaoManger("yoga_meal.db");
    }
    /**
     * The same name always returns the same manager, which is built with the application context.
     */
    public static DaoManager getDaoManger(String dbName) {
        DaoManager instance = instances.get(dbName);
        if (instance == null) {
            Application context = Utils.getApp();
            instance = new DaoManager(context, dbName);
            instances.put(dbName, instance);
        }
        return instance;
    }

    /**
     * getWritableDb opens the file here, so the helper's onCreate or onUpgrade runs on the first
     * session request, not when the manager is constructed.
     */
    private DaoMaster getDaoMaster() {
        if (mDaoMaster == null) {
            mHelper = new MyOpenHelper(context, DB_NAME, null);
            mDaoMaster = new DaoMaster(mHelper.getWritableDb());
        }
        return mDaoMaster;
    }


    /**
     * Synchronized so that concurrent first calls build a single master and session for this
     * manager.
     */
    public synchronized DaoSession getDaoSession() {
        if (mDaoSession == null) {
            mDaoSession = getDaoMaster().newSession();
        }
        return mDaoSession;
    }

    /**
     * These are static QueryBuilder flags, so the setting applies to every manager, not just this
     * one.
     */
    public void setDebug(boolean flag) {
        QueryBuilder.LOG_SQL = flag;
        QueryBuilder.LOG_VALUES = flag;
    }

    public synchronized void closeDataBase() {
        closeHelper();
        closeDaoSession();
        // the master holds the closed database: the next session opens a new one
        mDaoMaster = null;
    }

    private void closeDaoSession() {
        if (mDaoSession != null) {
            mDaoSession.clear();
            mDaoSession = null;
        }
    }

    private void closeHelper() {
        if (mHelper != null) {
            mHelper.close();
            mHelper = null;
        }
    }

    /**
     * A non-static inner class, so onUpgrade can read the outer manager's DB_NAME.
     */
    private class MyOpenHelper extends DaoMaster.OpenHelper {

        public MyOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onCreate(Database db) {
            AppLogger.t(TAG).d("onCreate~~~");
            // true adds IF NOT EXISTS, so tables already in the file don't cause an error. The
            // base OpenHelper passes false.
            DaoMaster.createAllTables(db, true);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            //字段合并 为了保证以前的数据不被清掉 一定要做这一步合并
            AppLogger.t(TAG).w("Upgrading schema from version " + oldVersion + " to " + newVersion + " by copy old db.");
            if (oldVersion < newVersion) {
                // newVersion is DaoMaster.SCHEMA_VERSION (6). For example, a file stored at
                // version 5 takes this path. DayDietDao is migrated, but the level update below
                // doesn't touch it.
                MigrationHelper.migrate(db,
                        DayPlanDao.class,
                        ActionConfigDao.class,
                        YogaObjDao.class,
                        DayDietDao.class
                );
                // Maps the file to a level number. For example, LEVEL_02's file gives 2, and any
                // other file, such as yoga_meal.db, keeps 0.
                int level = 0;
                if (DB_NAME.equals(YogaLevel.LEVEL_01.getDbName())) {
                    level = 1;
                } else if (DB_NAME.equals(YogaLevel.LEVEL_02.getDbName())) {
                    level = 2;
                } else if (DB_NAME.equals(YogaLevel.LEVEL_03.getDbName())) {
                    level = 3;
                }

                // 将level 字段置为新数据库该有的值
                ContentValues values = new ContentValues();
                values.put("level", level);
                // One transaction, so the three updates commit together. A failure rolls them back
                // and is logged, and the upgrade goes on.
                try {
                    db.beginTransaction();
                    // No WHERE clause, so every row in the table gets the level. level is an int,
                    // so the concatenation only inserts a number.
                    db.execSQL("UPDATE DayPlan SET level=" + level);
                    db.execSQL("UPDATE ActionConfig SET level=" + level);
                    db.execSQL("UPDATE YogaObj SET level=" + level);
                    db.setTransactionSuccessful();
                } catch (SQLException e) {
                    AppLogger.t(TAG).d("升级失败~~~~" + e.getLocalizedMessage());
                    e.printStackTrace();
                } finally {
                    db.endTransaction();
                }

            }
        }
    }
}
