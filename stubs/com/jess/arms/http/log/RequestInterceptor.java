/* Stand-in for MVPArms' RequestInterceptor (me.jessyan:arms, not served here): the OkHttp interceptor the
   AppComponent adds to its client. It runs the GlobalHttpHandler hooks around each call. The app turns HTTP
   logging off (Level.NONE, the one level it names), so this stand-in logs nothing. */
package com.jess.arms.http.log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.http.GlobalHttpHandler;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

public class RequestInterceptor implements Interceptor {

    /**
     * Text bodies are read for the handler up to this many bytes.
     */
    private static final long MAX_TEXT_BYTES = 1024 * 1024;

    public enum Level {
        /** No logging. */
        NONE
    }

    @NonNull
    private final GlobalHttpHandler handler;

    public RequestInterceptor(@NonNull GlobalHttpHandler handler) {
        this.handler = handler;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        Request changedRequest = handler.onHttpRequestBefore(chain, request);
        if (changedRequest != null) {
            request = changedRequest;
        }
        Response response = chain.proceed(request);
        String result = isText(response.body() == null ? null : response.body().contentType())
                ? response.peekBody(MAX_TEXT_BYTES).string() : null;
        Response changedResponse = handler.onHttpResultResponse(result, chain, response);
        return changedResponse != null ? changedResponse : response;
    }

    private static boolean isText(@Nullable MediaType type) {
        if (type == null) {
            return false;
        }
        String subtype = type.subtype().toLowerCase();
        return "text".equals(type.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("html") || subtype.contains("plain") || subtype.contains("x-www-form-urlencoded");
    }
}
