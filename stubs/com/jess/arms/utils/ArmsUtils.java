/* Stand-in for MVPArms' ArmsUtils (me.jessyan:arms, not served here): only obtainAppComponentFromContext, which
   finds the AppComponent through the Application (it must implement App, as BaseApplication does). */
package com.jess.arms.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.jess.arms.base.App;
import com.jess.arms.di.component.AppComponent;

public final class ArmsUtils {

    private ArmsUtils() {
    }

    @NonNull
    public static AppComponent obtainAppComponentFromContext(@NonNull Context context) {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        Context app = context instanceof App ? context : context.getApplicationContext();
        if (!(app instanceof App)) {
            throw new IllegalStateException("The Application " + (app == null ? null : app.getClass().getName())
                    + " does not implement " + App.class.getName() + " (use com.jess.arms.base.BaseApplication)");
        }
        return ((App) app).getAppComponent();
    }
}
