/*
 * Runs one day's yoga plan action by action. A countdown page opens first, and when this fragment
 * receives a Message with what 100 it plays the plan's current action as a looping GIF. Each
 * finished GIF loop counts as one repetition: onAnimationCompleted raises repeatIndex, and
 * updateProgress speaks the count, adds time and calories to the shared SportRecord, stores the
 * action and plan percentages in the level's database and posts the re-read plan on EventBus. When
 * an action reaches its repeat count, the next action's countdown opens after a spoken rest cue.
 * When the plan has no current action, the complete page opens and the host activity finishes.
 */
package com.privovel.yoga.mvp.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.selnovel.library.view.CToolBar;
import com.jess.arms.di.component.AppComponent;
import com.privovel.yoga.R;
import com.privovel.yoga.greendao.DayPlanDao;

import app.ui.common.BaseLazyFragment;
import app.common2.AppLogger;
import app.common2.PageUtils;
import app.common2.SpeakManager;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.privovel.yoga.greendao.DaoManager;
import com.privovel.yoga.greendao.YogaLevel;
import app.model.ActionConfig;
import app.model.DayPlan;
import app.model.YogaAction;
import app.model2.SportRecord;

import java.util.List;
import java.util.Objects;

import org.simple.eventbus.EventBus;

import pl.droidsonroids.gif.GifImageView;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.AnimationListener;

public class ExecuteActionFragment extends BaseLazyFragment implements AnimationListener {
    @BindView(R.id.cToolBar)
    public CToolBar cToolBar;
    @BindView(R.id.gifImageView)
    public GifImageView gifView;
    @BindView(R.id.iv_action_previous)
    public ImageView ivActionPrevious;
    @BindView(R.id.iv_activon_pause)
    public ImageView ivPause;
    @BindView(R.id.iv_action_next)
    public ImageView ivActionNext;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(R.id.ll_progress)
    public FrameLayout llProgress;
    @BindView(R.id.tv_progress)
    public TextView tvProgress;
    /**
     * Reloaded from the database in initViews, so progress and the current action come from the
     * stored row, not from the object passed in the arguments.
     */
    public DayPlan dayPlan;
    //播放GIF视频
    public GifDrawable animatedDrawable;
    /**
     * The action being played. startAction sets it, and updateProgress changes and stores its
     * progress and completed flag.
     */
    public ActionConfig actionConfig;
    public YogaAction yogaPose;
    /**
     * Repetitions finished for the current action. It is 0 when an action starts, rises by one per
     * GIF loop, and is set straight to the repeat count by the next button.
     */
    public int repeatIndex = 0;
    public MediaController mediaController;
    public SportRecord statsManager;
    /**
     * Selects which DaoManager database the plan is read from and written to, and is passed on to
     * the complete page.
     */
    public YogaLevel level;
    /**
     * True while playback is paused by the pause button or by an opening countdown. The pause
     * button is selected only while this is false.
     */
    public boolean paused;

