/*
 * Maps the public VideoManager calls onto the shared VideoAdController. loadVideoAd checks both
 * ids, fetches the singleton, attaches any stored listener and starts a normal (non-startup) load.
 * setVideoListener wraps the public AdViewVideoListener in a VideoAdListener that logs each event
 * and forwards most of them. The other calls pass through only once a controller exists, so before
 * the first load they log and otherwise return false or do nothing.
 */
package ad.banner;

import android.content.Context;
import android.text.TextUtils;

import com.jalnotra.open.VideoManager;
import com.jalnotra.open.interfaces.AdViewVideoListener;

import media.sdk.video.core.api.VideoAdListener;
import media.sdk.util.AdHelper;

public class VideoManagerAdapter implements VideoManager {

    public VideoAdController controller;
    public int orientation;
    public AdViewVideoListener videoListener;

    @Override
    public void loadVideoAd(Context context, String appId, String posId) {
        // When either id is null or empty, the call logs and returns without loading or calling
        // the listener.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
            AdHelper.logInfo("appId或者posId参数不正确，请传入正确值后再试！");
            return;
        }
        AdHelper.logInfo("loadVideoAd appId: "+appId+"posId"+posId);
        // The controller is only obtained here. A listener set before is passed on now; before
        // loadVideoAd, the auto-close and colour setters do nothing, and orientation is kept only
        // in this adapter.
        controller = VideoAdController.getInstance(context);
        if (videoListener != null) setVideoListener(videoListener);
        controller.init(appId, posId, false);
    }

    @Override
    public boolean isReady() {
        AdHelper.logInfo("isReady");
        if (controller != null) {
            return controller.isReady();
        }
        return false;
    }

    @Override
    public void playVideo(Context context) {
        AdHelper.logInfo("playVideo");
        if (controller != null) {
            controller.playVideo(context);
        }
    }

    @Override
    public void setVideoListener(final AdViewVideoListener listener) {
        // The listener is always stored so that loadVideoAd can attach it later. Each call with a
        // controller present installs a new wrapper that replaces the previous one.
        videoListener = listener;
        if (controller != null) {
            controller.setAdViewVideoInterface(new VideoAdListener() {
                @Override
                public void onReceivedVideo(String msg) {
                    AdHelper.logInfo("onReceivedVideo" + msg);
                    if (listener != null)
                        listener.onReceivedVideo();
                }

                @Override
                public void onFailedReceivedVideo(String msg) {
                    AdHelper.logInfo("onFailedReceivedVideo error" + msg);
                    if (listener != null)
                        listener.onFailedReceivedVideo(msg);
                }

                public void onPlayedError(String msg) {
                    AdHelper.logInfo("onVideoClosed error" + msg);
                    if (listener != null)
                        listener.onPlayedError(msg);
                }

                @Override
                public void onVideoDownloadStart() {
                    AdHelper.logInfo("onVideoDownloadStart");
                }

                @Override
                public void onVideoStartPlayed() {
                    AdHelper.logInfo("onVideoStartPlayed");
                    if (listener != null)
                        listener.onVideoStartPlayed();
                }

                @Override
                public void onVideoReady(boolean startup) {
                    // The startup flag is dropped, because the public callback takes no argument,
                    // so cached and freshly downloaded videos look the same to the listener.
                    AdHelper.logInfo("onVideoReady" +startup);
                    if (listener != null)
                        listener.onVideoReady();
                }

                @Override
                public void onVideoClicked() {
                    AdHelper.logInfo("onVideoClicked");
                    if (listener != null)
                        listener.onVideoClicked();
                }

                @Override
                public void onRewarded(String msg) {
                    AdHelper.logInfo("onRewarded msg" + msg);
                    if (listener != null)
                        listener.onRewarded(msg);
                }

                // Reads the adapter's orientation field when called, so it reflects later
                // setVideoOrientation calls.
                public int getOrientation() {
                    AdHelper.logInfo("getOrientation");
                    return orientation;
                }

                @Override
                public void onVideoClosed() {
                    AdHelper.logInfo("onVideoClosed");
                    if (listener != null)
                        listener.onVideoClosed();
                }

                @Override
                public void onVideoFinished() {
                    AdHelper.logInfo("onVideoFinished");
                    if (listener != null)
                        listener.onVideoFinished();
                }
            });
        }
    }

    @Override
    public void setVideoOrientation(int orientation) {
        AdHelper.logInfo("setVideoOrientation orientation:"+orientation);
        // The value is kept here and also read by the listener wrapper's getOrientation.
        this.orientation = orientation;
        if (controller != null) controller.setVideoOrientation(orientation);
    }

    @Override
    public void autoCloseEnable(boolean enable) {
        AdHelper.logInfo("autoCloseEnable enable:"+enable);
        if (controller!=null) controller.autoCloseEnable(enable);
    }

    @Override
    public void setVideoBackgroungColor(String color) {
        AdHelper.logInfo("setVideoBackgroungColor color:"+color);
        if (controller!=null) controller.setVideoBackgroundColor(color);
    }

    @Override
    public void notifyWinPrice(int winPrice) {
        AdHelper.logInfo("notifyWinPrice");
        if (controller != null) controller.notifyWinPrice(winPrice);
    }
}
