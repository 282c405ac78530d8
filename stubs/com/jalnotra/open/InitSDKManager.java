/* Stand-in for the ad SDK's initialiser (com.jalnotra.open, not served here): it accepts the
 * calls the program makes; there is nothing to start, and the two settings concern downloads
 * that the stand-in never makes. */
package com.jalnotra.open;

import android.content.Context;

public class InitSDKManager {
    private static final InitSDKManager INSTANCE = new InitSDKManager();

    public static InitSDKManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public static void setDownloadControlEnable(boolean enable) {
    }

    public static void needConfirmClicked(int count) {
    }
}
