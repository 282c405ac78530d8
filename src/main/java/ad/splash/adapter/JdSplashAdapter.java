/*
 * Wraps the JadSplash SDK as a splash adapter. initAdapter works out the usable screen size and
 * the density once. handleAd builds a placement from the bundle and starts the load. The
 * JadListener callbacks then report load, render, exposure, click and close to the base adapter.
 * State passes through fields: adSize and density from initAdapter feed handleAd, and the view
 * from onAdRenderSuccess is what showSpread attaches, so the order is initAdapter, handleAd,
 * render success, then showSpread.
 */
package ad.splash.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.splash.JadSplash;
import com.jd.ad.sdk.work.JadPlacementParams;

import ad.mediation.core.adapter.BaseAdAdapter;
import common.support.util.AdHelper;

/**
 * 京东开屏广告适配器
 */
public class JdSplashAdapter extends BaseAdAdapter implements JadListener {

    public JadSplash splashAd;
    /**
     * Screen density from initAdapter. handleAd multiplies by it to get pixels and divides by it
     * to get back to dp, so it must be set before handleAd runs.
     */
    public double density;
    public int[] adSize;
    public String oaid;
    public View adView = null;

    @Override
    public void initAdapter(Context context) {
        try {
            adSize = AdHelper.getWidthAndHeight(context, true);
            // The bars are taken off the height: a 2400 px screen with a 126 px navigation bar and
            // an 84 px status bar leaves 2190 px.
            adSize[1] = adSize[1] - AdHelper.getDaoHangHeight(context)
                    - AdHelper.getStatusBarHeight(context);
            density = AdHelper.getDensity(context);
            oaid = AdHelper.getOAID(context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleAd(Context context, Bundle bundle) {
        try {
            if (!AdHelper.checkClass("com.jd.ad.sdk.imp.splash.JadSplash")) {
                notifyAdFailed("com.jd.ad.sdk.imp.splash.JadSplash not found");
                return;
            }

            String appId = bundle.getString("appId");

            String posId = bundle.getString("posId");

            int[] size = bundle.getIntArray("adSize");//自适应
            if (size!=null){
                // The bundle's dp size replaces the screen size only when both values are nonzero.
                // For example, {360, 640} at density 3.0 becomes {1080, 1920} px, while {360, 0}
                // keeps the screen size.
                if (size[0]*size[1] != 0) {
                    adSize = size;
                    adSize[0] = (int)(adSize[0] * density);
                    adSize[1] = (int)(adSize[1] * density);
                }
            }

            getJDAdConfig(context, appId, oaid);

            float timeoutSecond = 3.5f;
            int secondsToShow = 5;
            int splashAdClickAreaType = 0;
            // setSize divides by density again, so the {1080, 1920} example is requested as
            // 360x640 dp.
            JadPlacementParams slotParams = new JadPlacementParams.Builder()
                    .setPlacementId(posId)//广告位id
                    .setSize((float) (adSize[0] / density), (float) (adSize[1] / density))
                    //单位dp
                    .setTolerateTime(timeoutSecond)//容忍时间，影响请求广告超时时长
                    .setSkipTime(secondsToShow)//广告展示时间,5秒
                    .setSplashAdClickAreaType(splashAdClickAreaType)
                    .build();
            // The adapter is its own listener, so the callbacks below drive everything after this
            // load.
            splashAd = new JadSplash(context, slotParams, this);
            splashAd.loadAd();

        } catch (Exception e) {
            e.printStackTrace();
            notifyAdFailed("com.jd.ad.sdk.imp.splash.JadSplash not found");
        }
    }

    @Override
    public View getAdView() {
        return null;
    }

    @Override
    public void onAdLoadSuccess() {
        //广告请求加载成功的回调
        AdHelper.logInfo("JD_onAdDismissed");
        // Loading only marks the ad as loaded; the view to show arrives later through
        // onAdRenderSuccess.
        super.setLoaded(true);
    }

    @Override
    public void onAdExposure() {
        //开屏广告曝光的回调
        super.setExposed(true);
    }

    @Override
    public void onAdClicked() {
        //广告被点击
        super.onAdClick(null,null,888.0F, 888.0F);
    }

    @Override
    public void onAdDismissed() {
        //开屏广告关闭的回调
        super.notifyAdDismissed();
    }

    /**
     * @param errorCode 广告拉取失败错误代码
     * @param errorMsg  广告拉取失败描述
     */
    @Override
    public void onAdLoadFailed(int errorCode, String errorMsg) {
        //广告请求加载失败回调
        super.notifyAdFailed(String.valueOf(errorMsg));
    }

    @Override
    public void onAdRenderSuccess(View view) {
        // Kept for showSpread; getAdView does not hand it out.
        this.adView = view;
        super.setRendered(true);
    }

    @Override
    public void onAdRenderFailed(int renderCode, String renderErrorMsg) {
        //广告渲染失败回调
        AdHelper.logInfo("JD_onAdDismissed");
        super.notifyAdFailed(String.valueOf(renderErrorMsg));
    }
    @Override
    public void showSpread(ViewGroup spreadContainer) {
        super.showSpread(spreadContainer);
        try {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            // The rendered view fills the container in both directions, and any exception while
            // adding it is only printed.
            spreadContainer.addView(adView, params);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
