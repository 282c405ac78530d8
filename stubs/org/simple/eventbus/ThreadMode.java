/* Stand-in for AndroidEventBus' ThreadMode (org.simple:androideventbus, not served here): where a @Subscriber
   method runs; the app's subscribers name only MAIN. */
package org.simple.eventbus;

public enum ThreadMode {
    /** On the main thread: inline when posted from it, otherwise posted to the main looper. */
    MAIN
}
