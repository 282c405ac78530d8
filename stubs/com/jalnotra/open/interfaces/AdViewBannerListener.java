/* Stand-in for the ad SDK's banner listener (com.jalnotra.open, not served here): the callbacks
 * BannerManager delivers on the main looper. */
package com.jalnotra.open.interfaces;

public interface AdViewBannerListener {
    void onAdReceived();

    void onAdFailedReceived(String message);

    void onAdDisplayed();

    void onAdClosed();

    void onAdClicked();
}
