/* Stand-in for haibin CalendarView's Calendar (com.haibin:calendarview, not served here): one day of the
   month grid (year, month 1-12, day) with an optional scheme (mark text and colour), its Chinese lunar
   text, and whether it is today / in the month on show. toString() is the day's key in setSchemeDate
   maps: "yyyyMMdd". */
package com.haibin.calendarview;

import android.icu.util.ChineseCalendar;

import java.util.TimeZone;

public class Calendar {

    private static final String[] LUNAR_MONTHS =
            {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private int year;
    private int month;
    private int day;
    private String scheme;
    private int schemeColor;
    private String lunar;
    private boolean currentDay;
    private boolean currentMonth;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
        lunar = null;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
        lunar = null;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
        lunar = null;
    }

    public String getScheme() {
        return scheme;
    }

    /**
     * The mark's text; an empty text still marks the day (the colour alone shows it).
     */
    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public boolean hasScheme() {
        return scheme != null;
    }

    /**
     * The lunar day ("初八", "廿三"), or the lunar month's name ("正月", "闰二月") on its first day.
     */
    public String getLunar() {
        if (lunar == null) {
            lunar = lunarText(year, month, day);
        }
        return lunar;
    }

    public boolean isCurrentDay() {
        return currentDay;
    }

    void setCurrentDay(boolean currentDay) {
        this.currentDay = currentDay;
    }

    /**
     * True when the day belongs to the month the calendar shows (not a leading or trailing day).
     */
    public boolean isCurrentMonth() {
        return currentMonth;
    }

    void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
    }

    /**
     * Local midnight at the start of the day.
     */
    public long getTimeInMillis() {
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.clear();
        date.set(year, month - 1, day);
        return date.getTimeInMillis();
    }

    @Override
    public String toString() {
        return year + "" + (month < 10 ? "0" + month : month) + (day < 10 ? "0" + day : day);
    }

    static String lunarText(int year, int month, int day) {
        try {
            // Noon in China time, so the Gregorian day maps onto one lunar day whatever the local zone.
            java.util.Calendar noon = java.util.Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
            noon.clear();
            noon.set(year, month - 1, day, 12, 0);
            ChineseCalendar lunarDate = new ChineseCalendar();
            lunarDate.setTimeZone(android.icu.util.TimeZone.getTimeZone("GMT+08:00"));
            lunarDate.setTimeInMillis(noon.getTimeInMillis());
            int lunarMonth = lunarDate.get(ChineseCalendar.MONTH);
            int lunarDay = lunarDate.get(ChineseCalendar.DAY_OF_MONTH);
            if (lunarDay == 1) {
                boolean leap = lunarDate.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
                return (leap ? "闰" : "") + LUNAR_MONTHS[lunarMonth];
            }
            if (lunarDay <= 10) {
                return "初" + DIGITS[lunarDay - 1];
            } else if (lunarDay < 20) {
                return "十" + DIGITS[lunarDay - 11];
            } else if (lunarDay == 20) {
                return "二十";
            } else if (lunarDay < 30) {
                return "廿" + DIGITS[lunarDay - 21];
            }
            return "三十";
        } catch (RuntimeException e) {
            return "";
        }
    }
}
