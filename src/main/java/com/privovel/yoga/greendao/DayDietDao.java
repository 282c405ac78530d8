/*
 * Stores DailyMeal entities in the DayDiet table with greenDAO, keyed by a Long row id. The nine
 * columns keep one order everywhere: Properties ordinals 0–8, bind slots 1–9 and cursor offsets
 * offset+0 to offset+8. The today column is both required and unique, so it acts as a second key
 * beside id, while the breakfast, lunch and dinner texts may be absent and are written and read as
 * NULL.
 */
package com.privovel.yoga.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.model.DailyMeal;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Entity type DailyMeal, primary key type Long.
 */
public class DayDietDao extends AbstractDao<DailyMeal, Long> {


    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "DayDiet";


    /**
     * Ordinal order here is the order used by every bind and read method below.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Day = new Property(1, int.class, "day", false, "day");
        public final static Property Month = new Property(2, int.class, "month", false, "month");
        public final static Property Year = new Property(3, int.class, "year", false, "year");
        /**
         * The column is NOT NULL UNIQUE, so a plain insert of a second row with an equal today
         * fails the constraint.
         */
        public final static Property Today = new Property(4, String.class, "today", false, "today");
        public final static Property Breakfast = new Property(5, String.class, "breakfast", false, "breakfast");
        public final static Property Lunch = new Property(6, String.class, "lunch", false, "lunch");
        public final static Property Dinner = new Property(7, String.class, "dinner", false, "dinner");
        /**
         * Kept as an integer column holding 1 for true and 0 for false.
         */
        public final static Property IsRecommend = new Property(8, boolean.class, "isRecommend", false, "isRecommend");
    }



    public DayDietDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session goes only to the base class; this DAO keeps no field for it.
     */
    public DayDietDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only the three meal columns may be NULL; day, month, year and isRecommend are required,
        // and today is also unique.
        db.execSQL("CREATE TABLE " + constraint + "\"DayDiet\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"day\" INTEGER NOT NULL ," + // 1: day
                "\"month\" INTEGER NOT NULL ," + // 2: month
                "\"year\" INTEGER NOT NULL ," + // 3: year
                "\"today\" TEXT NOT NULL UNIQUE ," + // 4: today
                "\"breakfast\" TEXT," + // 5: breakfast
                "\"lunch\" TEXT," + // 6: lunch
                "\"dinner\" TEXT," + // 7: dinner
                "\"isRecommend\" INTEGER NOT NULL );"); // 8: isRecommend
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DayDiet\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, DailyMeal entity) {
        // Clearing first keeps a null meal from inheriting the previous entity's text in the
        // reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves the slot NULL, so AUTOINCREMENT picks the row id.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDay());
        stmt.bindLong(3, entity.getMonth());
        stmt.bindLong(4, entity.getYear());
        // Bound with no null check, so today must be set before saving; Android's bindString
        // rejects a null value.
        stmt.bindString(5, entity.getToday());

        // Each meal is bound only when present; a null meal stays NULL because of the clear above.
        String breakfast = entity.getBreakfast();
        if (breakfast != null) {
            stmt.bindString(6, breakfast);
        }

        String lunch = entity.getLunch();
        if (lunch != null) {
            stmt.bindString(7, lunch);
        }

        String dinner = entity.getDinner();
        if (dinner != null) {
            stmt.bindString(8, dinner);
        }
        // true is written as 1 and false as 0.
        stmt.bindLong(9, entity.getIsRecommend() ? 1L: 0L);
    }

    /**
     * @inheritdoc
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, DailyMeal entity) {
        // Mirror of the DatabaseStatement overload; both must keep the same slot order.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDay());
        stmt.bindLong(3, entity.getMonth());
        stmt.bindLong(4, entity.getYear());
        stmt.bindString(5, entity.getToday());
 
        String breakfast = entity.getBreakfast();
        if (breakfast != null) {
            stmt.bindString(6, breakfast);
        }
 
        String lunch = entity.getLunch();
        if (lunch != null) {
            stmt.bindString(7, lunch);
        }
 
        String dinner = entity.getDinner();
        if (dinner != null) {
            stmt.bindString(8, dinner);
        }
        stmt.bindLong(9, entity.getIsRecommend() ? 1L: 0L);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the id column is read, returning null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * @inheritdoc
     */
    @Override
    public DailyMeal readEntity(Cursor cursor, int offset) {
        // today is read without an isNull check because the column is NOT NULL; the meals are
        // checked because they may be NULL.
        DailyMeal entity = new DailyMeal(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // day
            cursor.getInt(offset + 2), // month
            cursor.getInt(offset + 3), // year
            cursor.getString(offset + 4), // today
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // breakfast
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // lunch
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // dinner
            cursor.getShort(offset + 8) != 0 // isRecommend
        );
        return entity;
    }
     
    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, DailyMeal entity, int offset) {
        // Refreshes an existing entity in place, setting all nine fields from the row at the given
        // offset.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDay(cursor.getInt(offset + 1));
        entity.setMonth(cursor.getInt(offset + 2));
        entity.setYear(cursor.getInt(offset + 3));
        entity.setToday(cursor.getString(offset + 4));
        entity.setBreakfast(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLunch(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDinner(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Any nonzero stored value reads as true.
        entity.setIsRecommend(cursor.getShort(offset + 8) != 0);
     }
    
    /**
     * @inheritdoc
     */
    @Override
    public final Long updateKeyAfterInsert(DailyMeal entity, long rowId) {
        // Stores the new SQLite row id on the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(DailyMeal entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override    
    public boolean hasKey(DailyMeal entity) {
        // A null entity here throws rather than returning false.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public final boolean isEntityUpdateable() {
        // Always reports that loaded DailyMeal objects can be updated in place.
        return true;
    }
    
}
