/*
 * Singleton wrapper over the MagicApi Retrofit interface. Each public method calls one endpoint,
 * passes the BaseRepos envelope through ApiTransformers to get at its payload, and returns an
 * Observable for the caller to subscribe to. Several calls fill in this app's package name from
 * AppInfo. The share and customer-service calls also refresh those classes' global instances.
 * applyOptions adds two interceptors to the client builder it is given, and getBaseUrl supplies
 * the server address.
 */
package app.vendor.sdk.api;

import android.util.Log;

import com.selnovel.common.api.model.Optional;
import com.cylevel.hongsdk.bean.AdvConfig;
import com.cylevel.hongsdk.bean.CustomerServiceInfo;
import com.cylevel.hongsdk.bean.FeedBack;
import com.cylevel.hongsdk.bean.IconType;
import com.cylevel.hongsdk.bean.IgnoreImageType;
import com.cylevel.hongsdk.bean.ShareInfo;

import app.core.config.AppInfo;
import app.common.network.ApiTransformers;
import app.toolkit.common.network.client.BaseApiHelper;
import app.toolkit.common.network.client.ClientConfig;
import app.common2.AppLogger;
import cylevel.hongsdk.icons.SortOrderHelper;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import io.reactivex.Observable;

import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

public class MagicApiHelper extends BaseApiHelper<MagicApi> {
    public static final String LOG_TAG = "SunpeakApiHelper";

    // the server is a setting: the system property magic.api.url, else the address the app ships with
    public static final String BASE_URL = System.getProperty("magic.api.url", "http://sunpeak.example:8080");

    /**
     * The JVM initializes ApiHelperHolder on its first use, so the single instance is created
     * lazily and only once.
     */
    public static MagicApiHelper getInstance() {
        return ApiHelperHolder.INSTANCE;
    }

    @Override
    public String getBaseUrl() {
        return BASE_URL;
    }

    @Override
    public void applyOptions(ClientConfig.Builder builder) {
        // Full request and response bodies are logged only when AppInfo reports a debug build;
        // otherwise logging is off.
        builder.addInterceptor(new HttpLoggingInterceptor(message -> Log.d(LOG_TAG, message)).setLevel(
                        AppInfo.getInstance().isDebug() ?
                                HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE
                ));
        // newBuilder().build() copies the original request as is, so this interceptor passes every
        // request through unchanged.
        builder.addInterceptor(chain -> {
                    Request originalRequest = chain.request();
                    Request request = originalRequest.newBuilder()
                            .build();
                    return chain.proceed(request);
                });
    }

    /**
     * checkApiResult turns Observable<BaseRepos<T>> into Observable<T>, so callers receive the
     * bare payload.
     */
    public Observable<List<String>> getIgnoreWallpapers() {
        return api.getIgnoreWallpapers()
                .compose(ApiTransformers.checkApiResult())
                .compose(ApiTransformers.io_main());
    }

    /**
     * Flattens the returned types and collects them into one list sorted by SortOrderHelper rank,
     * emitted as a single item. For example, the second listed type gets 2 and any unlisted type
     * gets Integer.MAX_VALUE, so listed types come first. An empty response yields an empty list.
     */
    public Observable<List<IconType>> getIconTypeList() {
        return api.getIconTypeList(AppInfo.getInstance().getPackageName())
                .compose(ApiTransformers.checkApiResult())
                .flatMap(iconTypes -> Observable.fromIterable(iconTypes))
                .toSortedList((o1, o2) -> {
                    int sortNo1 = SortOrderHelper.getIconTypeSortNo(o1.getTypeName());
                    int sortNo2 = SortOrderHelper.getIconTypeSortNo(o2.getTypeName());
                    // sortValue is stored only on items the comparator actually compares, so a
                    // single-item list is emitted with its sortValue never set here.
                    o1.setSortValue(sortNo1);
                    o2.setSortValue(sortNo2);
                    // The subtraction cannot overflow, because ranks are 1 to 7 or
                    // Integer.MAX_VALUE. The most negative result is 1 minus Integer.MAX_VALUE.
                    return o1.getSortValue() - o2.getSortValue();
                })
                .toObservable()
                .compose(ApiTransformers.io_main());
    }

    public Observable<List<IgnoreImageType>> getIgnoreWallpaperType() {
        return api.getIgnoreWallpaperType()
                .compose(ApiTransformers.checkApiResult())
                .compose(ApiTransformers.io_main());
    }

    /**
     * Wraps the single path in a one-element list for the body. RxJava 2 cannot emit null, and a
     * Void payload can only be null, so checkApiResult2 yields an Optional instead.
     */
    public Observable<Optional<Void>> deleteWallpaper(String path) {
        return api.deleteWallpaper(Collections.singletonList(path))
                .compose(ApiTransformers.checkApiResult2())
                .compose(ApiTransformers.io_main());
    }

    public Observable<List<String>> getIconsByType(String typeName) {
        return api.getIconsByType(typeName)
                .compose(ApiTransformers.checkApiResult())
                .compose(ApiTransformers.io_main());
    }

    /**
     * The fetched info is copied into the global ShareInfo before it is passed on, so later
     * ShareInfo.getInstance() calls see it.
     */
    public Observable<ShareInfo> getShareInfo() {
        return api.getShareInfo(AppInfo.getInstance().getPackageName())
                .compose(ApiTransformers.checkApiResult())
                .map(info -> {
                    ShareInfo.update(info);
                    AppLogger.d("更新分享信息成功："+ShareInfo.getInstance().toString());
                    return info;
                })
                .compose(ApiTransformers.io_main());
    }


    /**
     * Mutates the caller's object when this method is called, not when the result is subscribed
     * to, stamping the current time and this app's package name.
     */
    public Observable<Optional<String>> sendFeedBack(FeedBack feedBack) {
        feedBack.setCreateAt(new Date());
        feedBack.setPackageName(AppInfo.getInstance().getPackageName());
        return api.sendFeedBack(feedBack)
                .compose(ApiTransformers.checkApiResult2())
                .compose(ApiTransformers.io_main());
    }

    /**
     * As with share info, the global CustomerServiceInfo is updated before the value reaches the
     * subscriber.
     */
    public Observable<CustomerServiceInfo> getCustomerServiceInfo() {
        return api.getCustomerServiceInfo(AppInfo.getInstance().getPackageName())
                .compose(ApiTransformers.checkApiResult())
                .map(info -> {
                    CustomerServiceInfo.update(info);
                    AppLogger.d("更新客服信息成功："+CustomerServiceInfo.getInstance().toString());
                    return info;
                })
                .compose(ApiTransformers.io_main());
    }

    public Observable<List<AdvConfig>> getAdvConfigs() {
        return api.getAdvConfigs(AppInfo.getInstance().getPackageName())
                .compose(ApiTransformers.checkApiResult())
                .compose(ApiTransformers.io_main());
    }

    /**
     * Like deleteWallpaper, this uses checkApiResult2 because the payload is Void.
     */
    public Observable<Optional<Void>> updateAdvConfig(AdvConfig advConfig) {
        return api.updateAdvConfig(advConfig)
                .compose(ApiTransformers.checkApiResult2())
                .compose(ApiTransformers.io_main());
    }

    /**
     * Holder class for the lazy singleton; getInstance is the intended entry point.
     */
    public static class ApiHelperHolder {
        public static final MagicApiHelper INSTANCE = new MagicApiHelper();
    }
}
