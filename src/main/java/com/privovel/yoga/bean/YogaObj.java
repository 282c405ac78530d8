/*
 * Serializable record for one yoga action: its text fields, repeat and frame counts, calories, GIF
 * resource name, URL and level. toString dumps the whole object as JSON through Gson. getGifResID
 * derives the drawable id from the stored GIF name each time it is called, rather than relying on
 * a stored id.
 */
package com.privovel.yoga.bean;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ResourceUtils;

import java.io.Serializable;

public class YogaObj implements Serializable {

  public static final long serialVersionUID = 246847189492528947L;

  /** id */
  private Long id;
  private String name;
  private String actionDes;
  private int repeatCount;
  private int frameCount;
  private int calories;
  private String gifResName;
  private int gifResID;
  private String benefit;
  private String attention;
  private String points;
  private String url;
  private Integer level;

  public YogaObj() {
  }

  /**
   * gifResID is not a constructor parameter; it is derived from gifResName in getGifResID.
   */
  public YogaObj(Long id, String name, String actionDes, int repeatCount, int frameCount, int calories, String gifResName, String benefit, String attention, String points, String url, Integer level) {
    this.id = id;
    this.name = name;
    this.actionDes = actionDes;
    this.repeatCount = repeatCount;
    this.frameCount = frameCount;
    this.calories = calories;
    this.gifResName = gifResName;
    this.benefit = benefit;
    this.attention = attention;
    this.points = points;
    this.url = url;
    this.level = level;
  }

  @Override
  public String toString() {
    return GsonUtils.toJson(this);
  }

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getActionDes() {
    return actionDes;
  }

  public void setActionDes(String actionDes) {
    this.actionDes = actionDes;
  }

  public int getRepeatCount() {
    return repeatCount;
  }

  public void setRepeatCount(int repeatCount) {
    this.repeatCount = repeatCount;
  }

  public int getFrameCount() {
    return frameCount;
  }

  public void setFrameCount(int frameCount) {
    this.frameCount = frameCount;
  }

  public int getCalories() {
    return calories;
  }

  public void setCalories(int calories) {
    this.calories = calories;
  }

  public int getGifResID() {
    // For example, "pose.gif" becomes "pose" before the drawable lookup. replace strips every
    // ".gif" occurrence, not just a suffix. The result overwrites the field on each call, so a
    // value set through setGifResID is never what this method returns.
    gifResID = ResourceUtils.getDrawableIdByName(gifResName.replace(".gif", ""));
    return gifResID;
  }

  public void setGifResID(int gifResID) {
    this.gifResID = gifResID;
  }

  public String getGifResName() {
    return gifResName;
  }

  public void setGifResName(String gifResName) {
    this.gifResName = gifResName;
  }

  public String getBenefit() {
    return benefit;
  }

  public void setBenefit(String benefit) {
    this.benefit = benefit;
  }

  public String getAttention() {
    return attention;
  }

  public void setAttention(String attention) {
    this.attention = attention;
  }

  public String getPoints() {
    return points;
  }

  public void setPoints(String points) {
    this.points = points;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  /**
   * level is stored as an Integer, and this getter unboxes it to int.
   */
  public int getLevel() {
    return this.level;
  }

  /**
   * Both setLevel overloads write the same field; this one autoboxes the int.
   */
  public void setLevel(int value) {
    this.level = value;
  }

  public void setLevel(Integer level) {
    this.level = level;
  }
}
