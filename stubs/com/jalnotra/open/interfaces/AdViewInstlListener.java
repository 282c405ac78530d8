/* Stand-in for the ad SDK's interstitial listener (com.jalnotra.open, not served here): the
 * callbacks InstlManager delivers on the main looper. */
package com.jalnotra.open.interfaces;

public interface AdViewInstlListener {
    void onAdFailedReceived(String message);

    void onAdReady();

    void onAdReceived();

    void onAdClicked();

    void onAdClosed();

    void onAdDisplayed();
}
