/*
 * Item-click handler for the day-plan list. It takes the tapped DayPlan from the fragment's
 * adapter, passes it through resolveYogaObjs and hands the same plan to GroupOpenObserver, which
 * opens the guide page.
 */
package com.privovel.yoga.mvp.ui.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.common.network.ApiTransformers;
import app.rx.lifecycle.RxLifecycleUtils;
import app.model.ActionConfig;
import app.model.DayPlan;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class ItemClickListener implements BaseQuickAdapter.OnItemClickListener
{
    public final DailyExerciseListFragment fragment;

    public ItemClickListener(DailyExerciseListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position)
    {
        // Binds to the host activity's lifecycle rather than the fragment's, unlike the fragment's
        // own list load; false keeps BaseObserver's dialog from showing.
        Observable.just(fragment.adapter.getItem(position))
                .map(ItemClickListener::resolveYogaObjs)
                .compose(ApiTransformers.io_main())
                .as(RxLifecycleUtils.as(fragment.getHostActivity()))
                .subscribe(new GroupOpenObserver(this, fragment.getHostActivity(), false));
    }

    // Reads each action's yoga object; the collected list itself is not used.
    public static DayPlan resolveYogaObjs(DayPlan dayPlan) throws Exception
    {
        List<ActionConfig> actionConfigs = dayPlan.getActionConfigs();
        List<Object> yogaObjs = new ArrayList<>();
        // Each ActionConfig's getYogaObj is invoked in list order; an empty action list skips the
        // loop and the plan passes through unchanged.
        for (ActionConfig actionConfig : actionConfigs)
        {
            Object yogaObj = actionConfig.getYogaObj();
            yogaObjs.add(yogaObj);
        }
        return dayPlan;
    }
}
