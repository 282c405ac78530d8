/*
 * Checks the level databases through the app's query helpers and DAO sessions. One test reads the
 * level 1 and level 2 action lists and the action configs of a level-2 day plan. The other writes
 * a day plan's progress through a session and reads it back through a fresh query.
 * TestSupport.resetApp runs after each test, so writes made here do not reach the next one.
 */
package com.privovel.yoga.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.privovel.yoga.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.model.ActionConfig;
import app.model.DayPlan;
import app.model.YogaAction;
import app.util.YogaQueries;

@RunWith(RobolectricTestRunner.class)
public class YogaDataTest {

    @After
    public void tearDown() {
        TestSupport.resetApp();
    }

    @Test
    public void homeQueryReadsTheShippedLevelFile() {
        List<YogaAction> actions = YogaQueries.getAllYogaObjList(YogaLevel.LEVEL_01);
        assertEquals(3, actions.size());
        assertEquals("山式", actions.get(0).getName());
        assertEquals(1, actions.get(0).getLevel());

        // loadAll returns the level-2 plans, and get(1) picks the second of them.
        DayPlan day2 = DaoManager.getInstance(YogaLevel.LEVEL_02).getDaoSession().loadAll(DayPlan.class).get(1);
        List<ActionConfig> configs = day2.getActionConfigs();
        assertEquals(3, configs.size());
        // the action of a level-2 plan resolves in the level-2 file
        assertEquals(YogaQueries.getAllYogaObjList(YogaLevel.LEVEL_02).get(0).getName(),
                configs.get(0).getYogaObj().getName());
    }

    @Test
    public void sessionUpdatesAPlanThatANewQueryReadsBack() {
        DaoSession session = DaoManager.getInstance(YogaLevel.LEVEL_01).getDaoSession();
        DayPlan plan = session.loadAll(DayPlan.class).get(0);
        plan.setProgress(50f);
        session.update(plan);
        // Clearing the session's identity scope makes the query below build the plan from its
        // stored row instead of returning the cached object, so the assertion checks what was
        // written.
        session.clear();

        DayPlan stored = session.getDayPlanDao().queryBuilder()
                .where(DayPlanDao.Properties.Id.eq(plan.getId())).unique();
        assertEquals(50f, stored.getProgress(), 0.001f);
        // The re-read plan must still reach its action configs through its relation.
        assertFalse(stored.getActionConfigs().isEmpty());
    }
}
