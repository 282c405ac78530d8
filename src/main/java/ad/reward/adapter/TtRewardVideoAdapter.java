/*
 * Adapts the openadsdk rewarded-video API to BaseAdAdapter. initAdapter stores a context and a
 * screen size from AdHelper, which loadRewardVideo later uses for the native loader and the
 * accepted image size, so it must run before handleAd. handleAd reads appId and posId from the
 * bundle. If the SDK is not yet initialised, it initialises it through getTTAdConfig and loads
 * only on success; otherwise it loads at once. A loaded ad is kept in rewardVideoAd, its
 * interaction callbacks are mapped to forward, click, reward and error calls, and playVideo shows
 * it on an Activity.
 */
package ad.reward.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import ad.banner.adapter.BaseAdAdapter;
import ad.util.AdHelper;

public class TtRewardVideoAdapter extends BaseAdAdapter {

    /**
     * Set only by initAdapter and used to create the native loader, rather than the context passed
     * to handleAd.
     */
    public Context context;
    /**
     * Width and height come from getWidthAndHeight(context, true) and are passed as the accepted
     * image size.
     */
    public int adWidth;
    public int adHeight;
    /**
     * Stays null until a load succeeds; each successful load replaces it.
     */
    public TTRewardVideoAd rewardVideoAd;

    @Override
    public void initAdapter(Context context) {
        AdHelper.logInfo("initAdapter AdTTRewardVideoAdapter");
        this.context = context;
        int [] wh = AdHelper.getWidthAndHeight(context, true);
        adWidth = wh[0];
        adHeight = wh[1];
    }

    @Override
    public void handleAd(Context activity, Bundle bundle) {

        try {
            // The class check runs before any SDK type is used, and on failure the adapter reports
            // and returns without loading.
            if (!AdHelper.checkClass("com.bytedance.sdk.openadsdk.TTFullScreenVideoAd")) {
                reportError("com.bytedance.sdk.openadsdk.TTFullScreenVideoAd not found");
                return;
            }

            String appId = bundle.getString("appId");
            final String posId = bundle.getString("posId");

            // When the SDK is not initialised, loading is deferred to the success callback; a
            // failed init reports its code and message and never loads.
            if (TTAdSdk.isInitSuccess() == false) {
                BaseAdAdapter.getTTAdConfig(activity, appId, new TTAdSdk.InitCallback(){

                    @Override
                    public void fail(int i, String s) {
                        reportError("AdTTRewardVideoAdapter init failed" + i + s);
                    }

                    @Override
                    public void success() {
                        loadRewardVideo(posId, bundle);
                    }
                });
            } else {
                loadRewardVideo(posId, bundle);
            }
        } catch (Throwable e) {
            // Any throwable from the check, the bundle reads or the init setup is reported as an
            // init failure.
            e.printStackTrace();
            super.reportError("init failed");
        }
    }

    private void loadRewardVideo(final String posId, final Bundle extra) {

        int orientation = TTAdConstant.HORIZONTAL;

        // A missing or odd vastOrientation selects vertical, an even one horizontal
        try {
            // For example, 2 keeps HORIZONTAL while 1 or 3 give VERTICAL, and -3 leaves remainder
            // -1, which also gives VERTICAL. If extra is null, getInt throws, the catch swallows
            // it and orientation stays HORIZONTAL.
            int vastOrientation = extra.getInt("vastOrientation", -1);
            if (vastOrientation == -1 || vastOrientation % 2 != 0) {
                orientation = TTAdConstant.VERTICAL;
            }
        } catch (Throwable t) {
            //ignore
        }

        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        // this.context is the one stored by initAdapter, so that method must have run before any
        // load.
        TTAdNative ttAdNative = ttAdManager.createAdNative(this.context);
        // The slot enables deep links, sends an empty user id and requests the orientation chosen
        // above.
        AdSlot.Builder builder = new AdSlot.Builder().
            setCodeId(posId).
            setSupportDeepLink(true).
            setUserID("").
            setImageAcceptedSize(adWidth, adHeight).
            setOrientation(orientation);

        ttAdNative.loadRewardVideoAd(builder.build(), new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String msg) {
                // Load failures are reported with the SDK's numeric code and message, so no ad is
                // stored.
                reportError("TT error code=" + code + ";msg=" + msg);
            }


            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {

                // Load is forwarded after the ad is stored and its listener set, so a playVideo
                // call made from the load handler shows it.
                rewardVideoAd = ad;

                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener(){

                    @Override
                    public void onAdClose() {
                        // Close marks the video finished before forwarding the close, matching the
                        // order used on dismissal.
                        TtRewardVideoAdapter.this.onVideoFinished();
                        TtRewardVideoAdapter.this.forwardAdClose();
                    }

                    @Override
                    public void onAdShow() {
                        // Show start and end are forwarded together from the single show callback.
                        TtRewardVideoAdapter.this.forwardShowStart();
                        TtRewardVideoAdapter.this.forwardShowEnd();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        // The bar-click callback carries no view or coordinates, so null and zeros
                        // are passed.
                        TtRewardVideoAdapter.this.onAdClick(null, null, 0, 0);
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onVideoError() {
                        reportError("tt onVideoError Error");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        // A reward is forwarded only when the SDK verifies it, carrying the SDK's
                        // reward name; the amount and error fields are not used.
                        if (rewardVerify) {
                            TtRewardVideoAdapter.this.onRewarded(rewardName);
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                    }


                });
                TtRewardVideoAdapter.this.forwardAdLoad();

            }

            // Both cached overloads forward the same call, so whichever one the SDK invokes
            // reaches the base class.
            @Override
            public void onRewardVideoCached() {
                TtRewardVideoAdapter.this.forwardVideoCached();
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                TtRewardVideoAdapter.this.forwardVideoCached();
            }


        });
    }

    @Override
    public boolean playVideo(Context context) {

        try {
            // Returns false when no ad is loaded or when show throws.
            if (rewardVideoAd != null) {
                // The context must be an Activity, and a failed cast falls into the catch below.
                rewardVideoAd.showRewardVideoAd((Activity) context);
                return true;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return false;
    }

    @Override
    public View getAdView() {
        return null;
    }
}
