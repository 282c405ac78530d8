/*
 * Shows a full-screen ad over a black container when the splash ad config is available, and closes
 * itself once the ad helper reports a skip. start() checks that config before launching. onCreate
 * builds the container and a SplashAdvertHelper of the RETURN type that has no skip view and needs
 * no user agreement. Every later lifecycle callback calls super first and then forwards to that
 * helper, and back and home key presses are swallowed so only the ad's end closes the screen.
 */
package com.quavedex.adv_adview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.quavedex.adv_adview.bean.AdvTypeEvent;
import com.cylevel.hongsdk.bean.AdvConfig;

import app.advert.dao.AdvConfigHelper;
import app.advert.core.splash.SplashAdvertHelper;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

/**
 * 后台拉起广告
 */
public class BackgroundAdvActivity extends AppCompatActivity {

    public static final String title = "后台拉起广告";
    /**
     * Assigned in onCreate; every later lifecycle method calls it without a null check, so it must
     * exist before any of them run.
     */
    public SplashAdvertHelper adv;

    public static void start(Activity activity) {
        //判断拉起开关
        AdvConfig advConfig = AdvConfigHelper.getInstance().findSplashAdvConfig();
        // A missing config or an unavailable one starts nothing, and the caller gets no signal
        // either way.
        if (advConfig != null && advConfig.isAvailable()) {
            activity.startActivity(new Intent(activity, BackgroundAdvActivity.class));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Transparent status bar, full screen and hidden bars, so the ad gets the whole display.
        ImmersionBar.with(this).transparentStatusBar().fullScreen(true).hideBar(BarHide.FLAG_HIDE_BAR).init();
        //创建容器
        final FrameLayout container = new FrameLayout(this);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(container);
        // Any part of the screen the ad does not cover shows black.
        container.setBackgroundColor(Color.BLACK);
        // The RETURN event type sets this helper apart from the launch screen's, which uses
        // SPLASH.
        adv = new SplashAdvertHelper(this, AdvTypeEvent.RETURN) {
            @Override
            public ViewGroup getContainer() {
                return container;
            }

            @Override
            public TextView getSkipView() {
                // No skip TextView is offered, so the helper has no skip control from this screen.
                return null;
            }

            // The only exit path: finishing here is how the screen closes, since back is consumed
            // below.
            @Override
            public void onSkip() {
                //广告展示完之后关闭这个界面
                BackgroundAdvActivity.this.finish();
            }

            @Override
            public void onStartLoadAdvert() {
            }

            @Override
            public void initSpannableString(TextView tv_desc, String appString) {

            }

            @Override
            public void onShowUserAgreement() {

            }

            @Override
            public void onUserRejectAgreement() {

            }

            // Reports that no agreement is needed; the agreement hooks around it are left empty
            // for that reason.
            @Override
            public boolean isNeedShowAgreement() {
                return false;
            }

            @Override
            public void onUserAcceptAgreement() {

            }

            @Override
            public void onUserAgreementAcceptCallback(boolean isAgree) {

            }
        };
        // Runs only after the container is set as content and the helper exists, so getContainer
        // returns a view already attached to this activity.
        adv.onActivityCreated(this, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adv.onActivityDestroyed(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so back cannot leave before the ad ends.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {//back or home
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        adv.onActivityPaused(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        adv.onActivityResumed(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        adv.onActivitySaveInstanceState(this, outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        adv.onActivityStarted(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        adv.onActivityStopped(this);
    }
}
