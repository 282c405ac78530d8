/*
 * Holds the backend application ID and base URL, plus the asset paths of the local privacy policy
 * and user agreement HTML pages.
 */
package com.privovel.yoga.constant;

public class AppConfig {
    public static final String BMOB_APPLICATION_ID = "YOUR_BMOB_APPLICATION_ID";
    public static final String BASE_URL = "https://api2.bmob.cn";

    // 隐私
    public static final String PRIVACY_POLICY_LOCAL_URL = "html/瑜伽--隐私政策.html";
    // 用户协议
    public static final String USER_PRIVACY_LOCAL_URL = "html/瑜伽--用户协议.html";

}
