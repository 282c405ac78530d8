/*
 * Connects a feed-list native ad SDK to the mediation framework. handleAd builds a muted video
 * config without user controls and starts a loader, and the SDK answers through onAdLoaded or
 * onADError on this object. onAdLoaded turns the ads into maps of title, images, type and the raw
 * ad, and passes them to notifyAdLoaded; each raw ad is also kept in nativeAdDatas. The host later
 * hands a raw ad back to renderNativeAd, which wraps the container's children before binding, and
 * to renderVideoAd, videoResume and videoStop for playback. Clicks and exposures go both to the
 * host listener and to agDataBean's URL strings.
 */
package ads.adapter.nativead;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dydroid.ads.c.ADError;
import com.dydroid.ads.c.ADLoader;
import com.dydroid.ads.c.AdClientConfig;
import com.dydroid.ads.c.NativeADData;
import com.dydroid.ads.c.NativeADListener;
import com.dydroid.ads.c.SdkView;
import com.dydroid.ads.c.VideoConfig;
import com.dydroid.ads.c.feedlist.FeedListNativeADListener;
import com.dydroid.ads.c.feedlist.FeedListNativeAdLoader;
import com.dydroid.ads.c.media.MediaADView;
import com.dydroid.ads.c.media.NativeADMediaListener;
import com.jalnotra.open.interfaces.AdNativeInteractionListener;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ads.sdk.mediation.adapter.BaseAdAdapter;
import ads.sdk.config.AdInfo;
import ads.sdk.net.report.AdReportSender;
import common.sdk.util.AdHelper;

public class DydFeedListAdapter extends BaseAdAdapter implements FeedListNativeADListener {
    /**
     * Created in initAdapter and returned unchanged by getAdView. renderNativeAd works on its own
     * container parameter, not on this field.
     */
    public RelativeLayout container;
    /**
     * Every ad delivered by onAdLoaded is appended here, across all loads. No code in this class
     * removes entries.
     */
    public ArrayList<NativeADData> nativeAdDatas=new ArrayList<>();

