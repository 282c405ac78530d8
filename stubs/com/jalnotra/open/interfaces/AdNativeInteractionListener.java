/* Stand-in for the ad SDK's native-ad interaction listener (com.jalnotra.open, not served here):
 * render, display and click callbacks of one NativeAd, delivered on the main looper. */
package com.jalnotra.open.interfaces;

import android.view.View;

public interface AdNativeInteractionListener {
    void onNativeViewRendered(View view);

    void onAdClosed(View view);

    void onNativeViewClicked(View view);

    void onNativeViewDisplayed(View view);

    void onNativeViewRenderFailed(String message);
}
