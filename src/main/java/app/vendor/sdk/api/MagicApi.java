/*
 * Retrofit declaration of the remote endpoints for wallpapers, icons, customer-service details,
 * sharing, feedback and advert configuration. Each method returns an RxJava Observable of a
 * BaseRepos envelope around its payload. Retrofit builds the implementation from the annotations,
 * resolving each relative path against the client's base URL.
 */
package app.vendor.sdk.api;

import com.cylevel.hongsdk.bean.AdvConfig;
import com.cylevel.hongsdk.bean.BaseRepos;
import com.cylevel.hongsdk.bean.CustomerServiceInfo;
import com.cylevel.hongsdk.bean.FeedBack;
import com.cylevel.hongsdk.bean.IconType;
import com.cylevel.hongsdk.bean.IgnoreImageType;
import com.cylevel.hongsdk.bean.ShareInfo;

import java.util.List;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MagicApi {
    @GET("magic/wallpaper/ignoreImageIds")
    Observable<BaseRepos<List<String>>> getIgnoreWallpapers();

    @GET("magic/wallpaper/ignoreType")
    Observable<BaseRepos<List<IgnoreImageType>>> getIgnoreWallpaperType();

    /**
     * Posts the given ids as the JSON body to the ignore-image add endpoint; the envelope carries
     * a Void payload.
     */
    @POST("magic/wallpaper/ignoreImage/add")
    Observable<BaseRepos<Void>> deleteWallpaper(@Body List<String> body);

    /**
     * The packageName argument is substituted into the URL path segment of the same name.
     */
    @GET("magic/icon/type/{packageName}")
    Observable<BaseRepos<List<IconType>>> getIconTypeList(@Path("packageName") String packageName);

    @GET("magic/customer/info/{packageName}")
    Observable<BaseRepos<CustomerServiceInfo>> getCustomerServiceInfo(@Path("packageName") String packageName);

    @GET("magic/icon/list/{typeName}")
    Observable<BaseRepos<List<String>>> getIconsByType(@Path("typeName") String typeName);

    @GET("magic/app/share/{packageName}")
    Observable<BaseRepos<ShareInfo>> getShareInfo(@Path("packageName") String packageName);

    @POST("magic/feedBack")
    Observable<BaseRepos<String>> sendFeedBack(@Body FeedBack body);

    /**
     * The package name goes in the query string here rather than in the path.
     */
    @GET("magic/config/advert")
    Observable<BaseRepos<List<AdvConfig>>> getAdvConfigs(@Query("packageName") String packageName);

    /**
     * Sends the whole AdvConfig as the request body; the envelope carries a Void payload.
     */
    @POST("magic/config/advert/update")
    Observable<BaseRepos<Void>> updateAdvConfig(@Body AdvConfig body);
}
