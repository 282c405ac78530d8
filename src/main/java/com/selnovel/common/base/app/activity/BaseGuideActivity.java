/*
 * Shows a swipeable guide: initData puts the views from the subclass's createPageViews into a
 * ViewPager in the layout named by initView, and binds a circle indicator to that pager. The
 * indicator's data observer is registered on the adapter in initData and removed in onDestroy, so
 * initData must have set both fields before the activity is destroyed.
 */
package com.selnovel.common.base.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.selnovel.common.R;
import com.selnovel.common.base.MBaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.IPresenter;

import app.common.core.ui.page.adapter.GuidePagerAdapter;

import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public abstract class BaseGuideActivity<P extends IPresenter> extends MBaseActivity<P> {
    public GuidePagerAdapter pagerAdapter;
    public CircleIndicator indicator;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ViewPager viewPager = findViewById(R.id.viewPager);
        pagerAdapter = new GuidePagerAdapter(createPageViews(this));
        viewPager.setAdapter(pagerAdapter);
        indicator = findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);
        // Lets the indicator redraw its dots when the adapter's page count changes after setup.
        pagerAdapter.registerDataSetObserver(indicator.getDataSetObserver());
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.guide_activity;
    }


    /**
     * 创建引导界面的pageviews
     */
    public abstract List<View> createPageViews(Context ctx);


    @Override
    public void onDestroy() {
        pagerAdapter.unregisterDataSetObserver(indicator.getDataSetObserver());
        super.onDestroy();
    }


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }
}
