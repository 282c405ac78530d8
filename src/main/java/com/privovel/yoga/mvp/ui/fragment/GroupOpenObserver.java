/*
 * Receives the day plan that the item-click pipeline resolves and opens YogaGuideListFragment in a
 * group activity. It passes that plan and the list fragment's level in a Bundle.
 */
package com.privovel.yoga.mvp.ui.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.common2.PageUtils;
import app.common.network.BaseObserver;
import app.model.DayPlan;

public class GroupOpenObserver extends BaseObserver<DayPlan>
{

    public final ItemClickListener itemClickListener;

    public GroupOpenObserver(ItemClickListener itemClickListener, Context context, boolean isShowDialog)
    {
        super(context, isShowDialog);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onSuccess(@NonNull DayPlan data)
    {
        Bundle bundle = new Bundle();
        // The receiving page reads the plan under key "data" and the level under key "level", so
        // these keys must match its reads.
        bundle.putSerializable("data", data);
        bundle.putSerializable("level", itemClickListener.fragment.level);
        PageUtils.openGroupActivity(itemClickListener.fragment.getHostActivity(), YogaGuideListFragment.class, bundle);
    }
}
