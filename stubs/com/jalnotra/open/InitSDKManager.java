/* Stand-in for the ad SDK's initialiser (com.jalnotra.open, not served here): keeps the
 * application context and the two settings the program makes; there is nothing else to start. */
package com.jalnotra.open;

import android.content.Context;

public class InitSDKManager {
    private static final InitSDKManager INSTANCE = new InitSDKManager();

    static boolean downloadControlEnable;
    static int confirmClickedCount;

    private Context context;

    public static InitSDKManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void setDownloadControlEnable(boolean enable) {
        downloadControlEnable = enable;
    }

    public static void needConfirmClicked(int count) {
        confirmClickedCount = count;
    }
}
