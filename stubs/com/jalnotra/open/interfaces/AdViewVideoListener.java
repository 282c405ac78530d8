/* Stand-in for the ad SDK's video listener (com.jalnotra.open, not served here): the callbacks
 * VideoManager delivers on the main looper. */
package com.jalnotra.open.interfaces;

public interface AdViewVideoListener {
    void onReceivedVideo();

    void onFailedReceivedVideo(String message);

    void onVideoReady();

    void onPlayedError(String message);

    void onVideoStartPlayed();

    void onVideoFinished();

    void onVideoClicked();

    void onVideoClosed();

    void onRewarded(String rewardMessage);
}
