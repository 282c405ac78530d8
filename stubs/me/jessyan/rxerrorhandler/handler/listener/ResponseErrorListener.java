/* Stand-in for RxErrorHandler's ResponseErrorListener (me.jessyan:rxerrorhandler, not served here): the global
   error handler a ConfigModule hands to GlobalConfigModule.Builder.responseErrorListener. */
package me.jessyan.rxerrorhandler.handler.listener;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ResponseErrorListener {

    void handleResponseError(@NonNull Context context, @NonNull Throwable t);
}
