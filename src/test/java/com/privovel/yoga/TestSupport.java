package com.privovel.yoga;

import com.privovel.yoga.greendao.DaoManager;

import org.robolectric.shadows.ShadowLooper;

import local.server.LocalServer;

import java.lang.reflect.Field;
import java.util.Map;

/** The local server, and the app's static caches, which outlive one test's application. */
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
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public static void resetDatabases() {
        try {
            Field f = DaoManager.class.getDeclaredField("instances");
            f.setAccessible(true);
            ((Map<?, ?>) f.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
