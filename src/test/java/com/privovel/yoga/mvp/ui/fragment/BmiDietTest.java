/*
 * Exercises the BMI and diet tabs of the main screen. Entering sex, age, height and weight stores
 * the current user and opens a result page, and bad input is refused with a toast. The result
 * page's BMI and height categories are checked on both sides of each boundary. Diet records are
 * added from a calendar, shown again on tap, and listed in the history and recommendation pages.
 * Each test starts a MainActivity in setUp and reaches pages through helpers that tap views, type
 * text, send touch events to the calendar's month view and collect the texts a started page shows.
 * The fixed screen qualifier matters because calendar taps are turned into coordinates from the
 * month view's size.
 */
package com.privovel.yoga.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.MonthView;
import com.privovel.yoga.R;
import com.privovel.yoga.TestSupport;
import com.privovel.yoga.greendao.DaoManager;
import com.privovel.yoga.greendao.DayDietDao;
import com.privovel.yoga.mvp.ui.activity.MainActivity;
import com.selnovel.common.base.MGroupActivity;
import com.selnovel.common.utils.MathUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import app.common2.NumberUtils;
import app.common2.PageUtils;
import app.model.DailyMeal;
import app.model2.UserInfo;

/** The BMI计算 and 饮食计划 tabs of the main screen and the pages they open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BmiDietTest {

    /**
     * Built fresh in setUp for each test; the helpers read its fragments and the activities it
     * starts.
     */
    private MainActivity main;

    @Rule
    public final TestRule freshApp = TestSupport.freshApp();

    @Before
    public void setUp() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idleFor(1_000);
    }

    @Test
    public void goodBmiInputStoresTheUserAndOpensTheResult() {
        View tab = openTab("BMI计算");
        click(tab, R.id.check_woman);
        type(tab, R.id.edt_age, "30");
        type(tab, R.id.edt_height, "170");
        type(tab, R.id.edt_weight, "65");
        click(tab, R.id.iv_calculate);

        UserInfo stored = UserInfo.getCurrentUserInfo();
        assertEquals(30, stored.getAge());
        // Sex 1 is what the check_woman choice tapped above stores.
        assertEquals(1, stored.getSex());
        assertEquals(170, stored.getHeight());
        assertEquals(65, stored.getWeight());
        View result = TestSupport.startNext(main).getWindow().getDecorView();
        assertEquals("22", text(result, R.id.tv_bmi)); // 65 / 1.7² = 22.49
        assertEquals("正常范围", text(result, R.id.tv_weight_result));
        assertEquals("170", text(result, R.id.tv_height));
        assertEquals("平均身高", text(result, R.id.tv_height_result));
    }

    @Test
    public void emptyOrOutOfRangeBmiInputIsRefused() {
        View tab = openTab("BMI计算");
        type(tab, R.id.edt_age, "30");
        type(tab, R.id.edt_weight, "65");
        click(tab, R.id.iv_calculate);
        // Height was left empty, so the refusal names the missing height.
        assertEquals("请输入您身高！", TestSupport.latestToast());

        // A height of 201 is refused as a wrong height, which is a different toast from the empty
        // case.
        type(tab, R.id.edt_height, "201");
        click(tab, R.id.iv_calculate);
        assertEquals("输入的身高错误！", TestSupport.latestToast());
        // Neither refusal may open the result page or store anything, so the current user keeps
        // height 0.
        assertNull(shadowOf(main.getApplication()).getNextStartedActivity());
        assertEquals(0, UserInfo.getCurrentUserInfo().getHeight());
    }

    @Test
    public void resultCategoriesFollowTheBmiAndTheHeight() {
        // at 100 cm the BMI is the weight
        String[][] bmi = {{"18", "体重过低"}, {"19", "正常范围"}, {"23", "正常范围"}, {"24", "肥胖前期"},
                {"25", "肥胖前期"}, {"26", "Ⅰ度肥胖"}, {"30", "Ⅰ度肥胖"}, {"31", "Ⅱ度肥胖"},
                {"40", "Ⅱ度肥胖"}, {"41", "Ⅲ度肥胖"}};
        // At 100 cm each row's weight is also its BMI. The rows sit on both sides of every
        // boundary, for example 23 and 24 separate 正常范围 from 肥胖前期, so moving a threshold by one
        // makes a row fail.
        for (String[] row : bmi) {
            View page = openResult(100, Integer.parseInt(row[0]));
            assertEquals(row[0], text(page, R.id.tv_bmi));
            // The BMI string is the assertion message, so a failing row names itself.
            assertEquals(row[0], row[1], text(page, R.id.tv_weight_result));
        }
        View page = openResult(200, 75); // 18.75 is shown as 18 and is above 18.5: 正常范围
        assertEquals("18", text(page, R.id.tv_bmi));
        // The category follows the exact 18.75, not the 18 the page shows; judged on 18 this row
        // would read 体重过低.
        assertEquals("正常范围", text(page, R.id.tv_weight_result));

        String[][] height = {{"135", "太矮"}, {"136", "较矮"}, {"150", "较矮"}, {"151", "低于平均身高"},
                {"158", "低于平均身高"}, {"159", "平均身高"}, {"170", "平均身高"}, {"171", "高于平均身高"},
                {"178", "高于平均身高"}, {"179", "非常高"}};
        // At 60 kg the height rows pair each boundary the same way, for example 135 and 136 fall
        // on either side of the first step.
        for (String[] row : height) {
            page = openResult(Integer.parseInt(row[0]), 60);
            assertEquals(row[0], row[1], text(page, R.id.tv_height_result));
        }
    }

    @Test
    public void decimalTextRoundsHalfUpAndZeroReadsAsLing() {
        // The double nearest to 2.675 is slightly below it and would round to 2.67, so 2.68 from
        // both helpers shows they round the decimal text half up.
        assertEquals("2.68", NumberUtils.getRoundUp("2.675", 2));
        assertEquals("2.68", MathUtils.getRoundUp("2.675", 2));
        // Zero is checked for the int and the BigDecimal helper alike.
        assertEquals("零", MathUtils.int2chineseNum(0));
        assertEquals("零", MathUtils.bigDecimal2chineseNum(BigDecimal.ZERO));
    }

    @Test
    public void twoRecordsInOneMonthAreKeptMarkedAndListed() throws InterruptedException {
        View tab = openTab("饮食计划");
        CalendarView calendar = tab.findViewById(R.id.calendarView);
        // last month, so that both days are past and open the add dialog at once
        int year = calendar.getCurMonth() == 1 ? calendar.getCurYear() - 1 : calendar.getCurYear();
        int month = calendar.getCurMonth() == 1 ? 12 : calendar.getCurMonth() - 1;
        // After the swipe, the day label must read the first day of the month computed above,
        // which shows the calendar moved back exactly one month.
        swipeToPreviousMonth(monthView(calendar));
        assertEquals(month + "月1日", text(tab, R.id.tv_month_day));

        addRecord(calendar, year, month, 1, "燕麦", "米饭", "沙拉");
        addRecord(calendar, year, month, 2, "面包", "面条", "粥");

        // The IsRecommend filter leaves out the recommended rows, and ordering by Day puts the 1st
        // before the 2nd.
        List<DailyMeal> rows = DaoManager.getMealDaoManger().getDaoSession().getDayDietDao().queryBuilder()
                .where(DayDietDao.Properties.IsRecommend.eq(false)).orderAsc(DayDietDao.Properties.Day).list();
        assertEquals(2, rows.size());
        // The stored date pads neither month nor day, so March 1 is stored as the year followed by
        // -3-1.
        assertEquals(year + "-" + month + "-1", rows.get(0).getToday());
        // a marked day shows its meals instead of the add dialog
        tapDay(calendar, year, month, 1);
        assertEquals("早餐：燕麦\n午餐：米饭\n晚餐:沙拉", TestSupport.latestToast());
        tapDay(calendar, year, month, 2);
        assertEquals("早餐：面包\n午餐：面条\n晚餐:粥", TestSupport.latestToast());

        click(tab, R.id.item_diet_record);
        // texts waits for the history page and lists its shown texts in layout order, where each
        // date is followed by its three meals.
        List<String> history = texts(TestSupport.startNext(main));
        // The history writes dates with 年, 月 and 日 rather than in the stored dash form.
        int first = history.indexOf(year + "年" + month + "月1日");
        // Printing the whole list on failure shows what the page held instead.
        assertTrue(history.toString(), first >= 0);
        assertEquals(List.of("燕麦", "米饭", "沙拉"), history.subList(first + 1, first + 4));
        int second = history.indexOf(year + "年" + month + "月2日");
        assertEquals(List.of("面包", "面条", "粥"), history.subList(second + 1, second + 4));
    }

    @Test
    public void recommendationsListTheShippedMealsNumbered() {
        click(openTab("饮食计划"), R.id.item_diet_recommend);
        List<String> shown = texts(TestSupport.startNext(main));
        // Set numbers are Chinese numerals on a second line; only three sets are shipped, so 套餐\n四
        // must not appear.
        String[] numbers = {"套餐\n一", "套餐\n二", "套餐\n三"};
        String[] breakfasts = {"燕麦牛奶、水煮蛋", "全麦面包、酸奶", "小米粥、蒸红薯"};
        for (int i = 0; i < numbers.length; i++) {
            int at = shown.indexOf(numbers[i]);
            assertTrue(shown.toString(), at >= 0);
            // A set's breakfast is the text right after its number, and its lunch the one after
            // that.
            assertEquals(breakfasts[i], shown.get(at + 1));
        }
        assertEquals("荞麦面、虾仁、菠菜", shown.get(shown.indexOf("套餐\n三") + 2));
        assertEquals(-1, shown.indexOf("套餐\n四"));
    }

    /** Taps the tab labelled name in the bottom bar and returns the page it shows. */
    private View openTab(String name) {
        // The bar's tab order is 健身, BMI计算, 饮食计划, 我的, so a name's index in this list is also the
        // index of its fragment in main.fragments.
        TestSupport.clickTab(main, name);
        int index = List.of("健身", "BMI计算", "饮食计划", "我的").indexOf(name);
        View page = ((Fragment) main.fragments.get(index)).getView();
        // isShown is false while the fragment is hidden or its view is detached, so this confirms
        // the tap switched tabs.
        assertTrue(page.isShown());
        return page;
    }

    /** Opens the result page from the main screen as the BMI tab does. */
    private View openResult(int height, int weight) {
        // Only height and weight are set, because the result page's values are derived from these
        // two.
        UserInfo user = new UserInfo();
        user.setHeight(height);
        user.setWeight(weight);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", user);
        // This opens the page through the same helper as the tab does, and the started page must
        // host BMIResultFragment as its primary fragment.
        PageUtils.openGroupActivity(main, BMIResultFragment.class, bundle);
        Activity page = TestSupport.startNext(main);
        assertTrue(((MGroupActivity) page).getPrimaryFragment() instanceof BMIResultFragment);
        return page.getWindow().getDecorView();
    }

    private void addRecord(CalendarView calendar, int year, int month, int day, String... meals)
            throws InterruptedException {
        // Tapping a past day that has no record opens the add dialog, whose title names the tapped
        // day.
        tapDay(calendar, year, month, day);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(year + "年" + month + "月" + day + "日", text(dialog.getWindow().getDecorView(), R.id.tv_day));
        int[] fields = {R.id.edt_breakfast, R.id.edt_lunch, R.id.edt_dinner};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) dialog.findViewById(fields[i])).setText(meals[i]);
        }
        // A saved record toasts 添加成功 and closes the dialog.
        click(dialog.getWindow().getDecorView(), R.id.btn_ok);
        assertEquals("添加成功", TestSupport.latestToast());
        assertFalse(dialog.isShowing());
    }

    private void tapDay(CalendarView calendar, int year, int month, int day) throws InterruptedException {
        // Taps that come too soon after the previous one are ignored by the app, so each tap first
        // waits past that guard.
        TestSupport.passTapGuard();
        MonthView view = monthView(calendar);
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        // lead counts the cells before the 1st in a week that starts on Sunday: a month starting
        // on a Wednesday gives 4 - 1 = 3.
        int lead = first.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        // The row count rounds the used cells up: lead 3 and 31 days give (3 + 31 + 6) / 7 = 5
        // rows.
        int rows = (lead + first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH) + 6) / 7;
        // Day d is cell lead + d - 1, so with lead 3 the 1st is cell 3, in column 3 of row 0; the
        // touch lands in the middle of that cell.
        int cell = lead + day - 1;
        touch(view, (cell % 7 + 0.5f) * view.getWidth() / 7f, (cell / 7 + 0.5f) * view.getHeight() / rows, 0);
        TestSupport.idleFor(500);
    }

    private void swipeToPreviousMonth(MonthView view) {
        // The touch starts at 20% of the width and ends 60% of the width further right; this
        // rightward swipe is what moves the month view to the month before.
        touch(view, view.getWidth() * 0.2f, 10, view.getWidth() * 0.6f);
        TestSupport.idleFor(500);
    }

    private void touch(View view, float x, float y, float moveX) {
        // Both events share one down time, and the up comes 50 ms later, so with moveX 0 the pair
        // is a short tap and otherwise a swipe.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x + moveX, y, 0));
    }

    /**
     * Depth-first search for the first MonthView under group, returning null if there is none.
     */
    private static MonthView monthView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof MonthView) {
                return (MonthView) child;
            }
            MonthView inner = child instanceof ViewGroup ? monthView((ViewGroup) child) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Clicks and lets the main looper run (ButterKnife re-enables clicks by a post). */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        TestSupport.idleFor(300);
    }

    private static void type(View root, int id, String value) {
        ((EditText) root.findViewById(id)).setText(value);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The non-empty texts the page shows, in layout order. */
    private static List<String> texts(Activity page) {
        // The idle lets the started page lay out before its views are walked.
        TestSupport.idleFor(1_000);
        List<String> out = new ArrayList<>();
        collect(page.getWindow().getDecorView(), out, true);
        return out;
    }

    private static void collect(View view, List<String> out, boolean shownOnly) {
        // With shownOnly set, texts of views that are not shown are skipped; empty texts are never
        // collected.
        if (view instanceof TextView && (!shownOnly || view.isShown()) && ((TextView) view).length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out, shownOnly);
            }
        }
    }
}
