/*
 * Tracks whether any activity of the app is started and tells registered listeners when the app
 * moves to the background or back to the foreground. init creates the single instance, which
 * registers itself for activity lifecycle callbacks. The static methods then read its flag or edit
 * its listener list, and they throw if init has not run. Started and stopped callbacks keep a
 * running count that drives both events.
 */
package com.selnovel.common.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class AppLifeObserver implements Application.ActivityLifecycleCallbacks {

    /**
     * Set together with instance inside init; checkInit reads it so calls made before init fail at
     * once.
     */
    private static boolean isInit;
    private static AppLifeObserver instance;
    private final Application application;
    /**
     * Listeners run in registration order. A listener added twice is called twice, and
     * unregistering it removes only one copy.
     */
    private List<AppLifeListener> lifeListeners;

    public AppLifeObserver(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        lifeListeners = new ArrayList<>();
    }

    public static void init(Application context) {
        if (instance == null) {
            synchronized (AppLifeObserver.class) {
                if (instance == null) {
                    instance = new AppLifeObserver(context);
                    isInit = true;
                }
            }
        }
    }

    /**
     * Starts false, so the first activity start after init sends no enterForeground; only a return
     * from the background does.
     */
    private boolean appInBackground;
    private int foregroundActivityCount;

    public static boolean isAppInBackground() {
        checkInit();
        return instance.appInBackground;
    }
    private static void checkInit(){
        if (!isInit){
            throw new NullPointerException("请先初始化AppLifeObserver~~");
        }
    }
    public static void registerAppLifeListener(AppLifeListener listener) {
        checkInit();
        instance.lifeListeners.add(listener);
    }

    public static void unRegisterAppLifeListener(AppLifeListener listener) {
        checkInit();
        instance.lifeListeners.remove(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Example: A starts (1), B starts (2), A stops (1), B stops (0, so back2Background with
        // B), then A starts again (1, so enterForeground with A).
        foregroundActivityCount++;
        if (appInBackground) {
            appInBackground = false;
            for (AppLifeListener listener : lifeListeners) {
                listener.enterForeground(activity);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        foregroundActivityCount--;
        // Only the step down to exactly zero fires, and the activity passed is the last one that
        // stopped.
        if (foregroundActivityCount == 0) {
            appInBackground = true;
            for (AppLifeListener listener : lifeListeners) {
                listener.back2Background(activity);
            }
        }
    }

    public interface AppLifeListener {
        void enterForeground(Activity activity);
        void back2Background(Activity activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }



    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }



    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
