/* Stand-in for MVPArms' AppComponent (me.jessyan:arms, not served here; the real one is made by Dagger): the
   app-wide objects built from the GlobalConfigModule. Gson, OkHttpClient and Retrofit are built on first use,
   each after the ConfigModules' gson/okhttp/retrofit configuration callbacks have run on its builder.
   repositoryManager().obtainRetrofitService(Class) creates (once per class) a Retrofit service with the Gson
   converter and the RxJava2 call adapter, on the base URL http://127.0.0.1/ (the app's helpers name their own
   servers). Nothing caches through RxCache: its configuration callback runs, and its answer is not kept. */
package com.jess.arms.di.component;

import android.app.Application;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.http.log.RequestInterceptor;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.rx_cache2.internal.RxCache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppComponent {

    public static final String DEFAULT_BASE_URL = "http://127.0.0.1/";
    /**
     * Connect and read timeout, in seconds, unless an okhttp configuration changes it.
     */
    public static final int DEFAULT_TIMEOUT_SECONDS = 10;

    private final Application application;
    private final GlobalConfigModule config;
    private final RepositoryManager repositoryManager;
    private Gson gson;
    private OkHttpClient okHttpClient;
    private Retrofit retrofit;

    public AppComponent(@NonNull Application application, @NonNull GlobalConfigModule config) {
        this.application = application;
        this.config = config;
        this.repositoryManager = new RepositoryManager(this);
        if (config.getRxCacheConfiguration() != null) {
            config.getRxCacheConfiguration().configRxCache(application, new RxCache.Builder());
        }
    }

    @NonNull
    public RepositoryManager repositoryManager() {
        return repositoryManager;
    }

    private synchronized Gson gson() {
        if (gson == null) {
            GsonBuilder builder = new GsonBuilder();
            if (config.getGsonConfiguration() != null) {
                config.getGsonConfiguration().configGson(application, builder);
            }
            gson = builder.create();
        }
        return gson;
    }

    private synchronized OkHttpClient okHttpClient() {
        if (okHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS);
            if (config.getGlobalHttpHandler() != null) {
                builder.addInterceptor(new RequestInterceptor(config.getGlobalHttpHandler()));
            }
            if (config.getOkhttpConfiguration() != null) {
                config.getOkhttpConfiguration().configOkhttp(application, builder);
            }
            okHttpClient = builder.build();
        }
        return okHttpClient;
    }

    private synchronized Retrofit retrofit() {
        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(DEFAULT_BASE_URL)
                    .client(okHttpClient());
            if (config.getRetrofitConfiguration() != null) {
                config.getRetrofitConfiguration().configRetrofit(application, builder);
            }
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson()));
            retrofit = builder.build();
        }
        return retrofit;
    }

    /**
     * Hands out Retrofit services, one instance per service interface.
     */
    public static class RepositoryManager {
        private final AppComponent component;
        private final Map<Class<?>, Object> services = new HashMap<>();

        RepositoryManager(AppComponent component) {
            this.component = component;
        }

        @NonNull
        public synchronized <T> T obtainRetrofitService(@NonNull Class<T> service) {
            Object instance = services.get(service);
            if (instance == null) {
                instance = component.retrofit().create(service);
                services.put(service, instance);
            }
            return service.cast(instance);
        }
    }
}