    @Override
    public void initAdapter(Context context) {
        AdHelper.logInfo("initAdapter AdKDNativeAdapter");
        // Initialises the SDK with a default client config each time the adapter is set up.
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
            // When checkClass reports the listener class missing, the load stops with reportError
            // before any SDK loader type is created.
            if (!AdHelper.checkClass("com.dydroid.ads.c.feedlist.FeedListNativeADListener")) {
                reportError("com.dydroid.ads.c.feedlist.FeedListNativeADListener not found");
                return;
            }
            String appId = settings.getString("appId");
            String posId = settings.getString("posId");
            AdInfo adInfo = (AdInfo) settings.getSerializable("interface");
            VideoConfig videoConfig = new VideoConfig.Builder()
                    .setAutoPlayMuted(true)
                    .setNeedProgressBar(false)
                    .setEnableUserControl(false)
                    .setEnableDetailPage(false)
                    .setAutoPlayPolicy(1)
                    .build();
            // The context is cast to Activity, so a non-Activity context throws
            // ClassCastException, which the catch below turns into reportError. The loader calls
            // back into this adapter as its FeedListNativeADListener.
            FeedListNativeAdLoader feedListNativeAdLoader = new FeedListNativeAdLoader((Activity) context, posId, 1, videoConfig, this, true);
            feedListNativeAdLoader.load();
        } catch (Throwable e) {
            e.printStackTrace();
            // Any Throwable here, whatever its cause, is reported with the same missing-class
            // message as the check above.
            reportError("com.dydroid.ads.c.feedlist.FeedListNativeADListener not found");
        }
    }

    @Override
    public void onADError(ADError e) {
        try {
            AdHelper.logInfo(String.format("kd onNoAD, eCode=%d, errorMsg=%s", e.getErrorCode(), e.getErrorMessage()));
            super.reportError(String.format("kd onNoAD, eCode=%d, errorMsg=%s", e.getErrorCode(), e.getErrorMessage()));
        } catch (Throwable e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void onAdLoaded(List<NativeADData> list) {
        try {
            AdHelper.logInfo("onAdLoaded");
            // buildAdMaps yields null if mapping fails, and that null is still passed on to
            // notifyAdLoaded.
            List<HashMap<String, Object>> adMaps = buildAdMaps(list);
            super.notifyAdLoaded(adMaps);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one map per ad, in list order. adType is 3 for a video ad and 1 otherwise, so a list
     * of an image ad and a video ad gives 1 then 3. imageList is put only when it is non-null.
     * adItem is the raw NativeADData that the host passes back to the render methods, and every
     * map holds the same agDataBean reference. An empty list gives an empty list. A null list, or
     * any exception, gives null, and any ads already added to nativeAdDatas stay there.
     */
    private List<HashMap<String, Object>> buildAdMaps(List<NativeADData> ads) {
        List<HashMap<String, Object>> adMaps = null;
        try {
            adMaps = new ArrayList<>();
            for (int i = 0; i < ads.size(); i++) {
                NativeADData agData = ads.get(i);
                HashMap<String, Object> adMap = new HashMap<>();
                adMap.put("agDataBean", agDataBean);
                adMap.put("title", agData.getTitle());
                adMap.put("iconUrl", agData.getIconUrl());
                adMap.put("description", agData.getDesc());
                adMap.put("imageUrl", agData.getImageUrl());
                adMap.put("adType", agData.isVideoAd() ? 3 : 1);
                if (agData.getImageList() != null) {
                    adMap.put("imageList", agData.getImageList());
                }
                adMap.put("adItem", agData);
                adMaps.add(adMap);
                nativeAdDatas.add(agData);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            adMaps = null;
        }
        return adMaps;
    }

    /**
     * Moves every direct child of parent, keeping its own LayoutParams, into a NativeAdContainer
     * inside a new SdkView, which becomes parent's only child: parent, then SdkView, then
     * NativeAdContainer, then the old children. Children and params are collected first because
     * removeAllViews would shift the indices. An exception leaves the tree as far as it got and is
     * only printed.
     */
    private ArrayList<View> wrapChildrenInSdkView(ViewGroup parent) {
        ArrayList<View> children = new ArrayList<>();
        try {
            ArrayList<ViewGroup.LayoutParams> params = new ArrayList<>();
            SdkView sv = new SdkView(parent.getContext());
            NativeAdContainer nc = new NativeAdContainer(parent.getContext());
            for (int i = 0; i < parent.getChildCount(); ++i) {
                children.add(parent.getChildAt(i));
                params.add(parent.getChildAt(i).getLayoutParams());
            }
            // Children must be detached before re-adding, because Android throws
            // IllegalStateException when a view that still has a parent is added elsewhere.
            parent.removeAllViews();
            parent.addView(sv);
            sv.addView(nc);
            for (int i = 0; i < children.size(); ++i) {
                nc.addView(children.get(i), params.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return children;
    }

    @Override
    public void renderNativeAd(Object nativeAd, ViewGroup container, List<View> clickViews, AdNativeInteractionListener nativeAdListener) {
        ViewGroup sdkViewParent;
        // The first call on a container wraps it, and later calls reuse the SdkView. An empty
        // container gives null here, so it is wrapped into an SdkView with an empty
        // NativeAdContainer.
        if (!(container.getChildAt(0) instanceof SdkView)) {
            wrapChildrenInSdkView(container);
            sdkViewParent = (ViewGroup) container.getChildAt(0);
        } else {
            sdkViewParent = (ViewGroup) container.getChildAt(0);
            for (int i = 0; i < sdkViewParent.getChildCount(); i++) {
                AdHelper.logInfo("(parentChild=" + sdkViewParent.getChildAt(i));
                if (!(sdkViewParent.getChildAt(i) instanceof NativeAdContainer)) {
                    sdkViewParent.removeView(sdkViewParent.getChildAt(i));
                    // Stepping back keeps the loop on the child that slid into index i. For
                    // children [A, NativeAdContainer, B]: A is removed at 0, the container is kept
                    // at 0, and B is removed at 1, so only the container is left.
                    i--;
                }
            }
            AdHelper.logInfo("(parent=" + sdkViewParent);
        }

        NativeADData nativeADData = (NativeADData) nativeAd;
        // The ad is bound to the SdkView with a 0x0 FrameLayout.LayoutParams. The host's
        // clickViews decide which views report clicks.
        nativeADData.bindView(sdkViewParent, null, new FrameLayout.LayoutParams(0, 0), clickViews, new NativeADListener() {
            @Override
            public void onADClicked() {
                try {
                    // A sufId of 0 leaves the URL string unchanged. Any other value appends a
                    // suffix, so sufId 2 adds "&sufid=2".
                    int sufId = getSufId(nativeAd);
                    if (nativeAdListener != null) {
                        // The host listener receives null, not the clicked view.
                        nativeAdListener.onNativeViewClicked(null);
                    }
                    if (agDataBean != null) {
                        AdReportSender.reportOtherUrls(agDataBean.getCliUrls() + (sufId == 0 ? "" : "&sufid=" + sufId));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onADError(ADError error) {
                try {
                    AdHelper.logInfo(String.format("kd eCode=%d, errorMsg=%s", error.getErrorCode(), error.getErrorMessage()));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onADExposed() {
                AdHelper.logInfo("kd onADExposed");
                try {
                    int sufId = getSufId(nativeAd);
                    if (nativeAdListener != null) {
                        nativeAdListener.onNativeViewDisplayed(null);
                    }
                    if (agDataBean != null) {
                        AdReportSender.reportOtherUrls(agDataBean.getImpUrls() + (sufId == 0 ? "" : "&sufid=" + sufId));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void renderVideoAd(Object object, ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (viewGroup.getChildAt(i) instanceof MediaADView) {
                viewGroup.removeView(viewGroup.getChildAt(i));
            }
        }
        // A new MediaADView fills the group at MATCH_PARENT and gets the ad's media bound to it.
        // The media callbacks below only log.
        MediaADView mediaADView = new MediaADView(viewGroup.getContext());
        viewGroup.addView(mediaADView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        NativeADData nativeADData = (NativeADData) object;
        nativeADData.bindMediaView(mediaADView, new NativeADMediaListener() {
            @Override
            public void onVideoClicked() {
                AdHelper.logInfo("onVideoClicked");
            }

            @Override
            public void onVideoCompleted() {
                AdHelper.logInfo("onVideoCompleted");
            }

            @Override
            public void onVideoError(ADError error) {
                AdHelper.logInfo("onVideoError");
            }

            @Override
            public void onVideoInit() {
                AdHelper.logInfo("onVideoInit");
            }

            @Override
            public void onVideoLoaded(int videoDuration) {
                AdHelper.logInfo("onVideoLoaded");
            }

            @Override
            public void onVideoLoading() {
                AdHelper.logInfo("onVideoLoading");
            }

            @Override
            public void onVideoPause() {
                AdHelper.logInfo("onVideoPause");
            }

            @Override
            public void onVideoReady() {
                AdHelper.logInfo("onVideoReady");
            }

            @Override
            public void onVideoResume() {
                AdHelper.logInfo("onVideoResume");
            }

            @Override
            public void onVideoStart() {
                AdHelper.logInfo("onVideoStart");
            }

            @Override
            public void onVideoStop() {
                AdHelper.logInfo("onVideoStop");
            }

        });

    }

    @Override
    public void videoResume(Object ad) {
        try {
            NativeADData nativeADData = (NativeADData) ad;
            // A wrong object type or any SDK failure is printed and otherwise ignored. The same
            // holds for videoStop.
            nativeADData.resume();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void videoStop(Object ad) {
        try {
            NativeADData nativeADData = (NativeADData) ad;
            nativeADData.stopVideo();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
