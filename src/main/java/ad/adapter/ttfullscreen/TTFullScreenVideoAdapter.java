/*
 * Bridges the SDK's full-screen video ad into the mediation base adapter. initAdapter stores the
 * context, and initAdapter must run before handleAd because loading and showing use that stored
 * field, not handleAd's own context argument. handleAd checks that the SDK classes exist and picks
 * a position id from the bundle. It initializes the SDK if needed and then requests one ad with
 * this object as listener. When the ad loads, the adapter attaches itself for playback and
 * download events, shows the ad at once if the context is an Activity, and reports loaded. Every
 * later SDK callback becomes a notify call on the base class.
 */
package ad.adapter.ttfullscreen;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import ad.mediation.sdk.adapter.BaseAdAdapter;
import adsdk.common.util.AdHelper;

public class TTFullScreenVideoAdapter extends BaseAdAdapter implements TTAdNative.FullScreenVideoAdListener, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener, TTAppDownloadListener {


    /**
     * Holds the ad only while onFullScreenVideoAdLoad runs; it is set back to null right after the
     * show call.
     */
    public TTFullScreenVideoAd fullScreenAd;

    /**
     * Set true by the first onDownloadActive and cleared by onIdle.
     */
    public boolean downloadStarted = false;

    /**
     * Used to create the ad loader and, when it is an Activity, as the screen the ad is shown on.
     */
    public Context context;

    /**
     * Keeps its previous value when the configuration can't be read, starting at 0, which is
     * ORIENTATION_UNDEFINED and so selects "posId".
     */
    public int orientation;


    @Override
    public void initAdapter(Context context) {
        AdHelper.logInfo("initAdapter AdTTAdInstlAdapter");
        this.context = context;
    }


