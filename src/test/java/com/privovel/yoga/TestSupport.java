package com.privovel.yoga;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.jalnotra.open.AdManager;
import butterknife.internal.DebouncingOnClickListener;
import com.orhanobut.logger.Logger;
import com.privovel.yoga.greendao.DaoManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.advert.AdvertManager;
import app.advert.AppLifeObserver;
import app.advert.dao.AdvConfigHelper;
import app.common2.AppLogger;
import app.common2.SpeakManager;
import local.server.LocalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The local server, and the app's static state, which outlives one test's application: each test
 * class calls resetApp() after each test, so the next one starts as a fresh install.
 */
public final class TestSupport {
    private static LocalServer server;

    /**
     * Starts the local server once for the run and points the app at it (the app reads the
     * address once per class loader, so every test shares one server).
     */
    public static LocalServer startServer() {
        if (server == null) {
            server = LocalServer.start(0);
            System.setProperty("magic.api.url", server.url());
            System.setProperty("bmob.url", server.url());
        }
        return server;
    }

    /** Lets the main looper run for the given time, while the app's background threads answer. */
    public static void idleFor(long millis) {
        for (long t = 0; t < millis; t += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Starts the activity the last step asked for, as the system would. */
    public static Activity startNext(Activity from) {
        Intent next = shadowOf(from.getApplication()).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        try {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, next).setup().get();
            idleFor(1_000);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void resetApp() {
        // blankj keeps the first test's preference files
        set(SPUtils.class, "SP_UTILS_MAP", null, m -> ((Map<?, ?>) m).clear());
        set(SPStaticUtils.class, "sDefaultSPUtils", null, null);
        set(DaoManager.class, "instances", null, m -> ((Map<?, ?>) m).clear());
        set(app.advert.dao.DaoManager.class, "daoManagers", null, m -> ((Map<?, ?>) m).clear());
        AdvConfigHelper.instance = null;
        AdvertManager.instance = null;
        AdvertManager.instAdvertShowing = false;
        AdvertManager.lastBackPressTime = 0;
        AppLifeObserver.instance = null;
        SpeakManager.instance = null;
        AppLogger.initialized = false;
        Logger.clearLogAdapters();
        UMConfigure.isInit = false;
        MobclickAgent.clearEvents();
        AdManager.setFill(false);
        // ButterKnife turns clicks back on only when the main looper runs
        set(DebouncingOnClickListener.class, "enabled", true, null);
        set(com.privovel.yoga.utils.AppUpdateHelper.class, "instance", new com.privovel.yoga.utils.AppUpdateHelper(), null);
    }

    private static void set(Class<?> owner, String field, Object value, java.util.function.Consumer<Object> onOld) {
        try {
            Field f = owner.getDeclaredField(field);
            f.setAccessible(true);
            if (onOld != null) {
                onOld.accept(f.get(null));
            } else {
                f.set(null, value);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
