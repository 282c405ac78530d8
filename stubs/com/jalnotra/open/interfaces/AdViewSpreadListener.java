/* Stand-in for the ad SDK's splash ("spread") listener (com.jalnotra.open, not served here): the
 * callbacks SpreadManager delivers on the main looper. */
package com.jalnotra.open.interfaces;

public interface AdViewSpreadListener {
    void onAdReceived();

    void onAdClicked();

    void onAdDisplayed();

    void onAdFailedReceived(String message);

    void onAdSpreadPrepareClosed();

    void onRenderSuccess();
}
