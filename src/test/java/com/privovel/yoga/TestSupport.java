package com.privovel.yoga;

import com.privovel.yoga.greendao.DaoManager;

import java.lang.reflect.Field;
import java.util.Map;

/** Clears the app's static caches, which outlive one test's application. */
public final class TestSupport {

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
