/*
 * Hosts a main screen whose pages are fragments switched by a bottom navigation bar, with an
 * optional left drawer menu. initData takes the subclass's PageItems and adds each page fragment
 * hidden to the container. It then builds one tab per item in the same order and selects tab 0,
 * and the bar calls back onTabSelected, which shows only the fragment at that index. The shared
 * list order of pageItems, fragments and bottomNavigationItems is what ties a tab position to its
 * page. A non-null createLeftMenuFragment result unlocks the drawer, and sliding the drawer shifts
 * the content sideways.
 */
package com.selnovel.common.base.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.blankj.utilcode.util.ToastUtils;
import com.selnovel.common.R;
import com.selnovel.common.base.MBaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.IPresenter;

import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.blankj.utilcode.util.CollectionUtils;
import app.common.core.ui.page.PageItem;
import app.common2.AppLogger;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

import support.annotation.param.Required;

/**
 * @Desc : APP主页活动类，使用底部导航栏切换多个Fragment，可选左侧滑菜单
 */
public abstract class BaseMainActivity<P extends IPresenter> extends MBaseActivity<P>
        implements DrawerLayout.DrawerListener, BottomNavigationBar.OnTabSelectedListener {

    /**
     * Bundle keys for three parallel lists with one entry per PageItem, in order: names, fragment
     * tags and icon resources. saveState writes them and restoreState reads them back.
     */
    public final String pageNamesKey = "save_page_names";
    public final String fragmentTagsKey = "save_fragment_tags";
    public final String iconResKey = "save_icon_res";
    public final boolean recreated = false;
    public List<PageItem> pageItems;                        //页面数据
    public long lastBackPressTime;                          // 上次按下Back键的时间，用于双击退出App

    public List<Fragment> fragments = new ArrayList<>();    // 主功能页视图
    public DrawerLayout drawerLayout;                       // 左侧滑动容器
    public ViewGroup contentContainer;                      // 主体内容容器
    /**
     * setupBottomNavigation fills this in pageItems order, so index i is the tab at position i and
     * matches index i of fragments.
     */
    public List<BottomNavigationItem> bottomNavigationItems = new ArrayList<>();
    public BottomNavigationBar bottomNavigationBar;

    /**
     * 获取底部主导航栏 视图项
     */
    public List<BottomNavigationItem> getBottomNavigationItems() {
        return bottomNavigationItems;
    }

    /**
     * 获取fragment视图
     */
    public List<Fragment> getFragments() {
        return fragments;
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        drawerLayout = findViewById(R.id.drawerLayout);
        contentContainer = findViewById(R.id.mContent);
        drawerLayout.addDrawerListener(this);
        bottomNavigationBar = findViewById(R.id.bottomNavigationBar);
        //恢复状态
        if (shouldRestoreState(savedInstanceState)) {
            restoreState(savedInstanceState);
        } else {
            //获取PageItems
            this.pageItems = createPageItems();
            addFragments();
        }
        // PageItems 是否被设置，没有则抛出异常
        if (CollectionUtils.isEmpty(this.pageItems)) {
            throw new NullPointerException("PageItems 不能为空，请在子类中实现getPageItems（）方法");
        }
        //底部导航栏监听
        bottomNavigationBar.setTabSelectedListener(this);
        setupBottomNavigation();
        setupLeftMenu();
    }


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_base_main;
    }


    /**
     * 是否恢复状态
     */
    private boolean shouldRestoreState(Bundle savedInstanceState) {
        return false && (recreated && (savedInstanceState != null));
    }


    /**
     * 创建侧滑菜单
     */
    public abstract Fragment createLeftMenuFragment();



    @Override
    public void onSetupComplete() {
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }


    /**
     * 添加页面数据项
     */
    public abstract List<PageItem> createPageItems();


    @Override
    public void onBackPressed() {
        // 双击退出App，可以重写onBackPressed方法实现自定义需要
        if (System.currentTimeMillis() - lastBackPressTime < 4000L) {
            finish();
        } else {
            ToastUtils.showShort("再点一次退出");
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AppLogger.t(TAG).d("onCreate~~~~~~~");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        AppLogger.t(TAG).d("onDestroy~~~~~~~");
        super.onDestroy();
    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {
        AppLogger.t(TAG).d("onDrawerClosed~~ ");
    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
        AppLogger.t(TAG).d("onDrawerOpened~~ ");
    }

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
        AppLogger.t(TAG).d("onDrawerSlide~~ slideOffset:" + slideOffset + "  drawerView :" + drawerView);
        // Example: a drawer 300 px wide at slideOffset 0.5 gives moveFactor 150, so the content
        // moves 120 px and follows the drawer at 80 percent of its travel.
        float moveFactor = drawerView.getMeasuredWidth() * slideOffset;
        contentContainer.setTranslationX(moveFactor * 0.8f);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        AppLogger.d("onDrawerStateChanged~~ newState:" + newState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        AppLogger.t(TAG).d("onNewIntent~~~~~~~");
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        AppLogger.t(TAG).d("onPause~~~~~~~");
        super.onPause();
    }

    @Override
    public void onRestart() {
        AppLogger.t(TAG).d("onRestart~~~~~~~");
        super.onRestart();
    }

    @Override
    public void onResume() {
        AppLogger.t(TAG).d("onResume~~~~~~~");
        super.onResume();
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        AppLogger.t(TAG).d("onSaveInstanceState~~~~~~~");
    }

    @Override
    public void onStart() {
        AppLogger.t(TAG).d("onStart~~~~~~~");
        super.onStart();
    }

    @Override
    public void onStop() {
        AppLogger.t(TAG).d("onStop~~~~~~~");
        super.onStop();
    }

    @Override
    public void onTabReselected(int position) {
        AppLogger.d("onTabReselected~~~~~ position=%d", position);
    }

    @Override
    public void onTabSelected(int position) {
        AppLogger.d("onTabSelected~~~~~ position=%d", position);
        // Only a new selection changes pages; reselecting the current tab leaves the fragments as
        // they are.
        showFragment(position);
    }

    @Override
    public void onTabUnselected(int position) {
        AppLogger.d("onTabUnselected~~~~~ position=%d", position);
    }


    /**
     * 添加侧滑菜单
     */
    public void setupLeftMenu() {
        // With no menu fragment the drawer is locked closed, so it cannot be swiped open onto an
        // empty left_menu_container.
        Fragment leftMenu = createLeftMenuFragment();
        if (leftMenu != null) {
            // commitAllowingStateLoss commits even after the activity state has been saved, at the
            // cost that this change may not be restored.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.left_menu_container, leftMenu)
                    .commitAllowingStateLoss();
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }


    /**
     * Creates one bar item per PageItem from its icon and name and keeps each item in
     * bottomNavigationItems as well. It then styles the bar, sets fixed mode and initialises it.
     */
    private void setupBottomNavigation() {
        for (PageItem pageItem : pageItems
        ) {
            BottomNavigationItem navItem = new BottomNavigationItem(pageItem.getIconRes(), pageItem.getName());
            bottomNavigationItems.add(navItem);
            bottomNavigationBar.addItem(navItem);
        }

        bottomNavigationBar.setActiveColor(R.color.home_bottom_navigation_bar_active_color)
                .setInActiveColor(R.color.home_bottom_navigation_bar_inactive_color)
                .setBarBackgroundColor(R.color.home_bottom_navigation_bar_background_color);
        bottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED);
        // initialise builds the tabs from the items added above, so items and colours must be set
        // before this call. selectTab(0, true) then marks the first tab active and notifies the
        // listener.
        bottomNavigationBar.initialise();
        bottomNavigationBar.selectTab(0, true);
    }


    /**
     * Collects each PageItem's fragment in order and adds all of them, hidden, to the container in
     * one transaction, so showFragment only toggles visibility and never adds again. Each fragment
     * is tagged with its class name, which is the value saveState later reads through getTag.
     */
    private void addFragments() {
        if (CollectionUtils.isNotEmpty(pageItems)) {
            Fragment fragment;
            for (PageItem pageItem : pageItems
            ) {
                fragment = pageItem.getFragment();
                fragments.add(fragment);
            }
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fm : fragments
            ) {
                fragmentTransaction.add(R.id.container, fm, fm.getClass().getName()).hide(fm);
            }
            fragmentTransaction.commitAllowingStateLoss();
        }
    }


    /**
     * 显示所指定位置下的页面
     *
     * @param position 位置
     */
    public void showFragment(int position) {
        // A position at or past the list size does nothing. Otherwise one transaction hides every
        // other fragment and shows the chosen one. Example: with three pages and position 1, pages
        // 0 and 2 are hidden and page 1 is shown.
        if (position < fragments.size()) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fm = fragments.get(i);
                if (i != position) {
                    fragmentTransaction.hide(fm);
                } else {
                    fragmentTransaction.show(fm);
                }
            }
            fragmentTransaction.show(fragments.get(position));
            fragmentTransaction.commitAllowingStateLoss();
        }
    }


    /**
     * 配置恢复原状态
     */
    private void restoreState(@Required Bundle savedInstanceState) {
        // Rebuilds pageItems and fragments from the three saved lists, which must all be present
        // and equal in length or InvalidParameterException is thrown. Each fragment is taken from
        // the fragment manager by its saved tag rather than created anew.
        ArrayList<String> pageNames = savedInstanceState.getStringArrayList(pageNamesKey);
        ArrayList<String> fragmentTags = savedInstanceState.getStringArrayList(fragmentTagsKey);
        ArrayList<Integer> iconResList = savedInstanceState.getIntegerArrayList(iconResKey);
        if (pageNames == null || fragmentTags == null || iconResList == null || pageNames.size() != fragmentTags.size() || pageNames.size() != iconResList.size()) {
            throw new InvalidParameterException("PageItem 状态恢复异常");
        }
        this.pageItems = new ArrayList<>();
        Fragment fm;
        // Index i of every list describes the same page, so the rebuilt items keep the saved tab
        // order.
        for (int i = 0; i < pageNames.size(); i++) {
            fm = getSupportFragmentManager().findFragmentByTag(fragmentTags.get(i));
            pageItems.add(new PageItem(fm, iconResList.get(i), pageNames.get(i)));
            fragments.add(fm);
        }

    }


    /**
     * 在状态保存时，需要进行的操作
     *
     * @param outState 即将保存的状态
     */
    private void saveState(@NonNull Bundle outState) {
        // Writes one name, tag and icon per PageItem in list order, giving the equal-length
        // parallel lists that restoreState checks for.
        ArrayList<String> pageNames = new ArrayList<>();
        ArrayList<String> fragmentTags = new ArrayList<>();
        ArrayList<Integer> iconResList = new ArrayList<>();


        for (PageItem fragmentPageItem : pageItems
        ) {

            pageNames.add(fragmentPageItem.getName());
            fragmentTags.add(fragmentPageItem.getFragment().getTag());
            iconResList.add(fragmentPageItem.getIconRes());

        }
        outState.putStringArrayList(pageNamesKey, pageNames);
        outState.putStringArrayList(fragmentTagsKey, fragmentTags);
        outState.putIntegerArrayList(iconResKey, iconResList);

    }

}
