/* Stand-in for the ad SDK's banner manager (com.jalnotra.open, not served here). loadBannerAd
 * makes the banner layout (getBannerLayout) and answers on the main looper: "no fill" by default,
 * or, when AdManager.setFill(true), puts a placeholder "AD" view into the layout and answers
 * onAdReceived then onAdDisplayed. A tap on it answers onAdClicked; its "×" (setShowCloseBtn)
 * empties the layout and answers onAdClosed. The banner does not refresh itself. */
package com.jalnotra.open;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalnotra.open.interfaces.AdViewBannerListener;

public class BannerManager {
    private final Handler handler = AdManager.mainHandler();
    private AdViewBannerListener listener;
    private FrameLayout bannerLayout;
    private boolean showCloseBtn;

    BannerManager() {
    }

    /** The last argument (a refresh time in the SDK) is accepted; the stand-in does not refresh. */
    public void loadBannerAd(Context context, String appId, String posId, int refreshTime) {
        bannerLayout = new FrameLayout(context);
        final FrameLayout layout = bannerLayout;
        AdManager.answerLoad(handler, () -> listener == null,
                () -> listener.onAdFailedReceived(AdManager.NO_FILL_MESSAGE),
                () -> {
                    show(layout);
                    listener.onAdReceived();
                    listener.onAdDisplayed();
                });
    }

    public View getBannerLayout() {
        return bannerLayout;
    }

    public void setShowCloseBtn(boolean show) {
        showCloseBtn = show;
    }

    /** Accepted as the SDK takes it; the stand-in does not refresh. */
    public void setRefreshTime(int seconds) {
    }

    /** Accepted as the SDK takes it (it stops the refresh); the stand-in does not refresh. */
    public void setBannerStopRequest() {
    }

    public void setBannerListener(AdViewBannerListener listener) {
        this.listener = listener;
    }

    private void show(FrameLayout layout) {
        Context context = layout.getContext();
        TextView ad = AdManager.placeholder(context, "AD");
        ad.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
        layout.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (showCloseBtn) {
            TextView close = new TextView(context);
            close.setText("×");
            int padding = AdManager.dp(context, 6);
            close.setPadding(padding, 0, padding, 0);
            close.setOnClickListener(v -> {
                layout.removeAllViews();
                if (listener != null) {
                    listener.onAdClosed();
                }
            });
            layout.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
    }
}
