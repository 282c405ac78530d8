/*
 * Keeps running totals of exercise seconds and steps, stored as JSON in SharedPreferences under
 * one key. getInstance deserializes a new object on each call, and every add call updates that
 * object and writes the whole record back at once. Separately obtained instances don't see each
 * other's changes, and the last save wins.
 */
package com.privovel.yoga.bean.response;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import app.common2.AppLogger;

public class SportRecord {
    private static final String SP_KEY = "SportRecord";
    private long totalTimeSeconds;
    private long totalSteps;

    public long getTotalTimeSeconds() {
        return totalTimeSeconds;
    }

    public void setTotalTimeSeconds(long totalTimeSeconds) {
        this.totalTimeSeconds = totalTimeSeconds;
    }

    public long getTotalSteps() {
        return totalSteps;
    }

    public void setTotalSteps(long totalSteps) {
        this.totalSteps = totalSteps;
    }

    public static SportRecord getInstance() {
        String recordStr = SPStaticUtils.getString(SP_KEY);
        // When nothing is saved yet, the stored string is empty and Gson returns null, which
        // yields a new record with both totals at zero.
        SportRecord record = GsonUtils.fromJson(recordStr, SportRecord.class);
        return record == null ? new SportRecord() : record;
    }
    public void addTime(long second){
        addTimeAndCalories(second, 0);
    }
    /**
     * Despite its name, this adds to totalSteps, not to time.
     */
    public void addCalories(long steps){
        addTimeAndCalories(0, steps);
    }
    /**
     * For example, totals of 60 s and 100 steps become 90 s and 150 steps after
     * addTimeAndCalories(30, 50), and are saved at once.
     */
    public void addTimeAndCalories(long second, long setps) {
        AppLogger.d("addTimeAndCalories~~~second:%s, setps:%s", second, setps);
        totalTimeSeconds += second;
        totalSteps += setps;
        saveSportRecord();
    }
    private void saveSportRecord(){
        String json = GsonUtils.toJson(this);
        SPStaticUtils.put(SP_KEY, json);
    }
}
