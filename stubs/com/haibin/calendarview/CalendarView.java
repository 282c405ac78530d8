/* Stand-in for haibin CalendarView (com.haibin:calendarview, not served here), with the listeners the app
   implements: select, year change, long click. It shows a week bar (Sunday first) over one month drawn by
   a MonthView; the MonthView class is named by the layout attribute
   `month_view` (a full class name with a (Context) constructor; the plain MonthView without it).
   Today is selected at first. A tap on a day selects it and calls onCalendarSelect(day, true) with the
   day's scheme attached when setSchemeDate marked it (a leading or trailing day first turns to its month);
   a long press calls onCalendarLongClick. A horizontal swipe, scrollToCurrent() and a month picked in the
   year layout show that month and call onCalendarSelect(day, false) for the day they select (today in the
   current month, else the 1st). The year layout (showYearSelectLayout) has ‹ year › arrows, which call
   onYearChange, and the twelve months. Days outside 1900-2099 are out of range. */
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView extends FrameLayout {

    /**
     * Years from 1900 to 2099 count as in range here, and no min_year or max_year layout attribute
     * is read, unlike the library, whose CalendarView takes its range from those attributes.
     */
    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2099;
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final int curYear;
    private final int curMonth;
    private final int curDay;
    private final MonthView monthView;
    private final LinearLayout monthLayout;
    private final LinearLayout yearLayout;
    private TextView yearTitle;
    private final Map<String, Calendar> schemes = new HashMap<>();
    private List<Calendar> days = new ArrayList<>();
    private int showYear;
    private int showMonth;
    private int pickerYear;
    private String selectedKey;

    private OnCalendarSelectListener selectListener;
    private OnYearChangeListener yearChangeListener;
    private OnCalendarLongClickListener longClickListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar today = java.util.Calendar.getInstance();
        curYear = today.get(java.util.Calendar.YEAR);
        curMonth = today.get(java.util.Calendar.MONTH) + 1;
        curDay = today.get(java.util.Calendar.DAY_OF_MONTH);

        monthView = createMonthView(context, attrs);
        monthView.attach(this);
        monthLayout = new LinearLayout(context);
        monthLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout weekBar = new LinearLayout(context);
        for (String name : WEEK) {
            weekBar.addView(label(name, 12, 0xFF999999), new LinearLayout.LayoutParams(0, (int) dp(32), 1));
        }
        monthLayout.addView(weekBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        monthLayout.addView(monthView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(monthLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        yearLayout = createYearLayout(context);
        yearLayout.setVisibility(GONE);
        addView(yearLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        showYear = curYear;
        showMonth = curMonth;
        selectedKey = key(curYear, curMonth, curDay);
        rebuildDays();
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.selectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        this.yearChangeListener = listener;
    }

    public void setOnCalendarLongClickListener(OnCalendarLongClickListener listener) {
        this.longClickListener = listener;
    }

    /**
     * Marks the days whose "yyyyMMdd" key (Calendar.toString()) is in the map, replacing the earlier marks.
     */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes.clear();
        if (schemeDates != null) {
            schemes.putAll(schemeDates);
        }
        rebuildDays();
    }

    /**
     * Shows the current month with today selected.
     */
    public void scrollToCurrent() {
        if (isYearSelectLayoutVisible()) {
            closeYearSelectLayout();
        }
        showMonth(curYear, curMonth);
    }

    public void showYearSelectLayout(int year) {
        pickerYear = Math.max(MIN_YEAR, Math.min(MAX_YEAR, year));
        yearTitle.setText(String.valueOf(pickerYear));
        monthLayout.setVisibility(GONE);
        yearLayout.setVisibility(VISIBLE);
    }

    public void closeYearSelectLayout() {
        yearLayout.setVisibility(GONE);
        monthLayout.setVisibility(VISIBLE);
    }

    public boolean isYearSelectLayoutVisible() {
        return yearLayout.getVisibility() == VISIBLE;
    }

    void onDayClick(Calendar day) {
        if (day.getYear() < MIN_YEAR || day.getYear() > MAX_YEAR) {
            if (selectListener != null) {
                selectListener.onCalendarOutOfRange(day);
            }
            return;
        }
        String dayKey = day.toString();
        selectedKey = dayKey;
        if (!day.isCurrentMonth()) {
            showYear = day.getYear();
            showMonth = day.getMonth();
        }
        rebuildDays();
        notifySelect(true);
    }

    void onDayLongClick(Calendar day) {
        if (longClickListener == null) {
            return;
        }
        if (day.getYear() < MIN_YEAR || day.getYear() > MAX_YEAR) {
            longClickListener.onCalendarLongClickOutOfRange(day);
        } else {
            longClickListener.onCalendarLongClick(day);
        }
    }

    void onSwipe(int months) {
        int index = showYear * 12 + showMonth - 1 + months;
        showMonth(index / 12, index % 12 + 1);
    }

    private void showMonth(int year, int month) {
        if (year < MIN_YEAR || year > MAX_YEAR) {
            return;
        }
        showYear = year;
        showMonth = month;
        selectedKey = year == curYear && month == curMonth ? key(curYear, curMonth, curDay) : key(year, month, 1);
        rebuildDays();
        notifySelect(false);
    }

    private void notifySelect(boolean isClick) {
        if (selectListener == null) {
            return;
        }
        for (Calendar day : days) {
            if (day.toString().equals(selectedKey)) {
                selectListener.onCalendarSelect(day, isClick);
                return;
            }
        }
    }

    /**
     * Lays out the month on show: whole weeks from the Sunday on or before the 1st to the Saturday on or
     * after the last day, each day carrying its mark from the scheme map.
     */
    private void rebuildDays() {
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.clear();
        date.set(showYear, showMonth - 1, 1);
        int lead = date.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        int length = date.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        int cells = (lead + length + 6) / 7 * 7;
        date.add(java.util.Calendar.DAY_OF_MONTH, -lead);
        List<Calendar> list = new ArrayList<>(cells);
        for (int index = 0; index < cells; index++) {
            Calendar day = new Calendar();
            day.setYear(date.get(java.util.Calendar.YEAR));
            day.setMonth(date.get(java.util.Calendar.MONTH) + 1);
            day.setDay(date.get(java.util.Calendar.DAY_OF_MONTH));
            day.setCurrentMonth(day.getYear() == showYear && day.getMonth() == showMonth);
            day.setCurrentDay(day.getYear() == curYear && day.getMonth() == curMonth && day.getDay() == curDay);
            Calendar scheme = schemes.get(day.toString());
            if (scheme != null) {
                day.setScheme(scheme.getScheme() == null ? "" : scheme.getScheme());
                day.setSchemeColor(scheme.getSchemeColor());
            }
            list.add(day);
            date.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        days = list;
        monthView.setDays(list, selectedKey);
    }

    /**
     * Years are stepped with the ‹ and › arrows here, and onYearChange comes only from them,
     * unlike the library, whose year layout is a pager swiped from one year to the next.
     */
    private LinearLayout createYearLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout header = new LinearLayout(context);
        TextView previous = label("‹", 20, Color.DKGRAY);
        previous.setOnClickListener(v -> changePickerYear(-1));
        yearTitle = label("", 18, Color.DKGRAY);
        TextView next = label("›", 20, Color.DKGRAY);
        next.setOnClickListener(v -> changePickerYear(1));
        int rowHeight = (int) dp(48);
        header.addView(previous, new LinearLayout.LayoutParams(rowHeight, rowHeight));
        header.addView(yearTitle, new LinearLayout.LayoutParams(0, rowHeight, 1));
        header.addView(next, new LinearLayout.LayoutParams(rowHeight, rowHeight));
        layout.addView(header);
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int column = 0; column < 3; column++) {
                final int month = row * 3 + column + 1;
                TextView item = label(month + "月", 16, 0xFF333333);
                item.setOnClickListener(v -> {
                    closeYearSelectLayout();
                    showMonth(pickerYear, month);
                });
                line.addView(item, new LinearLayout.LayoutParams(0, rowHeight, 1));
            }
            layout.addView(line);
        }
        return layout;
    }

    private void changePickerYear(int delta) {
        int year = pickerYear + delta;
        if (year < MIN_YEAR || year > MAX_YEAR) {
            return;
        }
        pickerYear = year;
        yearTitle.setText(String.valueOf(year));
        if (yearChangeListener != null) {
            yearChangeListener.onYearChange(year);
        }
    }

    private static MonthView createMonthView(Context context, AttributeSet attrs) {
        String className = null;
        int attr = context.getResources().getIdentifier("month_view", "attr", context.getPackageName());
        if (attrs != null && attr != 0) {
            TypedArray array = context.obtainStyledAttributes(attrs, new int[]{attr});
            className = array.getString(0);
            array.recycle();
        }
        if (className == null || className.isEmpty()) {
            return new MonthView(context);
        }
        try {
            return (MonthView) Class.forName(className).getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalArgumentException("month_view: not a MonthView class: " + className, e);
        }
    }

    private TextView label(String text, int sp, int color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private static String key(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar.toString();
    }

    /**
     * Select listener.
     */
    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    /**
     * Year-change listener (the arrows of the year layout).
     */
    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    /**
     * Long-click listener.
     */
    public interface OnCalendarLongClickListener {
        void onCalendarLongClick(Calendar calendar);

        void onCalendarLongClickOutOfRange(Calendar calendar);
    }
}
