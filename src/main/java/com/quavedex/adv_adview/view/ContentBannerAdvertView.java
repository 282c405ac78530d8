/*
 * Embeds a banner ad: each time the view is attached it looks up the content-banner advert config
 * and, only when one exists and is available, creates a BannerManager, loads the banner with the
 * config's app and position ids, and adds the banner layout to the inflated container. The view is
 * its own banner listener, so SDK callbacks log, report show and click events for the CONTENT
 * type, and clear the container on close. Detaching stops the banner, drops the listener and
 * manager, and empties the container, so the next attach starts from a new manager.
 */
package com.quavedex.adv_adview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.advert.dao.AdvConfigHelper;
import app.advert.util.AdvEventReporter;
import com.blankj.utilcode.util.LogUtils;
import com.quavedex.adv_adview.R;
import com.quavedex.adv_adview.bean.AdvTypeEvent;
import com.cylevel.hongsdk.bean.AdvConfig;
import com.jalnotra.open.AdManager;
import com.jalnotra.open.BannerManager;
import com.jalnotra.open.interfaces.AdViewBannerListener;

public class ContentBannerAdvertView extends FrameLayout implements AdViewBannerListener {

    public static final String TAG = "ContentBannerAdvertView";

    /**
     * Null while no banner is loaded; set in loadAd and cleared in onDetachedFromWindow.
     */
    public BannerManager bannerManager;
    public static final int REFRESH_TIME_SECONDS = 30; //广告自动刷新间隔

    /**
     * Found in initView, which both constructors call, so it is set before the first attach.
     */
    public ViewGroup container;

    public ContentBannerAdvertView(Context context) {
        super(context);
        initView(context);
    }

    public ContentBannerAdvertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private void initView(Context context) {
        inflate(context, R.layout.advert_content_banner_layout, this);
        container = findViewById(R.id.adv_container);
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Loads on every attach, paired with the teardown in onDetachedFromWindow.
        loadAd(getContext());
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The banner goes with the window: its refresh stops and the next attach loads a new one.
        if (bannerManager != null) {
            bannerManager.setBannerStopRequest();
            // Removing the listener keeps SDK callbacks from reaching this detached view.
            bannerManager.setBannerListener(null);
            bannerManager = null;
        }
        container.removeAllViews();
    }


    private void loadAd(Context context) {
        AdvConfig advConfig = AdvConfigHelper.getInstance().findContentBannerAdvConfig();
        // A missing or unavailable config leaves the container empty and bannerManager null, so
        // the later detach skips the stop calls.
        if (advConfig == null || !advConfig.isAvailable()) {
            return;
        }

        bannerManager = AdManager.createBannerAd();
        bannerManager.loadBannerAd(context, advConfig.getAppid(), advConfig.getPosid(), 5);

        //默认是否展示关闭按钮
        bannerManager.setShowCloseBtn(true);
        //设置刷新时间
        bannerManager.setRefreshTime(REFRESH_TIME_SECONDS);
        //设置广告回调状态监听
        bannerManager.setBannerListener(this);

        // The banner layout fills the container and is centred horizontally.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;

        container.addView(bannerManager.getBannerLayout(), params);
    }


    @Override
    public void onAdReceived() {
        LogUtils.dTag(TAG, "onAdReceived~~~~~~~~");
    }

    @Override
    public void onAdFailedReceived(String message) {
        LogUtils.dTag(TAG, "onAdFailedReceived~~~~~~~~" + message);
    }

    @Override
    public void onAdDisplayed() {
        LogUtils.dTag(TAG, "onAdDisplayed~~~~~~~~");
        AdvEventReporter.sentAdvertShowEvent(AdvTypeEvent.CONTENT);
    }

    @Override
    public void onAdClosed() {
        LogUtils.dTag(TAG, "onAdClosed~~~~~~~~");
        // Closing only clears the container; the manager stays until the view is detached.
        container.removeAllViews();
    }

    @Override
    public void onAdClicked() {
        LogUtils.dTag(TAG, "onAdClicked~~~~~~~~");
        AdvEventReporter.sentAdvertClickEvent(AdvTypeEvent.CONTENT);
    }

}
