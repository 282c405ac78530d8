/*
 * Maps YogaAction objects to rows of the SQLite table "YogaObj" through hooks that greenDAO's
 * AbstractDao calls when it inserts, updates and loads entities. createTable and dropTable manage
 * the schema. The two bindValues overloads write an entity into statement parameters 1 to 12, and
 * the readEntity methods read it back from cursor columns offset to offset+11. The Properties
 * ordinals, the CREATE TABLE column order, the bind indexes minus one and the cursor offsets must
 * keep the same order, or values land in the wrong field. The id column is the key and is taken
 * from the SQLite row id after an insert.
 */
package com.privovel.yoga.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.model.YogaAction;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class YogaObjDao extends AbstractDao<YogaAction, Long> {

    /**
     * The same name is also written in quotes inside createTable and dropTable, so renaming the
     * table means changing all three places.
     */
    public static final String TABLENAME = "YogaObj";

    /**
     * Properties of entity YogaAction.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, field name, primary-key flag and column
         * name; only Id is flagged as key, and each ordinal equals the cursor offset that
         * readEntity uses.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Name = new Property(1, String.class, "name", false, "name");
        public final static Property ActionDes = new Property(2, String.class, "actionDes", false, "actionDes");
        /**
         * RepeatCount, FrameCount and Calories use primitive int to match their NOT NULL columns,
         * while Level uses Integer so that a missing level stays null.
         */
        public final static Property RepeatCount = new Property(3, int.class, "repeatCount", false, "repeatCount");
        public final static Property FrameCount = new Property(4, int.class, "frameCount", false, "frameCount");
        public final static Property Calories = new Property(5, int.class, "calories", false, "calories");
        public final static Property GifResName = new Property(6, String.class, "gifResName", false, "gifResName");
        public final static Property Benefit = new Property(7, String.class, "benefit", false, "benefit");
        public final static Property Attention = new Property(8, String.class, "attention", false, "attention");
        public final static Property Points = new Property(9, String.class, "points", false, "points");
        public final static Property Url = new Property(10, String.class, "url", false, "url");
        public final static Property Level = new Property(11, Integer.class, "level", false, "level");
    }


    public YogaObjDao(DaoConfig config) {
        super(config);
    }

    public YogaObjDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "YogaObj", so
        // running it against an existing schema does nothing instead of raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Declaring id as INTEGER PRIMARY KEY makes it SQLite's row id, and AUTOINCREMENT stops
        // the ids of deleted rows from being handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"YogaObj\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"name\" TEXT," + // 1: name
                "\"actionDes\" TEXT," + // 2: actionDes
                "\"repeatCount\" INTEGER NOT NULL ," + // 3: repeatCount
                "\"frameCount\" INTEGER NOT NULL ," + // 4: frameCount
                "\"calories\" INTEGER NOT NULL ," + // 5: calories
                "\"gifResName\" TEXT," + // 6: gifResName
                "\"benefit\" TEXT," + // 7: benefit
                "\"attention\" TEXT," + // 8: attention
                "\"points\" TEXT," + // 9: points
                "\"url\" TEXT," + // 10: url
                "\"level\" INTEGER);"); // 11: level
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"YogaObj\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, YogaAction entity) {
        // Clearing first resets every parameter to NULL, so a field skipped below because it is
        // null is stored as NULL instead of keeping a value bound earlier on the same statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, which lets SQLite assign the next row id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String actionDes = entity.getActionDes();
        if (actionDes != null) {
            stmt.bindString(3, actionDes);
        }
        // These are bound without a null check because the getters return primitive int, matching
        // the NOT NULL columns.
        stmt.bindLong(4, entity.getRepeatCount());
        stmt.bindLong(5, entity.getFrameCount());
        stmt.bindLong(6, entity.getCalories());

        String gifResName = entity.getGifResName();
        if (gifResName != null) {
            stmt.bindString(7, gifResName);
        }

        String benefit = entity.getBenefit();
        if (benefit != null) {
            stmt.bindString(8, benefit);
        }

        String attention = entity.getAttention();
        if (attention != null) {
            stmt.bindString(9, attention);
        }

        String points = entity.getPoints();
        if (points != null) {
            stmt.bindString(10, points);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(11, url);
        }

        Integer level = entity.getLevel();
        if (level != null) {
            // The Integer is unboxed into a long, so level 3 is stored as the integer 3; a null
            // level leaves parameter 12 as NULL.
            stmt.bindLong(12, level);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, YogaAction entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String actionDes = entity.getActionDes();
        if (actionDes != null) {
            stmt.bindString(3, actionDes);
        }
        stmt.bindLong(4, entity.getRepeatCount());
        stmt.bindLong(5, entity.getFrameCount());
        stmt.bindLong(6, entity.getCalories());

        String gifResName = entity.getGifResName();
        if (gifResName != null) {
            stmt.bindString(7, gifResName);
        }

        String benefit = entity.getBenefit();
        if (benefit != null) {
            stmt.bindString(8, benefit);
        }

        String attention = entity.getAttention();
        if (attention != null) {
            stmt.bindString(9, attention);
        }

        String points = entity.getPoints();
        if (points != null) {
            stmt.bindString(10, points);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(11, url);
        }

        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(12, level);
        }
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true tells greenDAO that rows of this entity may be updated in place.
        return true;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, hence offset + 0; a NULL id yields
        // null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public YogaAction readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, so with offset 5 the id comes
        // from column 5 and level from column 16; columns 3 to 5 skip the null check because the
        // schema forbids NULL there.
        YogaAction entity = new YogaAction( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // actionDes
                cursor.getInt(offset + 3), // repeatCount
                cursor.getInt(offset + 4), // frameCount
                cursor.getInt(offset + 5), // calories
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // gifResName
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // benefit
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // attention
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // points
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // url
                cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11) // level
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, YogaAction entity, int offset) {
        // Overwrites an existing instance field by field, using the same column layout, instead of
        // building a new object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setActionDes(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRepeatCount(cursor.getInt(offset + 3));
        entity.setFrameCount(cursor.getInt(offset + 4));
        entity.setCalories(cursor.getInt(offset + 5));
        entity.setGifResName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBenefit(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAttention(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPoints(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLevel(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
    }

    /**
     * @inheritdoc
     */
    @Override
    public final Long updateKeyAfterInsert(YogaAction entity, long rowId) {
        // Because id is the table's INTEGER PRIMARY KEY, the row id returned by an insert is the
        // stored id; an insert that returns rowId 5 leaves entity.getId() at 5.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(YogaAction entity) {
        // A null entity yields a null key instead of an exception.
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
    public boolean hasKey(YogaAction entity) {
        // Unlike getKey, this reads the id directly, so the entity must not be null; an entity
        // counts as keyed once an insert or a load has set its id.
        return entity.getId() != null;
    }
}
