/* Stand-in for the ad SDK's interstitial manager (com.jalnotra.open, not served here). A load
 * answers on the main looper: "no fill" by default, or onAdReceived then onAdReady when
 * AdManager.setFill(true). showInstl shows a dialog holding a placeholder "AD" view: onAdDisplayed
 * once shown, onAdClicked on a tap on it, onAdClosed when the dialog is dismissed ("关闭", Back). */
package com.jalnotra.open;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnotra.open.interfaces.AdViewInstlListener;

public class InstlManager {
    private final Handler handler = AdManager.mainHandler();
    private AdViewInstlListener listener;
    private boolean ready;
    private Dialog dialog;

    InstlManager() {
    }

    /** The last argument is accepted as the SDK takes it; the stand-in does not use it. */
    public void loadInstlAd(Context context, String appId, String posId, boolean option) {
        ready = false;
        AdManager.answerLoad(handler, () -> listener == null,
                () -> listener.onAdFailedReceived(AdManager.NO_FILL_MESSAGE),
                () -> {
                    ready = true;
                    listener.onAdReceived();
                    listener.onAdReady();
                });
    }

    public void setInstlListener(AdViewInstlListener listener) {
        this.listener = listener;
    }

    /** Shows the loaded ad once; without a loaded ad, or for a finishing activity, it does nothing. */
    public void showInstl(Activity activity) {
        if (!ready || activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        ready = false;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView ad = AdManager.placeholder(activity, "AD");
        ad.setMinHeight(AdManager.dp(activity, 240));
        ad.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
        TextView close = new TextView(activity);
        close.setText("关闭");
        close.setGravity(Gravity.CENTER);
        int padding = AdManager.dp(activity, 10);
        close.setPadding(padding, padding, padding, padding);
        content.addView(ad, new LinearLayout.LayoutParams(AdManager.dp(activity, 280), ViewGroup.LayoutParams.WRAP_CONTENT));
        content.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(activity);
        dialog.setContentView(content);
        dialog.setCancelable(true);
        dialog.setOnDismissListener(d -> {
            dialog = null;
            if (listener != null) {
                listener.onAdClosed();
            }
        });
        close.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
        handler.post(() -> {
            if (listener != null) {
                listener.onAdDisplayed();
            }
        });
    }
}
