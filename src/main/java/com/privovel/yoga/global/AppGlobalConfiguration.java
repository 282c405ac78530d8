package com.privovel.yoga.global;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.integration.ConfigModule;

import app.common2.AppLogger;

import java.util.List;

/**
 * App层的全局配置
 */
public class AppGlobalConfiguration implements ConfigModule {

    /**
     * Log tag used by every method in this class.
     */
    public static final String TAG = "APP-GlobalConfig";

    /**
     * Only logs; the builder is left as it was received.
     */
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlobalConfigModule.Builder builder) {
        AppLogger.t(TAG).w("applyOptions~~~~~~~~~~");
    }

    @Override
    public void injectAppLifecycle(@NonNull Context context, @NonNull List<AppLifecycles> lifecycles) {
        // Logger initialisation comes before the tagged log call later in this method; the false
        // and the context are passed straight to AppLogger.init.
        AppLogger.init(false, context);
        // Registers AppLifecycleObserver in the list the framework uses for application lifecycle
        // callbacks.
        lifecycles.add(new AppLifecycleObserver());
        AppLogger.t(TAG).w("injectAppLifecycle~~~~~~~~~~");
    }

    /**
     * Logs first, then adds a single activity callback.
     */
    @Override
    public void injectActivityLifecycle(@NonNull Context context, @NonNull List<Application.ActivityLifecycleCallbacks> lifecycles) {
        AppLogger.t(TAG).w("injectActivityLifecycle~~~~~~~~~~");
        // Registers ActivityLifecycleObserver so it is added to the activity callbacks the
        // framework registers.
        lifecycles.add(new ActivityLifecycleObserver());
    }

    /**
     * Logs only; no fragment lifecycle callbacks are added to the list.
     */
    @Override
    public void injectFragmentLifecycle(@NonNull Context context, @NonNull List<FragmentManager.FragmentLifecycleCallbacks> lifecycles) {
        AppLogger.t(TAG).w("injectFragmentLifecycle~~~~~~~~~~");
    }
}
