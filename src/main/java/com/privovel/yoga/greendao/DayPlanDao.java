/*
 * Stores DayPlan entities in the DayPlan table with greenDAO, keyed by a Long row id over five
 * columns, with today and level the only nullable ones. The two-argument constructor keeps the
 * DaoSession, and attachEntity passes it to every DayPlan given to it. ActionConfig rows refer to
 * a plan through their plan_id column.
 */
package com.privovel.yoga.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.model.DayPlan;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DayPlanDao extends AbstractDao<DayPlan, Long> {

    /**
     * Must equal the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "DayPlan";


    /**
     * Ordinals 0–4 fix the cursor offset and, plus one, the bind slot of each column.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Progress = new Property(1, float.class, "progress", false, "progress");
        public final static Property Day = new Property(2, int.class, "day", false, "day");
        public final static Property Today = new Property(3, String.class, "today", false, "today");
        public final static Property Level = new Property(4, Integer.class, "level", false, "level");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * and attachEntity passes that null on.
     */
    public DaoSession daoSession;


    public DayPlanDao(DaoConfig config) {
        super(config);
    }

    public DayPlanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Unlike DayDiet, today here is nullable and has no UNIQUE constraint, so several plans
        // may share the same value.
        db.execSQL("CREATE TABLE " + constraint + "\"DayPlan\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"progress\" REAL NOT NULL ," + // 1: progress
                "\"day\" INTEGER NOT NULL ," + // 2: day
                "\"today\" TEXT," + // 3: today
                "\"level\" INTEGER);"); // 4: level
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DayPlan\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, DayPlan entity) {
        // Clearing first makes a null today or level bind as NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 NULL so SQLite assigns the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The float progress is widened to double for the REAL column.
        stmt.bindDouble(2, entity.getProgress());
        stmt.bindLong(3, entity.getDay());

        // today is optional, so it is bound only when set.
        String today = entity.getToday();
        if (today != null) {
            stmt.bindString(4, today);
        }

        // level is optional as well and stays NULL when absent.
        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(5, level);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, DayPlan entity) {
        // Same slot order as the SQLiteStatement overload; both must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindDouble(2, entity.getProgress());
        stmt.bindLong(3, entity.getDay());

        String today = entity.getToday();
        if (today != null) {
            stmt.bindString(4, today);
        }

        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(5, level);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the id at the given offset, null when the column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public DayPlan readEntity(Cursor cursor, int offset) {
        // offset shifts every column: with offset 2, id comes from column 2 and level from column
        // 6.
        DayPlan entity = new DayPlan(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getFloat(offset + 1), // progress
                cursor.getInt(offset + 2), // day
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // today
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // level
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, DayPlan entity, int offset) {
        // Overwrites all five fields of the passed entity from the row at the given offset.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProgress(cursor.getFloat(offset + 1));
        entity.setDay(cursor.getInt(offset + 2));
        entity.setToday(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLevel(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
    }

    /**
     * @inheritdoc
     */
    @Override
    public final Long updateKeyAfterInsert(DayPlan entity, long rowId) {
        // Gives the entity its new row id so a later save updates this row instead of inserting
        // another.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(DayPlan entity) {
        // Returns null for a null entity rather than throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(DayPlan entity) {
        // Throws on a null entity; only a set id counts as having a key.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final void attachEntity(DayPlan entity) {
        // The base class hook runs first, then the entity gets this DAO's stored session, which is
        // null when the one-argument constructor was used.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

}
