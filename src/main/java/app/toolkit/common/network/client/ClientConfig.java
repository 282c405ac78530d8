/*
 * Collects interceptors through its Builder. build() hands the builder's own list to the config
 * without copying it, so interceptors added to the builder later also appear in the built config.
 */
package app.toolkit.common.network.client;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

/**
 * What an API helper adds to its HTTP client.
 */
public class ClientConfig {
    final List<Interceptor> interceptors;

    private ClientConfig(Builder builder) {
        interceptors = builder.interceptors;
    }

    public static class Builder {
        private final List<Interceptor> interceptors = new ArrayList<>();

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public ClientConfig build() {
            return new ClientConfig(this);
        }
    }
}
