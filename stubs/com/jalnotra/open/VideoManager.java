/* Stand-in for the ad SDK's video manager (com.jalnotra.open, not served here). A load answers on
 * the main looper: "no fill" by default, or onReceivedVideo then onVideoReady when
 * AdManager.setFill(true). playVideo "plays" the video to its end without a screen: each step is
 * its own post, onVideoStartPlayed, then onVideoFinished and onRewarded, then onVideoClosed. */
package com.jalnotra.open;

import android.content.Context;
import android.os.Handler;

import com.jalnotra.open.interfaces.AdViewVideoListener;

public class VideoManager {
    private final Handler handler = AdManager.mainHandler();
    private AdViewVideoListener listener;
    private boolean ready;

    VideoManager() {
    }

    public void loadVideoAd(Context context, String appId, String posId) {
        ready = false;
        AdManager.answerLoad(handler, () -> listener == null,
                () -> listener.onFailedReceivedVideo(AdManager.NO_FILL_MESSAGE),
                () -> {
                    ready = true;
                    listener.onReceivedVideo();
                    listener.onVideoReady();
                });
    }

    public void setVideoListener(AdViewVideoListener listener) {
        this.listener = listener;
    }

    /** Accepted as the SDK takes it; the stand-in plays without a screen. */
    public void setVideoOrientation(int orientation) {
    }

    /** Plays the loaded video once; without one it answers onPlayedError. */
    public void playVideo(Context context) {
        if (!ready) {
            handler.post(() -> {
                if (listener != null) {
                    listener.onPlayedError("no video loaded");
                }
            });
            return;
        }
        ready = false;
        handler.post(() -> {
            if (listener != null) {
                listener.onVideoStartPlayed();
            }
        });
        handler.post(() -> {
            if (listener != null) {
                listener.onVideoFinished();
                listener.onRewarded("stand-in reward");
            }
        });
        handler.post(() -> {
            if (listener != null) {
                listener.onVideoClosed();
            }
        });
    }
}
