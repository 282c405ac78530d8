/*
 * Tells callers whether a click came within 800 ms of the last accepted one, so they can ignore
 * repeated taps.
 */
package com.selnovel.common.utils;

/**
 * description：控制快速点击
 */

public class ClickUtil {

    private static long lastClickTime;

    //判断是不是快速点击,内部时间间隔为800ms
    public synchronized static boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        if (curClickTime - lastClickTime < 800) {
            return true;
        } else {
            // Rejected clicks do not move the mark, so taps 500 ms apart alternate between
            // accepted and rejected.
            lastClickTime = curClickTime;
            return false;
        }
    }
}
