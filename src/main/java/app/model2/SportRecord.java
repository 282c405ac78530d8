/*
 * Running totals of exercise time and a second counter, persisted as JSON under SPORT_RECORD_KEY.
 * getInstance loads the stored record, or a zeroed one. Each add call increases the totals and
 * saves the whole object at once.
 */
package app.model2;

import app.common2.AppLogger;
import com.blankj.utilcode.util.GsonUtils;
import app.prefs.SpStaticUtils;

public class SportRecord {
    public long totalTimeSeconds;
    public long totalSteps;

    public static SportRecord getInstance() {
        SportRecord record = GsonUtils.fromJson(SpStaticUtils.getString(SPORT_RECORD_KEY), SportRecord.class);
        // Covers the case where nothing is stored or parsing yields null, so callers always
        // receive an object whose totals start at zero.
        return null != record ? record : new SportRecord();
    }

    public void addCalories(long calories) {
        addTimeAndCalories(0, calories);
    }

    public void addTime(long second) {
        addTimeAndCalories(second, 0);
    }

    public void addTimeAndCalories(long second, long calories) {
        AppLogger.d("addTimeAndCalories~~~second:%s, calories:%s", second, calories);
        this.totalTimeSeconds += second;
        // Calorie amounts accumulate into totalSteps; this class has no separate calorie field.
        this.totalSteps += calories;
        // Only the add methods save; the plain setters change the in-memory object without writing
        // it.
        SpStaticUtils.put(SPORT_RECORD_KEY, GsonUtils.toJson(this));
    }

    public long getTotalSteps() {
        return totalSteps;
    }

    public long getTotalTimeSeconds() {
        return totalTimeSeconds;
    }

    public void setTotalSteps(long totalSteps) {
        this.totalSteps = totalSteps;
    }

    public void setTotalTimeSeconds(long totalTimeSeconds) {
        this.totalTimeSeconds = totalTimeSeconds;
    }

    public static final String SPORT_RECORD_KEY = "SportRecord";
}
