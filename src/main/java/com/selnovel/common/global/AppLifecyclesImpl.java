/*
 * Sets up the app at start-up: it installs MultiDex when the base context is attached. Then, in
 * the main process only, it configures the crash screen, screen-size adaptation and the default
 * loading-status views. The host framework calls it through the AppLifecycles methods, and
 * onTerminate does nothing. getAppCacheDir is a separate static helper that resolves a cache
 * directory path.
 */
package com.selnovel.common.global;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.billy.android.loading.Gloading;
import com.blankj.utilcode.util.ProcessUtils;
import app.common.loading.LoadingStatusViewFactory;
import com.jess.arms.base.delegate.AppLifecycles;

import java.io.IOException;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.unit.Subunits;

public class AppLifecyclesImpl implements AppLifecycles {
    @Override
    public void attachBaseContext(Context base) {
        // Runs when the base context is attached, so classes in secondary dex files can be loaded
        // by the time onCreate runs.
        MultiDex.install(base);

    }

    @Override
    public void onCreate(Application application) {
        if (ProcessUtils.isMainProcess()) {
            configCrash();

            // Sizes are adapted in millimetre subunits only, with dp and sp adaptation turned off,
            // and the full device size is not used as the basis.
            AutoSizeConfig.getInstance()
                    .setUseDeviceSize(false)
                    .getUnitsManager()
                    .setSupportDP(false)
                    .setSupportSP(false)
                    .setSupportSubunits(Subunits.MM);

            Gloading.debug(false);
            // Registers LoadingStatusViewFactory as the default that Gloading uses.
            Gloading.initDefault(new LoadingStatusViewFactory());
        }
    }

    @Override
    public void onTerminate(Application application) {

    }

    private void configCrash() {
        // enabled(false) keeps the crash activity off, so the remaining options only describe how
        // it would behave if it were switched on.
        CaocConfig.Builder.create()
                .enabled(false)
                .showErrorDetails(true)
                .showRestartButton(false)
                .logErrorOnRestart(false)
                .trackActivities(true)
                .apply();
    }

    /**
     * Prefers the canonical path of the external cache dir. Otherwise it returns the external
     * storage root plus "/" plus the package name, for example ".../com.selnovel.app" when the
     * package is com.selnovel.app.
     */
    static String getAppCacheDir(Context context) {
        String cacheDir = null;
        try {
            // getExternalCacheDir can return null when shared storage is unavailable, which is why
            // the check runs before the path is resolved.
            if (context.getExternalCacheDir() != null)
                cacheDir = context.getExternalCacheDir().getCanonicalPath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(cacheDir)) {
            cacheDir = Environment.getExternalStorageDirectory() + "/" + context.getPackageName();
        }
        return cacheDir;
    }
}
