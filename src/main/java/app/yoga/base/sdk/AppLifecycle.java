package app.yoga.base.sdk;

import android.app.Application;

import com.privovel.yoga.constant.AppConfig;
import com.selnovel.bmob.BmobSDK;

/**
 * Starts the SDKs that may run only once the user has accepted the agreement.
 */
public class AppLifecycle {

    public static void initSDK(Application application) {
        BmobSDK.init(application, AppConfig.BMOB_APPLICATION_ID);
    }
}
