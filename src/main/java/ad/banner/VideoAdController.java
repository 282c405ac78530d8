/*
 * Loads, tracks and plays one video ad at a time for the whole app. init hands a VideoLoadTask to
 * a shared one-thread executor. The task and the ad adapters report back through the
 * VideoStateListener and AdEventListener callbacks here. Those callbacks build an adapter through
 * AdObject.handlerAd, update the processing, ready and playing flags, and forward events to the
 * VideoAdListener. On failure, onFailedReceived, onAdFailed and rotatedAd step through abb's
 * aggregation list by position until an adapter can be built or the list runs out. processing
 * refuses a new init until a callback clears it, ready gates playVideo, and playing stops a second
 * play.
 */
package ad.banner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import ad.banner.adapter.BaseAdAdapter;
import ad.model.bean.AdsBean;
import ad.model.bean.AgDataBean;
import ad.callback.AdEventListener;
import ad.callback.VideoStateListener;
import ad.util.report.AdReportSender;
import media.sdk.video.core.api.VideoAdListener;
import media.sdk.video.core.api.task.VideoLoadTask;
import media.sdk.util.AdHelper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class VideoAdController
        implements VideoStateListener, AdEventListener {
    public String videoVast;
    public Context c;
    public AdsBean abb;
    public BaseAdAdapter videoAd;
    public VideoAdListener videoListener;
    public boolean playing;
    public boolean processing;
    public boolean ready = false;
    public boolean closeable = false;
    public int orientation = -1;
    /**
     * prevReceiveTime and receiveTime hold the times of the last two onVideoReceived calls; both
     * are zero after a close or before any receipt.
     */
    public long prevReceiveTime = 0;
    public long receiveTime = 0;
    /**
     * The "#undefine" sentinel means no colour was set, and createVideoAd then sends "#000000".
     */
    public String backgroundColor = "#undefine";

    /**
     * The pool is static and has one thread, so load tasks from every init run one after another.
     */
    public static ScheduledExecutorService executor =
            Executors.newScheduledThreadPool(1);
    public static VideoAdController instance;

    public VideoAdController(Context c) {
        this.c = c;
        AdObject.initDownloadPath(c);
    }

    /**
     * Builds the controller on the first call only, but rebinds the context to the latest caller's
     * on every call.
     */
    public static VideoAdController getInstance(Context c) {
        if (instance == null)
            instance = new VideoAdController(c);
        instance.c = c;
        return instance;
    }

    public String getVideoVast() {
        return videoVast;
    }

    public void setVideoOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Keeps the current listener rather than setting one. The last task argument differs between
     * startup and normal loads, and VideoLoadTask decides what each code means.
     */
    public void init(String appId, String posId, boolean startup) {
        if (!processing) {
            AdObject.registerBatteryReceiver(c);
            processing = true;
            ready = false;
            if (!startup)
                executor.execute(new VideoLoadTask(c, appId, posId, this, 6));
            else
                executor.execute(new VideoLoadTask(c, appId, posId, this, 7));
        } else {
            AdHelper.logInfo("video request is processing");
        }
    }

    public void init(String appId, String posId, String test, VideoAdListener adListener) {
        init(appId, posId, test, adListener, false);
    }

    /**
     * The listener is set before the task is queued so that the task's callbacks reach it. When a
     * load is already running, this overload tells the listener at once; the three-argument
     * overload only logs.
     */
    public void init(String appId, String posId, String test, VideoAdListener adListener, boolean startup) {
        if (!processing) {
            AdObject.registerBatteryReceiver(c);
            processing = true;
            ready = false;
            setAdViewVideoInterface(adListener);
            executor.execute(
                    new VideoLoadTask(c, appId, posId, this, test));
        } else {
            AdHelper.logInfo("video request is processing");
            if (adListener != null)
                adListener.onFailedReceivedVideo("video is processing");
        }
    }

    @Override
    public void onReceived(AgDataBean adb, boolean startup) {
        // The bean is ignored, and receipt is reported as a video event with a null message.
        onVideoReceived(null);
    }

    @Override
    public void onVastParseDone() {

    }

    public void setAdViewVideoInterface(VideoAdListener adViewVideoInterface) {
        this.videoListener = adViewVideoInterface;
    }

    /**
     * Has three outcomes. If the activity is missing, state is reset with no listener call. If an
     * aggregation source is present, an adapter is built from it at position -1; when none can be
     * built, state is reset and the listener is told. Otherwise state is reset and the listener
     * gets errMsg.
     */
    @Override
    public void onFailedReceived(AdsBean ab, int errCode, String errMsg) {
        this.abb = ab;
        if (errMsg.equals("VideoActivity NOT Found")) {
            processing = false;
            ready = false;
            AdHelper.logInfo(
                    "AdViewVideoActivity not found in manifest");
        } else {
            if (ab != null && ab.getAgDataBean() != null &&
                    !TextUtils.isEmpty(ab.getAgDataBean().getAggsrc())) {
                // On success processing stays true, so further init calls are refused until a
                // later callback clears it.
                videoAd = createVideoAd(c, ab, false, -1, abb.getAgDataBean());
                if (videoAd == null) {
                    processing = false;
                    ready = false;
                    if (videoListener != null)
                        videoListener.onFailedReceivedVideo("video create failed");
                }
            } else {
                processing = false;
                ready = false;
                AdHelper.logInfo("onFailedReceived = " + errCode + "   " + errMsg);
                if (videoListener != null)
                    videoListener.onFailedReceivedVideo(
                            errMsg);
            }
        }
    }
    public boolean isReady() {
        AdHelper.logInfo("isReady=" + ready);
        return ready;
    }

    /**
     * Reports abb's fail URLs, then asks AdObject for a position in abb's list. Any position other
     * than -1 selects the entry to build next. -1 ends the chain and passes msg to the listener.
     */
    @Override
    public void onAdFailed(AgDataBean adb, String msg, boolean showLog) {
        try {
            if (adb != null && adb.getFailUrls() != null)
                AdReportSender.reportOtherUrls(adb.getFailUrls(), msg);
            int adpt = AdObject.getAgDataBeanPosition(abb, adb);
            if (adpt != -1) {
                adb = abb.getAgDataBeanList().get(adpt);
                videoAd = createVideoAd(c, abb, false, adpt, adb);
                if (videoAd == null) {
                    playing = false;
                    processing = false;
                    ready = false;
                    if (videoListener != null)
                        videoListener.onFailedReceivedVideo(
                                "video create failed");
                }
            } else {
                playing = false;
                processing = false;
                ready = false;
                if (videoListener != null)
                    videoListener.onFailedReceivedVideo(msg);
            }
        } catch (Throwable e) {
            playing = false;
            processing = false;
            ready = false;
            if (videoListener != null)
                videoListener.onFailedReceivedVideo(msg);
            e.printStackTrace();
        }
    }

    @Override
    public void onDownloadReady() {

    }

    /**
     * Clears the flags without telling the listener.
     */
    @Override
    public void onDownloadCancel() {
        processing = false;
        ready = false;
    }

    /**
     * Shifts the receipt times. For example, a first call at 100 sets both to 100, and a second
     * call at 250 leaves prev at 100 and receive at 250. Because they now differ, a later close
     * keeps ready true.
     */
    @Override
    public void onVideoReceived(String msg) {
        if (prevReceiveTime == 0) {
            receiveTime = System.currentTimeMillis();
            prevReceiveTime = receiveTime;
        } else {
            prevReceiveTime = receiveTime;
            receiveTime = System.currentTimeMillis();
        }
        if (videoListener != null)
            videoListener.onReceivedVideo(msg);
    }

    public void onDisplay(AgDataBean adb, boolean startup) {

    }

    @Override
    public void onError(String msg) {

    }



    /**
     * Passes false, while onDownloadExist passes true for the same ready state.
     */
    @Override
    public void onReady(AgDataBean adb, boolean startup) {
        processing = false;
        ready = true;
        if (videoListener != null)
            videoListener.onVideoReady(false);
    }

    @Override
    public void onDownloadStart() {
        if (videoListener != null)
            videoListener.onVideoDownloadStart();
    }

    /**
     * A null bean is ignored and the processing flag is left as it is. When no adapter can be made
     * from the bean, state is reset and the listener is told.
     */
    @Override
    public void onReceivedVideo(AdsBean ab, int errCode) {

        this.abb = ab;
        if (abb == null)
            return;
        // Builds a direct adapter with no aggregation bean and position -1.
        videoAd = createVideoAd(c, ab, true, -1, null);
        if (videoAd == null) {
            processing = false;
            ready = false;
            if (videoListener != null)
                videoListener.onFailedReceivedVideo("video create failed");
        }
    }

    @Override
    public void onDownloadExist() {
        processing = false;
        ready = true;
        if (videoListener != null)
            videoListener.onVideoReady(true);
    }

    @Override
    public void onVideoPlayStarted(AgDataBean adb) {
        // playing is set before reporting, so even if the impression report throws, playVideo
        // still refuses a second play.
        playing = true;
        try {
            if (adb != null && adb.getImpUrls() != null)
                AdReportSender.reportOtherUrls(adb.getImpUrls());
            if (videoListener != null)
                videoListener.onVideoStartPlayed();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVideoClicked(AgDataBean adb) {
        try {
            if (adb != null && adb.getCliUrls() != null)
                AdReportSender.reportOtherUrls(adb.getCliUrls());
            if (videoListener != null)
                videoListener.onVideoClicked();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCloseBtnClicked() {
        playing = false;
        // stays ready only if another video was received after the first one
        if (prevReceiveTime == receiveTime) {
            ready = false;
        } else {
            ready = true;
        }
        // Zeroing both times makes the next onVideoReceived take the first-receipt branch.
        receiveTime = 0;
        prevReceiveTime = 0;
        if (videoListener != null)
            videoListener.onVideoClosed();
    }

    @Override
    public void onVideoPlayFinished(AgDataBean adb) {
        // ready is left untouched here; onCloseBtnClicked decides it.
        playing = false;
        processing = false;
        try {
            if (videoListener != null)
                videoListener.onVideoFinished();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRewarded(String msg) {
        if (videoListener != null)
            videoListener.onRewarded(msg);
    }

    public void playVideo(Context c) {
        AdHelper.logInfo("isReady=" + ready + ";isProcessing=" + processing);
        // playing is checked before ready. When ready is true but no adapter exists, nothing
        // happens and nothing is logged.
        if (playing) {
            AdHelper.logInfo("video is playing");
            return;
        }
        if (!ready) {
            AdHelper.logInfo("video is not ready");
            return;
        }
        if (videoAd != null) {
            videoAd.playVideo(c);
        }
    }

    /**
     * arg1 indexes abb's list, and each entry whose adapter cannot be built recurses with arg1
     * plus one. With a list of 3 and arg1 1, failures at 1 and 2 take arg1 to 3, which is not
     * below 3, so "rotated error" is sent.
     */
    @Override
    public void rotatedAd(Message msg) {
        try {
            // Works on a copy so that incrementing arg1 leaves the caller's message unchanged.
            Message umsg = Message.obtain(msg);
            if (abb.getAgDataBeanList() == null) {
                playing = false;
                processing = false;
                ready = false;
                if (videoListener != null)
                    videoListener.onFailedReceivedVideo(
                            "request failed");
            } else if (umsg.arg1 < abb.getAgDataBeanList().size()) {
                AgDataBean adb = abb.getAgDataBeanList().get(umsg.arg1);
                videoAd = createVideoAd(c, abb, false, umsg.arg1, adb);
                if (videoAd == null) {
                    umsg.arg1++;
                    rotatedAd(umsg);
                }
            } else {
                playing = false;
                processing = false;
                ready = false;
                if (videoListener != null) {
                    videoListener.onFailedReceivedVideo("rotated error");
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            playing = false;
            processing = false;
            ready = false;
            if (videoListener != null) {
                videoListener.onFailedReceivedVideo(
                        "rotated tc error");
            }
        }
    }

    /**
     * Bundles closeable, orientation and colour as they are at the time of the call, so setters
     * called afterwards do not change an adapter that already exists.
     */
    private BaseAdAdapter createVideoAd(
            Context c, AdsBean ab, boolean isDirect,
            int atp, AgDataBean adb) {
        Bundle b = new Bundle();
        b.putSerializable("adsBean", ab);
        b.putBoolean("closeable",closeable);
        b.putInt("vastOrientation",orientation);
        String bgColor="#000000";
        if (!backgroundColor.equals("#undefine"))
            bgColor = backgroundColor;
        b.putString("bgColor", bgColor);
        return AdObject.handlerAd(c, isDirect, atp, adb, this, b);
    }

    public void notifyWinPrice(int price) {
        // Errors, including having no adapter yet, are caught and only printed.
        try {
            videoAd.notifyWinPrice(null, price);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public AdsBean getAdsBean() {
        return abb;
    }

    public Intent getVideoDataIntent() {
        if (videoAd != null)
            return videoAd.getVideoData();
        return null;
    }

    /**
     * Clears the shared instance so the next getInstance builds a new controller; this object's
     * flags and listener stay as they are.
     */
    public void destroy() {
        if (videoAd != null)
            videoAd.destroyAd();
        instance = null;
    }

    public void autoCloseEnable(boolean closeable){
        this.closeable=closeable;
    }
    /**
     * Checks only the "#" prefix and a length of 7 or 9, so "#FF0000" and "#80FF0000" pass, "#FFF"
     * is logged and ignored, and the characters are not checked as hex.
     */
    public void setVideoBackgroundColor(String bgColor) {
        if (bgColor.startsWith("#") && (bgColor.length() == 7 || bgColor.length() == 9)) {
            backgroundColor = bgColor;
        } else {
            AdHelper.logInfo("color is not valid");
        }
    }
    /**
     * Makes playVideo refuse until onReady or onDownloadExist sets ready again.
     */
    public void cancelVideoReady() {
        ready = false;
    }
}
