/*
 * Marks the user's own meal records on a month calendar and lets the user add or view a record by
 * tapping a day. dispatchLoadData reads every non-recommended DailyMeal row, turns each one into a
 * coloured scheme entry and gives the map to the calendar. A tap on a marked day looks up that
 * day's row and toasts its three meals. A tap on an unmarked day opens the add dialog, with a
 * confirm step first when the day is after today. A saved record reruns dispatchLoadData, so the
 * marks always come from the full table.
 */
package com.privovel.yoga.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.selnovel.library.view.CToolBar;
import com.jess.arms.di.component.AppComponent;
import com.privovel.yoga.R;
import com.privovel.yoga.greendao.DayDietDao;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ColorUtils;
import app.common.network.BaseObserver;
import app.ui.common.BaseLazyFragment;
import app.common2.AppLogger;
import app.model.DailyMeal;
import com.privovel.yoga.greendao.DaoManager;
import app.util.DialogHelper;
import app.rx.lifecycle.RxLifecycleUtils;
import app.common2.PageUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

import per.goweii.anylayer.Layer;

/**
 * Diet calendar screen. It marks every day that has a user record (IsRecommend false), shows that
 * day's meals on tap, and offers to add a record on an unmarked day. initViews registers it as the
 * calendar's select, year-change and long-click listener.
 */
