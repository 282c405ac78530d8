/* Stand-in for RxCache's RxCache (com.github.VictorAlbertos.RxCache, JitPack only, not served here): only the
   Builder option that GlobalConfiguration's rxCacheConfiguration sets. Nothing in the app caches through it, so
   the option is accepted and not kept. */
package io.rx_cache2.internal;

public final class RxCache {

    private RxCache() {
    }

    public static final class Builder {

        /**
         * Whether expired cached data may be served when the loader fails.
         */
        public Builder useExpiredDataIfLoaderNotAvailable(boolean use) {
            return this;
        }
    }
}
