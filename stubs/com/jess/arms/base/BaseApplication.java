/* Stand-in for MVPArms' BaseApplication (me.jessyan:arms, not served here): the app's Application. It hands
   every lifecycle call to AppDelegate, which runs the ConfigModules named in the manifest. */
package com.jess.arms.base;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.jess.arms.base.delegate.AppDelegate;
import com.jess.arms.di.component.AppComponent;

public class BaseApplication extends Application implements App {

    private AppDelegate appDelegate;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        if (appDelegate == null) {
            appDelegate = new AppDelegate();
        }
        appDelegate.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (appDelegate == null) {
            // attachBaseContext was skipped (a host that builds the Application differently): parse the
            // modules now, with the application as the context.
            appDelegate = new AppDelegate();
            appDelegate.attachBaseContext(this);
        }
        appDelegate.onCreate(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (appDelegate != null) {
            appDelegate.onTerminate(this);
        }
    }

    /**
     * Throws IllegalStateException before onCreate has run.
     */
    @NonNull
    @Override
    public AppComponent getAppComponent() {
        if (appDelegate == null) {
            throw new IllegalStateException("BaseApplication has not been created yet");
        }
        return appDelegate.getAppComponent();
    }
}
