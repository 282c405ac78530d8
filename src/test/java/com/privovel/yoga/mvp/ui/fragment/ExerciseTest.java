/*
 * Runs the exercise tab's pages against the shipped level databases: the home list and action
 * detail, the daily plan list and its reset, the guide list of a day's actions, the execute flow
 * with its countdown, loops, progress and calories, and the complete page. Tests seed state by
 * running SQL directly on a level's database. They open pages through TestSupport or by tapping,
 * and read results back with raw SQL so the checks do not depend on cached entities. Page
 * fragments are reached as the MGroupActivity's primary fragment, cast to whatever type the caller
 * assigns.
 */
package com.privovel.yoga.mvp.ui.fragment;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar;
import com.privovel.yoga.R;
import com.privovel.yoga.TestSupport;
import com.privovel.yoga.greendao.DaoManager;
import com.privovel.yoga.greendao.YogaLevel;
import com.privovel.yoga.mvp.ui.activity.MainActivity;
import com.selnovel.common.base.MGroupActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.common2.SpeakManager;
import app.model.DayPlan;
import app.model2.SportRecord;
import pl.droidsonroids.gif.GifDrawable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 健身 tab's pages on the shipped databases: home, daily list, guide list, execute (countdown,
 * GIF loops as repetitions), complete.
 */
@RunWith(RobolectricTestRunner.class)
public class ExerciseTest {

    @Rule
    public final TestRule freshApp = TestSupport.freshApp();

    @Test
    public void homeListsLevelOneActionsAndATapOpensTheDetail() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idleFor(2_000);
        // The home fragment is found among the activity's fragments by its type rather than by its
        // tab position.
        RecyclerView list = find((FragmentActivity) main, HomeFragment.class).recyclerView;
        assertEquals(3, list.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the idle
        // above must let the list bind its rows first.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("猫牛式", text(row, R.id.tv_name));
        assertEquals("X3", text(row, R.id.tv_repeat_count));

        TestSupport.tap(row);
        Activity host = TestSupport.startNext(main);
        ActionDetailFragment detail = page(host);
        assertEquals("猫牛式", detail.cToolBar.getCenter_tv().getText().toString());
        assertEquals("四肢着地，吸气时塌腰抬头，呼气时拱背低头，随呼吸交替。", detail.tvDes.getText().toString());
        // The detail page's GIF is already running when the page opens.
        assertTrue(detail.gifDrawable.isRunning());

        // no plan given: start leads to the level's daily list
        host.findViewById(R.id.iv_start).performClick();
        DailyExerciseListFragment daily = page(TestSupport.startNext(host));
        assertEquals(YogaLevel.LEVEL_01, daily.level);
        // Without a plan in the arguments, start opens the level's daily list and the detail page
        // finishes itself.
        assertTrue(host.isFinishing());
    }

    @Test
    public void dailyListShowsTheLevelsPlansAndResetSetsThemToZero() {
        // The progress is seeded before MainActivity starts, so the daily list reads 40 for day 1
        // from the database.
        sql(YogaLevel.LEVEL_02, "UPDATE DayPlan SET progress=40 WHERE id=1");
        sql(YogaLevel.LEVEL_02, "UPDATE ActionConfig SET progress=100, isCompleted=1 WHERE id=1");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idleFor(1_000);
        main.findViewById(R.id.item_zhongji).performClick();
        Activity host = TestSupport.startNext(main);
        DailyExerciseListFragment daily = page(host);
        assertEquals("每日计划（中级）", daily.cToolBar.getCenter_tv().getText().toString());
        assertEquals(2, daily.recyclerView.getAdapter().getItemCount());
        assertEquals("DAY 1", text(row(daily.recyclerView, 0), R.id.tv_day));
        assertEquals("40%", progressText(row(daily.recyclerView, 0)));

        host.findViewById(R.id.right_iv1).performClick();
        // The reset asks for confirmation first; confirming clears every level-2 plan and action
        // config, which the two sums below check.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        TestSupport.idleFor(1_000);
        assertEquals(0, value(YogaLevel.LEVEL_02, "SELECT SUM(progress) FROM DayPlan"), 0);
        assertEquals(0, value(YogaLevel.LEVEL_02, "SELECT SUM(progress + isCompleted) FROM ActionConfig"), 0);
        // The row that is already bound refreshes to 0% without the page being reopened.
        assertEquals("0%", progressText(row(daily.recyclerView, 0)));
    }

