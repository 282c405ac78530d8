/*
 * Wraps a third-party rewarded-video SDK behind the BaseAdAdapter contract. initAdapter
 * initialises the SDK with a default client config. handleAd builds and loads a
 * RewardVideoAdLoader for the bundle's posId, and playVideo shows it on an Activity. The adapter
 * registers itself as the SDK listener, so the SDK's load, show, click, reward, completion and
 * dismissal callbacks become the base class's forward and report calls. handleAd must run before
 * playVideo because adLoader stays null until then; calling playVideo too early throws inside its
 * try block and returns false.
 */
package ad.reward.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dydroid.ads.c.ADError;
import com.dydroid.ads.c.ADLoader;
import com.dydroid.ads.c.AdClientConfig;
import com.dydroid.ads.c.video.RewardVideoADListener;
import com.dydroid.ads.c.video.RewardVideoAdLoader;

import ad.banner.adapter.BaseAdAdapter;
import ad.util.AdHelper;

public class DyRewardVideoAdapter extends BaseAdAdapter implements RewardVideoADListener {

    public RewardVideoAdLoader adLoader;

    @Override
    public void initAdapter(Context context) {
        AdHelper.logInfo("initAdapter AdKDVideoAdapter");
        ADLoader.init(context, new AdClientConfig.Builder().build());
    }

    @Override
    public void handleAd(Context activity, Bundle bundle) {
        try {
            // The class check runs before any SDK type is touched, so a missing SDK is reported
            // and no load starts.
            if (!AdHelper.checkClass("com.dydroid.ads.c.video.RewardVideoADListener")) {
                reportError("com.dydroid.ads.c.video.RewardVideoADListener not found");
                return;
            }

            bundle.getString("appId");
            String posId = bundle.getString("posId");
            // The context must be an Activity. A failed cast is caught below and reported as an
            // error.
            adLoader = new RewardVideoAdLoader((Activity) activity, posId, "",0,"", this);
            adLoader.load();
        } catch (Throwable e) {
            e.printStackTrace();
            reportError("com.dydroid.ads.c.video.RewardVideoADListener not found");
        }
    }

    @Override
    public boolean playVideo(Context context) {

        try {
            adLoader.show((Activity) context);

            return true;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    @Override
    public View getAdView() {
        return null;
    }

    @Override
    public void onADError(ADError adError) {
        super.reportError("onVideoError Error " + adError.getErrorMessage());
    }

    @Override
    public void onAdClicked() {
        AdHelper.logInfo("onADClick");
        // The SDK click callback carries no view or coordinates, so null and zeros are passed.
        super.onAdClick(null, null, 0, 0);
    }

    @Override
    public void onAdDismissed() {
        // Both dismissal and onAdVideoCompleted call onVideoFinished, so a video that plays to the
        // end and is then dismissed reports finished from each callback.
        super.onVideoFinished();
        super.forwardAdClose();
    }

    @Override
    public void onAdExposure() {
        AdHelper.logInfo("onADExpose");
    }

    @Override
    public void onAdLoaded() {
        AdHelper.logInfo("onADLoad");
        // The SDK has a single loaded callback, so load and cached are forwarded together, load
        // first.
        super.forwardAdLoad();
        super.forwardVideoCached();
    }

    @Override
    public void onAdReward() {
        AdHelper.logInfo("onReward");
        // The SDK reward callback gives no reward name, so an empty one is passed.
        super.onRewarded("");
    }

    @Override
    public void onAdShow() {
        AdHelper.logInfo("onADShow");
        // Show start and show end are forwarded back to back from the single show callback.
        super.forwardShowStart();
        super.forwardShowEnd();
    }

    @Override
    public void onAdVideoCompleted() {
        super.onVideoFinished();
    }
}
