/* Stand-in for the ad SDK's native-ad manager (com.jalnotra.open, not served here). loadNativeAd
 * prepares the slot; each requestAd(count) answers on the main looper: "no fill" by default, or
 * `count` placeholder NativeAds when AdManager.setFill(true). Nothing answers after destroy(). */
package com.jalnotra.open;

import android.content.Context;
import android.os.Handler;

import com.jalnotra.open.interfaces.AdViewNativeListener;

import java.util.ArrayList;

public class NativeManager {
    private final Handler handler = AdManager.mainHandler();
    private AdViewNativeListener listener;
    private Context context;
    private int widthDp;
    private int heightDp;
    private int served;
    private boolean destroyed;

    NativeManager() {
    }

    public void loadNativeAd(Context context, String appId, String posId) {
        this.context = context;
        destroyed = false;
    }

    public void requestAd(int count) {
        final boolean filled = AdManager.isFill();
        handler.post(() -> {
            if (listener == null || destroyed) {
                return;
            }
            if (context == null) {
                listener.onNativeAdReceiveFailed("loadNativeAd was not called");
                return;
            }
            if (!filled) {
                listener.onNativeAdReceiveFailed(AdManager.NO_FILL_MESSAGE);
                return;
            }
            ArrayList<NativeAd> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ads.add(new NativeAd(context, ++served, widthDp, heightDp));
            }
            listener.onNativeAdReceived(ads);
        });
    }

    /** Width and height in dp of the ads' views; a value <= 0 means match parent / wrap content. */
    public void setAdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public void setNativeListener(AdViewNativeListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
