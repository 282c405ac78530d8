package app.yoga.base.config;

import com.privovel.yoga.constant.AppConfig;

/**
 * The agreement pages the app ships in its assets.
 */
public class PolicyUrls {
    private static final String ASSET_URL = "file:///android_asset/";

    public static String getPrivacyPolicyUrl() {
        return ASSET_URL + AppConfig.PRIVACY_POLICY_LOCAL_URL;
    }

    public static String getUserPrivacyUrl() {
        return ASSET_URL + AppConfig.USER_PRIVACY_LOCAL_URL;
    }
}