    @Test
    public void guideListShowsTheDaysActionsAndStartRunsThePlan() {
        // A null plan with level 2 opens the daily list directly, without going through the main
        // screen.
        DailyExerciseListFragment daily = page(TestSupport.openPage(DailyExerciseListFragment.class, args(null, YogaLevel.LEVEL_02)));
        TestSupport.idleFor(500);
        // Row 1 is day 2, whose plan id 2 is checked on the execute page below.
        TestSupport.tap(row(daily.recyclerView, 1));
        TestSupport.idleFor(500);
        Activity host = TestSupport.startNext(daily.getActivity());
        YogaGuideListFragment guide = page(host);
        RecyclerView list = guide.recyclerView;
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("猫牛式", text(row(list, 0), R.id.tv_name));
        assertEquals("X3", text(row(list, 0), R.id.tv_repeat_count));
        assertEquals("战士二式", text(row(list, 2), R.id.tv_name));

        host.findViewById(R.id.iv_start).performClick();
        ExecuteActionFragment execute = page(TestSupport.startNext(host));
        assertEquals(2L, (long) execute.dayPlan.getId());
        assertEquals("猫牛式", execute.cToolBar.getCenter_tv().getText().toString());
    }

    @Test
    public void executeCountsLoopsStoresProgressAndCaloriesAndEndsOnComplete() {
        // Day 1 of level 1 starts with 山式, and the execute page first starts a countdown page.
        Activity host = TestSupport.openPage(ExecuteActionFragment.class, args(plan(YogaLevel.LEVEL_01, 1), YogaLevel.LEVEL_01));
        CountDownFragment countDown = page(TestSupport.startNext(host));
        assertEquals("山式", countDown.tvName.getText().toString());
        assertTrue(countDown.gifImageView.getDrawable() instanceof GifDrawable);
        // The spoken list after this idle holds the whole sequence: the name, 3-2-1, 开始, one count
        // per GIF loop (two for 山式), then the rest announcement naming the next action.
        TestSupport.idleFor(12_000);
        List<String> spoken = shadowOf(SpeakManager.getInstance().tts).getSpokenTextList();
        assertEquals(List.of("山式", "3", "2", "1", "开始", "1", "2", "休息一下，下一训练是：猫牛式"), spoken);
        // the countdown's callback for "开始" is let go once it is spoken
        assertTrue(SpeakManager.getInstance().callbacks.isEmpty());
        // 山式: 2 loops done, the day is half done, 2 x 4 calories
        assertEquals(100, value(YogaLevel.LEVEL_01, "SELECT progress * isCompleted FROM ActionConfig WHERE id=1"), 0.01);
        // Day 1 holds two actions, so one finished action makes the day 100 / 2 = 50.
        assertEquals(50, value(YogaLevel.LEVEL_01, "SELECT progress FROM DayPlan WHERE id=1"), 0.01);
        // Calories accrue per loop: 2 loops x 4 = 8.
        assertEquals(8, SportRecord.getInstance().getTotalSteps());

        // the rest ends in the next countdown; skip it
        Activity countDown2 = TestSupport.startNext(host);
        TestSupport.tap(countDown2.findViewById(R.id.tv_skip));
        TestSupport.idleFor(1_500);
        // 1 of 3 loops of 猫牛式: its share of the day is a half of 33.3%
        assertEquals(33.33, value(YogaLevel.LEVEL_01, "SELECT progress FROM ActionConfig WHERE id=2"), 0.01);
        // The day's progress is the mean of its actions: (100 + 33.33) / 2 = 66.67.
        assertEquals(66.67, value(YogaLevel.LEVEL_01, "SELECT progress FROM DayPlan WHERE id=1"), 0.01);

        TestSupport.idleFor(2_000);
        assertEquals(100, value(YogaLevel.LEVEL_01, "SELECT progress FROM DayPlan WHERE id=1"), 0.01);
        // The two remaining loops finish 猫牛式, which adds 3 loops x 5 calories to the earlier 8 and
        // brings the day to 100.
        assertEquals(8 + 3 * 5, SportRecord.getInstance().getTotalSteps());
        // Finishing the day closes the execute page and starts the complete page.
        assertTrue(host.isFinishing());
        assertTrue(page(TestSupport.startNext(host)) instanceof CompleteFragment);
    }

