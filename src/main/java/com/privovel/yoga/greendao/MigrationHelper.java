/*
 * Migrates greenDAO tables in three passes. Each DAO's existing table is renamed to NAME_TEMP, and
 * DaoMaster.createAllTables recreates the tables. Then, for each temp table, the columns present
 * in both the old table and the DAO's current column list are copied into the new table, and the
 * temp table is dropped. Columns only in the new schema get their defaults; columns only in the
 * old table are lost.
 */
package com.privovel.yoga.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Moves each DAO's table to the current schema: the old rows are kept in a temporary table, the
 * tables are created anew, and the columns both versions share are copied back.
 */
public class MigrationHelper {

    @SafeVarargs
    public static void migrate(SQLiteDatabase sqliteDb, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        Database db = new StandardDatabase(sqliteDb);
        List<DaoConfig> configs = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            configs.add(config);
            // Drops a temp table left over from an earlier run, so the rename cannot collide with
            // it.
            db.execSQL("DROP TABLE IF EXISTS " + tempName(config));
            if (tableExists(db, config.tablename)) {
                db.execSQL("ALTER TABLE \"" + config.tablename + "\" RENAME TO " + tempName(config));
            }
        }
        // true means IF NOT EXISTS, so tables of DAOs not passed here are left as they were.
        DaoMaster.createAllTables(db, true);
        for (DaoConfig config : configs) {
            // A DAO whose table did not exist before has nothing to copy.
            if (!tableExists(db, tempName(config))) {
                continue;
            }
            List<String> shared = new ArrayList<>();
            List<String> newColumns = Arrays.asList(config.allColumns);
            // LIMIT 0 returns no rows, only the column names. For example, old columns _id, NAME,
            // AGE against new _id, NAME, TITLE copy _id and NAME.
            try (Cursor c = db.rawQuery("SELECT * FROM " + tempName(config) + " LIMIT 0", null)) {
                for (String column : c.getColumnNames()) {
                    if (newColumns.contains(column)) {
                        shared.add("\"" + column + "\"");
                    }
                }
            }
            if (!shared.isEmpty()) {
                String columns = String.join(",", shared);
                db.execSQL("INSERT INTO \"" + config.tablename + "\" (" + columns + ") SELECT " + columns
                        + " FROM " + tempName(config));
            }
            db.execSQL("DROP TABLE " + tempName(config));
        }
    }

    private static String tempName(DaoConfig config) {
        return config.tablename + "_TEMP";
    }

    private static boolean tableExists(Database db, String table) {
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?",
                new String[]{table})) {
            // A first row means sqlite_master lists a table of that exact name.
            return c.moveToFirst();
        }
    }
}
