/*
 * Wraps the SplashAdLoader SDK as a splash adapter. initAdapter initializes ADLoader with a
 * default client config. handleAd creates and loads one loader for the bundle's posId. The
 * SplashADListener callbacks forward readiness, exposure, clicks, errors and dismissal to the base
 * adapter, and showSpread hands the container to that same loader.
 */
package ad.splash.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dydroid.ads.c.ADError;
import com.dydroid.ads.c.ADLoader;
import com.dydroid.ads.c.AdClientConfig;
import com.dydroid.ads.c.splash.SplashADListener;
import com.dydroid.ads.c.splash.SplashAdLoader;

import ad.mediation.core.adapter.BaseAdAdapter;
import common.support.util.AdHelper;

/**
 * KD 开屏广告适配器
 */
public class KdSplashAdapter extends BaseAdAdapter implements SplashADListener {

    /**
     * Created for each request in handleAd and used again by showSpread, which relies on it
     * already existing.
     */
    public SplashAdLoader adLoader;

    @Override
    public void initAdapter(Context context) {
        try {
            AdHelper.logInfo("initAdapter AdKDSpreadAdapter");
            AdClientConfig adClientConfig = new AdClientConfig.Builder().build();
            ADLoader.init(context, adClientConfig);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleAd(Context context, Bundle bundle) {
        try {
            // The SDK class is checked before any SDK call, so a missing SDK is reported as a
            // failure rather than thrown.
            if (!AdHelper.checkClass("com.dydroid.ads.c.splash.SplashADListener")) {
                notifyAdFailed("com.dydroid.ads.c.splash.SplashADListener not found");
                return;
            }

            String appId = bundle.getString("appId");

            String posId = bundle.getString("posId");



            // The context must be an Activity. Any other context throws, and the catch reports it
            // as a failure.
            adLoader = new SplashAdLoader((Activity) context, posId, 6000, null, null, null,this,true,false);
            adLoader.load();


        } catch (Throwable e) {
            e.printStackTrace();
            notifyAdFailed("com.dydroid.ads.c.splash.SplashADListener not found");
        }
    }

    @Override
    public View getAdView() {
        return null;
    }

    @Override
    public void onADLoaded() {
        // Readiness is marked before the loaded notification goes out.
        super.markAdReady();
        super.notifyAdLoaded();
    }

    @Override
    public void onADExposure() {
        AdHelper.logInfo("onADExposure");
        // Exposure, not onADShow, is what reports the ad as shown.
        super.notifyAdShown();
    }

    @Override
    public void onADShow() {

    }

    @Override
    public void onADClicked() {
        super.onAdClick(null,null,888.0F, 888.0F);
    }

    @Override
    public void onADDismissed() {
        super.notifyAdDismissed();
    }

    @Override
    public void onADError(ADError error) {

        AdHelper.logInfo(String.format("KD error, eCode=%d, errorMsg=%s", error.getErrorCode(),
                error.getErrorMessage()));

        // The log line and the failure message are built from the same error code and text.
        super.notifyAdFailed(String.format("KD error, eCode=%d, errorMsg=%s", error.getErrorCode(),
                error.getErrorMessage()));
    }

    @Override
    public void onADSkip() {
        // Only logged; no adapter state changes on a skip.
        AdHelper.logInfo("onADSkip");
    }

    @Override
    public void showSpread(ViewGroup spreadContainer) {
        super.showSpread(spreadContainer);
        // Needs the loader from a prior handleAd call; this call has no try block around it.
        adLoader.show(spreadContainer);
    }
}
