/*
 * Static front for SPUtils key-value storage: each put, get, contains, remove and clear comes in
 * one form that takes an explicit SPUtils and one that uses the default store. The default-store
 * forms look up getDefaultSPUtils on every call, so setting a default redirects all later calls
 * without affecting ones already made. Methods with an isCommit flag pass it through to SPUtils;
 * those without it use SPUtils's own write mode. Getters without a default value rely on whatever
 * SPUtils returns for a missing key.
 */
package app.prefs;

import com.blankj.utilcode.util.SPUtils;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.Set;

public final class SpStaticUtils {

    /**
     * Null until setDefaultSPUtils is called; while it is null, the instance from
     * SPUtils.getInstance() is used.
     */
    public static SPUtils defaultSPUtils;

    /**
     * Resolved on each call rather than cached, so the fallback instance is fetched anew whenever
     * no default has been set.
     */
    public static SPUtils getDefaultSPUtils() {
        return defaultSPUtils == null ? SPUtils.getInstance() : defaultSPUtils;
    }

    /**
     * Passing null restores the fallback to SPUtils.getInstance(); later calls use whatever store
     * is set at the moment they run.
     */
    public static void setDefaultSPUtils(SPUtils utils) {
        defaultSPUtils = utils;
    }

    ////////////////// put //////////////////

    public static void put(@NonNull String key, String value, boolean isCommit) {
        // Each overload in this group keeps its isCommit flag and only adds the default store, so
        // it behaves like the four-argument form below.
        put(key, value, isCommit, getDefaultSPUtils());
    }

    public static void put(@NonNull String key, boolean value, boolean isCommit) {
        put(key, value, isCommit, getDefaultSPUtils());
    }

    public static void put(@NonNull String key, int value, boolean isCommit) {
        put(key, value, isCommit, getDefaultSPUtils());
    }

    public static void put(@NonNull String key, long value, boolean isCommit) {
        put(key, value, isCommit, getDefaultSPUtils());
    }

    public static void put(@NonNull String key, float value, boolean isCommit) {
        put(key, value, isCommit, getDefaultSPUtils());
    }

    public static void put(@NonNull String key, Set<String> value, boolean isCommit) {
        put(key, value, isCommit, getDefaultSPUtils());
    }

    /**
     * These overloads omit isCommit, so the write mode is whatever SPUtils uses for a plain put.
     */
    public static void put(@NonNull String key, String value) {
        put(key, value, getDefaultSPUtils());
    }

    public static void put(@NonNull String key, int value) {
        put(key, value, getDefaultSPUtils());
    }

    public static void put(@NonNull String key, long value) {
        put(key, value, getDefaultSPUtils());
    }

    public static void put(@NonNull String key, float value) {
        put(key, value, getDefaultSPUtils());
    }

    public static void put(@NonNull String key, boolean value) {
        put(key, value, getDefaultSPUtils());
    }

    public static void put(@NonNull String key, Set<String> value) {
        put(key, value, getDefaultSPUtils());
    }

    /**
     * Every put ends in one of these explicit-store overloads, which forward key, value and flag
     * to spUtils unchanged; SPUtils decides what a null String or Set does.
     */
    public static void put(@NonNull final String key, String value, boolean isCommit, @NonNull SPUtils spUtils) {
        spUtils.put(key, value, isCommit);
    }

    public static void put(@NonNull final String key, int value, boolean isCommit, @NonNull SPUtils spUtils) {
        spUtils.put(key, value, isCommit);
    }

    public static void put(@NonNull final String key, long value, boolean isCommit, @NonNull SPUtils spUtils) {
        spUtils.put(key, value, isCommit);
    }

    public static void put(@NonNull final String key, float value, boolean isCommit, @NonNull SPUtils spUtils) {
        spUtils.put(key, value, isCommit);
    }

    public static void put(@NonNull final String key, boolean value, boolean isCommit, @NonNull SPUtils spUtils) {
        spUtils.put(key, value, isCommit);
    }

    public static void put(@NonNull final String key, Set<String> value, boolean isCommit, @NonNull SPUtils spUtils) {
        spUtils.put(key, value, isCommit);
    }

    /**
     * Same forwarding as above, without the isCommit flag.
     */
    public static void put(@NonNull final String key, String value, @NonNull SPUtils spUtils) {
        spUtils.put(key, value);
    }

    public static void put(@NonNull final String key, int value, @NonNull SPUtils spUtils) {
        spUtils.put(key, value);
    }

    public static void put(@NonNull final String key, long value, @NonNull SPUtils spUtils) {
        spUtils.put(key, value);
    }

    public static void put(@NonNull final String key, float value, @NonNull SPUtils spUtils) {
        spUtils.put(key, value);
    }

    public static void put(@NonNull final String key, boolean value, @NonNull SPUtils spUtils) {
        spUtils.put(key, value);
    }

    public static void put(@NonNull final String key, Set<String> value, @NonNull SPUtils spUtils) {
        spUtils.put(key, value);
    }

    ////////////////// get //////////////////

    public static String getString(@NonNull final String key) {
        // Getters in this group pass no default, so a missing key yields SPUtils's own fallback
        // value for that type.
        return getString(key, getDefaultSPUtils());
    }

    public static int getInt(@NonNull final String key) {
        return getInt(key, getDefaultSPUtils());
    }

