package app.model;

import androidx.annotation.FloatRange;

import com.privovel.yoga.greendao.DayPlanDao;

import com.privovel.yoga.greendao.DaoSession;
import com.blankj.utilcode.util.GsonUtils;
import org.greenrobot.greendao.DaoException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 每日计划
 */
public class DayPlan implements Serializable {
    public static final long serialVersionUID = 246847189492528941L;

    public Long id;
    @FloatRange(from = 0f, to = 100f)
    public float progress;//今日计划进度
    public int day;
    public String today;
    /**
     * 当前动作位置
     */
    public int currentPos;
    /**
     * Defaults to 0 so getLevel() can unbox it on a new instance. A null passed to the constructor
     * or to setLevel(Integer) makes getLevel() throw.
     */
    public Integer level = 0;
    public List<ActionConfig> actionConfigs;
    /**
     * Used to resolve relations
     */
    public transient DaoSession daoSession;
    /**
     * Used for active entity operations.
     */
    public transient DayPlanDao dao;

    public DayPlan(Long id, float progress, int day, String today, Integer level) {
        this.id = id;
        this.progress = progress;
        this.day = day;
        this.today = today;
        this.level = level;
    }

    public DayPlan() {
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity: dao becomes null, and delete, refresh and update then
        // throw.
        this.daoSession = daoSession;
        dao = daoSession != null ? daoSession.getDayPlanDao() : null;
    }

    /**
     * Deletes this entity through its DAO.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        dao.delete(this);
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<ActionConfig> getActionConfigs() {
        // The query runs outside the lock. Under the lock only the first result is kept, so
        // concurrent first callers all get the same list. Throws when no session is attached.
        if (actionConfigs == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<ActionConfig> actionConfigsNew = daoSession.getActionConfigDao()._queryDayPlan_ActionConfigs(id);
            synchronized (this) {
                if (actionConfigs == null) {
                    actionConfigs = actionConfigsNew;
                }
            }
        }
        return actionConfigs;
    }

    public int getCompletedCount() {
        int size = 0;
        for (ActionConfig config : getActionConfigs()) {
            if (config.isCompleted()) size++;
        }
        return size;
    }

    /**
     * Also sets currentPos to the index of the first action not completed. Returns null when the
     * list is empty or every action is completed, and currentPos is then left unchanged.
     */
    public ActionConfig getCurrentAction() {
        List<ActionConfig> configs = getActionConfigs();

        int size = configs.size();
        for (int i = 0; i < size; i++) {
            ActionConfig config = configs.get(i);
            if (!config.isCompleted()) {
                currentPos = i;
                return config;
            }
        }
        return null;
    }

    public int getDay() {
        return day;
    }

    public Long getId() {
        return id;
    }

    /**
     * Moves currentPos back by one. From 2 it returns entry 1 and leaves currentPos at 1. From 0
     * it returns null and leaves currentPos at -1.
     */
    public ActionConfig getLastActionConfig() {
        List<ActionConfig> configList = getActionConfigs();

        if (currentPos - 1 >= 0) {
            return configList.get(--currentPos);
        } else {
            currentPos--;
            return null;
        }
    }

    public int getLevel() {
        return level;
    }

    public float getProgress() {
        return progress;
    }

    public String getToday() {
        return today;
    }

    public int getTotalActionSize() {
        return getActionConfigs() == null ? 0 : getActionConfigs().size();
    }

    /**
     * 将动作配置列表转换成动作视频 播放列表进行使用
     */
    public List<YogaAction> getYogaObjs() {
        // Keeps the order of the action configs. Actions that are not found appear as null
        // entries.
        List<YogaAction> yogaObjs = new ArrayList<>();
        for (ActionConfig config : getActionConfigs()) {
            yogaObjs.add(config.getYogaObj());
        }
        return yogaObjs;
    }

    /**
     * Reloads this entity through its DAO.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        dao.refresh(this);
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetActionConfigs() {
        actionConfigs = null;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setToday(String today) {
        this.today = today;
    }

    @Override
    public String toString() {
        return GsonUtils.toJson(this);
    }

    /**
     * Updates this entity through its DAO.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        dao.update(this);
    }

    public void setLevel(Integer level) {
        this.level = level;
    }
}
