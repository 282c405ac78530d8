/*
 * Builds the Retrofit service once, in the constructor. A subclass first adds interceptors through
 * applyOptions, and these are appended to an OkHttp client with 30-second connect and read
 * timeouts. The service interface is then read from the subclass's type argument and created
 * against getBaseUrl() with Gson conversion and RxJava2 call adapters.
 */
package app.toolkit.common.network.client;

import java.lang.reflect.ParameterizedType;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the HTTP client and the Retrofit service T (taken from the subclass's type argument) for
 * the server at getBaseUrl().
 */
public abstract class BaseApiHelper<T> {
    protected final T api;

    /**
     * Both abstract methods are called from this constructor, before the subclass's own field
     * initialisers run, so they must not rely on those fields.
     */
    @SuppressWarnings("unchecked")
    protected BaseApiHelper() {
        ClientConfig.Builder builder = new ClientConfig.Builder();
        applyOptions(builder);
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);
        for (Interceptor interceptor : builder.build().interceptors) {
            client.addInterceptor(interceptor);
        }
        // Needs the direct superclass to be BaseApiHelper<X> with a concrete X; for example,
        // extending BaseApiHelper<UserService> yields UserService.
        Class<T> service = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        api = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }

    public abstract String getBaseUrl();

    public abstract void applyOptions(ClientConfig.Builder builder);
}
