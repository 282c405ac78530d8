package app.common.core.config;

import android.content.Context;

import androidx.annotation.NonNull;

import app.common2.AppLog;
import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

/**
 * Logs the errors of the shared HTTP client; the pages show their own messages.
 */
public class ResponseErrorHandler implements ResponseErrorListener {
    private static final String TAG = "ResponseErrorHandler";

    @Override
    public void handleResponseError(@NonNull Context context, @NonNull Throwable t) {
        AppLog.e(TAG, "请求出错：" + t.getMessage(), t);
    }
}
