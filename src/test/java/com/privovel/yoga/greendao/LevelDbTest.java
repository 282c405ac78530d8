/*
 * Checks that DaoManager opens a separate database file for each YogaLevel and upgrades an older
 * file in place. For each level the test first rewrites the copied file so that every row has
 * level 0 and the schema version is 5. It then opens the file through DaoManager and checks the
 * cached session, the file path, the level stamps and a plan's linked actions. A second test
 * closes a manager and expects its next session to read again.
 */
package com.privovel.yoga.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.privovel.yoga.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.DayPlan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

/**
 * DaoManager's choice of database file per level, on the files the app copies at start.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelDbTest {

    @After
    public void tearDown() {
        TestSupport.resetApp();
    }

    @Test
    public void eachLevelOpensItsOwnFileAndAnUpgradeStampsThatLevel() {
        // Indexed by ordinal, so its length must match the number of levels.
        int[] firstActionCalories = {4, 5, 6};
        for (YogaLevel level : YogaLevel.values()) {
            // OPEN_READWRITE without CREATE_IF_NECESSARY throws if the file is missing, so the
            // app's copied files must already be in place.
            String path = RuntimeEnvironment.getApplication().getDatabasePath(level.getDbName()).getPath();
            // a file of an older schema version whose rows lost their level
            try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE)) {
                for (String table : new String[]{"YogaObj", "DayPlan", "ActionConfig"}) {
                    db.execSQL("UPDATE " + table + " SET level=0");
                }
                // An older version makes DaoManager's open run its upgrade path, which must set
                // the level on these rows again.
                db.setVersion(5);
            }

            DaoSession session = DaoManager.getInstance(level).getDaoSession();
            // Repeated calls return the same session, so both the manager and its session are
            // cached per level.
            assertSame(session, DaoManager.getInstance(level).getDaoSession());
            assertEquals(path, ((SQLiteDatabase) session.getDatabase().getRawDatabase()).getPath());
            // LEVEL_01 has ordinal 0, so it is level 1.
            int number = level.ordinal() + 1;
            // Each subquery joins MIN and MAX into two characters, six in all. For level 2, every
            // row stamped gives "222222", while one leftover 0 gives "02…".
            try (Cursor c = session.getDatabase().rawQuery("SELECT (SELECT MIN(level) || MAX(level) FROM YogaObj)"
                    + " || (SELECT MIN(level) || MAX(level) FROM DayPlan)"
                    + " || (SELECT MIN(level) || MAX(level) FROM ActionConfig)", null)) {
                c.moveToFirst();
                assertEquals(String.valueOf(number).repeat(6), c.getString(0));
            }
            // a plan's actions resolve in the file of their level
            DayPlan plan = session.loadAll(DayPlan.class).get(0);
            // The plan's actions are loaded through this session, so they must come from the same
            // level's file.
            assertEquals(firstActionCalories[level.ordinal()], plan.getYogaObjs().get(0).getCalories());
        }
    }

    @Test
    public void aClosedDatabaseOpensAgainForTheNextSession() {
        DaoManager manager = DaoManager.getInstance(YogaLevel.LEVEL_01);
        manager.getDaoSession();
        // After the close, getDaoSession has to reopen the file; the non-empty load below shows
        // that it reads the copied data.
        manager.closeDataBase();
        assertFalse(manager.getDaoSession().loadAll(DayPlan.class).isEmpty());
    }
}
