/* Stand-in for Umeng's UMConfigure (com.umeng.umsdk:common, not served here; no network). It records the
   set-up calls: init sets the public isInit flag that the splash screen checks. */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    /**
     * Set by init.
     */
    public static boolean isInit = false;

    public static boolean logEnabled = false;
    public static boolean preInitDone = false;
    public static String appKey;
    public static String channel;
    public static int deviceType;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void preInit(Context context, String appkey, String channelName) {
        appKey = appkey;
        channel = channelName;
        preInitDone = true;
    }

    public static void init(Context context, String appkey, String channelName, int type, String pushSecret) {
        appKey = appkey;
        channel = channelName;
        deviceType = type;
        isInit = true;
    }
}
