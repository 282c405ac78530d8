/*
 * Wraps the CSJ splash SDK as a splash adapter. initAdapter saves the context and works out the
 * density and usable screen size. handleAd may replace that size from the bundle, initializes the
 * SDK first if needed, and then calls loadAd to request one splash through TTAdNative. The ad
 * counts as ready only when onSplashRenderSuccess stores it. showSpread then registers this
 * adapter as the ad's listener and adds its view. The click, show and close callbacks share the
 * clicked flag to decide whether a show is reported as shown or as dismissed.
 */
package ad.splash.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import ad.mediation.core.adapter.BaseAdAdapter;
import common.support.util.AdHelper;

/**
 * 穿山甲开屏广告适配器
 */
public class TtSplashAdapter extends BaseAdAdapter
        implements TTAdNative.CSJSplashAdListener, CSJSplashAd.SplashAdListener {

    public CSJSplashAd splashAd;
    /**
     * Set on a click and never cleared, so it affects every later onSplashAdShow for this adapter.
     */
    public boolean clicked = false;
    /**
     * Saved in initAdapter; loadAd uses it to create TTAdNative even when handleAd was given
     * another context.
     */
    public Context context;
    public int[] adSize;
    public double density = 0;
    @Override
    public View getAdView() {
        return null;
    }

    private void loadAd(String posId) {
        AdHelper.logInfo("AdTTAdSpreadAdapter loadAd, key2:" + posId);

        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        // The image size is passed in pixels, while the express view size uses the dp conversion
        // of the same values.
        int[] size = AdHelper.pxToDpSize(context, adSize);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(adSize[0], adSize[1])
                .setExpressViewAcceptedSize(size[0], size[1])
                .build();
        // Results arrive through the CSJSplashAdListener methods below, and 5000 is the timeout
        // handed to the SDK.
        adNative.loadSplashAd(adSlot, this, 5000);
    }

    @Override
    public void initAdapter(Context context) {
        AdHelper.logInfo("AdTTAdSpreadAdapter initAdapter AdTTAdSpreadAdapter");
        this.context = context;
        density = AdHelper.getDensity(context);
        adSize = AdHelper.getWidthAndHeight(context, true);
        // The bars are taken off the height, for example 2400 - 126 - 84 = 2190 px.
        adSize[1] = adSize[1] - AdHelper.getDaoHangHeight(context)
                - AdHelper.getStatusBarHeight(context);
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        AdHelper.logInfo("AdTTAdSpreadAdapter destroyAd");
    }

    @Override
    public void handleAd(Context context, Bundle bundle) {
        AdHelper.logInfo("AdTTAdSpreadAdapter handleAd bundle" + bundle.toString());
        try {
            if (!AdHelper.checkClass("com.bytedance.sdk.openadsdk.CSJSplashAd")) {
                super.notifyAdFailed("com.bytedance.sdk.openadsdk.CSJSplashAd not found");
                return;
            }
            int[] size = bundle.getIntArray("adSize");//自适应
            if (size!=null){
                // The bundle's dp values apply only when both are nonzero; for example, {360, 640}
                // at density 2.75 becomes {990, 1760} px.
                if (size[0]*size[1] != 0) {
                    adSize = size;
                    adSize[0] = (int)(adSize[0] * density);
                    adSize[1] = (int)(adSize[1] * density);
                }
            }
            AdHelper.setDebugKey(bundle);
            String appId = bundle.getString("appId");
            String posId = bundle.getString("posId");

            AdHelper.logInfo("handleAd AdTTAdSpreadAdapter");
            // If the SDK is not initialized yet, loading waits for the init callback; otherwise it
            // starts at once. Both paths call loadAd with the same posId.
            if (!TTAdSdk.isInitSuccess()) {
                // SDK 尚未初始化：先初始化，成功后再加载广告
                getTTAdConfig(context, appId, new TTAdSdk.InitCallback() {
                    @Override
                    public void success() {
                        loadAd(posId);
                    }

                    @Override
                    public void fail(int code, String msg) {
                        notifyAdFailed("AdTTAdBannerAdapter init failed" + code + msg);
                    }
                });
            } else {
                loadAd(posId);
            }
        } catch (Throwable e) {
            // Any throwable here is also reported as a failure.
            e.printStackTrace();
            super.notifyAdFailed("com.bytedance.sdk.openadsdk.csjSplashAd not found");
        }


    }

    @Override
    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
        clicked = true;
        super.onAdClick(null,null,888.0F, 888.0F);
        AdHelper.logInfo("AdTTAdSpreadAdapter onSplashAdClick");
    }

    @Override
    public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
        super.notifyAdDismissed();
        AdHelper.logInfo("AdTTAdSpreadAdapter onSplashAdClose");
    }

    @Override
    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
        // A show that comes after a recorded click, with interaction type 3, is reported as a
        // dismissal instead of a new show.
        if (clicked && csjSplashAd.getInteractionType() == 3) {
            super.notifyAdDismissed();
        } else {
            super.notifyAdShown();
            AdHelper.logInfo("AdTTAdSpreadAdapter onSplashAdShow");
        }
    }

    @Override
    public void onSplashLoadFail(CSJAdError csjAdError) {
        super.notifyAdFailed("AdTTAdSpreadAdapter TT msg=" + csjAdError.getMsg());
    }

    @Override
    public void onSplashLoadSuccess() {
        // Only logged; readiness waits for render success.
        AdHelper.logInfo("AdTTAdSpreadAdapter onSplashLoadSuccess,TT msg= Image Loading");
    }

    @Override
    public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
        super.notifyAdFailed("AdTTAdSpreadAdapter TT msg=" + csjAdError.getMsg());
    }

    @Override
    public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
        splashAd = csjSplashAd;
        // The ad is stored before readiness is marked, so showSpread can find it.
        super.markAdReady();
        super.notifyAdLoaded();
    }

    @Override
    public void showSpread(ViewGroup adsView) {
        super.showSpread(adsView);
        AdHelper.logInfo("AdTTAdSpreadAdapter showSpread");
        try {

            // The show-time listener is registered only here, so click, show and close callbacks
            // start after showSpread. Any throwable while attaching the view is only printed.
            splashAd.setSplashAdListener(this);
            adsView.addView(splashAd.getSplashView());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