    public ExecuteActionFragment() {
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.execute_action_fragment, container, false);
    }

    @Override
    public void initViews(View view) {
        dayPlan = (DayPlan) requireArguments().getSerializable("data");
        // The level argument must be present, or requireNonNull throws before any database access.
        level = (YogaLevel) Objects.requireNonNull(requireArguments().getSerializable("level"));
        // Only the id of the passed plan is used; the row is read again so its current action and
        // completed count are the stored ones.
        dayPlan = DaoManager.getInstance(level).getDaoSession().queryBuilder(DayPlan.class).where(DayPlanDao.Properties.Id.eq(dayPlan.getId())).unique();
        AppLogger.tagLogger(TAG).d("今日任务：" + GsonUtils.toJson(dayPlan));
        statsManager = SportRecord.getInstance();
        // A plan with no current action is already done: the complete page opens, and the last
        // action's GIF and name are shown.
        if (dayPlan.getCurrentAction() == null) {
            finishToday();
            List<YogaAction> yogaObjs = dayPlan.getYogaObjs();
            if (ObjectUtils.isNotEmpty(yogaObjs)) {
                YogaAction endPose = yogaObjs.get(yogaObjs.size() - 1);
                gifView.setImageResource(ResourceUtils.getDrawableIdByName(endPose.getGifResName().replace(".gif", "")));
                cToolBar.setCenterText(endPose.getName());
            }
        } else {
            // isReady is true only for this first countdown; countdowns that follow a rest pass
            // false.
            openCountDownPage(dayPlan.getCurrentAction(), true);
        }
    }

    //结束今日课程
    private void finishToday() {
        AppLogger.tagLogger(TAG).d("恭喜你，今日任务已完成。。。");
        tvProgress.setText("完成");
        // Removing the listener stops any further loops from counting once the day is over.
        if (animatedDrawable != null) {
            animatedDrawable.removeAnimationListener(this);
        }
        openCompleteFragment();
    }

    /**
     * Starts an action from zero repetitions; null means nothing is left, so the day finishes
     * instead. It is reached from setData after a countdown, and directly from the previous button
     * with no countdown.
     */
    private void startAction(ActionConfig actionConfig) {
        if (actionConfig == null) {
            finishToday();
            return;
        }
        repeatIndex = 0;
        this.actionConfig = actionConfig;
        // Clearing the completed flag lets a replayed earlier action count its repetitions again.
        if (actionConfig.isCompleted()) {
            actionConfig.setCompleted(false);
        }
        yogaPose = actionConfig.getYogaObj();
        // The bar counts GIF loops, so its max is the repeat count; for example, 10 repeats give a
        // 0 to 10 bar.
        progressBar.setMax(actionConfig.getRepeatCount());
        refreshProgressText();
        AppLogger.tagLogger(TAG).d("下一个动作：" + yogaPose.getName() + "  id:" + actionConfig.getId());
        gifView.setImageResource(ResourceUtils.getDrawableIdByName(yogaPose.getGifResName().replace(".gif", "")));
        cToolBar.setCenterText(yogaPose.getName());

        // The listener comes off the old drawable so that loops of a replaced GIF are not counted.
        if (animatedDrawable != null) {
            animatedDrawable.removeAnimationListener(this);
        }
        // This cast relies on the GIF resource being loaded as an GifDrawable. Any other
        // drawable type throws ClassCastException.
        animatedDrawable = (GifDrawable) gifView.getDrawable();
        animatedDrawable.addAnimationListener(this);
        mediaController = new MediaController(hostActivity);
        mediaController.setMediaPlayer(animatedDrawable);
        mediaController.setAnchorView(gifView);
        // Playback starts unpaused, and the pause button shows selected while the GIF plays.
        paused = false;
        animatedDrawable.start();
        ivPause.setSelected(true);
    }

    //完成所有任务
    private void openCompleteFragment() {
        // Acts only while the host activity is alive, then finishes it so this page does not stay
        // open under the complete page.
        if (hostActivity != null
                && !hostActivity.isFinishing()
                && !hostActivity.isDestroyed()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", dayPlan);
            bundle.putSerializable("level", level);
            PageUtils.openGroupActivityWithDialogTheme(hostActivity, CompleteFragment.class, bundle);
            finishHostActivity();
        }
    }

    //进入倒计时页面
    private void openCountDownPage(ActionConfig actionConfig, boolean isReady) {
        if (hostActivity != null
                && !hostActivity.isFinishing()
                && !hostActivity.isDestroyed()) {
            // The GIF and title shown here come from the plan's current action; the actionConfig
            // parameter is only handed to the countdown page.
            yogaPose = dayPlan.getCurrentAction().getYogaObj();
            gifView.setImageResource(ResourceUtils.getDrawableIdByName(yogaPose.getGifResName().replace(".gif", "")));
            cToolBar.setCenterText(yogaPose.getName());
            // The running GIF is paused so no loops complete during the countdown; setData later
            // restarts playback through startAction.
            if (animatedDrawable != null) {
                animatedDrawable.pause();
                paused = true;
                ivPause.setSelected(false);
            }
            Bundle bundle = new Bundle();
            bundle.putBoolean("isReady", isReady);
            bundle.putSerializable("actionConfig", actionConfig);
            PageUtils.openGroupActivityWithDialogTheme(hostActivity, CountDownFragment.class, bundle);
        }
    }

    //更新进度
    private void updateProgress(boolean isSwitchAction) {
        // isSwitchAction is true when the next button skipped to the end, so no count is spoken in
        // that case.
        refreshProgressText();
        if (!isSwitchAction) {
            SpeakManager.getInstance().speak(String.valueOf(repeatIndex));
        }
        // The action percentage is repeatIndex over the repeat count; for example, 4 of 10 gives
        // 40. Reaching the count gives exactly 100, which the check below depends on.
        actionConfig.setProgress((float) (repeatIndex * 1.0 / actionConfig.getRepeatCount() * 100));
        int frameCount = yogaPose.getFrameCount();
        int calories = yogaPose.getCalories();
        // Each call adds the pose's full frame count and calories once, including the call made by
        // the next button.
        statsManager.addTimeAndCalories(frameCount, calories);
        if (actionConfig.getProgress() == 100) {
            actionConfig.setCompleted(true);
            // With the action complete, the day percentage is completed actions over total; for
            // example, 3 of 8 gives 37.5.
            float progress = dayPlan.getCompletedCount() * 1.0f / dayPlan.getTotalActionSize() * 100;
            dayPlan.setProgress(progress);
            AppLogger.tagLogger(TAG).d("更新今日完成进度：" + progress + "%");
            if (animatedDrawable != null) {
                animatedDrawable.removeAnimationListener(this);
            }
        } else {
            // A partly done action adds its share of the day. For example, 5 of 10 loops of one of
            // 8 actions gives 50 / 8 = 6.25, and with 2 of 8 actions done the day shows 25 + 6.25.
            float subProgress = repeatIndex * 1.0f / progressBar.getMax() * 100 / dayPlan.getTotalActionSize();
            float actionProgress = (subProgress + dayPlan.getCompletedCount() * 1.0f / dayPlan.getTotalActionSize() * 100);
            dayPlan.setProgress(actionProgress);
        }
        AppLogger.tagLogger(TAG).d("更新数据：" + GsonUtils.toJson(dayPlan));
        // Both rows are saved, and then the plan is read back so that subscribers to
        // update_day_plan_progress receive the stored state.
        DaoManager.getInstance(level).getDaoSession().update(actionConfig);
        DaoManager.getInstance(level).getDaoSession().update(dayPlan);
        DayPlan updateDayPlan = DaoManager.getInstance(level).getDaoSession().
                queryBuilder(DayPlan.class).where(DayPlanDao.Properties.Id.eq(dayPlan.getId())).unique();
        AppLogger.tagLogger(TAG).d("更新后的数据：" + GsonUtils.toJson(updateDayPlan));
        //发消息更新其他界面
        EventBus.getDefault().post(updateDayPlan, "update_day_plan_progress");
        if (actionConfig.isCompleted()) {
            if (animatedDrawable != null) {
                animatedDrawable.removeAnimationListener(this);
            }
            // The current action is asked for after this one was marked completed; null means none
            // remain, so the day finishes.
            if (dayPlan.getCurrentAction() == null) {
                finishToday();
            } else {
                tvProgress.setText("完成");
                cToolBar.setCenterText(dayPlan.getCurrentAction().getYogaObj().getName());
                gifView.setImageResource(ResourceUtils.getDrawableIdByName(dayPlan.getCurrentAction().getYogaObj().getGifResName().replace(".gif", "")));
                // The next countdown opens only when speech ends or fails, and it uses the plan
                // that was read back after saving.
                SpeakManager.getInstance().speak("休息一下，下一训练是：" + dayPlan.getCurrentAction().getYogaObj().getName(), new SpeakManager.SpeakCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onDone() {
                        openCountDownPage(updateDayPlan.getCurrentAction(), false);
                    }

                    @Override
                    public void onError() {
                        openCountDownPage(updateDayPlan.getCurrentAction(), false);
                    }
                });
            }
        }
    }

    private void refreshProgressText() {
        // The text shows 开始 at zero repetitions and otherwise done over total; for example, 3 of
        // 10 shows 3/10.
        progressBar.setProgress(repeatIndex);
        String text = repeatIndex + "/" + progressBar.getMax();
        tvProgress.setText(repeatIndex == 0 ? "开始" : text);
    }

    //播放上一个动作
    private void playPreviousAction() {
        // An earlier action starts at once after its name is spoken, with no countdown. Without
        // one, only a toast appears and playback goes on.
        ActionConfig lastActionConfig = dayPlan.getLastActionConfig();
        if (lastActionConfig != null) {
            SpeakManager.getInstance().speak(lastActionConfig.getYogaObj().getName());
            startAction(lastActionConfig);
        } else {
            ToastUtils.showShort("当前为第一个任务！");
        }
    }

    //播放下一个动作
    private void playNextAction() {
        // A completed action is already counted; its rest leads on to the next countdown.
        if (actionConfig.isCompleted()) return;
        // Jumping repeatIndex to the bar's max makes updateProgress record 100 percent and
        // complete the action.
        repeatIndex = progressBar.getMax();
        updateProgress(true);
    }

    @Override
    public void onAnimationCompleted(int i) {
        // The GIF library calls this after each full loop, and each loop counts as one repetition.
        repeatIndex++;
        AppLogger.tagLogger(TAG).d("动作已完成次数：" + repeatIndex);
        updateProgress(false);
    }

    @Override
    public void initListener(View view) {

    }

    @Override
    public void loadData(@NonNull Bundle savedInstanceState) {

    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering while the fragment is in the background keeps GIF loops from counting.
        if (animatedDrawable != null) {
            animatedDrawable.removeAnimationListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (animatedDrawable != null) {
            // Removing the listener first keeps it from being registered twice when the fragment
            // resumes more than once.
            animatedDrawable.removeAnimationListener(this);
            animatedDrawable.addAnimationListener(this);
        }
    }

    @OnClick({R.id.iv_action_previous, R.id.iv_activon_pause, R.id.iv_action_next})
    public void onViewClicked(View view) {
        // isFastClick drops rapid repeat taps before any button is handled.
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.iv_action_previous:
                playPreviousAction();
                break;
            case R.id.iv_activon_pause:
                // animatedDrawable stays null until the first action starts, so until then the
                // pause button only shows a toast.
                if (animatedDrawable != null) {
                    if (!paused) {
                        animatedDrawable.pause();
                        paused = true;
                        ivPause.setSelected(false);
                    } else {
                        paused = false;
                        animatedDrawable.start();
                        ivPause.setSelected(true);
                    }
                } else {
                    ToastUtils.showShort("当前任务已完成");
                }
                break;
            case R.id.iv_action_next:
                playNextAction();
                break;
        }
    }

    @Override
    public void setData(@Nullable Object data) {
        if (data instanceof Message) {
            Message message = (Message) data;
            // Only a Message with what 100 is acted on. It starts the plan's current action, and a
            // null current action finishes the day.
            if (message.what == 100) {
                AppLogger.debug("倒计时结束，开始：" + dayPlan.getCurrentAction());
                startAction(dayPlan.getCurrentAction());
            }
        }
    }
}
