/*
 * Loads and plays one video ad for a FragmentActivity, using the video config that AdvConfigHelper
 * returns at construction. Like the interstitial helper, it observes the activity's lifecycle and
 * on ON_DESTROY drops the activity and the VideoManager. show() reports onSkip at once when the
 * config is null or unavailable. Otherwise it creates a manager, starts the load, installs a
 * listener and sets the orientation. The listener plays the video when it is ready, reports show
 * and click events, and forwards failures, start, finish, click and close to the caller's
 * VideoAdvertCallback. Unlike the interstitial helper, the manager is kept after failure or close
 * and is released only on destroy or by the next show().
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
import com.jalnotra.open.VideoManager;
import com.jalnotra.open.interfaces.AdViewVideoListener;

import app.advert.dao.AdvConfigHelper;
import com.blankj.utilcode.util.LogUtils;
import app.advert.util.AdvEventReporter;
import app.advert.callback.VideoAdvertCallbackDefaults;

/**
 * description: 视频广告帮助类
 */
public class VideoAdvertHelper implements LifecycleObserver {
    public static final String TAG = "VideoAdvertHelper";

    public FragmentActivity activity;
    public VideoManager videoManager;

    /**
     * Looked up once in the constructor and may be null.
     */
    public final AdvConfig advConfig;

    public VideoAdvertHelper(FragmentActivity activity) {
        this.activity = activity;
        advConfig = AdvConfigHelper.getInstance().findVideoAdvConfig();
        // Registering is what makes onDestroy run when the activity is destroyed.
        activity.getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner) {
        if (videoManager != null) {
            videoManager = null;
        }
        activity = null;
    }

    /**
     * 展示广告
     */
    public void show(VideoAdvertCallback callback) {
        // The same availability rule as the interstitial helper, written inline.
        if (advConfig != null && advConfig.isAvailable()) {
            videoManager = AdManager.createVideoAd();
            videoManager.loadVideoAd(activity, advConfig.getAppid(), advConfig.getPosid());
            videoManager.setVideoListener(new AdViewVideoListener() {
                @Override
                public void onReceivedVideo() {
                    LogUtils.dTag(TAG, "onReceivedVideo~~~~~~");
                }

                @Override
                public void onFailedReceivedVideo(String message) {
                    LogUtils.dTag(TAG, "onFailedReceivedVideo~~~~~~" + message);
                    if (callback != null) {
                        // A load failure while connected becomes onSkip; while offline it becomes
                        // onNetWorkError.
                        if (NetworkUtils.isConnected()) {
                            callback.onSkip();
                        } else {
                            callback.onNetWorkError();
                        }
                    }
                }

                @Override
                public void onVideoReady() {
                    LogUtils.dTag(TAG, "onVideoReady~~~~~~");
                    // Plays immediately, but only while the activity is non-null, not finishing
                    // and not destroyed; otherwise the ready video is never played and the caller
                    // is not told.
                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        videoManager.playVideo(activity);
                    }
                }

                @Override
                public void onPlayedError(String message) {
                    LogUtils.dTag(TAG, "onPlayedError~~~~~~" + message);
                    if (callback != null) {
                        // A playback error is split the same way as a load failure, so the caller
                        // cannot tell the two apart.
                        if (NetworkUtils.isConnected()) {
                            callback.onSkip();
                        } else {
                            callback.onNetWorkError();
                        }
                    }
                }

                @Override
                public void onVideoStartPlayed() {
                    LogUtils.dTag(TAG, "onVideoStartPlayed~~~~~~");
                    // The show event is reported when playback starts, not when the video becomes
                    // ready.
                    AdvEventReporter.sentAdvertShowEvent(AdvTypeEvent.VIDEO);
                    if (callback != null) {
                        callback.onAdDisplayed();
                    }
                }

                @Override
                public void onVideoFinished() {
                    LogUtils.dTag(TAG, "onVideoFinished~~~~~~");
                    // Completion is reported separately from closing, which comes through
                    // onVideoClosed.
                    if (callback != null) {
                        callback.onVideoFinished();
                    }
                }

                @Override
                public void onVideoClicked() {
                    LogUtils.dTag(TAG, "onVideoClicked~~~~~~");
                    AdvEventReporter.sentAdvertClickEvent(AdvTypeEvent.VIDEO);
                    if (callback != null) {
                        callback.onAdClicked();
                    }
                }

                @Override
                public void onVideoClosed() {
                    LogUtils.dTag(TAG, "onVideoClosed~~~~~~");
                    if (callback != null) {
                        callback.onAdClosed();
                    }
                }

                @Override
                public void onRewarded(String rewardMessage) {
                    // The reward message is only logged and is not passed to the caller.
                    LogUtils.dTag(TAG, "onRewarded~~~~~~" + rewardMessage);
                }
            });
            // Applied after the listener is set, on every show() that passes the availability
            // check.
            videoManager.setVideoOrientation(1);
        } else {
            if (callback != null) {
                callback.onSkip();
            }
        }
    }

    /**
     * Callers must implement onSkip and onAdClosed; the other methods delegate to
     * VideoAdvertCallbackDefaults unless overridden.
     */
    public interface VideoAdvertCallback {
        default void onNetWorkError() {
            VideoAdvertCallbackDefaults.onNetWorkError(this);
        }

        void onSkip();

        default void onAdDisplayed() {
            VideoAdvertCallbackDefaults.onAdDisplayed(this);
        }

        default void onAdClicked() {
            VideoAdvertCallbackDefaults.onAdClicked(this);
        }

        void onAdClosed();

        /**
         * 视频广告播放完成
         */
        default void onVideoFinished() {
            VideoAdvertCallbackDefaults.onVideoFinished(this);
        }
    }
}
