/* Stand-in for MVPArms' RequestInterceptor (me.jessyan:arms, not served here): the OkHttp interceptor the
   AppComponent adds to its client. It runs the GlobalHttpHandler hooks around each call and logs requests and
   responses to logcat according to Level (NONE: no logging). */
package com.jess.arms.http.log;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.http.GlobalHttpHandler;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

public class RequestInterceptor implements Interceptor {

    public static final String TAG = "RequestInterceptor";

    /**
     * Text bodies are read for logging and for the handler up to this many bytes.
     */
    private static final long MAX_TEXT_BYTES = 1024 * 1024;

    public enum Level {
        /** No logging. */
        NONE,
        /** Requests only. */
        REQUEST,
        /** Responses only. */
        RESPONSE,
        /** Requests and responses. */
        ALL
    }

    @Nullable
    private final GlobalHttpHandler handler;
    @NonNull
    private final Level level;

    public RequestInterceptor(@Nullable GlobalHttpHandler handler, @Nullable Level level) {
        this.handler = handler;
        this.level = level == null ? Level.NONE : level;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        if (handler != null) {
            Request changed = handler.onHttpRequestBefore(chain, request);
            if (changed != null) {
                request = changed;
            }
        }
        boolean logRequest = level == Level.REQUEST || level == Level.ALL;
        boolean logResponse = level == Level.RESPONSE || level == Level.ALL;
        if (logRequest) {
            Log.d(TAG, "--> " + request.method() + " " + request.url() + "\n" + request.headers() + requestBodyText(request));
        }

        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            if (logResponse) {
                Log.w(TAG, "<-- HTTP FAILED " + request.url() + ": " + e);
            }
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);

        String result = null;
        if ((handler != null || logResponse) && isText(typeOf(response.body()))) {
            result = response.peekBody(MAX_TEXT_BYTES).string();
        }
        if (logResponse) {
            Log.d(TAG, "<-- " + response.code() + " " + response.request().url() + " (" + tookMs + "ms)\n"
                    + response.headers() + (result == null ? "" : result));
        }
        if (handler != null) {
            Response changed = handler.onHttpResultResponse(result, chain, response);
            if (changed != null) {
                response = changed;
            }
        }
        return response;
    }

    private static String requestBodyText(Request request) {
        RequestBody body = request.body();
        if (body == null || body.isOneShot() || body.isDuplex() || !isText(body.contentType())) {
            return "";
        }
        try {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            return buffer.readUtf8();
        } catch (IOException e) {
            return "(body not readable: " + e + ")";
        }
    }

    private static boolean isText(@Nullable MediaType type) {
        if (type == null) {
            return false;
        }
        String subtype = type.subtype().toLowerCase();
        return "text".equals(type.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("html") || subtype.contains("plain") || subtype.contains("x-www-form-urlencoded");
    }

    @Nullable
    private static MediaType typeOf(@Nullable ResponseBody body) {
        return body == null ? null : body.contentType();
    }
}
