/*
 * Describes one action entry in a plan: its calories, progress, completion flag, level and a scale
 * applied to the action's repeat count. The linked YogaAction is resolved lazily from the
 * level-specific database through DaoManager and then cached in yogaObj. getRepeatCount builds on
 * that lookup.
 */
package com.privovel.yoga.bean;

import com.blankj.utilcode.util.GsonUtils;
import com.privovel.yoga.greendao.DaoManager;
import com.privovel.yoga.greendao.DaoSession;
import com.privovel.yoga.greendao.YogaLevel;
import com.privovel.yoga.greendao.YogaObjDao;

import app.model.YogaAction;

import java.io.Serializable;

public class ActionConfig implements Serializable {

  public static final long serialVersionUID = 246847189492528957L;
  /** id */
  private Long id;
  private Long plan_id;
  private Long yogaObjID;
  private YogaAction yogaObj;
  private int calories;
  private float progress;
  private boolean isCompleted;
  private Integer level;
  /**
   * 动作的缩放，即动作完成的整体完成量
   */
  private float scale;

  public ActionConfig() {
  }

  public ActionConfig(Long id, Long plan_id, Long yogaObjID, int calories, float progress, boolean isCompleted, Integer level, float scale) {
    this.id = id;
    this.plan_id = plan_id;
    this.yogaObjID = yogaObjID;
    this.calories = calories;
    this.progress = progress;
    this.isCompleted = isCompleted;
    this.level = level;
    this.scale = scale;
  }

  public YogaAction getYogaObj() {
    // After the first lookup the result is cached, so later changes to yogaObjID or level do not
    // refresh it unless setYogaObj is called.
    if (yogaObj == null) {
      DaoManager daoInstance = DaoManager.getInstance(getYogaLevel());
      DaoSession daoSession = daoInstance.getDaoSession();
      YogaObjDao yogaObjDao = daoSession.getYogaObjDao();
      yogaObj = yogaObjDao.queryBuilder().where(YogaObjDao.Properties.Id.eq(yogaObjID)).unique();
    }
    return yogaObj;
  }

  /**
   * Maps level 1, 2 and 3 to the three YogaLevel values; any other value gives null.
   */
  private YogaLevel getYogaLevel() {
    if (level == 1) {
      return YogaLevel.LEVEL_01;
    } else if (level == 2) {
      return YogaLevel.LEVEL_02;
    } else if (level == 3) {
      return YogaLevel.LEVEL_03;
    }
    return null;
  }

  public void setYogaObj(YogaAction yogaObj) {
    this.yogaObj = yogaObj;
  }

  /**
   * isCompleted() and getIsCompleted() read the same field, and both setters write it.
   */
  public boolean isCompleted() {
    return isCompleted;
  }

  public void setCompleted(boolean completed) {
    isCompleted = completed;
  }

  @Override
  public String toString() {
    return GsonUtils.toJson(this);
  }

  public Long getId() {
    return this.id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public Long getPlan_id() {
    return this.plan_id;
  }

  public void setPlan_id(Long plan_id) {
    this.plan_id = plan_id;
  }

  public Long getYogaObjID() {
    return this.yogaObjID;
  }

  public void setYogaObjID(Long yogaObjID) {
    this.yogaObjID = yogaObjID;
  }

  public int getCalories() {
    return this.calories;
  }

  public void setCalories(int calories) {
    this.calories = calories;
  }

  public float getProgress() {
    return this.progress;
  }

  public void setProgress(float progress) {
    this.progress = progress;
  }

  public boolean getIsCompleted() {
    return this.isCompleted;
  }

  public void setIsCompleted(boolean isCompleted) {
    this.isCompleted = isCompleted;
  }

  public int getLevel() {
    return this.level;
  }

  /**
   * Both setLevel overloads write the same Integer field; this one autoboxes the int.
   */
  public void setLevel(int value) {
    this.level = value;
  }

  public void setLevel(Integer level) {
    this.level = level;
  }

  public float getScale() {
    return this.scale;
  }

  public void setScale(float scale) {
    this.scale = scale;
  }

  /**
   * 返回预期动作完成的次数
   */
  public int getRepeatCount() {
    // The cast truncates. A repeat count of 10 with scale 0.75 gives 7.5, which is returned as 7.
    // This call also triggers the lazy database lookup in getYogaObj.
    return (int) (getYogaObj().getRepeatCount() * getScale());
  }

}
