package com.privovel.yoga;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.jalnotra.open.AdManager;
import butterknife.internal.DebouncingOnClickListener;
import com.orhanobut.logger.Logger;
import com.privovel.yoga.greendao.DaoManager;
import com.selnovel.common.base.MGroupActivity;
import com.selnovel.common.utils.ClickUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.advert.AdvertManager;
import app.advert.AppLifeObserver;
import app.advert.dao.AdvConfigHelper;
import app.common2.AppLogger;
import app.common2.SpeakManager;
import local.server.LocalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The local server, and the app's static state, which outlives one test's application: each test
 * class resets it after each test (freshApp(), or resetApp()), so the next one starts as a fresh install.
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

    /** For each test: the local server is up before it, and the app is reset after it. */
    public static TestRule freshApp() {
        return new ExternalResource() {
            @Override
            protected void before() {
                startServer();
            }

            @Override
            protected void after() {
                resetApp();
            }
        };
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

    /** Opens a page as the app's PageUtils does: a group activity with "fragment_class" and "open_bundle". */
    public static MGroupActivity openPage(Class<? extends Fragment> page, Bundle args) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MGroupActivity.class)
                .putExtra("fragment_class", page)
                .putExtra("open_bundle", args);
        MGroupActivity activity = Robolectric.buildActivity(MGroupActivity.class, intent).setup().get();
        idleFor(500);
        return activity;
    }

    /** Taps the tab labelled name in the main screen's bottom bar. */
    public static void clickTab(Activity main, String name) {
        View label = findText(main.findViewById(R.id.bottomNavigationBar), name);
        if (label == null) {
            throw new AssertionError("no tab " + name);
        }
        while (!label.hasOnClickListeners()) {
            label = (View) label.getParent();
        }
        label.performClick();
        idleFor(500);
    }

    /** Lets the main looper run until the condition holds (HTTP calls answer on other threads), 10 s at most. */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            idleFor(100);
        }
    }

    /** The app ignores a tap within 800 ms of the last one, on the wall clock: this one counts. */
    public static void passTapGuard() {
        set(ClickUtil.class, "lastClickTime", 0L, null);
    }

    public static void tap(View view) {
        passTapGuard();
        view.performClick();
    }

    /** The text of the last toast, also of utilcode's toasts, which carry it in their own view. */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return (text != null ? text : ((TextView) toast.getView().findViewById(android.R.id.message)).getText()).toString();
    }

    /** The first text view under view that shows the text. */
    public static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
