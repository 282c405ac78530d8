package app.core.config;

import com.privovel.yoga.BuildConfig;

/**
 * What the server and the advert configs are asked about this build: package, channel, version.
 */
public class AppInfo {
    private static final AppInfo INSTANCE = new AppInfo();

    public static AppInfo getInstance() {
        return INSTANCE;
    }

    public String getPackageName() {
        return BuildConfig.APPLICATION_ID;
    }

    public String getChannel() {
        return BuildConfig.FLAVOR;
    }

    public int getVersionCode() {
        return BuildConfig.VERSION_CODE;
    }

    public boolean isDebug() {
        return BuildConfig.DEBUG;
    }
}
