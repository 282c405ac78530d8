/*
 * Supplies BaseMainActivity with four tab pages and, after the base data setup has run, starts an
 * update check and shows an interstitial advert. Key presses go to the advert manager first, which
 * may show a close dialog. No left menu fragment and no permission list are supplied.
 */
package com.privovel.yoga.mvp.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.advert.AdvertManager;

import com.privovel.yoga.utils.AppUpdateHelper;

import com.selnovel.common.base.app.activity.BaseMainActivity;
import com.privovel.yoga.R;
import com.privovel.yoga.mvp.ui.fragment.BMICalculateFragment;
import com.privovel.yoga.mvp.ui.fragment.HealthyDietFragment;
import com.privovel.yoga.mvp.ui.fragment.HomeFragment;
import com.privovel.yoga.mvp.ui.fragment.MoreFragment;

import app.common.core.ui.page.PageItem;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseMainActivity {

    public List<PageItem> fragmentTabs = new ArrayList<>();

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Catching Throwable keeps a failing update check or advert call from crashing screen
        // setup; if the update check throws, the advert call is skipped as well.
        try {
            AppUpdateHelper.getInstance().checkUpdate(activity, false);
            AdvertManager.showInstAdvert(activity, null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Short-circuits: when showCloseAdvertDialog returns true, the key counts as handled and
        // the base onKeyDown is not called.
        return AdvertManager.showCloseAdvertDialog(activity, keyCode, event)
                || super.onKeyDown(keyCode, event);
    }

    @Override
    public List<PageItem> createPageItems() {
        // Tabs are appended to the public fragmentTabs list in this order, each with its fragment,
        // navigation icon and label.
        fragmentTabs.add(new PageItem(HomeFragment.newInstance(), R.mipmap.icon_nav_hot, "健身"));
        fragmentTabs.add(new PageItem(BMICalculateFragment.newInstance(), R.mipmap.icon_nav_bmi, "BMI计算"));
        fragmentTabs.add(new PageItem(HealthyDietFragment.newInstance(), R.mipmap.icon_nav_plan, "饮食计划"));
        fragmentTabs.add(new PageItem(MoreFragment.newInstance(), R.mipmap.icon_nav_mine, "我的"));
        return fragmentTabs;
    }

    @Override
    public void initListener() {

    }

    @Override
    public Fragment createLeftMenuFragment() {
        return null;
    }

    @Override
    public String[] getPermissions() {
        return null;
    }
}