    @Override
    public void handleAd(final Context context, Bundle parameters) {
        try {
            // ----------1.先检查是否有引入代码 begin----------
            boolean hasClass = AdHelper.checkClass("com.bytedance.sdk.openadsdk.TTNativeExpressAd");
            // A missing class ends the request before any bundle value is read or the SDK is
            // touched.
            if (!hasClass) {
                super.notifyAdFailed("com.bytedance.sdk.openadsdk.TTNativeExpressAd not found");
                return;
            }
            // ----------1.先检查是否有引入代码 end----------

            // ----------2. 开始初始化变量 begin----------
            AdHelper.setDebugKey(parameters);
            final String appId = parameters.getString("appId");
            String posId;
            if (context != null && context.getResources() != null && context.getResources().getConfiguration() != null) {
                orientation = context.getResources().getConfiguration().orientation;
            }
            // Only debug mode picks the key by orientation: landscape reads "horizontal_rit",
            // portrait reads "vertical_rit", anything else reads "posId". Release mode always
            // reads "posId".
            if (AdHelper.isDebug()) {
                switch (orientation) {
                    case Configuration.ORIENTATION_PORTRAIT:
                        posId = parameters.getString("vertical_rit");
                        break;
                    case Configuration.ORIENTATION_LANDSCAPE:
                        posId = parameters.getString("horizontal_rit");
                        break;
                    case Configuration.ORIENTATION_UNDEFINED:
                    default:
                        posId = parameters.getString("posId");
                        break;
                }
            } else {
                posId = parameters.getString("posId");
            }
            // Loading continues from the success callback when initialization is needed. A failure
            // joins code and message with no separator, so code 5 with "bad" gives "...init
            // failed5bad".
            if (!TTAdSdk.isInitSuccess()) {
                BaseAdAdapter.getTTAdConfig(context, appId, new TTAdSdk.InitCallback() {
                    @Override
                    public void fail(int code, String msg) {
                        notifyAdFailed("AdTTAdInstlAdapter init failed" + code + msg);
                    }

                    @Override
                    public void success() {
                        loadFullScreenVideo(posId);
                    }
                });
            } else {
                loadFullScreenVideo(posId);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            super.notifyAdFailed("com.bytedance.sdk.openadsdk.TTNativeExpressAd not found");
        }
    }



    private void loadFullScreenVideo(String posId) {
        // The result comes back to this object through onFullScreenVideoAdLoad on success or
        // onError on failure.
        TTAdSdk.getAdManager()
                .createAdNative(context)
                .loadFullScreenVideoAd(new AdSlot.Builder()
                        .setSupportDeepLink(true)
                        .setCodeId(posId)
                        .setAdCount(1)
                        .setAdLoadType(TTAdLoadType.PRELOAD)
                        .setExpressViewAcceptedSize(300.0f, 300.0f)
                        .build(), TTFullScreenVideoAdapter.this);
    }

    @Override
    public void onAdClose() {
        AdHelper.logInfo("TT onAdClose");
        super.notifyAdClosed();
    }

    @Override
    public void onAdShow() {
        AdHelper.logInfo("TT onAdShow");
        super.notifyAdShown();
    }

    @Override
    public void onAdVideoBarClick() {
        AdHelper.logInfo("TT onAdVideoBarClick");
        // The click is forwarded with no view or event, only fixed coordinates.
        super.onAdClick(null, null, 888f, 888f);
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        AdHelper.logInfo("TT onDownloadActive");
        if (!downloadStarted) {
            downloadStarted = true;
        }
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        AdHelper.logInfo("TT onDownloadFailed");
        // Both a failed download and a paused one report failure, with the file name as the
        // message.
        super.notifyAdFailed(fileName);
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        AdHelper.logInfo("TT onDownloadFinished");
        super.notifyDownloadFinished();
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        AdHelper.logInfo("TT onDownloadPaused");
        super.notifyAdFailed(fileName);
    }

    @Override
    public void onError(int i, String s) {
        super.notifyAdFailed("TT error code=" + i + ";msg=" + s);

    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd videoAd) {
        try {
            // Listeners are attached before showing so that onAdShow, onAdClose and download
            // events reach this adapter. A non-Activity context only logs, yet still reports
            // loaded.
            fullScreenAd = videoAd;
            AdHelper.logInfo("TTAdLoad loaded " + " 广告类型：" + describeAdType(videoAd.getFullVideoAdType()));
            fullScreenAd.setFullScreenVideoAdInteractionListener(TTFullScreenVideoAdapter.this);
            videoAd.setDownloadListener(TTFullScreenVideoAdapter.this);
            if (context instanceof Activity) {
                fullScreenAd.showFullScreenVideoAd((Activity) context, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
            } else {
                AdHelper.logInfo("Context not is Activity 请使用Activity");
            }
            // Clearing the field leaves the adapter holding no ad after the show call, so the ad
            // can't be shown again from here.
            fullScreenAd = null;
            super.notifyAdLoaded();
        } catch (Throwable e) {
            e.printStackTrace();
            super.notifyAdFailed("TTFullScreenVideoAd show failed");
        }
    }

    /**
     * Turns the ad type code into a log label; an unknown code such as 7 logs its number under the
     * default label.
     */
    private String describeAdType(int type) {
        switch (type) {
            case 0:
                return "普通全屏视频，type=" + type;
            case 1:
                return "Playable全屏视频，type=" + type;
            case 2:
                return "纯Playable，type=" + type;
            case 3:
                return "直播流，type=" + type;
            default:
                return "未知类型+type=" + type;
        }
    }


    @Override
    public void onFullScreenVideoCached() {
        AdHelper.logInfo("TT onFullScreenVideoCached");
    }

    @Override
    public void onIdle() {
        AdHelper.logInfo("TT onIdle");
        // Resetting here lets the next onDownloadActive mark a fresh start.
        downloadStarted = false;
    }

    @Override
    public void onInstalled(String s, String s1) {
        AdHelper.logInfo("TT onInstalled");
    }

    @Override
    public void onSkippedVideo() {
        AdHelper.logInfo("TT onSkippedVideo");
    }

    @Override
    public void onVideoComplete() {
        AdHelper.logInfo("TT onVideoComplete");
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
        AdHelper.logInfo("TT onFullScreenVideoCached -- ");
    }


    @Override
    public View getAdView() {
        // No view is returned because the ad shows as its own full-screen screen.
        return null;
    }
}