    public static long getLong(@NonNull final String key) {
        return getLong(key, getDefaultSPUtils());
    }

    public static float getFloat(@NonNull final String key) {
        return getFloat(key, getDefaultSPUtils());
    }

    public static boolean getBoolean(@NonNull final String key) {
        return getBoolean(key, getDefaultSPUtils());
    }

    public static Set<String> getStringSet(@NonNull final String key) {
        return getStringSet(key, getDefaultSPUtils());
    }

    /**
     * Getters in this group pass defaultValue on to SPUtils, which returns it when the key is
     * missing.
     */
    public static String getString(@NonNull final String key, String defaultValue) {
        return getString(key, defaultValue, getDefaultSPUtils());
    }

    public static int getInt(@NonNull final String key, int defaultValue) {
        return getInt(key, defaultValue, getDefaultSPUtils());
    }

    public static long getLong(@NonNull final String key, long defaultValue) {
        return getLong(key, defaultValue, getDefaultSPUtils());
    }

    public static float getFloat(@NonNull final String key, float defaultValue) {
        return getFloat(key, defaultValue, getDefaultSPUtils());
    }

    public static boolean getBoolean(@NonNull final String key, boolean defaultValue) {
        return getBoolean(key, defaultValue, getDefaultSPUtils());
    }

    public static Set<String> getStringSet(@NonNull final String key, Set<String> defaultValue) {
        return getStringSet(key, defaultValue, getDefaultSPUtils());
    }

    /**
     * Every getter ends in one of these explicit-store forms, which forward straight to spUtils.
     */
    public static String getString(@NonNull final String key, @NonNull SPUtils spUtils) {
        return spUtils.getString(key);
    }

    public static int getInt(@NonNull final String key, @NonNull SPUtils spUtils) {
        return spUtils.getInt(key);
    }

    public static long getLong(@NonNull final String key, @NonNull SPUtils spUtils) {
        return spUtils.getLong(key);
    }

    public static float getFloat(@NonNull final String key, @NonNull SPUtils spUtils) {
        return spUtils.getFloat(key);
    }

    public static boolean getBoolean(@NonNull final String key, @NonNull SPUtils spUtils) {
        return spUtils.getBoolean(key);
    }

    public static Set<String> getStringSet(@NonNull final String key, @NonNull SPUtils spUtils) {
        return spUtils.getStringSet(key);
    }

    public static String getString(@NonNull final String key, String defaultValue, @NonNull SPUtils spUtils) {
        return spUtils.getString(key, defaultValue);
    }

    public static int getInt(@NonNull final String key, int defaultValue, @NonNull SPUtils spUtils) {
        return spUtils.getInt(key, defaultValue);
    }

    public static long getLong(@NonNull final String key, long defaultValue, @NonNull SPUtils spUtils) {
        return spUtils.getLong(key, defaultValue);
    }

    public static float getFloat(@NonNull final String key, float defaultValue, @NonNull SPUtils spUtils) {
        return spUtils.getFloat(key, defaultValue);
    }

    public static boolean getBoolean(@NonNull final String key, boolean defaultValue, @NonNull SPUtils spUtils) {
        return spUtils.getBoolean(key, defaultValue);
    }

    public static Set<String> getStringSet(@NonNull final String key,
                                           Set<String> defaultValue,
                                           @NonNull SPUtils spUtils) {
        return spUtils.getStringSet(key, defaultValue);
    }

    ////////////////// other operate //////////////////

    public static Map<String, ?> getAll() {
        // The returned map comes straight from SPUtils for whatever store is the default at call
        // time.
        return getAll(getDefaultSPUtils());
    }

    /**
     * Only presence is checked, so a key stored with any value type counts.
     */
    public static boolean contains(@NonNull final String key) {
        return contains(key, getDefaultSPUtils());
    }

    /**
     * Removes the key from the default store with SPUtils's default write mode.
     */
    public static void remove(@NonNull final String key) {
        remove(key, getDefaultSPUtils());
    }

    /**
     * Clears every key of the current default store only; other SPUtils stores are untouched.
     */
    public static void clear() {
        clear(getDefaultSPUtils());
    }

    /**
     * As with put, the isCommit flag chooses the write mode inside SPUtils.
     */
    public static void remove(@NonNull final String key, boolean isCommit) {
        remove(key, isCommit, getDefaultSPUtils());
    }

    public static void clear(boolean isCommit) {
        clear(isCommit, getDefaultSPUtils());
    }

    /**
     * The default-store calls above all end in these explicit-store forms; passing a store here
     * bypasses the default entirely.
     */
    public static Map<String, ?> getAll(@NonNull SPUtils spUtils) {
        return spUtils.getAll();
    }

    public static boolean contains(@NonNull final String key, @NonNull SPUtils spUtils) {
        return spUtils.contains(key);
    }

    public static void remove(@NonNull final String key, @NonNull SPUtils spUtils) {
        spUtils.remove(key);
    }

    public static void clear(@NonNull SPUtils spUtils) {
        spUtils.clear();
    }

    public static void remove(@NonNull final String key,
                              boolean isCommit,
                              @NonNull SPUtils spUtils) {
        spUtils.remove(key, isCommit);
    }

    /**
     * Clears only the given store, with the write mode chosen by isCommit.
     */
    public static void clear(boolean isCommit, @NonNull SPUtils spUtils) {
        spUtils.clear(isCommit);
    }
}
