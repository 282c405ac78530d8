/*
 * Holds one yoga action's display data: name, description, repeat and frame counts, calories,
 * benefit, cautions, body parts, a url, a level and a gif resource name. getGifResID turns
 * gifResName into a drawable id each time it is called and keeps the result in gifResID. toString
 * renders the fields as JSON with GsonUtils.
 */
package app.model;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ResourceUtils;

import java.io.Serializable;

/**
 * 动作信息
 */
public class YogaAction implements Serializable {
    public static final long serialVersionUID = 246847189492528947L;

    /**
     * ActionConfig.getYogaObj looks actions up by this id.
     */
    public Long id;
    public String name;
    public String actionDes;
    /**
     * Base count, which ActionConfig.getRepeatCount multiplies by its own scale.
     */
    public int repeatCount; //循环次数
    public int frameCount; //帧数
    public int calories; //卡路里
    public String gifResName;
    /**
     * Not a constructor argument; it is filled only by getGifResID or setGifResID.
     */
    public int gifResID;
    public String benefit; //功效
    public String attention; //注意事项
    public String points; //锻炼部位
    public String url;
    public Integer level;

    /**
     * gifResID is left at 0 here and is resolved later from gifResName.
     */
    public YogaAction(Long id, String name, String actionDes, int repeatCount, int frameCount, int calories, String gifResName, String benefit, String attention, String points, String url, Integer level) {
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

    public YogaAction() {
    }

    public String getActionDes() {
        return this.actionDes;
    }

    public String getAttention() {
        return this.attention;
    }

    public String getBenefit() {
        return benefit;
    }

    public int getCalories() {
        return this.calories;
    }

    public int getFrameCount() {
        return this.frameCount;
    }

    public int getGifResID() {
        // Every ".gif" in the name is removed before the lookup, so "sun.gif" is looked up as
        // "sun". A null gifResName throws NullPointerException, and each call overwrites any id
        // stored by setGifResID.
        gifResID = ResourceUtils.getDrawableIdByName(this.gifResName.replace(".gif", ""));
        return gifResID;
    }

    public String getGifResName() {
        return this.gifResName;
    }

    public Long getId() {
        return this.id;
    }

    /**
     * Unboxes level, so a null level throws NullPointerException.
     */
    public int getLevel() {
        return this.level;
    }

    public String getName() {
        return this.name;
    }

    public String getPoints() {
        return points;
    }

    public int getRepeatCount() {
        return this.repeatCount;
    }

    public String getUrl() {
        return url;
    }

    public void setActionDes(String actionDes) {
        this.actionDes = actionDes;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }

    public void setBenefit(String benefit) {
        this.benefit = benefit;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
    }

    public void setGifResID(int gifResID) {
        this.gifResID = gifResID;
    }

    public void setGifResName(String gifResName) {
        this.gifResName = gifResName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return GsonUtils.toJson(this);
    }

    /**
     * Only this overload accepts null; an int argument binds to setLevel(int).
     */
    public void setLevel(Integer level) {
        this.level = level;
    }
}
