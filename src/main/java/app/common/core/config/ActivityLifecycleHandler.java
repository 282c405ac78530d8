/*
 * Logs the simple class name of each activity when it is created, resumed and destroyed, through
 * AppLog with one tag; the other lifecycle callbacks are empty. It keeps no state, so one instance
 * can serve the whole application.
 */
package app.common.core.config;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common2.AppLog;

/**
 * Follows every activity's life cycle in the log.
 */
public class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "ActivityLifecycle";

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // getSimpleName gives the class name without its package, for example MainActivity instead
        // of its full path.
        AppLog.d(TAG, "onActivityCreated: " + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        AppLog.d(TAG, "onActivityResumed: " + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        AppLog.d(TAG, "onActivityDestroyed: " + activity.getClass().getSimpleName());
    }
}
