/*
 * Preference keys for the splash advert code; agreement, load-count and version keys are read or
 * written with SPStaticUtils.
 */
package com.quavedex.adv_adview.base;

public interface Constant {
    String ACCEPT_AGREEMENT = "Accept_Agreement";
    /**
     * 广告加载计数
     */
    String ADV_LOAD_COUNT = "adv_load_count";
    /**
     * 广告有效时间
     */
    String AD_EXPIRATION_TIME = "ad_expiration_time";
    String LAST_APP_VERSION_CODE = "last_app_version_code";


    String LOGIN_INFO = "login_info";
}
