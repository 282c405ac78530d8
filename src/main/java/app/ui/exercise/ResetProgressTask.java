/*
 * A Runnable that zeroes all training progress in the database of the owning fragment's level,
 * then asks that fragment to reload its day plans. The level and the fragment are both reached
 * through the chain parent.owner.fragment. Day plans are reset first and then every action's
 * completion flag and progress. The reload runs last, so the list is rebuilt from the
 * already-zeroed rows.
 */
package app.ui.exercise;

import com.privovel.yoga.mvp.ui.fragment.DailyExerciseListFragment;
import com.privovel.yoga.mvp.ui.fragment.DailyExerciseListFragment.ResetListener.ResetHelper;

import app.common2.AppLogger;
import com.privovel.yoga.greendao.DaoManager;
import app.model.ActionConfig;
import app.model.DayPlan;

import java.util.List;

public class ResetProgressTask implements Runnable {

    /**
     * This field gives access to parent.owner.fragment. That fragment's level picks the DaoManager
     * database, and the same fragment is reloaded at the end of run().
     */
    public final ResetHelper parent;

    public ResetProgressTask(ResetHelper parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // The thread name is logged because run() performs synchronous loads and updates on
        // whatever thread executes the task.
        AppLogger.debug("重置训练任务进度，当前线程：" + Thread.currentThread().getName());
        //先把所有天的进度重置，
        List<DayPlan> dayPlans = DaoManager.getInstance(parent.owner.fragment.level).getDaoSession().loadAll(DayPlan.class);
        for (DayPlan plan : dayPlans) {
            plan.setProgress(0f);
            // Each plan is written back with its own update call, with no transaction. An
            // exception midway leaves the earlier rows already reset.
            DaoManager.getInstance(parent.owner.fragment.level).getDaoSession().update(plan);
        }
        //把所有动作的完成标志位重置
        List<ActionConfig> actionConfigs = DaoManager.getInstance(parent.owner.fragment.level).getDaoSession().loadAll(ActionConfig.class);
        for (ActionConfig config : actionConfigs) {
            config.setCompleted(false);
            config.setProgress(0f);
            DaoManager.getInstance(parent.owner.fragment.level).getDaoSession().update(config);
        }
        // The reload is called only after both loops finish, so it never sees a half-reset state
        // from this task.
        DailyExerciseListFragment.reloadDayPlans(parent.owner.fragment);
    }

}
