/*
 * Keeps one ad database per file name and hands out its session. getDaoManger caches managers in a
 * static map. On first use getDaoSession opens the file through AdvOpenHelper and builds the
 * master and the session. closeDataBase closes the helper and drops both, so the next
 * getDaoSession reopens the file. Only the session and close methods are synchronized, and they
 * lock on the manager.
 */
package app.advert.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.blankj.utilcode.util.Utils;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.HashMap;
import java.util.Map;

import androidx.annotation.NonNull;

public class DaoManager {

    /**
     * One manager per database name; entries are added and never removed.
     */
    public static Map<String, DaoManager> daoManagers = new HashMap<>();
    public static final String LOG_TAG = "greenDAO";
    public String dbName;
    public static String DEFAULT_DB_NAME = "app_default.db";
    public AdvDaoMaster.OpenHelper openHelper;
    public Context context;
    public AdvDaoMaster daoMaster;
    public AdvDaoSession daoSession;

    public DaoManager(Context context, String dbName) {
        this.context = context;
        this.dbName = dbName;
    }

    @NonNull
    public static DaoManager getDaoManger(@NonNull String dbName){
        DaoManager daoManager = daoManagers.get(dbName);
        if(daoManager == null){
            // Uses the application context, so the manager does not hold on to an activity.
            daoManager = new DaoManager(Utils.getApp(),dbName);
            daoManagers.put(dbName,daoManager);
        }
        return daoManager;
    }

    public void setDebug(boolean debug) {
        // Both flags are static on QueryBuilder, so this switches SQL logging for every greenDAO
        // query in the process, not just this database.
        QueryBuilder.LOG_SQL = debug;
        QueryBuilder.LOG_VALUES = debug;
    }

    private void clearSession() {
        if (daoSession != null) {
            daoSession.clear();
            daoSession = null;
        }
    }

    private void closeHelper() {
        if (openHelper != null) {
            openHelper.close();
            openHelper = null;
        }
    }

    //初始化 DaoMaster
    private AdvDaoMaster getDaoMaster() {
        if (daoMaster == null) {
            // getWritableDb on this helper creates the file or runs onCreate or onUpgrade the
            // first time it is called.
            openHelper = new AdvOpenHelper(context, dbName, null);
            //获得数据库写入权限
            daoMaster = new AdvDaoMaster(openHelper.getWritableDb());

        }
        return daoMaster;
    }

    //关闭数据库
    public synchronized void closeDataBase() {
        // The helper is closed before the session's cache is cleared; neither step needs the other
        // to have run.
        closeHelper();
        clearSession();
        // the master holds the closed database: the next session opens a new one
        daoMaster = null;
    }

    //初始化 DaoSession
    public synchronized AdvDaoSession getDaoSession() {
        if (daoSession == null) {
            daoSession = getDaoMaster().newSession();
        }
        return daoSession;
    }

    public class AdvOpenHelper extends AdvDaoMaster.OpenHelper {
        public AdvOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        //    更新数据库
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i(LOG_TAG, "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // The tables are dropped and recreated only when the new version is higher, and the
            // stored configs go with them.
            if (newVersion > oldVersion) {
                AdvDaoMaster.dropAllTables(db, true);
                onCreate(db);
                Log.e("greenDao", "删除旧的数据库，从新创建. oldVersion:" + oldVersion + "  newVersion:" + newVersion);
            }
        }

        @Override
        public void onCreate(Database db) {
            // true adds IF NOT EXISTS, so calling this on a database that already has the table
            // changes nothing.
            AdvDaoMaster.createAllTables(db, true);
        }
    }


}
