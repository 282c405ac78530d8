/*
 * Wraps an express native ad SDK. handleAd checks for the SDK class, initialises the SDK through
 * getTTAdConfig if needed and then calls loadExpressAd; if the SDK is already initialised it loads
 * at once. Each loaded ad is stored in adMaps, rendered, and its batch passed to notifyAdLoaded.
 * renderExpressNativeAd attaches per-ad interaction and dislike callbacks that forward to the host
 * listener and send agDataBean's URL strings. destroyAd tears down the stored ads. The context
 * saved by handleAd is used by both loadExpressAd and the dislike callback.
 */
package ads.adapter.nativead;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.jalnotra.open.interfaces.AdNativeInteractionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ads.sdk.mediation.adapter.BaseAdAdapter;
import ads.sdk.config.AdInfo;
import ads.sdk.net.report.AdReportSender;
import common.sdk.util.AdHelper;

public class TTNativeExpressAdapter extends BaseAdAdapter implements TTAdNative.NativeExpressAdListener {

    /**
     * Gathers the maps of every load and is read only by destroyAd. No code here removes entries.
     */
    public ArrayList<HashMap<String, Object>> adMaps = new ArrayList<>();
    public AdInfo adInfo;
    /**
     * Set by handleAd. renderExpressNativeAd casts it to Activity for the dislike callback.
     */
    public Context context;

    @Override
    public void initAdapter(Context context) {
        AdHelper.logInfo("initAdapter AdTTAdNativeAdapter");
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        // Every stored ad is destroyed. A failure is swallowed.
        try {
            // The try wraps the whole loop, so an exception on one ad ends the loop and the ads
            // after it are skipped.
            for (HashMap<String, Object> adMap : adMaps)
                ((TTNativeExpressAd) adMap.get("adItem")).destroy();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getAdView() {
        // Returns no single view. Each ad's view reaches the host through the "nativeView" entry
        // of its map.
        return null;
    }

    @Override
    public void handleAd(Context context, final Bundle settings) {
        try {
            this.context = context;
            if (!AdHelper.checkClass("com.bytedance.sdk.openadsdk.TTNativeExpressAd")) {
                super.reportError("com.bytedance.sdk.openadsdk.TTNativeExpressAd not found");
                return;
            }
            AdHelper.setDebugKey(settings);
            final String appId = settings.getString("appId");
            final String posId = settings.getString("posId");
            // If the SDK is already initialised, the load runs at once. Otherwise it waits for the
            // success callback, and fail reports the code and message joined with no separator.
            if (!TTAdSdk.isInitSuccess()) {
                super.getTTAdConfig(context, appId, new TTAdSdk.InitCallback() {
                    @Override
                    public void fail(int i, String s) {
                        reportError("AdTTAdNativeAdapter init failed" + i + s);
                    }

                    @Override
                    public void success() {
                        loadExpressAd(settings, posId);
                    }
                });
            } else {
                loadExpressAd(settings, posId);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            super.reportError("com.bytedance.sdk.openadsdk.TTNativeExpressAd not found");
        }
    }

    /**
     * Called either directly inside handleAd's try or from the init success callback, where no
     * catch in this class surrounds it. A missing AdInfo then throws NullPointerException.
     */
    private void loadExpressAd(Bundle settings, String posId) {
        // Configure the ad slot and request the express ads
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        adInfo = (AdInfo) settings.getSerializable("interface");
        // The number of ads and the accepted view size both come from AdInfo.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setAdCount(adInfo.getAdCount())
                .setExpressViewAcceptedSize(adInfo.getNativeWidth(), adInfo.getNativeHeight())
                .setSupportDeepLink(true)
                .build();
        // Results arrive through onNativeExpressAdLoad or onError on this object.
        mTTAdNative.loadNativeExpressAd(adSlot, this);
    }

    @Override
    public void onError(int code, String msg) {
        super.reportError("TT error code=" + code + ";msg=" + msg);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        try {
            // adMaps keeps the ads of every load for destroyAd. The host is notified once, with
            // the ads of this load only.
            ArrayList<HashMap<String, Object>> loadedMaps = new ArrayList<>();
            for (TTNativeExpressAd expressAd :
                    list
            ) {
                HashMap<String, Object> adMap = new HashMap<>();
                adMap.put("nativeView", expressAd.getExpressAdView());
                adMap.put("adItem", expressAd);
                adMap.put("adType", 4);
                adMaps.add(adMap);
                loadedMaps.add(adMap);
                // Each ad is rendered as soon as it is mapped, before the host has attached
                // listeners in renderExpressNativeAd.
                expressAd.render();
            }
            // If an exception stops the loop, notify is skipped, but the ads already added stay in
            // adMaps for destroyAd.
            super.notifyAdLoaded(loadedMaps);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void renderExpressNativeAd(final Object nativeAd, final AdNativeInteractionListener listener) {
        TTNativeExpressAd expressAd = (TTNativeExpressAd) nativeAd;
        // Unlike a shared field, the host listener is captured per ad, so each ad reports to the
        // listener it was rendered with.
        expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                try {
                    if (listener != null) {
                        listener.onNativeViewClicked(view);
                    }
                    int sufId = getSufId(nativeAd);
                    if (agDataBean != null) {
                        AdReportSender.reportOtherUrls(agDataBean.getCliUrls() + (sufId == 0 ? "" : "&sufid=" + sufId));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                try {
                    if (listener != null) {
                        listener.onNativeViewDisplayed(view);
                    }
                    int sufId = getSufId(nativeAd);
                    if (agDataBean != null) {
                        AdReportSender.reportOtherUrls(agDataBean.getImpUrls() + (sufId == 0 ? "" : "&sufid=" + sufId));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                if (listener != null) {
                    // Only the message reaches the host. The view and the code are dropped.
                    listener.onNativeViewRenderFailed(msg);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                if (listener != null) {
                    listener.onNativeViewRendered(view);
                }
            }
        });

        // Not inside a try, so a non-Activity context throws ClassCastException to the caller.
        expressAd.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onSelected(int position, String value,boolean enforce) {
                // Only an enforced selection closes the ad. With no host listener nothing happens
                // and the view stays. A view with no parent throws, which is printed, and
                // onAdClosed still fires.
                if(enforce) {
                    if (listener != null) {
                        try {
                            TTNativeExpressAd expressAd = ((TTNativeExpressAd) nativeAd);
                            View view = expressAd.getExpressAdView();
                            ((ViewGroup) view.getParent()).removeView(view);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        listener.onAdClosed(((TTNativeExpressAd) nativeAd).getExpressAdView());
                    }
                }

            }

            @Override
            public void onCancel() {

            }
        });
    }

}
