/* Stand-in for Umeng's UMConfigure (com.umeng.umsdk:common, not served here; no network). Of its set-up
   calls only init leaves a trace: the public isInit flag that the splash screen checks. */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    /**
     * Set by init.
     */
    public static boolean isInit = false;

    public static void setLogEnabled(boolean enabled) {
    }

    public static void preInit(Context context, String appkey, String channelName) {
    }

    public static void init(Context context, String appkey, String channelName, int type, String pushSecret) {
        isInit = true;
    }
}
