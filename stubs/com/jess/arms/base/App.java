/* Stand-in for MVPArms' App interface (me.jessyan:arms, not served here): implemented by the Application
   (BaseApplication), so ArmsUtils.obtainAppComponentFromContext can reach the AppComponent. */
package com.jess.arms.base;

import androidx.annotation.NonNull;

import com.jess.arms.di.component.AppComponent;

public interface App {

    @NonNull
    AppComponent getAppComponent();
}
