/* Stand-in for the ad SDK's native ad (com.jalnotra.open, not served here): an image-and-text ad
 * (type 1) with placeholder text, no images (empty URLs) and no video. Its view is a placeholder
 * TextView "AD" the caller adds to its layout. Rendering answers onNativeViewRendered and then
 * onNativeViewDisplayed on the main looper (display once per ad); a tap on the view (or on the
 * click views given to renderNativeAd) answers onNativeViewClicked. */
package com.jalnotra.open;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.jalnotra.open.interfaces.AdNativeInteractionListener;

import java.util.List;

public class NativeAd {
    private static final int AD_TYPE_IMAGE_TEXT = 1;

    private final Handler handler = AdManager.mainHandler();
    private final int number;
    private final View nativeView;
    private AdNativeInteractionListener listener;
    private boolean displayed;

    NativeAd(Context context, int number, int widthDp, int heightDp) {
        this.number = number;
        nativeView = AdManager.placeholder(context, "AD");
        nativeView.setLayoutParams(new ViewGroup.LayoutParams(
                widthDp > 0 ? AdManager.dp(context, widthDp) : ViewGroup.LayoutParams.MATCH_PARENT,
                heightDp > 0 ? AdManager.dp(context, heightDp) : ViewGroup.LayoutParams.WRAP_CONTENT));
        nativeView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onNativeViewClicked(v);
            }
        });
    }

    public View getNativeView() {
        return nativeView;
    }

    public int getAdType() {
        return AD_TYPE_IMAGE_TEXT;
    }

    public String getTitle() {
        return "Placeholder ad " + number;
    }

    public String getSec_description() {
        return "Stand-in advert, no network";
    }

    public String getAdIcon() {
        return "";
    }

    public String getAdImage() {
        return "";
    }

    public String getAdFlagIcon() {
        return "";
    }

    public String getAdFlagLogo() {
        return "";
    }

    public String getVideoUrl() {
        return "";
    }

    /** Renders the ad's own view (getNativeView), which the caller has added to its layout. */
    public void renderExpressNativeAd(AdNativeInteractionListener listener) {
        this.listener = listener;
        rendered(nativeView);
    }

    /**
     * Renders for the caller's frame: the frame and the click views answer onNativeViewClicked, and
     * the rendered view handed back is the ad's own view, for the caller to add if it shows it.
     */
    public void renderNativeAd(ViewGroup container, List<View> clickViews, AdNativeInteractionListener listener) {
        this.listener = listener;
        View.OnClickListener click = v -> {
            if (this.listener != null) {
                this.listener.onNativeViewClicked(container);
            }
        };
        container.setOnClickListener(click);
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(click);
            }
        }
        rendered(nativeView);
    }

    /** This ad has no video, so there is nothing to put in the video frame. */
    public void renderVideoAd(ViewGroup videoLayout) {
    }

    /** This ad has no video to resume. */
    public void videoResume() {
    }

    public void reportImpression(View view) {
        handler.post(() -> display(view));
    }

    private void rendered(View view) {
        handler.post(() -> {
            if (listener != null) {
                listener.onNativeViewRendered(view);
            }
            display(view);
        });
    }

    private void display(View view) {
        if (!displayed && listener != null) {
            displayed = true;
            listener.onNativeViewDisplayed(view);
        }
    }
}
