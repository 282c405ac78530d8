/* Stand-in for android-gif-drawable's GifImageView (pl.droidsonroids.gif; the served AAR holds only native
   code): an ImageView that shows a GIF resource (setImageResource or android:src) as an animated GifDrawable
   and any other resource as usual. The GifDrawable it replaces is stopped; a playing one pauses while the view
   is detached from its window and plays on when it is attached again. */
package pl.droidsonroids.gif;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import java.io.IOException;

public class GifImageView extends ImageView {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private boolean resumeOnAttach;

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadSource(attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadSource(attrs);
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        GifDrawable gif = loadGif(getResources(), resId);
        if (gif != null) {
            setImageDrawable(gif);
        } else {
            super.setImageResource(resId);
        }
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        Drawable old = getDrawable();
        if (old != drawable && old instanceof GifDrawable) {
            ((GifDrawable) old).stop();
        }
        resumeOnAttach = false;
        super.setImageDrawable(drawable);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Drawable drawable = getDrawable();
        if (drawable instanceof GifDrawable && ((GifDrawable) drawable).isRunning()) {
            ((GifDrawable) drawable).pause();
            resumeOnAttach = true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Drawable drawable = getDrawable();
        if (resumeOnAttach && drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).start();
        }
        resumeOnAttach = false;
    }

    private void loadSource(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        GifDrawable gif = loadGif(getResources(), attrs.getAttributeResourceValue(ANDROID_NS, "src", 0));
        if (gif != null) {
            setImageDrawable(gif);
        }
    }

    /**
     * The resource as a GifDrawable, or null when it is no GIF (or none).
     */
    @Nullable
    static GifDrawable loadGif(Resources resources, int resId) {
        if (resId == 0) {
            return null;
        }
        try {
            return new GifDrawable(resources, resId);
        } catch (IOException | Resources.NotFoundException e) {
            return null;
        }
    }
}
