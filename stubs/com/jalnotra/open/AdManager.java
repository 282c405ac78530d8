/* Stand-in for the ad SDK's factory (com.jalnotra.open, not served here; ads are not rebuilt):
 * creates the managers the program calls. No network: every load answers by a post to the main
 * looper, "no fill" by default; setFill(true) makes loads succeed (the one switch, for tests). */
package com.jalnotra.open;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

public class AdManager {

    /** The failure message every load answers with while fill is off. */
    public static final String NO_FILL_MESSAGE = "no fill (stand-in ad SDK)";

    private static volatile boolean fill;

    /** true: loads succeed and ads show; false (the default): every load fails with NO_FILL_MESSAGE. */
    public static void setFill(boolean fill) {
        AdManager.fill = fill;
    }

    public static boolean isFill() {
        return fill;
    }

    public static InstlManager createInstlAd() {
        return new InstlManager();
    }

    public static VideoManager createVideoAd() {
        return new VideoManager();
    }

    public static NativeManager createNativeAd() {
        return new NativeManager();
    }

    public static SpreadManager createSpreadAd() {
        return new SpreadManager();
    }

    public static BannerManager createBannerAd() {
        return new BannerManager();
    }

    /**
     * Answers a load on the main looper, as the SDK does, after the caller's code: nothing when gone
     * holds by then (no listener, or destroyed), else filled or noFill, as the fill stood at the load.
     */
    static void answerLoad(Handler handler, BooleanSupplier gone, Runnable noFill, Runnable filled) {
        final boolean fill = AdManager.fill;
        handler.post(() -> {
            if (!gone.getAsBoolean()) {
                (fill ? filled : noFill).run();
            }
        });
    }

    /** A handler on the main looper: SDK answers always arrive there, after the caller's code. */
    static Handler mainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    /** The view every ad shows: a TextView with the given text on a solid background. */
    static TextView placeholder(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.parseColor("#FF8A65"));
        int padding = dp(context, 12);
        view.setPadding(padding, padding, padding, padding);
        view.setMinHeight(dp(context, 60));
        return view;
    }

    static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
