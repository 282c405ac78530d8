/* Stand-in for cunoraz GifView (com.github.Cutta:GifView, JitPack only, not served here): a view that plays a
   GIF resource. Built on the android-gif-drawable stand-in: setGifResource shows the resource as a
   GifDrawable (which starts playing), play() plays it on after a pause. */
package com.cunoraz.gifview.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class GifView extends GifImageView {

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGifResource(@DrawableRes int resId) {
        setImageResource(resId);
    }

    public void play() {
        Drawable drawable = getDrawable();
        if (drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).start();
        }
    }
}
