/* Stand-in for MVPArms' AppLifecycles (me.jessyan:arms, not served here): the Application lifecycle hooks a
   ConfigModule adds through injectAppLifecycle; AppDelegate forwards the Application's calls to each of them. */
package com.jess.arms.base.delegate;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

public interface AppLifecycles {

    void attachBaseContext(@NonNull Context base);

    void onCreate(@NonNull Application application);

    void onTerminate(@NonNull Application application);
}
