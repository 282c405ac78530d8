/*
 * Turns per-activity lifecycle callbacks into app-wide background and foreground events. One
 * instance, created by init, registers itself with the Application and counts resumed activities.
 * When the count falls to zero, it marks the app as in background and tells every listener; the
 * next resume after that tells them the app came back, and whether the resumed activity is the
 * launcher. The static methods act on that single instance and throw until init has run.
 */
package app.advert;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class AppLifeObserver implements Application.ActivityLifecycleCallbacks {

    public final Application application;

    public static AppLifeObserver instance;

    /**
     * Listeners are called in registration order. Adding the same one twice makes it run twice,
     * and removal drops a single occurrence.
     */
    public List<AppLifeListener> listeners;

    public static boolean initialized;

    public AppLifeObserver(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        listeners = new ArrayList<>();
    }

    // 处于resumed状态的activity数量
    public int resumedCount;
    /**
     * Starts false, so the very first resume after launch raises no foreground event; only a
     * resume after the count has dropped to zero does.
     */
    public boolean inBackground;

    /**
     * Throws NullPointerException with a message when init has not run; every static accessor
     * below calls it first.
     */
    public static void checkInitialized() {
        if (!initialized) {
            throw new NullPointerException("请先初始化AppLifeObserver~~");
        }
    }

    public static void init(Application application) {
        if (instance == null) {
            synchronized (AppLifeObserver.class) {
                if (instance == null) {
                    instance = new AppLifeObserver(application);
                    initialized = true;
                }
            }
        }
    }


    public static boolean isAppInBackground() {
        checkInitialized();
        return instance.inBackground;
    }

    public static void registerAppLifeListener(@NonNull AppLifeListener listener) {
        checkInitialized();
        instance.listeners.add(listener);
    }

    public static void unRegisterAppLifeListener(@NonNull AppLifeListener listener) {
        checkInitialized();
        instance.listeners.remove(listener);
    }

    //////////// 预留接口 ////////////

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    //////////// 必须监听 ////////////

    @Override
    public void onActivityResumed(Activity activity) {
        // Incremented on every resume; the foreground event fires only on the first resume after
        // the app was marked as in background.
        resumedCount++;
        if (inBackground) {
            inBackground = false;
            // Listeners get the resumed activity itself, which AdvertManager uses to show an
            // advert over it.
            for (AppLifeListener appLifeListener : listeners) {
                appLifeListener.enterForeground(activity, isLauncherActivity(activity));
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (resumedCount == 0) {
            // Resumed before this observer was registered (the agreement callback on first
            // launch registers it while the splash is resumed): not counted, so not uncounted.
            return;
        }
        // Example: with activity A resumed (count 1), opening B pauses A first (count 0,
        // background event) and then resumes B (count 1, foreground event).
        resumedCount--;
        if (resumedCount == 0) {
            inBackground = true;
            for (AppLifeListener appLifeListener : listeners) {
                appLifeListener.back2Background(activity);
            }
        }
    }

    /**
     * Resolves the package's launcher activity through PackageManager. It returns an empty string
     * for an empty package name or when no launcher entry matches; otherwise it returns the first
     * match's class name.
     */
    private String getLauncherActivityName(@NonNull String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return "";
        }
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(pkgName);
        PackageManager pm = Utils.getApp().getPackageManager();
        List<ResolveInfo> info = pm.queryIntentActivities(intent, 0);
        if (info == null || info.size() == 0) {
            return "";
        }
        return info.get(0).activityInfo.name;
    }

    /**
     * Compares the full class name with the launcher activity reported by ActivityUtils, so a
     * subclass of the launcher class does not match.
     */
    private boolean isLauncherActivity(Activity activity) {
        String launcherActivity = ActivityUtils.getLauncherActivity();
        return activity.getClass().getName().equals(launcherActivity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    /**
     * Both methods run on the main thread with the activity whose resume or pause caused the
     * change.
     */
    public interface AppLifeListener {
        // 当应用退回到后台
        void back2Background(Activity activity);

        // 当应用从后台回到前台
        void enterForeground(Activity activity, boolean isLauncherActivity);
    }
}
