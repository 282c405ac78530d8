/*
 * Holds one day's meal plan: breakfast, lunch and dinner text, a recommend flag, and the date as
 * year, month and day plus a today string. setYear, setMonth and setDay rebuild today from the
 * three numbers. The constructor and setToday store today as given, so today matches the numbers
 * only when one of those three setters ran last.
 */
package app.model;

import com.blankj.utilcode.util.GsonUtils;

import java.io.Serializable;

/**
 * 每日饮食计划
 */
public class DailyMeal implements Serializable {
    public static final long serialVersionUID = 246847189432528941L;
    public Long id;
    public int year;
    public int month;
    public int day;
    public String today; //今天日期
    public String breakfast; //早餐
    public String lunch; //午餐
    public String dinner; //晚餐
    public boolean isRecommend;

    /**
     * Parameters run day, month, year, the reverse of the string's year-month-day order. today is
     * stored as passed and not rebuilt.
     */
    public DailyMeal(Long id, int day, int month, int year, String today, String breakfast, String lunch, String dinner, boolean isRecommend) {
        this.id = id;
        this.day = day;
        this.month = month;
        this.year = year;
        this.today = today;
        this.breakfast = breakfast;
        this.lunch = lunch;
        this.dinner = dinner;
        this.isRecommend = isRecommend;
    }

    public DailyMeal() {
    }

    public String getBreakfast() {
        return breakfast;
    }

    public int getDay() {
        return day;
    }

    public String getDinner() {
        return dinner;
    }

    public Long getId() {
        return id;
    }

    public boolean getIsRecommend() {
        return this.isRecommend;
    }

    public String getLunch() {
        return lunch;
    }

    public int getMonth() {
        return month;
    }

    public String getToday() {
        return today;
    }

    public int getYear() {
        return year;
    }

    /**
     * Same value as getIsRecommend.
     */
    public boolean isRecommend() {
        return isRecommend;
    }

    public void setBreakfast(String breakfast) {
        this.breakfast = breakfast;
    }

    public void setDay(int day) {
        this.day = day;
        // Uses whatever year and month hold now. On a fresh DailyMeal, setDay(5) alone gives
        // "0-0-5", so year and month must also be set to get a full date.
        this.today = year + "-" + month + "-" + day;
    }

    public void setDinner(String dinner) {
        this.dinner = dinner;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsRecommend(boolean isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setLunch(String lunch) {
        this.lunch = lunch;
    }

    /**
     * Rebuilds today from year, month and day with no zero padding: year 3, month 7, day 9 give
     * "3-7-9". setYear and setDay rebuild it the same way.
     */
    public void setMonth(int month) {
        this.month = month;
        this.today = year + "-" + month + "-" + day;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    /**
     * Leaves year, month and day unchanged.
     */
    public void setToday(String today) {
        this.today = today;
    }

    public void setYear(int year) {
        this.year = year;
        this.today = year + "-" + month + "-" + day;
    }

    @Override
    public String toString() {
        return GsonUtils.toJson(this);
    }
}
