/*
 * Wraps a feed-list SDK that returns finished ad views. handleAd reads posId and the native width
 * and height from the AdInfo in settings, then starts a loader with this object as listener.
 * onAdLoaded maps each ADView to its view, the ADView itself and adType 4 for notifyAdLoaded.
 * renderExpressNativeAd stores the host's listener and renders the view. The render, exposure,
 * click and dismiss callbacks then forward to that stored listener, and exposure and click also
 * send agDataBean's URL strings. The video hooks do nothing.
 */
package ads.adapter.nativead;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.dydroid.ads.c.ADError;
import com.dydroid.ads.c.ADLoader;
import com.dydroid.ads.c.AdClientConfig;
import com.dydroid.ads.c.feedlist.ADSize;
import com.dydroid.ads.c.feedlist.ADView;
import com.dydroid.ads.c.feedlist.FeedListADListener;
import com.dydroid.ads.c.feedlist.FeedListAdViewLoader;
import com.jalnotra.open.interfaces.AdNativeInteractionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ads.sdk.mediation.adapter.BaseAdAdapter;
import ads.sdk.config.AdInfo;
import ads.sdk.net.report.AdReportSender;
import common.sdk.util.AdHelper;

public class GdtNativeExpressAdapter extends BaseAdAdapter implements FeedListADListener {
    public AdInfo adInfo;
    public RelativeLayout container;
    /**
     * Set only by renderExpressNativeAd and shared by all ADViews, so the listener from the most
     * recent call receives events for every ad. It is null until the first render, and each
     * callback checks for that.
     */
    public AdNativeInteractionListener interactionListener;

    @Override
    public void initAdapter(Context context) {
        AdHelper.logInfo("initAdapter AdKDNativeExpressAdapter");
        ADLoader.init(context, new AdClientConfig.Builder().build());
        container = new RelativeLayout(context);
    }

    @Override
    public void destroyAd() {
        super.destroyAd();

    }

    @Override
    public View getAdView() {
        return container;
    }

    @Override
    public void handleAd(Context context, Bundle settings) {
        try {
            // When checkClass reports the class missing, the load stops with reportError.
            if (!AdHelper.checkClass("com.dydroid.ads.c.feedlist.FeedListNativeADListener")) {
                reportError("com.dydroid.ads.c.feedlist.FeedListNativeADListener not found");
                return;
            }
            String appId = settings.getString("appId");
            String posId = settings.getString("posId");
            adInfo = (AdInfo) settings.getSerializable("interface");
            // A missing AdInfo throws NullPointerException here, which the catch turns into
            // reportError. The two values size the requested ad views.
            int width = adInfo.getNativeWidth();
            int height = adInfo.getNativeHeight();
            ADSize adSize = new ADSize(width, height);
            FeedListAdViewLoader feedListNativeAdLoader = new FeedListAdViewLoader(context, posId, 1, adSize, this, true);
            feedListNativeAdLoader.load();
        } catch (Throwable e) {
            e.printStackTrace();
            reportError("com.dydroid.ads.c.feedlist.FeedListNativeADListener not found");
        }
    }

    @Override
    public void onADError(ADError e) {
        try {
            AdHelper.logInfo(String.format("gdt onNoAD, eCode=%d, errorMsg=%s", e.getErrorCode(), e.getErrorMessage()));
            super.reportError(String.format("gdt onNoAD, eCode=%d, errorMsg=%s", e.getErrorCode(), e.getErrorMessage()));
        } catch (Throwable e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void onADExposed(ADView adView) {
        try {
            if (this.interactionListener != null) {
                this.interactionListener.onNativeViewDisplayed(adView.getView());
            }
            // Same suffix rule as the click path: 0 leaves the URL string unchanged, and any other
            // value appends "&sufid=" and the number.
            int sufId = getSufId(adView);
            if (agDataBean != null) {
                AdReportSender.reportOtherUrls(agDataBean.getImpUrls() + (sufId == 0 ? "" : "&sufid=" + sufId));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onAdClicked(ADView adView) {
        AdHelper.logInfo("Kd onADClicked");
        try {
            if (interactionListener != null) {
                interactionListener.onNativeViewClicked(adView.getView());
            }
            int sufId = getSufId(adView);
            if (agDataBean != null) {
                AdReportSender.reportOtherUrls(agDataBean.getCliUrls() + (sufId == 0 ? "" : "&sufid=" + sufId));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdDismissed(ADView adView) {
        try {
            // The view is detached from its parent first. Any failure here is ignored, and
            // onAdClosed below still fires.
            ViewParent parent = adView.getView().getParent();
            if (parent != null) {
                ViewGroup parentView = (ViewGroup) parent;
                parentView.removeView(adView.getView());
            }
        } catch (Throwable ignored) {

        }

        if (interactionListener != null) {
            interactionListener.onAdClosed(adView.getView());
        }
    }

    @Override
    public void onAdLoaded(List<ADView> adViewList) {
        try {
            AdHelper.logInfo("onAdLoaded");
            List<HashMap<String, Object>> adMaps = buildAdMaps(adViewList);
            super.notifyAdLoaded(adMaps);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private List<HashMap<String, Object>> buildAdMaps(List<ADView> adViewList) {
        List<HashMap<String, Object>> adMaps = null;
        try {
            // A null or empty list gives null rather than an empty list, and that null is still
            // passed to notifyAdLoaded.
            if (adViewList != null && adViewList.size() > 0) {
                AdHelper.logInfo("gdt ad returned ,ad size is " + adViewList.size());
                adMaps = new ArrayList<>();
                for (int i = 0; i < adViewList.size(); i++) {
                    ADView adView = adViewList.get(i);
                    HashMap<String, Object> adMap = new HashMap<>();
                    adMap.put("nativeView", adView.getView());
                    adMap.put("adItem", adView);
                    // The same adType value that the other express adapter in this package uses
                    // for its ready-made views.
                    adMap.put("adType", 4);
                    adMaps.add(adMap);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            adMaps = null;
        }
        return adMaps;
    }

    @Override
    public void onAdRenderSuccess(ADView adView) {
        try {
            if (this.interactionListener != null) {
                this.interactionListener.onNativeViewRendered(adView.getView());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    @Override
    public void renderExpressNativeAd(Object o, AdNativeInteractionListener listener) {
        // The listener is stored before render is called, so render callbacks, even ones fired
        // during render, find it.
        super.renderExpressNativeAd(o, listener);
        this.interactionListener = listener;
        ADView adView = (ADView) o;
        // The Activity comes from the container created in initAdapter. If initAdapter got a
        // non-Activity context, this cast throws, and nothing here catches it.
        adView.render((Activity) container.getContext());
    }

    @Override
    public void videoResume(Object ad) {

    }

    @Override
    public void videoStop(Object ad) {

    }

    @Override
    public void onVideoLoad() {

    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoStart() {

    }
}
