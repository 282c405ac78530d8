/*
 * Stores one entry of a plan: the plan id, the linked action id, calories, watch progress from 0
 * to 100, a completion flag, a level and a repeat scale. getYogaObj loads the linked YogaAction
 * through the DAO picked by level on first use and caches it in yogaObj. getRepeatCount then
 * scales that action's repeat count. toString renders every field as JSON with GsonUtils.
 */
package app.model;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.privovel.yoga.greendao.YogaObjDao;

import com.privovel.yoga.greendao.DaoManager;
import com.privovel.yoga.greendao.YogaLevel;
import com.blankj.utilcode.util.GsonUtils;

import java.io.Serializable;

/**
 * 动作配置
 */
public class ActionConfig implements Serializable {
    /**
     * Fixed so that serialized instances stay readable as long as the field layout stays
     * compatible.
     */
    public static final long serialVersionUID = 246847189492528957L;

    public Long id;
    @NonNull
    public Long plan_id; //计划表ID
    public Long yogaObjID; //动作ID
    public int calories; //消耗卡路里
    @FloatRange(from = 0f, to = 100f)
    public float progress; //观看进度
    public boolean isCompleted; //是否完成
    public Integer level;
    /**
     * Multiplier that getRepeatCount applies to the action's base repeat count.
     */
    public float scale;
    /**
     * Cached action, null until getYogaObj loads it or setYogaObj sets it.
     */
    public YogaAction yogaObj;

    public ActionConfig(Long id, @NonNull Long plan_id, Long yogaObjID, int calories, float progress, boolean isCompleted, Integer level, float scale) {
        this.id = id;
        this.plan_id = plan_id;
        this.yogaObjID = yogaObjID;
        this.calories = calories;
        this.progress = progress;
        this.isCompleted = isCompleted;
        this.level = level;
        this.scale = scale;
    }

    public ActionConfig() {
    }

    /**
     * Levels 1 to 3 map to YogaLevel constants and any other value to null. A null level throws
     * NullPointerException when it is unboxed here.
     */
    private YogaLevel toLevel() {
        if (level == 1) return YogaLevel.LEVEL_01;
        else if (level == 2) return YogaLevel.LEVEL_02;
        else if (level == 3) return YogaLevel.LEVEL_03;
        else return null;
    }

    public int getCalories() {
        return this.calories;
    }

    public Long getId() {
        return this.id;
    }

    public boolean getIsCompleted() {
        return this.isCompleted;
    }

    /**
     * Unboxes level, so a null level throws NullPointerException.
     */
    public int getLevel() {
        return this.level;
    }

    @NonNull
    public Long getPlan_id() {
        return this.plan_id;
    }

    public float getProgress() {
        return this.progress;
    }

    public int getRepeatCount() {
        // Reads the yogaObj field directly, so getYogaObj or setYogaObj must have filled it first.
        // The product is truncated toward zero: repeat count 10 with scale 1.5 gives 15, and with
        // scale 0.75 gives 7.
        return (int) (yogaObj.getRepeatCount() * getScale());
    }

    public float getScale() {
        return scale;
    }

    /** To-one relationship, resolved on first access. */
    public YogaAction getYogaObj() {
        // The query runs only while the cache is empty. unique() gives null when no row has this
        // id, so a missing action is looked up again on every call.
        if (yogaObj == null) {
            YogaObjDao targetDao = DaoManager.getInstance(toLevel()).getDaoSession().getYogaObjDao();
            yogaObj = targetDao.queryBuilder()
                    .where(YogaObjDao.Properties.Id.eq(yogaObjID))
                    .unique();
        }
        return yogaObj;
    }

    public Long getYogaObjID() {
        return this.yogaObjID;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public void setCompleted(boolean isCompleted) {
        this.isCompleted = isCompleted;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsCompleted(boolean isCompleted) {
        this.isCompleted = isCompleted;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setPlan_id(Long plan_id) {
        this.plan_id = plan_id;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setYogaObj(YogaAction yogaObj) {
        this.yogaObj = yogaObj;
    }

    public void setYogaObjID(Long yogaObjID) {
        this.yogaObjID = yogaObjID;
    }

    @Override
    public String toString() {
        return GsonUtils.toJson(this);
    }


    /**
     * The Integer overload is the one that accepts null; an int argument binds to setLevel(int).
     */
    public void setLevel(Integer level) {
        this.level = level;
    }
}