    @Test
    public void executeButtonsMoveBetweenTheActionsOfAPlan() {
        // level 2, day 2: 猫牛式 2 x 1.5 = 3 loops, 下犬式 3 x 1.5 = 4 loops (truncated), 战士二式 3
        Activity host = TestSupport.openPage(ExecuteActionFragment.class, args(plan(YogaLevel.LEVEL_02, 2), YogaLevel.LEVEL_02));
        ExecuteActionFragment execute = page(host);
        // Skipping the first countdown starts 猫牛式, whose progress bar maximum is its 3 loops.
        TestSupport.tap(TestSupport.startNext(host).findViewById(R.id.tv_skip));
        assertEquals(3, execute.progressBar.getMax());

        TestSupport.idleFor(900);
        TestSupport.tap(host.findViewById(R.id.iv_action_previous)); // first action: stays
        TestSupport.idleFor(900);
        assertEquals("猫牛式", execute.cToolBar.getCenter_tv().getText().toString());
        // By now one loop has been counted, shown as 1/3.
        assertEquals("1/3", execute.tvProgress.getText().toString());
        // Next marks 猫牛式 done at 100 even though only one loop ran, so the three-action day is at
        // 100 / 3 = 33.33.
        TestSupport.tap(host.findViewById(R.id.iv_action_next));
        TestSupport.idleFor(100);
        assertEquals(100, value(YogaLevel.LEVEL_02, "SELECT progress * isCompleted FROM ActionConfig WHERE id=3"), 0.01);
        assertEquals(33.33, value(YogaLevel.LEVEL_02, "SELECT progress FROM DayPlan WHERE id=2"), 0.01);
        // Next again during the rest counts the done action no second time
        long steps = SportRecord.getInstance().getTotalSteps();
        TestSupport.tap(host.findViewById(R.id.iv_action_next));
        assertEquals(steps, SportRecord.getInstance().getTotalSteps());

        // The rest after the next action ends in a countdown, which is skipped to reach 下犬式.
        TestSupport.tap(TestSupport.startNext(host).findViewById(R.id.tv_skip));
        assertEquals("下犬式", execute.cToolBar.getCenter_tv().getText().toString());
        assertEquals(4, execute.progressBar.getMax());
        TestSupport.idleFor(1_500);
        // one of 4 loops: 33.3% for the done action + 25% / 3 actions
        assertEquals(41.67, value(YogaLevel.LEVEL_02, "SELECT progress FROM DayPlan WHERE id=2"), 0.01);

        // Going back from 下犬式 returns to 猫牛式 and resets it: its label reads 开始 again and it is no
        // longer completed.
        TestSupport.tap(host.findViewById(R.id.iv_action_previous));
        TestSupport.idleFor(100);
        assertEquals("猫牛式", execute.cToolBar.getCenter_tv().getText().toString());
        assertEquals("开始", execute.tvProgress.getText().toString());
        assertFalse(execute.actionConfig.isCompleted());
    }

    @Test
    public void completesRepeatResetsTheDayAndStartsItAgain() {
        // Day 1 is marked finished in both tables before the execute page opens.
        sql(YogaLevel.LEVEL_01, "UPDATE DayPlan SET progress=100 WHERE id=1");
        sql(YogaLevel.LEVEL_01, "UPDATE ActionConfig SET progress=100, isCompleted=1 WHERE plan_id=1");
        // a finished day goes straight to complete
        Activity execute = TestSupport.openPage(ExecuteActionFragment.class, args(plan(YogaLevel.LEVEL_01, 1), YogaLevel.LEVEL_01));
        Activity host = TestSupport.startNext(execute);
        assertTrue(page(host) instanceof CompleteFragment);
        // The complete page speaks its closing line through the shared speech manager.
        assertEquals("太棒了，您已完成今日所有训练任务！明天继续加油噢~",
                shadowOf(SpeakManager.getInstance().tts).getLastSpokenText());

        // Repeat zeroes the day and its actions, finishes the complete page and starts execute
        // again from the first action.
        TestSupport.tap(host.findViewById(R.id.tv_repeat));
        assertEquals(0, value(YogaLevel.LEVEL_01, "SELECT progress FROM DayPlan WHERE id=1"), 0);
        assertEquals(0, value(YogaLevel.LEVEL_01, "SELECT SUM(progress + isCompleted) FROM ActionConfig WHERE plan_id=1"), 0);
        assertTrue(host.isFinishing());
        ExecuteActionFragment again = page(TestSupport.startNext(host));
        assertEquals("山式", again.cToolBar.getCenter_tv().getText().toString());
    }

    /**
     * The pages read these two extras under the keys data and level; a null plan is put in as it
     * is.
     */
    private static Bundle args(DayPlan plan, YogaLevel level) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", plan);
        bundle.putSerializable("level", level);
        return bundle;
    }

    private static DayPlan plan(YogaLevel level, long id) {
        // Reads the plan by id from the given level's own database.
        return DaoManager.getInstance(level).getDaoSession().load(DayPlan.class, id);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(Activity host) {
        return (T) ((MGroupActivity) host).getPrimaryFragment();
    }

    /**
     * Fails the test with an AssertionError naming the type if the activity holds no fragment of
     * it.
     */
    private static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String progressText(View row) {
        return ((TextRoundCornerProgressBar) row.findViewById(R.id.progressBar)).getProgressText();
    }

    /**
     * Runs directly on the level's database, not through DAO entities, so seeded rows are what the
     * pages load afterwards.
     */
    private static void sql(YogaLevel level, String sql) {
        DaoManager.getInstance(level).getDaoSession().getDatabase().execSQL(sql);
    }

    /**
     * Returns the first column of the first row; SUM gives a single row, and products such as
     * progress * isCompleted fold two checks into one value.
     */
    private static double value(YogaLevel level, String sql) {
        try (Cursor c = DaoManager.getInstance(level).getDaoSession().getDatabase().rawQuery(sql, null)) {
            c.moveToFirst();
            return c.getDouble(0);
        }
    }
}
