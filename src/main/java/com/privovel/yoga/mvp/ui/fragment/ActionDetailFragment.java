/*
 * Shows one yoga action, with its name in the toolbar, its description, and its GIF played in a
 * loop, and routes the start button to the next screen. initViews reads the action and level from
 * the arguments, where a missing one throws NullPointerException, and reads an optional day plan.
 * The start button's target depends on whether that plan is present, and either way the host
 * activity is finished. gifDrawable is set in initViews and used again in onDestroyView, so
 * initViews must run first.
 */
package com.privovel.yoga.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.selnovel.library.view.CToolBar;
import com.jess.arms.di.component.AppComponent;
import com.privovel.yoga.R;

import app.ui.common.BaseLazyFragment;
import app.common2.AppLog;
import app.common2.PageUtils;
import app.model.DayPlan;
import app.model.YogaAction;
import com.privovel.yoga.greendao.YogaLevel;

import java.util.Objects;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.MultiCallback;

public class ActionDetailFragment extends BaseLazyFragment implements AnimationListener {
    @BindView(R.id.cToolBar)
    public CToolBar cToolBar;
    @BindView(R.id.gifView)
    public GifImageView gifView;
    @BindView(R.id.tv_des)
    public TextView tvDes;
    public YogaAction data;
    public DayPlan dayPlan;
    public YogaLevel level;
    public GifDrawable gifDrawable;

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public void initListener(View view) {

        view.findViewById(R.id.iv_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no day plan, go to the exercise list for the level; with one, start
                // executing that plan, passed under the key "data" together with the level.
                if (dayPlan == null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("level", level);
                    PageUtils.openGroupActivity(hostActivity, DailyExerciseListFragment.class, bundle);
                    finishHostActivity();
                } else {
                    //每日练习模式

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", dayPlan);
                    bundle.putSerializable("level", level);
                    PageUtils.openGroupActivity(hostActivity, ExecuteActionFragment.class, bundle);
                    finishHostActivity();
                }
            }
        });


    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ation_detail, container, false);
    }

    @Override
    public void loadData(@NonNull Bundle savedInstanceState) {
    }

    @Override
    public void initViews(View view) {
        // requireArguments throws if the fragment has no arguments; "dayPlan" may be absent and
        // then stays null.
        data = (YogaAction) Objects.requireNonNull(requireArguments().getSerializable("data"));
        level = (YogaLevel) Objects.requireNonNull(requireArguments().getSerializable("level"));
        dayPlan = (DayPlan) requireArguments().getSerializable("dayPlan");
        cToolBar.setCenterText(data.getName());
        tvDes.setText(data.getActionDes());
        gifView.requestFocus();
        gifView.setImageResource(data.getGifResID());
        // For a GIF resource, setImageResource on a GifImageView yields a GifDrawable, which this
        // cast relies on.
        gifDrawable = (GifDrawable) gifView.getDrawable();
        // The MediaController is wired to the drawable and anchored to the view, but nothing here
        // shows it.
        MediaController mediaController = new MediaController(hostActivity);
        mediaController.setMediaPlayer(gifDrawable);
        mediaController.setAnchorView(gifView);
        // MultiCallback forwards the drawable's invalidations to gifView so each new frame is
        // redrawn.
        MultiCallback multiCallback = new MultiCallback();
        gifDrawable.setCallback(multiCallback);
        multiCallback.addView(gifView);
        // Plays up to 100 loops, and each finished loop calls onAnimationCompleted.
        gifDrawable.setLoopCount(100);
        gifDrawable.addAnimationListener(this);
    }

    @Override
    public void onAnimationCompleted(int i) {
        // i is the zero-based loop index, so the log counts from 1.
        AppLog.debug("onAnimationCompleted~~  " + (i + 1));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detach and stop so the drawable neither calls this fragment nor keeps decoding; assumes
        // initViews has set gifDrawable.
        gifDrawable.removeAnimationListener(this);
        gifDrawable.stop();
    }
}
