/* Stand-in for the ad SDK's native-ad request listener (com.jalnotra.open, not served here): the
 * answer to NativeManager.requestAd, delivered on the main looper. */
package com.jalnotra.open.interfaces;

import com.jalnotra.open.NativeAd;

import java.util.ArrayList;

public interface AdViewNativeListener {
    void onNativeAdReceived(ArrayList<NativeAd> ads);

    void onNativeAdReceiveFailed(String message);
}
