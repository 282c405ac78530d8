/* Stand-in for the ad SDK's splash ("spread") manager (com.jalnotra.open, not served here). A load
 * answers on the main looper: "no fill" by default, or onAdReceived then onRenderSuccess when
 * AdManager.setFill(true). showAd puts a placeholder "AD" view into the container and answers
 * onAdDisplayed; a tap on it answers onAdClicked; after DISPLAY_MILLIS the splash ends with
 * onAdSpreadPrepareClosed (held back while paused, sent on the next onResume). Nothing answers
 * after destroy(). */
package com.jalnotra.open;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.jalnotra.open.interfaces.AdViewSpreadListener;

public class SpreadManager {
    /** How long a shown splash stays before it closes. */
    public static final long DISPLAY_MILLIS = 3000;

    private final Handler handler = AdManager.mainHandler();
    private AdViewSpreadListener listener;
    private boolean ready;
    private boolean paused;
    private boolean closePending;
    private boolean destroyed;
    private View adView;

    SpreadManager() {
    }

    /** Accepted as the SDK takes it; the stand-in's splash has no notification. */
    public void setSpreadNotifyType(int type) {
    }

    /** Accepted as the SDK takes it; the placeholder keeps its own colour. */
    public void setBackgroundColor(int color) {
    }

    public void loadSpreadAd(Context context, String appId, String posId, AdSize adSize) {
        ready = false;
        AdManager.answerLoad(handler, () -> listener == null || destroyed,
                () -> listener.onAdFailedReceived(AdManager.NO_FILL_MESSAGE),
                () -> {
                    ready = true;
                    listener.onAdReceived();
                    listener.onRenderSuccess();
                });
    }

    public void setSpreadListener(AdViewSpreadListener listener) {
        this.listener = listener;
    }

    /** Shows the loaded splash once in the container. */
    public void showAd(ViewGroup container) {
        if (!ready || destroyed || container == null) {
            return;
        }
        ready = false;
        adView = AdManager.placeholder(container.getContext(), "AD");
        adView.setOnClickListener(v -> {
            if (listener != null && !destroyed) {
                listener.onAdClicked();
            }
        });
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        handler.post(() -> {
            if (listener != null && !destroyed) {
                listener.onAdDisplayed();
            }
        });
        handler.postDelayed(() -> {
            if (paused) {
                closePending = true;
            } else {
                close();
            }
        }, DISPLAY_MILLIS);
    }

    public void onResume() {
        paused = false;
        if (closePending) {
            closePending = false;
            handler.post(this::close);
        }
    }

    public void onPause() {
        paused = true;
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }

    private void close() {
        if (listener != null && !destroyed) {
            listener.onAdSpreadPrepareClosed();
        }
    }
}
