/* Stand-in for RetrofitUrlManager (me.jessyan:retrofit-url-manager, not served here): with(builder) hands the
   builder back unchanged. No caller switches base URLs by header, so there is nothing to rewrite. */
package me.jessyan.retrofiturlmanager;

import okhttp3.OkHttpClient;

public final class RetrofitUrlManager {

    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    private RetrofitUrlManager() {
    }

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder;
    }
}
