/*
 * Holds one DAO per table for a single session. The constructor clones each DaoConfig from the
 * master's map, so the session's identity cache is its own, then sets the scope type, builds the
 * DAOs and registers them by entity class. Generic AbstractDaoSession calls can then find the
 * right DAO for an entity. clear empties all four caches without closing the database.
 */
package com.privovel.yoga.greendao;

import app.model.ActionConfig;
import app.model.DailyMeal;
import app.model.DayPlan;
import app.model.YogaAction;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig actionConfigDaoConfig;
    private final DaoConfig dayDietDaoConfig;
    private final DaoConfig dayPlanDaoConfig;
    private final DaoConfig yogaObjDaoConfig;

    private final ActionConfigDao actionConfigDao;
    private final DayDietDao dayDietDao;
    private final DayPlanDao dayPlanDao;
    private final YogaObjDao yogaObjDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned because the master's configs are shared. Without the clone, every session would
        // share one identity cache.
        actionConfigDaoConfig = daoConfigMap.get(ActionConfigDao.class).clone();
        actionConfigDaoConfig.initIdentityScope(type);

        dayDietDaoConfig = daoConfigMap.get(DayDietDao.class).clone();
        dayDietDaoConfig.initIdentityScope(type);

        dayPlanDaoConfig = daoConfigMap.get(DayPlanDao.class).clone();
        dayPlanDaoConfig.initIdentityScope(type);

        yogaObjDaoConfig = daoConfigMap.get(YogaObjDao.class).clone();
        yogaObjDaoConfig.initIdentityScope(type);

        actionConfigDao = new ActionConfigDao(actionConfigDaoConfig, this);
        dayDietDao = new DayDietDao(dayDietDaoConfig, this);
        dayPlanDao = new DayPlanDao(dayPlanDaoConfig, this);
        yogaObjDao = new YogaObjDao(yogaObjDaoConfig, this);

        // Lookup is by entity class, and the names differ: DailyMeal goes to DayDietDao and
        // YogaAction to YogaObjDao.
        registerDao(ActionConfig.class, actionConfigDao);
        registerDao(DailyMeal.class, dayDietDao);
        registerDao(DayPlan.class, dayPlanDao);
        registerDao(YogaAction.class, yogaObjDao);
    }
    
    /**
     * After this, loads return objects read fresh from the database rather than cached ones.
     * DaoManager calls it when closing.
     */
    public void clear() {
        actionConfigDaoConfig.clearIdentityScope();
        dayDietDaoConfig.clearIdentityScope();
        dayPlanDaoConfig.clearIdentityScope();
        yogaObjDaoConfig.clearIdentityScope();
    }

    public ActionConfigDao getActionConfigDao() {
        return actionConfigDao;
    }

    public DayDietDao getDayDietDao() {
        return dayDietDao;
    }

    public DayPlanDao getDayPlanDao() {
        return dayPlanDao;
    }

    public YogaObjDao getYogaObjDao() {
        return yogaObjDao;
    }

}
