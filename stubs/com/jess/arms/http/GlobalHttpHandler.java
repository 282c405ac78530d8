/* Stand-in for MVPArms' GlobalHttpHandler (me.jessyan:arms, not served here): hooks around every request of the
   AppComponent's OkHttpClient (RequestInterceptor calls them). Both default to passing the request/response on. */
package com.jess.arms.http;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public interface GlobalHttpHandler {

    /**
     * Called with each response before the caller sees it. httpResult is the body as text when the body is a
     * text type (JSON, XML, plain text, ...), otherwise null. Returning null keeps the response.
     */
    @Nullable
    default Response onHttpResultResponse(@Nullable String httpResult, @NonNull Interceptor.Chain chain, @NonNull Response response) {
        return response;
    }

    /**
     * Called with each request before it is sent. Returning null keeps the request.
     */
    @Nullable
    default Request onHttpRequestBefore(@NonNull Interceptor.Chain chain, @NonNull Request request) {
        return request;
    }
}
