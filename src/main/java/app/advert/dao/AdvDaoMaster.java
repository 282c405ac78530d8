/*
 * greenDAO master for the ad schema, which holds only the AdvConfig table. It registers
 * AdvConfigDao under schema version 36, creates or drops that table, and hands out AdvDaoSession
 * objects that share its database and DAO config map. OpenHelper creates the table when a database
 * file is first made. DevOpenHelper also drops and recreates it on any upgrade, losing the stored
 * rows. DaoManager opens the database through its own OpenHelper subclass.
 */
package app.advert.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.quavedex.adv_adview.greendao.AdvConfigDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class AdvDaoMaster extends AbstractDaoMaster {
    /**
     * Raising this number sends existing databases through onUpgrade, which in both helpers here
     * drops and recreates the config table.
     */
    public static final int SCHEMA_VERSION = 36;

    public static void createAllTables(Database db, boolean ifNotExists) {
        AdvConfigDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        AdvConfigDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all table on Upgrade!
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static AdvDaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        AdvDaoMaster daoMaster = new AdvDaoMaster(db);
        return daoMaster.newSession();
    }

    public AdvDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public AdvDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration builds the DAO config in daoConfigMap; each session clones it rather than
        // sharing it.
        registerDaoClass(AdvConfigDao.class);
    }

    @Override
    public AdvDaoSession newSession() {
        // A session-scoped identity scope caches loaded entities, so the same key loaded twice in
        // one session returns the same object.
        return new AdvDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public AdvDaoSession newSession(IdentityScopeType type) {
        return new AdvDaoSession(db, type, daoConfigMap);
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
            // false means a plain CREATE TABLE, which is safe here only because onCreate runs just
            // for a new database file.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! */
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
            // Dropping first is what lets onCreate's plain CREATE TABLE succeed on an existing
            // file.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