public class HealthyDietFragment extends BaseLazyFragment
        implements CalendarView.OnCalendarSelectListener,
        CalendarView.OnYearChangeListener,
        CalendarView.OnCalendarLongClickListener {

    @BindView(R.id.cToolBar)
    public CToolBar cToolBar;
    @BindView(R.id.tv_diet_record)
    public TextView tvDietRecord;
    @BindView(R.id.item_diet_record)
    public FrameLayout itemDietRecord;
    @BindView(R.id.tv_diet_recommend)
    public TextView tvDietRecommend;
    @BindView(R.id.item_diet_recommend)
    public FrameLayout itemDietRecommend;
    @BindView(R.id.ll_top)
    public LinearLayout llTop;
    @BindView(R.id.calendarView)
    public CalendarView calendarView;

    /**
     * These views are found by hand in initViews, not bound by ButterKnife, so they stay null until
     * initViews runs.
     */
    public TextView tvMonthDay;

    public TextView tvYear;

    public TextView tvLunar;

    public RelativeLayout rlTool;

    public CalendarView calendar;
    public TextView tvCurrentDay;
    /**
     * Year of the last selected day, first set to today's year in initViews; the year picker opens
     * at this year and the header shows it while the picker is open.
     */
    public int currentYear;

    public static Fragment newInstance() {
        return new HealthyDietFragment();
    }


    /**
     * Each call rebuilds the map from all stored user records, so the reload after an insert
     * covers every day and not only the new one; RxLifecycleUtils ties the subscription to this
     * fragment.
     */
    private void dispatchLoadData() {
        Observable.create((ObservableOnSubscribe<List<DailyMeal>>) emitter -> {
            emitter.onNext(DaoManager.getMealDaoManger()
                    .getDaoSession()
                    .queryBuilder(DailyMeal.class)
                    .where(DayDietDao.Properties.IsRecommend.eq(false))
                    .list());
            emitter.onComplete();
        })
                .map(new Function<List<DailyMeal>, Map<String, Calendar>>() {
                    @Override
                    public Map<String, Calendar> apply(List<DailyMeal> dailyMeals) throws Exception {
                        Map<String, Calendar> map = new HashMap<>();
                        for (DailyMeal dailyMeal : dailyMeals) {
                            Calendar calendarDay =
                                    createSchemeDate(dailyMeal.getYear(), dailyMeal.getMonth(), dailyMeal.getDay(),
                                            ColorUtils.getColor(R.color.colorPrimary), "");
                            // The key is the date's string form, so two records on one date make
                            // one HashMap entry, and the later one wins.
                            map.put(calendarDay.toString(), calendarDay);
                        }

                        return map;
                    }
                })
                .as(RxLifecycleUtils.as(HealthyDietFragment.this))
                .subscribe(new BaseObserver<Map<String, Calendar>>(hostActivity, false) {
                    @Override
                    public void onSuccess(Map<String, Calendar> calendarDayMap) {
                        // Uses the calendar field that initViews finds, so initViews must have run
                        // before this result arrives.
                        calendar.setSchemeDate(calendarDayMap);
                    }
                });
    }


    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragemnt_health_diet, container, false);
    }

    @Override
    public void loadData(@NonNull Bundle savedInstanceState) {
        dispatchLoadData();
    }

    @Override
    public void initListener(View view) {

    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public void initViews(View view) {
        tvMonthDay = view.findViewById(R.id.tv_month_day);
        tvYear = view.findViewById(R.id.tv_year);
        tvLunar = view.findViewById(R.id.tv_lunar);
        rlTool = view.findViewById(R.id.rl_tool);
        calendar = view.findViewById(R.id.calendarView);
        tvCurrentDay = view.findViewById(R.id.tv_current_day);

        // Toggles the year picker: the first tap opens it at currentYear, hides the lunar and year
        // lines and shows the bare year; the next tap closes it, restores both lines and jumps
        // back to today. calendarView and calendar both look up R.id.calendarView.
        tvMonthDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!calendarView.isYearSelectLayoutVisible()) {
                    calendar.showYearSelectLayout(currentYear);
                    tvLunar.setVisibility(View.GONE);
                    tvYear.setVisibility(View.GONE);
                    tvMonthDay.setText(String.valueOf(currentYear));
                    return;
                }

                calendar.closeYearSelectLayout();
                tvLunar.setVisibility(View.VISIBLE);
                tvYear.setVisibility(View.VISIBLE);
                calendar.scrollToCurrent();
            }
        });
        view.findViewById(R.id.fl_current).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendar.scrollToCurrent();
            }
        });


        // Passing this fragment as all three listeners is what routes taps to onCalendarSelect and
        // onCalendarLongClick and year paging to onYearChange.
        calendar.setOnCalendarSelectListener(this);
        calendar.setOnYearChangeListener(this);

        calendar.setOnCalendarLongClickListener(this);
        // Starts the header on today, e.g. year 2024, "3月15日" and the label "今日", before any day
        // is selected.
        tvYear.setText(String.valueOf(calendar.getCurYear()));
        currentYear = calendar.getCurYear();
        tvMonthDay.setText(calendar.getCurMonth() + "月" + calendar.getCurDay() + "日");
        tvLunar.setText("今日");
        tvCurrentDay.setText(String.valueOf(calendar.getCurDay()));

    }

    @Override
    public void onCalendarLongClick(Calendar calendarDay) {
        AppLogger.debug("onCalendarLongClick~~~~" + calendarDay.toString());
    }

    @Override
    public void onCalendarLongClickOutOfRange(Calendar calendarDay) {
        AppLogger.debug("onCalendarLongClickOutOfRange~~~~" + calendarDay.toString());
    }


    @Override
    public void onCalendarOutOfRange(Calendar calendarDay) {
        AppLogger.debug("onCalendarOutOfRange~~~~~~" +
                calendarDay.toString());
    }

    /**
     * The header follows every selection, whether it comes from a tap or from code; only real taps
     * (isClick true) go on to the record lookup or the add dialog.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onCalendarSelect(Calendar calendarDay, boolean isClick) {
        tvLunar.setVisibility(View.VISIBLE);
        tvYear.setVisibility(View.VISIBLE);
        tvMonthDay.setText(calendarDay.getMonth() + "月" + calendarDay.getDay() + "日");
        tvYear.setText(String.valueOf(calendarDay.getYear()));
        tvLunar.setText(calendarDay.getLunar());
        currentYear = calendarDay.getYear();
        AppLogger.debug("onCalendarSelect~~~" + calendarDay.toString() + "  isClick:" + isClick);
        if (!isClick) {
            return;
        }

        //点击了未来时间无数据就弹窗添加，提示用户是否提前记录
        if (isFastClick()) {
            return;
        }

        // Only days marked by dispatchLoadData count as having a record; the query matches the
        // same IsRecommend false filter plus the exact year, month and day.
        if (calendarDay.hasScheme()) {
            DailyMeal meal =
                    DaoManager.getMealDaoManger().getDaoSession().getDayDietDao().queryBuilder()
                            .where(DayDietDao.Properties.IsRecommend.eq(false),
                                    DayDietDao.Properties.Year.eq(calendarDay.getYear()),
                                    DayDietDao.Properties.Month.eq(calendarDay.getMonth()),
                                    DayDietDao.Properties.Day.eq(calendarDay.getDay()))
                            .unique();
            // A marked day with no matching row, e.g. a mark left over from before a row was
            // removed, is only logged.
            if (meal == null) {
                AppLogger.debug("数据为空，" + GsonUtils.toJson(calendarDay));
            } else {
                ToastUtils.showShort(
                        "早餐：" + meal.getBreakfast() + "\n" +
                                "午餐：" + meal.getLunch() + "\n" +
                                "晚餐:" + meal.getDinner());
            }
        } else {
            // Compares the tapped day with today as built by getCurrentDate: a later day, e.g.
            // tomorrow, gives a positive difference and asks for confirmation first; today or any
            // past day (zero or negative) goes straight to the add dialog.
            if (calendarDay.getTimeInMillis() - getCurrentDate().getTimeInMillis() > 0) {
                DialogHelper.showOkCancelDialog(hostActivity, null, "您想提前记录数据吗？",
                        new DialogHelper.DialogCallback<Void>() {
                            @Override
                            public void onConfirm(Void aVoid, Layer dialog) {
                                showAddDietDialog(calendarDay);
                            }
                        });
            } else {
                showAddDietDialog(calendarDay);
            }
        }

    }


    /**
     * Holds only the view's current year, month and day, so the comparison above is by date alone.
     */
    private Calendar getCurrentDate() {
        Calendar calendarDay = new Calendar();
        calendarDay.setYear(calendar.getCurYear());
        calendarDay.setMonth(calendar.getCurMonth());
        calendarDay.setDay(calendar.getCurDay());
        return calendarDay;
    }

    /**
     * Builds the entry the calendar draws as a mark; the colour is the one set here and the text
     * is the scheme label.
     */
    private Calendar createSchemeDate(int year, int month, int day, int color, String text) {
        Calendar calendarDay = new Calendar();
        calendarDay.setYear(year);
        calendarDay.setMonth(month);
        calendarDay.setDay(day);
        calendarDay.setSchemeColor(color);
        calendarDay.setScheme(text);
        return calendarDay;
    }

    private void reloadSchemes() {
        dispatchLoadData();
    }

    /**
     * The dialog builds the DailyMeal for the given date; insertOrReplace writes it over any row
     * with the same key, and a positive row id shows the success toast.
     */
    private void showAddDietDialog(Calendar calendarDay) {
        DialogHelper.showAddDietRecordDialog(hostActivity, calendarDay.getYear(),
                calendarDay.getMonth(),
                calendarDay.getDay(), new DialogHelper.DialogCallback<DailyMeal>() {
                    @Override
                    public void onConfirm(DailyMeal item, Layer dialog) {
                        if (DaoManager.getMealDaoManger().getDaoSession().insertOrReplace(item) > 0) {
                            ToastUtils.showShort("添加成功");
                        }
                        // Reloads even when the insert reports no row id, so the marks always
                        // match the table.
                        reloadSchemes();
                    }

                    @Override
                    public void onCancel(DailyMeal item, Layer dialog) {

                    }
                });
    }


    /**
     * While the user pages through years the header shows only the year, e.g. "2025".
     */
    @Override
    public void onYearChange(int year) {
        tvMonthDay.setText(String.valueOf(year));
    }


    /**
     * The record row opens the history list and the recommendation row opens the recommended
     * meals, each inside the group activity.
     */
    @OnClick({R.id.item_diet_record, R.id.item_diet_recommend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_diet_record:
                PageUtils.openGroupActivity(hostActivity, HistoryDietFragment.class);

                break;
            case R.id.item_diet_recommend:
                PageUtils.openGroupActivity(hostActivity, RecommendDietFragment.class);
                break;
            default:
                break;
        }
    }
}
