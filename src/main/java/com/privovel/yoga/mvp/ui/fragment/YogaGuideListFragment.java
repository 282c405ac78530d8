/*
 * Shows one day's plan as a list of action rows and opens the next pages from it. initViews reads
 * the plan and level from the arguments, sets the toolbar title and builds the list and its
 * adapter; initListener and loadData then work on those fields, so they depend on it. A row tap
 * and the start button both pass the same plan and level on through PageUtils.openGroupActivity,
 * and the row tap adds the tapped action for the detail page.
 */
package com.privovel.yoga.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selnovel.library.view.CToolBar;
import com.jess.arms.di.component.AppComponent;
import com.privovel.yoga.R;
import com.privovel.yoga.adapter.YogaActionAdapter;

import com.blankj.utilcode.util.ConvertUtils;
import app.ui.common.BaseLazyFragment;
import app.ui.common.SpaceItemDecoration;
import app.common2.PageUtils;
import com.privovel.yoga.greendao.YogaLevel;
import app.model.DayPlan;
import app.model.YogaAction;

import java.util.Objects;

/**
 * The actions of one day's plan, in the plan's order. A tap opens the action's detail page with the
 * plan under "dayPlan"; the start button runs the plan. It expects the DayPlan (with its actions
 * already read, see ItemClickListener) under "data" and a YogaLevel under "level".
 */
public class YogaGuideListFragment extends BaseLazyFragment {
    @BindView(R.id.cToolBar)
    public CToolBar cToolBar;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    public DayPlan dayPlan;
    public YogaLevel level;
    public YogaActionAdapter actionAdapter;

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_yoga_guide_list, container, false);
    }

    @Override
    public void initViews(View view) {
        // requireArguments throws if the fragment was given no arguments, and requireNonNull
        // throws if an expected key is missing, so a wrong caller fails here and not on a later
        // use.
        dayPlan = (DayPlan) Objects.requireNonNull(requireArguments().getSerializable("data"));
        level = (YogaLevel) Objects.requireNonNull(requireArguments().getSerializable("level"));
        // For day 3 the title reads "DAY 3（…）", with the level text between the full-width
        // brackets that are part of the format.
        cToolBar.setCenterText(String.format("DAY %d（%s）", dayPlan.getDay(), level.getLevel()));
        recyclerView.setLayoutManager(new LinearLayoutManager(hostActivity));
        actionAdapter = new YogaActionAdapter();
        // Puts 10 dp of spacing on every row, converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new SpaceItemDecoration(ConvertUtils.dp2px(10)));
        recyclerView.setAdapter(actionAdapter);
    }

    @Override
    public void initListener(View view) {
        actionAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            // Taps that isFastClick rejects are dropped, so a burst of taps does not open the
            // detail page several times.
            if (isFastClick()) {
                return;
            }
            // The item is read from the adapter the listener is given at tap time, so it is the
            // row as it is shown at that moment.
            YogaAction action = (YogaAction) adapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", action);
            bundle.putSerializable("level", level);
            bundle.putSerializable("dayPlan", dayPlan);
            PageUtils.openGroupActivity(hostActivity, ActionDetailFragment.class, bundle);
        });
    }

    @Override
    public void loadData(@NonNull Bundle savedInstanceState) {
        // The level is set first so the rows show the repeat counts scaled for it.
        actionAdapter.setCurrentLevel(level);
        actionAdapter.setNewData(dayPlan.getYogaObjs());
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    @OnClick(R.id.iv_start)
    public void onViewClicked() {
        // Here "data" holds the whole plan, while the row tap puts the single action under "data"
        // and the plan under "dayPlan".
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", dayPlan);
        bundle.putSerializable("level", level);
        PageUtils.openGroupActivity(hostActivity, ExecuteActionFragment.class, bundle);
    }
}
