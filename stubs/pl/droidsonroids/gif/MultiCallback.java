/* Stand-in for android-gif-drawable's MultiCallback (pl.droidsonroids.gif; the served AAR holds only native
   code): a Drawable.Callback for a drawable shown in several views; each invalidation redraws every view
   added (held weakly), and scheduled runnables go to the main looper. */
package pl.droidsonroids.gif;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MultiCallback implements Drawable.Callback {

    private final List<WeakReference<View>> views = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void addView(View view) {
        for (WeakReference<View> reference : views) {
            if (reference.get() == view) {
                return;
            }
        }
        views.add(new WeakReference<>(view));
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable who) {
        for (WeakReference<View> reference : views) {
            View view = reference.get();
            if (view == null) {
                views.remove(reference);
            } else {
                view.invalidate();
            }
        }
    }

    @Override
    public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
        handler.postAtTime(what, who, when);
    }

    @Override
    public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
        handler.removeCallbacks(what, who);
    }
}
