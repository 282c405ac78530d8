/*
 * Stores ActionConfig entities in the ActionConfig table through greenDAO's AbstractDao, keyed by
 * a Long row id. Properties gives the eight columns in a fixed order: bindValues writes them to
 * statement slots 1–8 and readEntity reads them from cursor columns offset+0 to offset+7, so all
 * three must stay in step with createTable. The class also keeps one shared, lazily built query
 * that selects every ActionConfig with a given plan_id, reused for each call.
 */
package com.privovel.yoga.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import app.model.ActionConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class ActionConfigDao extends AbstractDao<ActionConfig, Long> {

    /**
     * Must match the table name written into the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "ActionConfig";

    /**
     * The first Property argument is the column's ordinal, which equals its cursor offset and one
     * less than its bind slot; only Id is marked as the primary key.
     */
    public static class Properties{
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        /**
         * Declared as a Long property, yet the column is NOT NULL and bindValues binds it without
         * a null check.
         */
        public final static Property Plan_id = new Property(1, Long.class, "plan_id", false, "plan_id");
        public final static Property YogaObjID = new Property(2, Long.class, "yogaObjID", false, "yogaObjID");
        public final static Property Calories = new Property(3, int.class, "calories", false, "calories");
        public final static Property Progress = new Property(4, float.class, "progress", false, "progress");
        public final static Property IsCompleted = new Property(5, boolean.class, "isCompleted", false, "isCompleted");
        public final static Property Level = new Property(6, Integer.class, "level", false, "level");
        public final static Property Scale = new Property(7, float.class, "scale", false, "scale");
    }

    /**
     * Shared by every thread; built once on the first call to _queryDayPlan_ActionConfigs and null
     * until then.
     */
    public Query<ActionConfig> dayPlanQuery;

    public ActionConfigDao(DaoConfig config) {
        super(config);
    }

    public ActionConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the SQL starts "CREATE TABLE IF NOT EXISTS"; yogaObjID and level are
     * the only nullable columns besides the key, matching the null checks in bindValues.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ActionConfig\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"plan_id\" INTEGER NOT NULL ," + // 1: plan_id
                "\"yogaObjID\" INTEGER," + // 2: yogaObjID
                "\"calories\" INTEGER NOT NULL ," + // 3: calories
                "\"progress\" REAL NOT NULL ," + // 4: progress
                "\"isCompleted\" INTEGER NOT NULL ," + // 5: isCompleted
                "\"level\" INTEGER," + // 6: level
                "\"scale\" REAL NOT NULL );"); // 7: scale
    }

    /**
     * With ifExists false, dropping a table that does not exist makes SQLite report an error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ActionConfig\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ActionConfig entity) {
        // The statement is reused across entities, so clearing first makes any slot skipped below
        // for a null field bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so SQLite assigns a new row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPlan_id());

        Long yogaObjID = entity.getYogaObjID();
        if (yogaObjID != null) {
            stmt.bindLong(3, yogaObjID);
        }
        stmt.bindLong(4, entity.getCalories());
        stmt.bindDouble(5, entity.getProgress());
        // Booleans are stored as 1 or 0; readEntity turns any nonzero value back into true.
        stmt.bindLong(6, entity.getIsCompleted() ? 1L: 0L);

        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(7, level);
        }
        stmt.bindDouble(8, entity.getScale());
    }

    /**
     * Same binding order as the DatabaseStatement overload; a column change has to be made in
     * both.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, ActionConfig entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPlan_id());

        Long yogaObjID = entity.getYogaObjID();
        if (yogaObjID != null) {
            stmt.bindLong(3, yogaObjID);
        }
        stmt.bindLong(4, entity.getCalories());
        stmt.bindDouble(5, entity.getProgress());
        stmt.bindLong(6, entity.getIsCompleted() ? 1L: 0L);

        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(7, level);
        }
        stmt.bindDouble(8, entity.getScale());
    }

    @Override
    public Long getKey(ActionConfig entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ActionConfig entity) {
        // Unlike getKey, a null entity here throws a NullPointerException.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * offset lets the row start anywhere in a wider cursor: with offset 3, id comes from column 3
     * and scale from column 10. Nullable columns are tested with isNull first; NOT NULL columns
     * are read directly.
     */
    @Override
    public ActionConfig readEntity(Cursor cursor, int offset) {
        ActionConfig entity = new ActionConfig(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // plan_id
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // yogaObjID
                cursor.getInt(offset + 3), // calories
                cursor.getFloat(offset + 4), // progress
                cursor.getShort(offset + 5) != 0, // isCompleted
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // level
                cursor.getFloat(offset + 7) // scale
        );
        return entity;
    }

    /**
     * Overwrites every field of the given entity with the row's values, in the same column order
     * as the constructor form.
     */
    @Override
    public void readEntity(Cursor cursor, ActionConfig entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPlan_id(cursor.getLong(offset + 1));
        entity.setYogaObjID(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCalories(cursor.getInt(offset + 3));
        entity.setProgress(cursor.getFloat(offset + 4));
        entity.setIsCompleted(cursor.getShort(offset + 5) != 0);
        entity.setLevel(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setScale(cursor.getFloat(offset + 7));
    }

    /**
     * Copies the SQLite row id into the entity so hasKey is true after insert.
     */
    @Override
    public final Long updateKeyAfterInsert(ActionConfig entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Reads only the key column, returning null when it is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Returns every ActionConfig whose plan_id equals the argument, in the order the database
     * returns them.
     */
    public List<ActionConfig> _queryDayPlan_ActionConfigs(Long plan_id) {
        // Locking on the DAO means two threads arriving first together still build only one query.
        synchronized (this) {
            if (dayPlanQuery == null) {
                QueryBuilder<ActionConfig> queryBuilder = queryBuilder();
                // The null is only a placeholder for parameter 0, which each call replaces below.
                queryBuilder.where(Properties.Plan_id.eq(null));
                dayPlanQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter here
        // cannot change a query running on another thread.
        Query<ActionConfig> query = dayPlanQuery.forCurrentThread();
        query.setParameter(0, plan_id);
        return query.list();
    }

}
