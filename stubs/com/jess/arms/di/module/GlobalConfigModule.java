/* Stand-in for MVPArms' GlobalConfigModule (me.jessyan:arms, not served here): the global options the
   ConfigModules set through its Builder in applyOptions. AppComponent reads them when it builds its Gson,
   OkHttpClient and Retrofit, and calls the configuration callbacks on their builders. */
package com.jess.arms.di.module;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.GsonBuilder;
import com.jess.arms.http.GlobalHttpHandler;
import com.jess.arms.http.imageloader.glide.GlideImageLoaderStrategy;
import com.jess.arms.http.log.RequestInterceptor;

import io.rx_cache2.internal.RxCache;
import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public class GlobalConfigModule {

    /**
     * Adjusts the GsonBuilder before the app's Gson is created.
     */
    public interface GsonConfiguration {
        void configGson(@NonNull Context context, @NonNull GsonBuilder builder);
    }

    /**
     * Adjusts the Retrofit.Builder before the app's Retrofit is built.
     */
    public interface RetrofitConfiguration {
        void configRetrofit(@NonNull Context context, @NonNull Retrofit.Builder builder);
    }

    /**
     * Adjusts the OkHttpClient.Builder before the app's OkHttpClient is built.
     */
    public interface OkhttpConfiguration {
        void configOkhttp(@NonNull Context context, @NonNull OkHttpClient.Builder builder);
    }

    /**
     * Adjusts the RxCache.Builder; returning null keeps the cache built from that builder.
     */
    public interface RxCacheConfiguration {
        @Nullable
        RxCache configRxCache(@NonNull Context context, @NonNull RxCache.Builder builder);
    }

    private final GlobalHttpHandler globalHttpHandler;
    private final GsonConfiguration gsonConfiguration;
    private final RetrofitConfiguration retrofitConfiguration;
    private final OkhttpConfiguration okhttpConfiguration;
    private final RxCacheConfiguration rxCacheConfiguration;

    private GlobalConfigModule(Builder builder) {
        globalHttpHandler = builder.globalHttpHandler;
        gsonConfiguration = builder.gsonConfiguration;
        retrofitConfiguration = builder.retrofitConfiguration;
        okhttpConfiguration = builder.okhttpConfiguration;
        rxCacheConfiguration = builder.rxCacheConfiguration;
    }

    @Nullable
    public GlobalHttpHandler getGlobalHttpHandler() {
        return globalHttpHandler;
    }

    @Nullable
    public GsonConfiguration getGsonConfiguration() {
        return gsonConfiguration;
    }

    @Nullable
    public RetrofitConfiguration getRetrofitConfiguration() {
        return retrofitConfiguration;
    }

    @Nullable
    public OkhttpConfiguration getOkhttpConfiguration() {
        return okhttpConfiguration;
    }

    @Nullable
    public RxCacheConfiguration getRxCacheConfiguration() {
        return rxCacheConfiguration;
    }

    /**
     * Every ConfigModule gets the same Builder, so a later module overrides what an earlier one set.
     */
    public static final class Builder {
        private GlobalHttpHandler globalHttpHandler;
        private GsonConfiguration gsonConfiguration;
        private RetrofitConfiguration retrofitConfiguration;
        private OkhttpConfiguration okhttpConfiguration;
        private RxCacheConfiguration rxCacheConfiguration;

        public Builder() {
        }

        /**
         * Accepted; the app turns HTTP logging off, and the stand-in logs nothing.
         */
        public Builder printHttpLogLevel(RequestInterceptor.Level level) {
            return this;
        }

        /**
         * Accepted; the stand-in loads no images through it.
         */
        public Builder imageLoaderStrategy(GlideImageLoaderStrategy imageLoaderStrategy) {
            return this;
        }

        public Builder globalHttpHandler(GlobalHttpHandler handler) {
            this.globalHttpHandler = handler;
            return this;
        }

        /**
         * Accepted; the stand-in has no RxErrorHandler to hand errors to.
         */
        public Builder responseErrorListener(ResponseErrorListener listener) {
            return this;
        }

        public Builder gsonConfiguration(GsonConfiguration gsonConfiguration) {
            this.gsonConfiguration = gsonConfiguration;
            return this;
        }

        public Builder retrofitConfiguration(RetrofitConfiguration retrofitConfiguration) {
            this.retrofitConfiguration = retrofitConfiguration;
            return this;
        }

        public Builder okhttpConfiguration(OkhttpConfiguration okhttpConfiguration) {
            this.okhttpConfiguration = okhttpConfiguration;
            return this;
        }

        public Builder rxCacheConfiguration(RxCacheConfiguration rxCacheConfiguration) {
            this.rxCacheConfiguration = rxCacheConfiguration;
            return this;
        }

        public GlobalConfigModule build() {
            return new GlobalConfigModule(this);
        }
    }
}
