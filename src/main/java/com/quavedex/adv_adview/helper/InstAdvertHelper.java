/*
 * Shows one interstitial ad for a FragmentActivity, using the interstitial config that
 * AdvConfigHelper returns at construction. The helper registers itself as the activity's lifecycle
 * observer, and on ON_DESTROY it drops the activity and the current InstlManager, so onAdReady no
 * longer shows anything afterwards. show() reports onSkip at once when the config is unusable.
 * Otherwise it creates a manager, starts a load and installs a listener that displays the ad when
 * it is ready, reports show and click events, and forwards outcomes to the caller's
 * InstAdvertCallback.
 */
package com.quavedex.adv_adview.helper;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.blankj.utilcode.util.NetworkUtils;
import com.quavedex.adv_adview.bean.AdvTypeEvent;
import com.cylevel.hongsdk.bean.AdvConfig;
import com.jalnotra.open.AdManager;
import com.jalnotra.open.InstlManager;
import com.jalnotra.open.interfaces.AdViewInstlListener;

import app.advert.dao.AdvConfigHelper;
import com.blankj.utilcode.util.LogUtils;
import app.advert.util.AdvEventReporter;
import app.advert.callback.InstAdvertCallbackDefaults;

/**
 * description: 插屏广告帮助类
 */
public class InstAdvertHelper implements LifecycleObserver {
    public static final String TAG = "InstAdvertHelper";

    /**
     * Cleared on destroy; every use in the listener checks it for null first.
     */
    public FragmentActivity activity;
    /**
     * Holds the manager for the latest show() call; it is cleared on load failure, on close and on
     * destroy, and a new show() replaces it.
     */
    public InstlManager instlManager;

    /**
     * Looked up once in the constructor and may be null; isAdvertAvailable guards its use.
     */
    public final AdvConfig advConfig;

    public InstAdvertHelper(FragmentActivity activity) {
        this.activity = activity;
        advConfig = AdvConfigHelper.getInstance().findInstAdvConfig();
        // Registering is what makes onDestroy run when the activity is destroyed.
        activity.getLifecycle().addObserver(this);
    }

    /**
     * @return 插屏广告配置信息是否有效
     */
    public boolean isAdvertAvailable() {
        // A missing config counts as unavailable, just like one whose isAvailable() is false.
        return advConfig != null && advConfig.isAvailable();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner) {
        if (instlManager != null) {
            instlManager = null;
        }
        activity = null;
    }

    /**
     * 展示广告
     */
    public void show(InstAdvertCallback callback) {
        if (isAdvertAvailable()) {
            // Each call creates a fresh manager.
            instlManager = AdManager.createInstlAd();
            instlManager.loadInstlAd(activity, advConfig.getAppid(), advConfig.getPosid(), true);
            instlManager.setInstlListener(new AdViewInstlListener() {
                @Override
                public void onAdFailedReceived(String message) {
                    LogUtils.dTag(TAG, "onAdFailedReceived~~~~~~~~" + message);
                    if (callback != null) {
                        // A load failure while connected becomes onSkip; while offline it becomes
                        // onNetWorkError.
                        if (NetworkUtils.isConnected()) {
                            callback.onSkip();
                        } else {
                            callback.onNetWorkError();
                        }
                    }
                    if (instlManager != null) {
                        instlManager = null;
                    }
                }

                @Override
                public void onAdReady() {
                    LogUtils.dTag(TAG, "onAdReady~~~~~~~~");
                    // Display is posted to the UI thread, and the activity is checked again there
                    // because it may be finished or destroyed between the post and its run.
                    if (instlManager != null && activity != null) {
                        activity.runOnUiThread(() -> {
                            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                                instlManager.showInstl(activity);
                            }
                        });
                    }
                }

                @Override
                public void onAdReceived() {
                    LogUtils.dTag(TAG, "onAdReceived~~~~~~~~");
                }

                @Override
                public void onAdClicked() {
                    LogUtils.dTag(TAG, "onAdClicked~~~~~~~~");
                    // The click event is reported before the caller hears of it.
                    AdvEventReporter.sentAdvertClickEvent(AdvTypeEvent.INSTL);
                    if (callback != null) {
                        callback.onAdClicked();
                    }
                }

                @Override
                public void onAdClosed() {
                    LogUtils.dTag(TAG, "onAdClosed~~~~~~~~");
                    if (callback != null) {
                        callback.onAdClosed();
                    }
                    // Dropping the manager after close means the next show() starts from a new
                    // one.
                    if (instlManager != null) {
                        instlManager = null;
                    }
                }

                @Override
                public void onAdDisplayed() {
                    LogUtils.dTag(TAG, "onAdDisplayed~~~~~~~~");
                    AdvEventReporter.sentAdvertShowEvent(AdvTypeEvent.INSTL);
                    if (callback != null) {
                        callback.onAdDisplayed();
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.onSkip();
            }
        }
    }

    /**
     * Callers must implement onSkip and onAdClosed; the other methods delegate to
     * InstAdvertCallbackDefaults unless overridden.
     */
    public interface InstAdvertCallback {
        default void onNetWorkError() {
            InstAdvertCallbackDefaults.onNetWorkError(this);
        }

        void onSkip();

        default void onAdClicked() {
            InstAdvertCallbackDefaults.onAdClicked(this);
        }

        void onAdClosed();

        default void onAdDisplayed() {
            InstAdvertCallbackDefaults.onAdDisplayed(this);
        }
    }
}
