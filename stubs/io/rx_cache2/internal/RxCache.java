/* Stand-in for RxCache's RxCache (com.github.VictorAlbertos.RxCache, JitPack only, not served here): only the
   Builder option that GlobalConfiguration's rxCacheConfiguration sets. Nothing in the app caches through it. */
package io.rx_cache2.internal;

public final class RxCache {

    private final boolean useExpiredDataIfLoaderNotAvailable;

    private RxCache(Builder builder) {
        useExpiredDataIfLoaderNotAvailable = builder.useExpiredDataIfLoaderNotAvailable;
    }

    public boolean useExpiredDataIfLoaderNotAvailable() {
        return useExpiredDataIfLoaderNotAvailable;
    }

    public static final class Builder {
        private boolean useExpiredDataIfLoaderNotAvailable;

        /**
         * Whether expired cached data may be served when the loader fails.
         */
        public Builder useExpiredDataIfLoaderNotAvailable(boolean use) {
            this.useExpiredDataIfLoaderNotAvailable = use;
            return this;
        }

        public RxCache build() {
            return new RxCache(this);
        }
    }
}
