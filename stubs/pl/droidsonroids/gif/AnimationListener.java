/* Stand-in for android-gif-drawable's AnimationListener (pl.droidsonroids.gif; the served AAR holds only native
   code): told by a GifDrawable at the end of each loop. */
package pl.droidsonroids.gif;

public interface AnimationListener {
    /**
     * @param loopNumber the loop just finished, counted from 0
     */
    void onAnimationCompleted(int loopNumber);
}
