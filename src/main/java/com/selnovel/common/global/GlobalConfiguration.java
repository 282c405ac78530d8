/*
 * Supplies the framework's global setup. applyOptions configures the image loader, HTTP handler,
 * error listener, and the Gson, OkHttp and RxCache builders, and the inject methods add lifecycle
 * callbacks for the application, activities and fragments. The trust manager is built when the
 * instance is created and handed to the OkHttp SSL settings. injectAppLifecycle initialises
 * AppLogger before its own log call.
 */
package com.selnovel.common.global;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.http.imageloader.glide.GlideImageLoaderStrategy;
import com.jess.arms.http.log.RequestInterceptor;
import com.jess.arms.integration.ConfigModule;

import app.common.core.config.ActivityLifecycleHandler;
import app.common.core.config.GlobalHttpHandler;
import app.common.core.config.ResponseErrorHandler;
import app.common.core.config.SslSocketFactory;
import app.common2.AppLogger;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import network.client.support.HttpClientManager;

import okhttp3.ConnectionPool;

/**
 * @Desc :  框架 ConfigModule实现类，
 * 为框架配置 gson、retrofit、okhttp、rxcache、Glide、全局的错误处理器等参数，
 * 并注入 Activity、Application、Fragment 的生命周期回调
 */
public class GlobalConfiguration implements ConfigModule {
    public static final String TAG = "GlobalConfiguration";
    /**
     * This value sets the connect and write timeouts only; the read timeout stays at OkHttp's
     * default.
     */
    public static final int timeoutSeconds = 60;

    /**
     * 使用系统默认的证书校验
     */
    public final X509TrustManager trustManager = createDefaultTrustManager();

    /**
     * Initialising the factory with a null KeyStore makes it use the platform's default CA
     * certificates, and the first X509TrustManager it yields is returned. A
     * GeneralSecurityException, or no X509 manager at all, becomes IllegalStateException. Because
     * the field initialiser calls this method, that exception fails construction of this class.
     */
    private static X509TrustManager createDefaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No default X509TrustManager");
    }


    @Override
    public void applyOptions(Context context, GlobalConfigModule.Builder builder) {
        AppLogger.t(TAG).w("applyOptions~~~~~~~~~~~");
        // NONE turns off the framework's request and response logging.
        builder.printHttpLogLevel(RequestInterceptor.Level.NONE);
        // serializeNulls writes null fields as JSON null instead of dropping them, and
        // enableComplexMapKeySerialization writes maps with object keys as arrays of key-value
        // pairs. On OkHttp, the pool keeps up to 8 idle connections and closes each after 15
        // seconds idle. The same trustManager goes to both SslSocketFactory and sslSocketFactory.
        builder
                .imageLoaderStrategy(new GlideImageLoaderStrategy())
                .globalHttpHandler(new GlobalHttpHandler(context))
                .responseErrorListener(new ResponseErrorHandler())
                .gsonConfiguration((ctx, gson) ->  // 这里可以自己自定义配置Gson的参数
                        gson.serializeNulls()                                    //支持序列化null的参数
                                .enableComplexMapKeySerialization()
                )
                .retrofitConfiguration((ctx, retrofit) -> {
                    //这里可以自己自定义配置Retrofit的参数
                })
                .okhttpConfiguration((ctx, okhttpBuilder) -> {
                    //这里可以自己自定义配置 OkHttpClient 的参数
                    okhttpBuilder
                            .connectTimeout(timeoutSeconds,TimeUnit.SECONDS)
                            .writeTimeout(timeoutSeconds,TimeUnit.SECONDS)
                            .connectionPool(new ConnectionPool(8, 15, TimeUnit.SECONDS))
                            .retryOnConnectionFailure(true)
                            .sslSocketFactory(new SslSocketFactory(trustManager),trustManager);
                    // Both managers receive the builder after the timeouts, pool and SSL settings
                    // are in place. RetrofitUrlManager adds its interceptor here so that a
                    // request's base URL can be switched at runtime.
                    HttpClientManager.getInstance().with(okhttpBuilder);
                    //使用动态BaseUrl
                    RetrofitUrlManager.getInstance().with(okhttpBuilder);
                })
                .rxCacheConfiguration((ctx, rxCacheBuilder) -> {
                    // The option is set on the builder that is passed in, and the lambda returns
                    // null, which per the comment below means no custom RxCache instance.
                    rxCacheBuilder.useExpiredDataIfLoaderNotAvailable(true);
                    //这里可以自己自定义配置 RxCache 的参数, 不需要可以返回 null
                    return null;
                });
    }


    /**
     * 拦截和处理初始化{@link android.app.Activity}运行周期的一些回调
     */
    @Override
    public void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles) {
        AppLogger.t(TAG).w("injectActivityLifecycle~~~~~~~~~~~");
        lifecycles.add(new ActivityLifecycleHandler());
    }


    /**
     * 拦截和处理 初始化{@link android.app.Application}运行周期的一些回调
     */
    @Override
    public void injectAppLifecycle(Context context, List<AppLifecycles> lifecycles) {
        AppLogger.init(false,context);
        AppLogger.t(TAG).w("injectAppLifecycle~~~~~~~~~~~");
        lifecycles.add(new AppLifecyclesImpl());

    }

    @Override
    public void injectFragmentLifecycle(Context context, List<FragmentManager.FragmentLifecycleCallbacks> lifecycles) {
        AppLogger.t(TAG).w("injectFragmentLifecycle~~~~~~~~~~~");
        // 保留 Fragment 实例
        lifecycles.add(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
                // Every fragment created under a manager these callbacks watch is retained. Across
                // a configuration change such as rotation, its instance survives instead of being
                // destroyed and re-created with the activity.
                f.setRetainInstance(true);
            }

            @Override
            public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
            }
        });
    }

}
